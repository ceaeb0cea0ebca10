/*
 * Waits the button's delayMs in milliseconds, then dismisses the given dialog.
 */
package unnamed

import kotlinx.coroutines.delay
import androidx.appcompat.app.AlertDialog

internal suspend fun DismissAfterDelayCoroutine(
    warningDialog: DialogButton,
    dialog: AlertDialog
) {
    delay(warningDialog.delayMs)
    dialog.dismiss()
}
