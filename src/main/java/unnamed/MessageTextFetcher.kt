/*
 * Suspends until the WebView script reports back for the element msg-<domId>. The script returns
 * that message's data-text base64-encoded, or null when the element or attribute is missing, and
 * EncodedBitmapCallback receives the result together with the shared completion flag.
 */
package unnamed

import android.graphics.Bitmap
import com.galrenor.ai.ChatActivity
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine

internal class MessageTextFetcher(private val webHost: ChatActivity, private val domId: String) {

    suspend fun fetch(): Bitmap? = suspendCancellableCoroutine { cont ->
        val completed = BooleanHolder(false)

        try {


            // unescape(encodeURIComponent(...)) turns the text into UTF-8 bytes first, since btoa
            // rejects characters above Latin-1.
            webHost.webView.evaluateJavascript(
                "(function() {  var container = document.getElementById('msg-$domId');  if (!container) return null;  var messageDiv = container.querySelector('.ai-message');  if (!messageDiv) return null;  var text = messageDiv.getAttribute('data-text');  if (!text) return null;  return btoa(unescape(encodeURIComponent(text)));})();"
            , EncodedBitmapCallback(webHost, completed, cont)
            )
        } catch (e: Exception) {
            completeWithBitmap(completed, cont, null)
        }
        cont.invokeOnCancellation { }
    }

    companion object {
        /**
         * The flag lets only the first completion through; a second resume of the same
         * continuation would throw.
         */
        fun completeWithBitmap(holder: BooleanHolder, cont: CancellableContinuation<Bitmap?>, bitmap: Bitmap?) {
            if (!holder.value) {
                holder.value = true
                cont.resume(bitmap)
            }
        }
    }
}
