/*
 * Sends a login request and builds a main-thread follow-up based on the outcome: on success, the
 * result together with the credentials; on failure, a task chosen by the exception type.
 */
package unnamed

import com.galrenor.login.LoginActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.IOException
import java.net.SocketTimeoutException

/**
 * 尝试远程登录请求
 */
private suspend fun networkRequestCoroutine(
    activity: LoginActivity,
    email: String,
    password: String,
    code: String
) {
    try {
        val result = activity.requestLogin(email, password, code)
        withContext(Dispatchers.Main) {
            UploadTask(activity, result, email, password)
        }
    } catch (e: SocketTimeoutException) {
        withContext(Dispatchers.Main) {
            NetworkErrorTask(activity)
        }
    } catch (e: IOException) {
        withContext(Dispatchers.Main) {
            TimeoutFallbackTask(activity)
        }
    } catch (e: Exception) {
        withContext(Dispatchers.Main) {
            RetryTask(activity)
        }
    }
}
