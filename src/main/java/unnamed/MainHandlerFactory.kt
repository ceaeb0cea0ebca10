/*
 * Creates an asynchronous Handler on the main looper and wraps it as a coroutine dispatcher, kept
 * in a private field. The handler is obtained by reflection: createAsync on API 28 and above,
 * otherwise the three-argument constructor with async set to true.
 */
package unnamed

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer

import kotlinx.coroutines.android.asCoroutineDispatcher


object MainHandlerFactory {
    /**
     * Any exception while building the handler or dispatcher leaves this null instead of failing
     * object initialization.
     */
    private val resultOrNull = runCatching { createMainHandler(Looper.getMainLooper()).asCoroutineDispatcher() }.getOrNull()

    @Volatile
    private var choreographer: Choreographer? = null

    // Prefers an asynchronous Handler; falls back to a regular one if the constructor is unavailable.
    fun createMainHandler(looper: Looper): Handler {
        return if (Build.VERSION.SDK_INT >= 28) {
            Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java).invoke(null, looper) as Handler
        } else {
            try {
                Handler::class.java.getDeclaredConstructor(Looper::class.java, Handler.Callback::class.java, Boolean::class.javaPrimitiveType).newInstance(looper, null, true)
            } catch (e: NoSuchMethodException) {
                Handler(looper)
            }
        }
    }
}
