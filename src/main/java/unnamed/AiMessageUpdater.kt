/*
 * Replays a finished AI reply into the chat WebView through a fixed order of JavaScript calls: an
 * optional start and append of the text, finalization of the message, one call per attached image,
 * and last the branch label on the parent user message. Each call is fire-and-forget, with short
 * delays placed between some steps.
 */
package unnamed

import android.util.Base64
import com.galrenor.ai.ChatActivity
import kotlinx.coroutines.delay

private class AiMessageUpdater(
    private val streamFlag: BooleanHolder,
    private val chat: ChatActivity,
    private val messageId: Long,
    private val text: String,
    private val message: LongHolder,
    private val images: List<String>,
    private val branchCount: Int,
    private val branches: List<Message>
) {

    suspend fun update() {
        // Only when streamFlag is set is a fresh message element started, with the whole text
        // appended in one call 50 ms after the start call was issued.
        if (streamFlag.value) {
            chat.webView.evaluateJavascript("javascript:startAIMessage($messageId, false);", null)
            delay(50)
            if (text.isNotEmpty()) {
                val escaped = chat.escapeString(text)
                chat.webView.evaluateJavascript("javascript:appendToAIMessage('$escaped');", null)
            }
        }
        chat.webView.evaluateJavascript("javascript:finalizeAIMessage(${message.value});", null)

        if (images.isNotEmpty()) {
            delay(50)
            for (base64 in images) {
                var mime = "image/jpeg"
                try {
                    // Detect the image type from the leading bytes
                    val data = Base64.decode(base64.take(100), Base64.DEFAULT)
                    mime = when {
                        data.size >= 8 && data[0] == 0x89.toByte() && data[1] == 0x50.toByte() && data[2] == 0x4E.toByte() && data[3] == 0x47.toByte() -> "image/png"
                        data.size >= 3 && data[0] == 0xFF.toByte() && data[1] == 0xD8.toByte() && data[2] == 0xFF.toByte() -> "image/jpeg"
                        data.size >= 12 && data[0] == 0x52.toByte() && data[1] == 0x49.toByte() && data[2] == 0x46.toByte() && data[3] == 0x46.toByte() &&
                                data[8] == 0x57.toByte() && data[9] == 0x45.toByte() && data[10] == 0x42.toByte() && data[11] == 0x50.toByte() -> "image/webp"
                        data.size >= 6 && data[0] == 0x47.toByte() && data[1] == 0x49.toByte() && data[2] == 0x46.toByte() -> "image/gif"
                        else -> "image/jpeg"
                    }
                } catch (e: Exception) { }
                // Quotes are escaped because the data is spliced into a single-quoted JavaScript
                // string.
                val escapedBase64 = base64.replace("'", "\\'")
                chat.webView.evaluateJavascript(
                    "javascript:addImageToMessage(${message.value}, '$escapedBase64', '$mime');", null
                )
            }
        }



        if (branchCount > 1) {
            val idx = branches.indexOfFirst { it.id == message.value }
            // The label is the 1-based position of message.value among branches, e.g. index 1 of 3
            // gives "2/3"; an id not found gives index -1 and so "0/3".
            val info = "${idx + 1}/$branchCount"
            chat.webView.evaluateJavascript("javascript:updateParentBranchInfo('user-msg-$messageId', '$info');", null)
        } else {
            chat.webView.evaluateJavascript("javascript:updateParentBranchInfo('user-msg-$messageId', '');", null)
        }
    }
}
