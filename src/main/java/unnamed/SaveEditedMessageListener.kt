package unnamed

import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import com.galrenor.ai.ChatActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The edit dialog's save (kind 0) for an answer: the new text is stored and shown in the page,
 * then the dialog closes. Empty text is not saved.
 */
class SaveEditedMessageListener(
    private val input: EditText,
    private val message: Message,
    private val chat: ChatActivity,
    private val dialog: AlertDialog,
    private val kind: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        val text = input.text?.toString().orEmpty()
        if (text.isBlank()) {
            showToast(chat, com.galrenor.R.string.message_cannot_be_empty, "getString(...)", 0)
            return
        }
        chat.lifecycleScope.launch {
            withContext(Dispatchers.IO) { chat.database.chatDao().updateMessageContent(message.id, text) }
            chat.webView.evaluateJavascript("javascript:updateMessageContent('msg-${message.id}', '" + ChatActivity.escapeString(text) + "');", null)
            dialog.dismiss()
        }
    }
}
