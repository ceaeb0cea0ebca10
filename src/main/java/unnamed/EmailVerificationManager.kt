/*
 * Checks by a blocking call whether a pending sign-up's e-mail is confirmed. execute() runs on the
 * calling thread, and its network errors are thrown to the caller rather than caught.
 */
package unnamed

import android.content.Context
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

/**
 * Whether the e-mail of a registration that waits for confirmation has been confirmed: the pending
 * credentials are sent to the login service again, and a verified answer is saved as the session.
 */
object EmailVerificationManager {
    @JvmStatic
    fun checkEmailVerification(context: Context): Boolean {
        val securePrefs = SubscriptionManager.getSecurePrefs(context)
        val email = securePrefs.getString("pending_email", null)
        val password = securePrefs.getString("pending_password", null)
        // Without both pending values nothing is sent and the result is false.
        if (email.isNullOrEmpty() || password.isNullOrEmpty()) return false
        val body = JSONObject().put("email", email).put("password", password).toString()
        val request = Request.Builder()
            .url(Hosts.url("https://m.app.example/api/v1/auth/login"))
            .post(body.toRequestBody("application/json".toMediaType()))
            .build()
        SubscriptionManager.clientConfig.newCall(request).execute().use { response ->
            val text = response.body?.string() ?: return false
            // A non-2xx status gives false, and use closes the response on every return.
            if (!response.isSuccessful) return false
            val json = JSONObject(text)
            val apiKey = json.optString("apiKey")
            // All three checks must pass. success and verified count as false when absent, and a
            // missing apiKey reads as empty.
            if (!json.optBoolean("success", false) || !json.optBoolean("verified", false) || apiKey.isEmpty()) return false
            val user = json.optJSONObject("user")
            // The tier falls back to "free" and the name to empty when user or its fields are
            // absent. expiresAt stays null when missing.
            SubscriptionManager.saveSession(
                context, email, apiKey, user?.optString("subscriptionTier", "free") ?: "free",
                user?.optString("name", "") ?: "", json.optString("expiresAt", null),
            )
            return true
        }
    }
}
