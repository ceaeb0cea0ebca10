package unnamed

import kotlinx.coroutines.delay

suspend fun dismissDialogCoroutine(dialog: PopupDialog) {
    // Waits 400 ms on the caller's dispatcher before the dialog is dismissed.
    delay(400)
    dialog.dismiss()
}
