/*
 * Turns the error code in an ApiException's message into UI. It first hides the web view's loading
 * indicator, then checks the message against exact codes and pipe-prefixed codes in a fixed order,
 * and the first match wins. Prefixed codes carry pipe-separated fields that are parsed with
 * defaults, and their hours and minutes become a reset text. A match either shows a dialog through
 * showErrorDialog or runs an action through runAction, and anything unmatched is shown as a toast.
 */
package unnamed

import com.galrenor.R
import com.galrenor.ai.ChatActivity

/**
 * Hides the loading indicator and reacts to the error code carried in [error]'s message.
 */
suspend fun errorDialogCoroutine(host: ChatActivity, error: ApiException) {
    host.getWebView().evaluateJavascript("javascript:hideLoadingIndicator();", null)

    // A null message becomes a text that matches no code, so it ends in the toast branch.
    val msg = error.message ?: "Unknown error"

    if (msg == "FREE_TIER_IMAGE_UPLOAD_DENIED") {
        // Button ids map to a label and an action, and the cancel button is paired with null.
        showErrorDialog(host, R.layout.r_adp, host.getString(R.string.dialog_image_upload_title), host.getString(R.string.dialog_image_upload_message), R.drawable.ic_image_search, mapOf(
            R.id.dialog_upgrade_button to (host.getString(R.string.dialog_limit_view_plans) to ActivityAction(host, 9)),
            R.id.dialog_cancel_button to (host.getString(R.string.dialog_limit_ok) to null)
        ))
    } else {
        if (msg.startsWith("ONLINE_MODE_NOT_AVAILABLE|")) {
            // For "ONLINE_MODE_NOT_AVAILABLE|m1" the model is "m1". A trailing pipe alone gives an
            // empty name, because split keeps the empty second part.
            val model = msg.split("|").getOrNull(1) ?: "Unknown model"

            // Internet mode is switched off and its button is refreshed before the dialog appears.
            host.internetEnabled = false
            host.updateInternetButton()

            showErrorDialog(host, R.layout.r_adz, host.getString(R.string.dialog_online_mode_not_available_title), host.getString(R.string.dialog_online_mode_not_available_message, model), R.drawable.ic_internet, mapOf(
                R.id.dialog_select_model_button to (host.getString(R.string.btn_select_model) to ActivityAction(host, 12)),
                R.id.dialog_cancel_button to (host.getString(R.string.dialog_limit_ok) to null)
            ))
        } else if (msg.startsWith("ONLINE_MODE_DAILY_LIMIT_REACHED|")) {
            val parts = msg.split("|")

            // Field 1 is the limit, and fields 3 and 4 are the hours and minutes. Missing or
            // non-numeric fields read as 0, so "…|20|0|3|15" gives a limit of 20 and a reset of 3
            // h 15 min.
            val limit = parts.getOrNull(1)?.toIntOrNull() ?: 0
            val ms = parts.getOrNull(2)?.toIntOrNull() ?: 0
            val h = parts.getOrNull(3)?.toIntOrNull() ?: 0
            val min = parts.getOrNull(4)?.toIntOrNull() ?: 0

            val reset = formatResetTime(host, h, min)

            host.internetEnabled = false
            host.updateInternetButton()

            showErrorDialog(host, R.layout.r_ady, host.getString(R.string.dialog_online_limit_title), host.getString(R.string.dialog_online_limit_message, limit, reset), R.drawable.ic_limits, mapOf(
                R.id.dialog_cancel_button to (host.getString(R.string.dialog_limit_ok) to null)
            ))
        } else if (msg.startsWith("MODEL_DAILY_LIMIT_REACHED|")) {
            val parts = msg.split("|")

            val tier = parts.getOrNull(1)
            // Field 2 is the model and field 3 is the limit, and the reset time comes from fields
            // 5 and 6.
            val model = parts.getOrNull(2) ?: "Unknown model"
            val limit = parts.getOrNull(3)?.toIntOrNull() ?: 0
            val ms = parts.getOrNull(4)?.toIntOrNull() ?: 0
            val h = parts.getOrNull(5)?.toIntOrNull() ?: 0
            val min = parts.getOrNull(6)?.toIntOrNull() ?: 0

            val reset = formatResetTime(host, h, min)

            // Unlike the online-mode branches, this one leaves internet mode as it is.
            showErrorDialog(host, R.layout.r_ads, host.getString(R.string.dialog_model_limit_title), host.getString(R.string.dialog_model_limit_message, model, limit, reset), R.drawable.ic_limits, mapOf(
                R.id.dialog_cancel_button to (host.getString(R.string.dialog_limit_ok) to null)
            ))
        } else if (msg == "INTERNET_MODE_PREMIUM_REQUIRED") {
            host.internetEnabled = false
            host.updateInternetButton()
            showPremiumRequiredDialog(host)
        } else if (msg == "GUEST_AI_ACCESS_DENIED") {
            showGuestDialog(host)
        } else if (msg.startsWith("MODEL_NOT_AVAILABLE_FOR_TIER|")) {
            val parts = msg.split("|")

            // Tier defaults to "free". toBoolean gives true only for "true" in any letter case, so
            // a missing or different flag means no access.
            val tier = parts.getOrNull(1) ?: "free"
            val hasAccess = parts.getOrNull(2)?.toBoolean() ?: false

            runAction(host, ActionLauncher(host, tier, hasAccess, 0))
        } else if (msg.startsWith("DAILY_LIMIT_REACHED|")) {
            val parts = msg.split("|")

            val h = parts.getOrNull(1)?.toIntOrNull() ?: 0
            val min = parts.getOrNull(2)?.toIntOrNull() ?: 0
            // The limit defaults to 5, not 0, so "DAILY_LIMIT_REACHED|2|30" shows a limit of 5
            // with a reset of 2 h 30 min.
            val limit = parts.getOrNull(3)?.toIntOrNull() ?: 5

            val reset = formatResetTime(host, h, min)

            showErrorDialog(host, R.layout.r_acz, host.getString(R.string.dialog_limit_title), host.getString(R.string.dialog_limit_message, limit, reset), R.drawable.ic_limits, mapOf(
                R.id.dialog_upgrade_button to (host.getString(R.string.dialog_limit_view_plans) to ActivityAction(host, 8)),
                R.id.dialog_cancel_button to (host.getString(R.string.dialog_limit_ok) to null)
            ))
        } else if (msg == "ECONOMY_MODE_BASIC_MODEL_UNAVAILABLE") {
            // Runs the action at once, with no dialog.
            runAction(host, ActivityAction(host, 3))
        } else if (msg == "ECONOMY_MODE_PREMIUM_MODEL_UNAVAILABLE") {
            runAction(host, ActivityAction(host, 5))
        } else if (msg.startsWith("ECONOMY_MODE_BASIC_LIMIT_REACHED|")) {
            val parts = msg.split("|")

            val h = parts.getOrNull(1)?.toIntOrNull() ?: 0
            val ms = parts.getOrNull(2)?.toIntOrNull() ?: 0
            val min = parts.getOrNull(3)?.toIntOrNull() ?: 0
            val s = parts.getOrNull(4)?.toIntOrNull() ?: 0

            // The reset text comes from fields 3 and 4, while field 2 goes to EconomyLimitAction.
            // The trailing 0 here and the 1 in the premium branch are the only difference between
            // the two calls.
            val reset = formatResetTime(host, min, s)
            runAction(host, EconomyLimitAction(host, ms, reset, 0))
        } else if (msg.startsWith("ECONOMY_MODE_PREMIUM_LIMIT_REACHED|")) {
            val parts = msg.split("|")

            val h = parts.getOrNull(1)?.toIntOrNull() ?: 0
            val ms = parts.getOrNull(2)?.toIntOrNull() ?: 0
            val min = parts.getOrNull(3)?.toIntOrNull() ?: 0
            val s = parts.getOrNull(4)?.toIntOrNull() ?: 0

            val reset = formatResetTime(host, min, s)
            runAction(host, EconomyLimitAction(host, ms, reset, 1))
        } else host.showToast(msg, 0)
    }
}
