/*
 * Polls every nine seconds while the scope stays active. Once the app is built debuggable, or a
 * debugger is attached or awaited, it throws a RuntimeException from the main dispatcher.
 */
package unnamed

import android.app.Application
import android.content.pm.ApplicationInfo
import android.os.Debug
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext

suspend fun checkAppDebuggable(application: Application, scope: CoroutineScope) {
        while (scope.isActive) {
            // The delay comes before the check, so the first check runs 9000 ms after the call.
            delay(9000)
            val isDebuggable = (application.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0 ||
                Debug.isDebuggerConnected() ||
                Debug.waitingForDebugger()
            if (isDebuggable) {
                withContext(Dispatchers.Main) {
                    throw RuntimeException("Illegal code execution!")
                }
                return
            }
        }
    }
