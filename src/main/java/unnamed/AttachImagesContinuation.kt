/*
 * Pulls image data URLs out of the given HTML, decodes each one into a bitmap, caches it and adds
 * it to the chat as a JPEG image attachment, without exceeding the free attachment slots. All UI
 * calls are switched onto the main dispatcher. After the loop, focusContinuation receives the
 * holder with the number of images actually added. A failure outside the per-image handling resets
 * the attachment state instead.
 */
package unnamed

import android.graphics.BitmapFactory
import android.util.Base64
import com.galrenor.ai.ChatActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun attachImagesContinuation(webView: ChatActivity, html: String) {
    try {
        val dataUrls = extractImageDataUrls(webView, html)
        if (dataUrls.isEmpty()) {
            withContext(Dispatchers.Main) { ChatActivity.showNoImages(webView) }
            return
        }

        // Free slots are the cap minus the pending attachments. For example, a cap of 5 with 3
        // pending gives 2, so only the first two URLs are tried. A result of zero or below stops
        // with the limit notice.
        val remainingSlots =
            webView.maxAttachments - webView.pendingAttachments.size
        if (remainingSlots <= 0) {
            withContext(Dispatchers.Main) { ChatActivity.showAttachmentLimit(webView) }
            return
        }

        // Counts only images that were really attached, not URLs tried. It is kept in a holder so
        // the loop lambda can increment it and focusContinuation gets the final value.
        var addedCount = IntHolder(
            0
        )
        dataUrls.take(remainingSlots).forEachIndexed { index, dataUrl ->
            try {
                // 1. Decode Base64 safely
                val imageBytes = if (dataUrl.startsWith("data:image")) {
                    // Keeps everything after the first comma, which drops the data-URL header. If
                    // no comma exists, indexOf gives -1, so the whole string is decoded.
                    val base64String = dataUrl.substring(dataUrl.indexOf(",") + 1)
                    Base64.decode(base64String, Base64.DEFAULT)
                } else {
                    Base64.decode(dataUrl, Base64.DEFAULT)
                }

                // 2. Decode Bitmap
                val bitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.size)

                // Skip if bitmap is null or too small
                if (bitmap != null && bitmap.height > 1 && bitmap.width > 1) {

                    // 3. Save to Cache
                    val uri = saveBitmapToCache(webView, bitmap, "attached_image_$index")

                    // 4. Create Attachment
                    val attachment = Attachment(
                        AttachmentType.IMAGE,
                        uri,
                        "image_${System.currentTimeMillis()}_$index.jpg",
                        "image/jpeg"
                    )

                    // The attachment view is added on the main thread. The count rises only after
                    // that call returns without throwing.
                    withContext(Dispatchers.Main) {
                        ChatActivity.addAttachmentView(
                            webView,
                            attachment
                        )
                    }
                    addedCount.value++
                }
            } catch (exception: Exception) {
                // Images that fail to decode or attach are skipped
            }
        }

        // Runs even when no image was added, for example when every bitmap failed to decode or was
        // 1 pixel or less in either dimension.
        withContext(Dispatchers.Main) { focusContinuation(addedCount, webView) }
    } catch (exception: Exception) {
        // Reached when extraction or a main-thread notice throws. Per-image errors are caught
        // inside the loop and never get here.
        withContext(Dispatchers.Main) { ChatActivity.resetAttachmentState(webView) }
    }
}

/** The launch block that runs the function above; callers construct it by this name. */
class AttachImagesContinuation(completion: kotlin.coroutines.Continuation<*>?, private val webView: ChatActivity, private val html: String) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope): Unit = attachImagesContinuation(webView, html)
}
