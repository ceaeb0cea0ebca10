package unnamed

import kotlinx.coroutines.delay

/**
 * Dismisses the dialog after the message's duration has passed.
 */
private class DelayedDismiss(private val message: PopupMessage, private val dialog: PopupDialog) {
    suspend operator fun invoke() {
        delay(message.durationMillis)
        dialog.dismiss()
    }
}
