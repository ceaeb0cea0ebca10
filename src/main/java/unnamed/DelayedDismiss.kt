/*
 * Suspends for the message's delayMs, then dismisses the dialog; the caller resumes only after
 * dismissal.
 */
package unnamed

import kotlinx.coroutines.delay
import androidx.appcompat.app.AlertDialog
import unnamed.DialogButton as PopupMessage

private class DelayedDismiss(private val message: PopupMessage, private val dialog: AlertDialog) {
    suspend operator fun invoke() {
        delay(message.delayMs)
        dialog.dismiss()
    }
}
