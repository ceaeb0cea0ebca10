/*
 * Copy, share and save-to-Downloads actions for one chat message. Each reads the stored message
 * text through messageText, which turns the view key into a row id and queries the chat database.
 * Each task does its reading, and Save its file writing, in the coroutine it is launched on. It
 * switches to Dispatchers.Main only for clipboard, chooser and toast work. A key that does not
 * reduce to a number gives null text: Copy and Save report it with a toast, and Share does
 * nothing.
 */
package unnamed

import android.content.ClipData
import android.content.ClipboardManager
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import com.galrenor.R
import com.galrenor.ai.ChatActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

/** The stored text of the message behind a view key ("msg-42", "user-msg-42" or "42"), or null. */
private suspend fun messageText(chat: ChatActivity, messageKey: String): String? {
    // The prefixes are tried in this order. "user-msg-42" does not start with "msg-", so only the
    // second removePrefix applies and leaves "42". A key such as "abc" fails toLongOrNull and
    // returns null without touching the database.
    val id = messageKey.removePrefix("msg-").removePrefix("user-msg-").toLongOrNull() ?: return null
    return chat.database.chatDao().getMessageById(id)?.text
}

/** The message sheet's Copy row: puts the message text on the clipboard. */
class CopyMessageTask(completion: kotlin.coroutines.Continuation<*>?, private val context: Context, private val chat: ChatActivity, private val messageId: String) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val text = messageText(chat, messageId)
        withContext(Dispatchers.Main) {
            // Null and blank text both stop here with a toast, so the clipboard is never set to
            // empty text.
            if (text.isNullOrBlank()) return@withContext chat.showToast(chat.getString(R.string.nothing_to_copy), 0)
            (context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).setPrimaryClip(ClipData.newPlainText("AI Message", text))
            chat.showToast(chat.getString(R.string.copied_to_clipboard), 0)
        }
    }
}

/** The message sheet's Share row: sends the message text through the system chooser. */
class ShareMessageTask(completion: kotlin.coroutines.Continuation<*>?, private val context: Context, private val chat: ChatActivity, private val messageId: String) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // No text means no chooser and no toast; blank text is still shared.
        val text = messageText(chat, messageId) ?: return
        withContext(Dispatchers.Main) {
            val intent = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)
            context.startActivity(Intent.createChooser(intent, chat.getString(R.string.share_title)))
        }
    }
}

/** The message sheet's Save row: writes the message text to Downloads as message_<key>.txt. */
class SaveMessageTask(completion: kotlin.coroutines.Continuation<*>?, private val chat: ChatActivity, private val messageId: String) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val text = messageText(chat, messageId)
        // The key goes in unchanged, so "msg-42" is saved as message_msg-42.txt.
        val name = "message_$messageId.txt"
        // The && short-circuits: with null text the try never runs and saved is false. A null
        // insert or stream result throws from !!, and the catch turns that into false like any
        // other write error.
        val saved = text != null && try {
            if (Build.VERSION.SDK_INT >= 29) {
                val values = ContentValues().apply { put(MediaStore.MediaColumns.DISPLAY_NAME, name); put(MediaStore.MediaColumns.MIME_TYPE, "text/plain") }
                val uri = chat.contentResolver.insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, values)!!
                chat.contentResolver.openOutputStream(uri)!!.use { it.write(text.toByteArray()) }
            } else {
                File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), name).writeText(text)
            }
            true
        } catch (e: Exception) {
            false
        }
        withContext(Dispatchers.Main) { chat.showToast(chat.getString(if (saved) R.string.message_saved else R.string.failed_save_message), 0) }
    }
}
