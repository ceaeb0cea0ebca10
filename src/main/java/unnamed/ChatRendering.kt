package unnamed

import android.util.Log
import com.galrenor.ai.ChatActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Showing a stored chat in the page (AppHelpers.reloadMessages -> renderConversation).

/** The open chat's stored messages (oldest first). */
class LoadChatMessagesBlock(private val chat: ChatActivity) : suspend (CoroutineScope) -> List<Message> {
    override suspend fun invoke(scope: CoroutineScope): List<Message> =
        chat.database.chatDao().getSessionMessages(chat.openSessionId)
}

/** Chat [chatId]'s stored messages (a stealth chat's kept ones), for building a request's history. */
class LoadChatHistoryBlock(private val chatId: Long, private val chat: ChatActivity) : suspend (CoroutineScope) -> List<Message> {
    override suspend fun invoke(scope: CoroutineScope): List<Message> =
        if (chat.isStealthMode) chat.stealthMessages.toList() else chat.database.chatDao().getSessionMessages(chatId)
}

/** Draws [messages] into the page (the welcome screen goes away when there are any). */
class ShowChatMessagesBlock(private val chat: ChatActivity, private val messages: List<Any?>) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val stored = messages.filterIsInstance<Message>()
        if (stored.isNotEmpty()) chat.webView.evaluateJavascript("javascript:hideWelcomeScreen();", null)
        chat.renderConversation(stored)
    }
}

/**
 * Draws the follow-ups of the answer [parentId]: each user message that continues from it, its
 * chosen reply (the stored branch, else the first), the branch label, and so on down the chain.
 */
suspend fun ChatActivity.renderChildMessages(parentId: Long, messages: List<Message>) {
    for (user in messages.filter { it.parentMessageId == parentId && it.isUser }) {
        webView.evaluateJavascript("javascript:addUserMessage('" + escapeString(user.content) + "', ${user.id}, false);", null)
        val replies = messages.filter { it.parentMessageId == user.id && !it.isUser }.sortedBy { it.timestamp }
        if (replies.isEmpty()) continue
        val selectedId = withContext(Dispatchers.IO) { loadMessage(user) }
        val active = replies.firstOrNull { it.id == selectedId } ?: replies[0]
        webView.evaluateJavascript("javascript:addAIMessageInstant('" + escapeString(active.content) + "', ${active.id}, false);", null)
        if (replies.size > 1) {
            val label = "${replies.indexOf(active) + 1}/${replies.size}"
            webView.evaluateJavascript("javascript:updateParentBranchInfo('user-msg-${user.id}', '$label');", null)
        }
        renderChildMessages(active.id, messages)
    }
}

/** Logs a long text in pieces of [size] characters. */
fun String.logChunked(size: Int) {
    chunked(size).forEach { Log.d("aaz", it) }
}

/** The page has loaded: the open chat is drawn into it (and scrolled to a search hit). */
class ChatInitCoroutine(private val chat: ChatActivity, completion: kotlin.coroutines.Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (chat.hasActiveSession) AppHelpers.reloadMessages(chat)
    }
}

/** The WebView is rebuilt while an answer runs: the answer is stopped first. */
class ModelSetupContinuation(private val chat: ChatActivity, completion: kotlin.coroutines.Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = ChatTask(chat, null)(scope)
}

/** Runs a script in the chat page and returns its result (JSON text). */
suspend fun evaluateScript(chat: ChatActivity, script: String): Any? = chat.evaluateJavascriptSuspend(script)

/** The images of the message [messageKey] in the page, as data URLs (empty when it has none). */
suspend fun extractImageDataUrls(chat: ChatActivity, messageKey: String): List<String> {
    val id = messageKey.removePrefix("msg-")
    val script = "(function(){var c=document.getElementById('msg-$id');if(!c)return '[]';" +
        "var a=[];c.querySelectorAll('.message-image').forEach(function(i){a.push(i.src);});return JSON.stringify(a);})();"
    val result = withContext(Dispatchers.Main) { chat.evaluateJavascriptSuspend(script) } as String? ?: return emptyList()
    // evaluateJavascript hands back the script's string value as a JSON string literal.
    val json = org.json.JSONTokener(result).nextValue() as? String ?: return emptyList()
    val array = org.json.JSONArray(json)
    return (0 until array.length()).map { array.getString(it) }
}

fun saveBitmapToCache(chat: ChatActivity, bitmap: android.graphics.Bitmap, prefix: String): android.net.Uri =
    AppHelpers.saveBitmapToCache(chat, bitmap, prefix)

/** After images were attached from a message: the input gets the focus, or a toast says none was. */
@Suppress("UNCHECKED_CAST")
suspend fun focusContinuation(count: IntHolder, chat: ChatActivity): Any? =
    withContext(kotlin.coroutines.EmptyCoroutineContext, FocusContinuation(count, chat, null) as suspend CoroutineScope.() -> Any?)
