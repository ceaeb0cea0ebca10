/*
 * Opens a stored chat message for editing, starting from its view key. run parses a numeric id
 * from the key and loads the message on the IO dispatcher through FetchMessageByIdJob. It then
 * picks one of two editors: when isUserMessage is false, a dialog with its own input and save and
 * cancel buttons; otherwise the activity's own input field, switched into edit mode through its
 * isEditMode, editingMessageId and pendingSessionTitle fields. A bad id or the marker content ends
 * with a short toast, while a missing message ends with no feedback.
 */
package unnamed

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import com.galrenor.R
import com.galrenor.ai.ChatActivity
import unnamed.DialogButtonListener as DialogActionListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class EditMessageHandlerJob(
    private val fragment: ChatActivity,
    private val messageKey: String
) {
    suspend fun run() {
        // Only the first prefix that matches is removed: "msg-42" gives 42 and "user-msg-7" gives
        // 7, while any key left non-numeric yields null and the toast.
        val messageIdStr = messageKey.removePrefix("msg-").removePrefix("user-msg-")
        val messageId = messageIdStr.toLongOrNull()
        if (messageId == null) {
            MathUtils.showToastShort(
                fragment,
                R.string.error_invalid_message_id,
                "getString(...)",
                0
            )
            return
        }

        // A null result from the lookup returns at once, with no toast and no UI change.
        val message = withContext(Dispatchers.IO) {
            FetchMessageByIdJob(fragment, messageId).run()
        } ?: return

        val textContent = message.content
        // Content equal to this marker string is refused with the error_cannot_edit_deleted toast
        // before any editor opens.
        if (textContent == "#--#") {
            MathUtils.showToastShort(
                fragment,
                R.string.error_cannot_edit_deleted,
                "getString(...)",
                0
            )
            return
        }

        if (!message.isUserMessage) {
            val dialogView = fragment.layoutInflater.inflate(R.layout.r_adh, null)

            val dialog = AlertDialog.Builder(fragment)
                .setView(dialogView)
                .create()

            dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
            dialog.window?.setDimAmount(0.7f)

            val editInput = dialogView.findViewById<EditText>(R.id.edit_message_input)
            val saveButton = dialogView.findViewById<Button>(R.id.save_button)
            val cancelButton = dialogView.findViewById<Button>(R.id.cancel_button)

            editInput.setText(textContent)
            // The cursor goes to the end of the loaded text, so typing appends to it.
            editInput.setSelection(textContent.length)

            saveButton.setOnClickListener(SaveEditedMessageListener(editInput, message, fragment, dialog, 0))

            cancelButton.setOnClickListener(DialogActionListener(dialog, 5))

            dialog.show()

            // Focus is requested before showSoftInput, because the input method only shows the
            // keyboard for the view that has focus.
            editInput.requestFocus()
            val imm = fragment.getSystemService(Context.INPUT_METHOD_SERVICE)
                as InputMethodManager
            imm.showSoftInput(editInput, InputMethodManager.SHOW_IMPLICIT)
        } else {
            // Keep the current input unless an edit is already in progress
            if (!fragment.isEditMode) {
                // The draft is stashed only on entering edit mode, so starting a second edit does
                // not overwrite it with the text of the message already being edited.
                fragment.pendingSessionTitle =
                    fragment.getInputField().text?.toString() ?: ""
            }
            // The id and the flag are set before the text is replaced, so code that reads them
            // later knows which message the field's text belongs to.
            fragment.editingMessageId = message.id
            fragment.isEditMode = true
            fragment.getInputField().setText(textContent)
            fragment.getInputField().setSelection(textContent.length)
            fragment.getInputField().requestFocus()

            // Show edit mode UI
            fragment.getEditModeBar().visibility = View.VISIBLE
            fragment.editModeText.text = fragment.getString(R.string.editing_message)

            val imm = fragment.getSystemService(Context.INPUT_METHOD_SERVICE)
                as InputMethodManager
            imm.showSoftInput(fragment.getInputField(), InputMethodManager.SHOW_IMPLICIT)
        }
    }
}
