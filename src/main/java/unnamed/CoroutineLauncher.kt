package unnamed

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.TypedValue
import androidx.appcompat.content.res.AppCompatResources
import java.io.File
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.jvm.internal.TypeIntrinsics
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch as launchIn

/**
 * Starts the screens' coroutines, and holds the LaTeX a bridge screen hands back to the solver
 * screen, with a few resource and file helpers.
 */
object CoroutineLauncher {
    /** The defaults a new RequestConfig takes (ValueParser's no-argument constructor). */
    @JvmField val defaultPrimary: Any? = null
    @JvmField val defaultSecondary: Any? = null

    /** The LaTeX a bridge screen set before finishing; the solver screen loads it on return. */
    @JvmField
    var pendingLatex: String? = null

    /**
     * Launches block in scope. A null context adds nothing; start is the CoroutineStart stored as
     * an int (0 for the default, n for the constant with ordinal n - 1).
     */
    @JvmStatic
    fun launch(scope: CoroutineScope, context: CoroutineContext?, start: Int, block: suspend CoroutineScope.() -> Unit): Job =
        scope.launchIn(context ?: EmptyCoroutineContext, if (start == 0) CoroutineStart.DEFAULT else CoroutineStart.values()[start - 1], block)

    /** The same; the last argument marks the defaulted ones and changes nothing here. */
    @JvmStatic
    fun launch(scope: CoroutineScope, context: CoroutineContext?, start: Int, block: suspend CoroutineScope.() -> Unit, defaults: Int): Job =
        launch(scope, context, start, block)

    /** Checks that block can be cast to a function of the given arity. */
    @JvmStatic
    fun enterCoroutine(arity: Int, block: Any?): Any? = TypeIntrinsics.beforeCheckcastToFunctionOfArity(block, arity)

    @JvmStatic
    fun getDrawable(context: Context, resId: Int): Drawable? = AppCompatResources.getDrawable(context, resId)

    @JvmStatic
    fun readBytes(file: File): ByteArray = file.readBytes()

    /** The theme's value of the attribute, or null when the theme does not set it. */
    @JvmStatic
    fun resolveTypedValue(context: Context, attrResId: Int): TypedValue? {
        val value = TypedValue()
        return if (context.theme.resolveAttribute(attrResId, value, true)) value else null
    }
}
