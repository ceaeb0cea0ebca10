package unnamed

import android.graphics.Bitmap
import com.galrenor.ai.ChatActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Renders the message bitmap on the main dispatcher and hands the result on.
 * Any failure is reported as a null bitmap.
 */
class RenderMessageBitmapJob(
    private val activity: ChatActivity,
    private val messageId: String,
    private val holder: BooleanHolder,
    private val channel: kotlinx.coroutines.CancellableContinuation<Bitmap?>
) {
    suspend fun run() {
        // Any exception from fetching the renderer or rendering ends the job here after reporting
        // a null bitmap.
        val bitmap: Bitmap? = try {
            val renderer = activity.messageBitmapRenderer
            // Rendering runs on the main dispatcher; the renderer is read before the switch.
            withContext(Dispatchers.Main) {
                LoadMessageBitmapJob(messageId, renderer).run()
            }
        } catch (e: Exception) {
            MessageTextFetcher.completeWithBitmap(holder, channel, null)
            return
        }

        try {
            MessageTextFetcher.completeWithBitmap(holder, channel, bitmap)
        } catch (e: Exception) {
            // If handing on the bitmap throws, completion is attempted again with null.
            MessageTextFetcher.completeWithBitmap(holder, channel, null)
        }
    }
}
