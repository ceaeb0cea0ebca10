/*
 * Carries out the chat page's bridge requests as Runnables, each choosing its behaviour from a
 * kind or action fixed at construction. Message keys from the page carry a "msg-" or "user-msg-"
 * prefix, which is stripped before parsing the numeric id. Database reads and writes move to
 * Dispatchers.IO inside lifecycleScope coroutines, and page and view updates follow on the main
 * thread. Switching branches stores the new selection and then redraws the chat. Message and image
 * actions open a bottom sheet whose rows route numbered kinds to BottomSheetActionListener.
 */
package unnamed

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.util.Base64
import android.util.TypedValue
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import com.galrenor.R
import com.galrenor.ai.AiChatSettingsActivity
import com.galrenor.ai.ChatActivity
import com.google.android.material.bottomsheet.BottomSheetDialog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

// What the chat page asks through its bridge (ChatJsBridge, "AndroidAPI"), run on the UI thread.

/** Kind 0: the page's settings button opens the chat settings; 1: the page asks for its texts. */
class BridgeTask(private val bridge: ChatJsBridge, private val kind: Int) : Runnable {
    override fun run() {
        val chat = bridge.activity
        // Any kind other than 0 injects the chat strings.
        if (kind == 0) {
            chat.startActivity(Intent(chat, AiChatSettingsActivity::class.java))
        } else {
            AppHelpers2.injectChatStrings(chat)
        }
    }
}

/** Kind 0: an image of a message full screen; 1: copy a text; 2: the image actions of a message. */
class BridgeTextTask(private val bridge: ChatJsBridge, private val text: String, private val kind: Int) : Runnable {
    override fun run() {
        val chat = bridge.activity
        when (kind) {
            0 -> {
                // The page sends a data URL; "data:image/png;base64,AAAA" leaves "AAAA", and text
                // without the marker is decoded whole.
                val bytes = Base64.decode(text.substringAfter("base64,"), Base64.DEFAULT)
                // decodeByteArray returns null for bytes that are not an image, and then no viewer
                // opens.
                val bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size) ?: return
                // The viewer is launched in lifecycleScope, so it is cancelled with the activity.
                chat.lifecycleScope.launch(block = ImageViewerLauncher(bitmap, chat, chat, null) as suspend CoroutineScope.() -> Unit)
            }
            1 -> copyToClipboard(chat, text)
            else -> showActionSheet(chat, text, listOf(R.string.attach_image to 0, R.string.share_images to 1, R.string.save_image to 2))
        }
    }
}

/** The message actions of a message (copy, share, save). */
class BridgeMessageActionsTask(private val bridge: ChatJsBridge, private val messageId: String, private val isUser: Boolean) : Runnable {
    override fun run() {
        // Message rows use kinds 3 to 5, after the image rows' 0 to 2.
        showActionSheet(bridge.activity, messageId, listOf(android.R.string.copy to 3, R.string.share_title to 4, R.string.save_message to 5))
    }
}

/**
 * A page action on a message: switching its answer branch ("prev"/"next"), or a button of the
 * message (edit, copy, regenerate, delete).
 */
class BridgeMessageTask private constructor(
    private val bridge: ChatJsBridge,
    private val messageId: String,
    private val direction: String?,
    private val action: String?,
) : Runnable {
    /**
     * This constructor sets only a direction, which leads run to the branch switch.
     */
    constructor(bridge: ChatJsBridge, messageId: String, direction: String, kind: Int) : this(bridge, messageId, direction, null)
    /**
     * This constructor sets only an action, which leads run to the button dispatch.
     */
    constructor(action: String, bridge: ChatJsBridge, messageId: String) : this(bridge, messageId, null, action)

    override fun run() {
        val chat = bridge.activity
        chat.lifecycleScope.launch {
            // A direction takes precedence over an action; any direction other than "next" moves
            // to the previous answer.
            if (direction != null) {
                switchBranch(chat, messageId, direction == "next")
                return@launch
            }
            // An unknown or null action does nothing.
            when (action) {
                "edit" -> EditMessageHandlerJob(chat, messageId).run()
                "regenerate" -> MessageRegenerator(chat, messageId)()
                "copy" -> {
                    // "user-msg-42" passes the first removePrefix unchanged and loses the second
                    // prefix, giving 42; "msg-17" gives 17; a non-numeric rest ends the coroutine.
                    val id = messageId.removePrefix("msg-").removePrefix("user-msg-").toLongOrNull() ?: return@launch
                    val message = withContext(Dispatchers.IO) { chat.database.chatDao().getMessageById(id) } ?: return@launch
                    copyToClipboard(chat, message.text)
                }
                "delete" -> {
                    val id = messageId.removePrefix("msg-").removePrefix("user-msg-").toLongOrNull() ?: return@launch
                    withContext(Dispatchers.IO) { chat.database.chatDao().deleteMessage(id) }
                    // The page element is removed by its original prefixed key, escaped for the
                    // JavaScript string literal, and only after the database delete has finished.
                    chat.webView.evaluateJavascript("javascript:deleteMessageById('" + ChatActivity.escapeString(messageId) + "');", null)
                }
            }
        }
    }
}

/**
 * Shows the other answer to the same user message (the previous or next by time): it becomes
 * the chosen branch and the chat is drawn again.
 */
suspend fun switchBranch(chat: ChatActivity, messageKey: String, next: Boolean) {
    // The same prefix stripping as the copy and delete actions; a key that does not parse does
    // nothing.
    val id = messageKey.removePrefix("msg-").removePrefix("user-msg-").toLongOrNull() ?: return
    val dao = chat.database.chatDao()
    // A user message yields itself and its stored selection, which may be null; an answer yields
    // its parent and itself; a missing message yields a null pair.
    val (userId, current) = withContext(Dispatchers.IO) {
        val message = dao.getMessageById(id)
        if (message == null) {
            null to null
        } else if (message.isUserMessage) {
            message.id to dao.getSelectedBranchId(message.id)
        } else {
            message.parentMessageId to message.id
        }
    }
    // This also stops for an answer that has no parent message.
    if (userId == null) return
    val replies = withContext(Dispatchers.IO) { dao.getChildMessages(userId).filter { !it.isUserMessage } }
    // With fewer than two answers there is nothing to switch to.
    if (replies.size < 2) return
    // When the current id is not among the replies, for example a null selection, the index counts
    // as 0.
    val index = replies.indexOfFirst { it.id == current }.coerceAtLeast(0)
    // The index wraps around: with 3 replies, "previous" from index 0 gives (−1+3)%3 = 2, and
    // "next" from index 2 gives (3+3)%3 = 0.
    val target = replies[((if (next) index + 1 else index - 1) + replies.size) % replies.size]
    // The selection is saved before the reload, so the redraw reads the new choice.
    withContext(Dispatchers.IO) { dao.insertBranchSelection(BranchSelection(userId, target.id, chat.sessionId)) }
    AppHelpers.reloadMessages(chat)
}

private fun copyToClipboard(chat: ChatActivity, text: String) {
    val clipboard = chat.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    clipboard.setPrimaryClip(ClipData.newPlainText("message", text))
    chat.showToast(chat.getString(android.R.string.copy), Toast.LENGTH_SHORT)
}

/** A bottom sheet with one row per action; each row runs BottomSheetActionListener's kind. */
private fun showActionSheet(chat: ChatActivity, messageId: String, rows: List<Pair<Int, Int>>) {
    // The sheet is handed to each row's listener together with that row's kind.
    val sheet = BottomSheetDialog(chat)
    // 16dp converted to pixels for the screen density, for example 32px at density 2.0.
    val padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, chat.resources.displayMetrics).toInt()
    val list = LinearLayout(chat).apply { orientation = LinearLayout.VERTICAL }
    for ((label, kind) in rows) {
        list.addView(TextView(chat).apply {
            setText(label)
            setPadding(padding, padding, padding, padding)
            setOnClickListener(BottomSheetActionListener(sheet, chat, messageId, kind))
        })
    }
    sheet.setContentView(list)
    sheet.show()
}
