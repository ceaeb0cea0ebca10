package unnamed

import kotlinx.coroutines.delay

internal suspend fun DismissAfterDelayCoroutine(
    warningDialog: DialogButton,
    dialog: PopupDialog
) {
    // If cancelled during the delay, the dialog is never dismissed.
    delay(warningDialog.delayMs)
    dialog.dismiss()
}
