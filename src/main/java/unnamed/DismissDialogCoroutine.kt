/*
 * Dismisses the dialog after 400 ms; if the coroutine is cancelled first, the dialog stays shown.
 */
package unnamed

import kotlinx.coroutines.delay
import androidx.appcompat.app.AlertDialog

suspend fun dismissDialogCoroutine(dialog: AlertDialog) {
    delay(400)
    dialog.dismiss()
}
