/*
 * Runs a status check for the account screen and then restores its buttons. A guest with a pending
 * verification gets the email check, a non-guest with an API key gets the subscription check, and
 * anyone else gets a toast. Whatever happens, including a thrown exception, the finally block
 * clears checkInProgress and re-enables the button that matches isGuest.
 */
package unnamed

import com.galrenor.R
import com.galrenor.account.AccountActivity

internal suspend fun updateButtonState(isGuest: Boolean, userStatus: UserStatus, activity: AccountActivity) {
    try {
        when {
            isGuest && userStatus.hasPendingVerification -> {
                AccountActivity.checkEmailVerification(activity)
            }
            !isGuest && userStatus.hasApiKey -> {
                AccountActivity.checkSubscriptionStatus(activity, userStatus)
            }
            else -> {
                activity.showToast(activity.getString(R.string.no_updates_available))
            }
        }
    } catch (e: Exception) {
        activity.showToast(activity.getString(R.string.error_checking_status))
    } finally {
        activity.checkInProgress = false
        if (isGuest) {
            activity.guestCheckVerificationButton.isEnabled = true
            activity.guestCheckVerificationButton.text = activity.getString(R.string.check_email_verification)
        } else {
            activity.checkSubscriptionButton.isEnabled = true
            activity.checkSubscriptionButton.text = activity.getString(R.string.check_subscription)
        }
    }
}
