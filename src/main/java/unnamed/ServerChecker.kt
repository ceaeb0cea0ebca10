/*
 * Reports reachability in three states. It returns NO_INTERNET when the active network lacks the
 * internet capability, OK when a HEAD request on the fast client succeeds, and SERVER_UNAVAILABLE
 * otherwise.
 */
package unnamed

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import com.galrenor.login.LoginActivity
import kotlinx.coroutines.CoroutineScope
import okhttp3.Request

internal class ServerChecker(private val app: LoginActivity, completion: kotlin.coroutines.Continuation<*>?) : suspend (CoroutineScope) -> ServerStatus {
    override suspend fun invoke(scope: CoroutineScope): ServerStatus {
        var result = ServerStatus.SERVER_UNAVAILABLE
        val endpoints = LoginActivity.defaultMode
        val cm = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetwork = cm.activeNetwork
        val caps = activeNetwork?.let { cm.getNetworkCapabilities(it) }
        // A missing network or missing capabilities give null, which the == true check treats as
        // no internet.
        val hasInternet = caps?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true
        if (!hasInternet) {
            return ServerStatus.NO_INTERNET
        }
        try {
            val request = Request.Builder().url(Hosts.url("https://m.service.example/api/v1/ping")).method("HEAD", null).build()
            val success = app.fastNetworkClient.newCall(request).execute()
            // Closing right away frees the connection; isSuccessful reads the status code already
            // received.
            success.close()
            if (success.isSuccessful) {
                result = ServerStatus.OK
            }
        } catch (_: Exception) {}
        return result
    }
}
