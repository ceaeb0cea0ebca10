/*
 * Checks on the IO dispatcher whether the account email is verified, and on success shows a toast
 * and refreshes the views. The finally block clears isCheckingVerification whether the check
 * passed, failed or threw.
 */
package unnamed

import com.galrenor.R
import com.galrenor.account.AccountActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun AccountActivity.onEmailVerified() {
    try {
        val isVerified = withContext(Dispatchers.IO) {
            EmailVerificationManager.checkEmailVerification(this@onEmailVerified)
        }
        
        if (isVerified) {
            showToast(getString(R.string.email_verified_success))
            updateViews()
        }
    } catch (e: Exception) {
        // A failed check leaves the current state unchanged
    } finally {
        isCheckingVerification = false
    }
}
