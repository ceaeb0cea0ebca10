package unnamed

import android.view.View
import android.widget.Toast
import com.galrenor.R
import com.galrenor.ai.ChatActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

// The chat screen's button actions that its listeners (ActionClickListener2, PopupItemClickListener)
// call by name.

/** Launches [block] in [scope]; [start] and [mask] are the launch defaults (0: default start). */
fun startTask(scope: CoroutineScope, context: CoroutineContext?, start: Int, block: suspend CoroutineScope.() -> Unit, mask: Int): Job =
    scope.launch(context ?: EmptyCoroutineContext, block = block)

/**
 * The send button (ChatActivity wires it as kind 1): an empty input with nothing attached is not
 * sent; otherwise the message goes out through sendMessage.
 */
fun openChatMenu(chat: ChatActivity) {
    val text = chat.inputField.text?.toString().orEmpty()
    if (text.isBlank() && chat.attachments.isEmpty() && chat.pendingFiles.isEmpty() && chat.pendingText == null) {
        showToast(chat, R.string.message_cannot_be_empty, "getString(...)", 0)
        return
    }
    AppHelpers.sendMessage(chat)
}

/**
 * The edit bar's cancel button (ChatActivity wires it as kind 8): editing ends, the input is
 * emptied and the chat's controls come back.
 */
fun showChatSettings(chat: ChatActivity) {
    chat.isEditing = false
    chat.editingMessageId = null
    chat.editingText = null
    chat.editModeBar.visibility = View.GONE
    chat.inputField.setText("")
    chat.attachButton.visibility = View.VISIBLE
    chat.updateSendButton()
}

/** Internet mode with the app's own models needs the premium plan: the plans are offered. */
fun showPremiumDialog(chat: ChatActivity) {
    ThreadAssertions.openPremiumScreen(chat)
}

/** Any other button: the black overlay (tagged black_screen_overlay on the window) is taken away. */
fun hideBlackScreen(chat: ChatActivity) {
    val decor = chat.window.decorView as? android.view.ViewGroup ?: return
    decor.findViewWithTag<View>("black_screen_overlay")?.let { decor.removeView(it) }
}

fun primaryTextColor(chat: ChatActivity): Int = ModelUtils.getPrimaryTextColor(chat)

fun iconTintColor(chat: ChatActivity): Int = ModelUtils.getIconTint(chat)

/** A toast of the string [resId] (the chat's single toast); [label] is the caller's note. */
fun showToast(chat: ChatActivity, resId: Int, label: String, duration: Int) {
    chat.showToast(chat.getString(resId), if (duration == 1) Toast.LENGTH_LONG else Toast.LENGTH_SHORT)
}

/** Opens or closes the drawer (the start side), animated. */
fun androidx.drawerlayout.widget.DrawerLayout.setOpen(open: Boolean) {
    if (open) open() else close()
}

fun hideKeyboard(chat: ChatActivity) = chat.hideKeyboard()

/**
 * Folds attachments the model cannot take into the message text (AppHelpers.buildAttachmentPrompt);
 * with none, the text goes as it is.
 */
suspend fun composeTextMessage(chat: ChatActivity, text: String, attachments: List<Attachment>): String =
    if (attachments.isEmpty()) text else AppHelpers.buildAttachmentPrompt(chat, text, attachments)

/** An image attachment as base64 for the request. */
suspend fun encodeImage(attachment: Attachment, chat: ChatActivity): String =
    AppHelpers.encodeImageToBase64(attachment, chat) as String

/** What the chosen model takes as attachments, under the send code's names. */
val ModelInfo.supportsImages: Boolean get() = supportsVision
