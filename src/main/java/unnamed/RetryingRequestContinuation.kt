/*
 * Runs a login call on the IO dispatcher, then reports back to the activity on the main thread
 * with the response and credentials, or through one of three failure handlers.
 */
package unnamed

import com.galrenor.login.LoginActivity
import java.io.IOException
import unnamed.LoginResult as LoginResponse
import java.net.SocketTimeoutException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun retryRequest(activity: LoginActivity, username: String, password: String, nonce: String) {
    try {
        val response: LoginResponse = withContext(Dispatchers.IO, unnamed.LoginCall(activity, username, password, nonce, null) as suspend CoroutineScope.() -> LoginResponse)
        withContext(Dispatchers.Main) {
            activity.LoginSuccessHandler(response, username, password)
        }
    } catch (e: SocketTimeoutException) {
        withContext(Dispatchers.Main) {
            activity.TimeoutHandler()
        }
    } catch (e: IOException) {
        withContext(Dispatchers.Main) {
            activity.NetworkErrorHandler()
        }
    } catch (e: Exception) {
        withContext(Dispatchers.Main) {
            activity.UnexpectedErrorHandler()
        }
    }
}
