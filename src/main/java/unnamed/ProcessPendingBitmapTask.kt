package unnamed

import android.graphics.Bitmap
import com.galrenor.ai.ChatActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation

/**
 * Attaches the bitmap another screen (drawing, camera) handed to the chat: it is written to the
 * cache as a JPEG and added as an image attachment.
 */
class ProcessPendingBitmapTask(completion: Continuation<*>?, private val bitmap: Bitmap, private val activity: ChatActivity) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val uri = withContext(Dispatchers.IO) { AppHelpers.saveBitmapToCache(activity, bitmap, "drawing") }
        withContext(Dispatchers.Main) {
            AppHelpers.addAttachmentView(activity, Attachment(AttachmentType.IMAGE, uri, uri.lastPathSegment, "image/jpeg"))
            activity.updateSendButton()
        }
    }
}
