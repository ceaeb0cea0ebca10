/*
 * Runs a delayed reconnect for the login screen. It waits, checks verification, and then either
 * posts the input directly when a session loads or sends a reconnect request on the IO dispatcher.
 * In that second case, the result is applied on the main thread. Each failure kind shows its own
 * error on the main thread.
 */
package unnamed

import com.galrenor.login.LoginActivity
import java.io.IOException
import java.net.SocketTimeoutException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

suspend fun reconnectTask(
    delayMillis: Long,
    service: LoginActivity,
    inputText: String,
    modelName: String
) {
    try {
        if (delayMillis > 0) delay(delayMillis)
        
        // A failed verification clears busyState and returns without showing any error.
        if (!service.awaitVerification()) {
            service.busyState = false
            return
        }
        
        // A null result from loadSession counts as not loaded, so the network request path is
        // taken.
        if (service.loadSession() == true) {
            withContext(Dispatchers.Main) {
                postInputWithModel(service, inputText, modelName)
            }
            return
        }
        
        val response = withContext(Dispatchers.IO) {
            requestReconnect(service, inputText, modelName)
        }
        withContext(Dispatchers.Main) {
            applyReconnectResult(service, response, inputText, modelName)
        }
    } catch (e: SocketTimeoutException) {
        withContext(Dispatchers.Main) {
            showTimeoutError(service)
        }
    } catch (e: IOException) {
        withContext(Dispatchers.Main) {
            showNetworkError(service)
        }
    } catch (e: Exception) {
        withContext(Dispatchers.Main) {
            showError(service)
        }
    }
}
