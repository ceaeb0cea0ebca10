package unnamed

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64
import android.widget.Toast
import com.galrenor.R
import com.galrenor.ai.ChatActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import java.io.ByteArrayOutputStream

// The attachment steps of the chat's send path (AppHelpers.processAttachments and
// buildAttachmentPrompt): for a model that cannot take them, each attachment is described by a
// vision model and the descriptions go into the prompt.

/** A described attachment: its position, the text, or the error when it failed. */
data class AttachmentDescription(val index: Int, val description: String, val errorMessage: String?, val success: Boolean)

/** Describes every attachment at once; results[i] gets the text, failures go to [failed]. */
class ProcessAttachmentTextsBlock(
    private val attachments: List<Attachment>,
    private val chat: ChatActivity,
    private val results: Array<String?>,
    private val failed: MutableSet<Int>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val described = attachments.mapIndexed { i, attachment ->
            scope.async { DescribeAttachmentCoroutine(chat, attachment, i) }
        }.awaitAll()
        for (d in described) {
            if (d.success && d.description.isNotBlank()) results[d.index] = d.description else failed.add(d.index)
            AppHelpers.setAttachmentStatus(chat, d.index, false, "")
        }
    }
}

/** The same for buildAttachmentPrompt. */
class CollectAttachmentTextsBlock(
    private val attachments: List<Any?>,
    private val chat: ChatActivity,
    private val results: Array<String?>,
    private val failed: MutableSet<Int>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) =
        ProcessAttachmentTextsBlock(attachments.filterIsInstance<Attachment>(), chat, results, failed)(scope)
}

/** Every attachment chip shows that it is being processed. */
class PrepareAttachmentsBlock(private val chat: ChatActivity) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        for (i in chat.attachments.indices) AppHelpers.setAttachmentStatus(chat, i, true, chat.getString(R.string.processing))
    }
}

/** None of the attachments could be read: says so; the chips stay for another try. */
class NoAttachmentsProcessedBlock(private val chat: ChatActivity) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        for (i in chat.attachments.indices) AppHelpers.setAttachmentStatus(chat, i, false, "")
        chat.showToastResource(R.string.no_attachments_processed)
    }
}

/** The attachments went into the prompt: the chips are cleared. */
class AttachmentsProcessedBlock(private val chat: ChatActivity) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        AppHelpers.clearAttachments(chat)
        chat.updateSendButton()
    }
}

class AttachmentErrorBlock(private val chat: ChatActivity, private val error: Exception) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        for (i in chat.attachments.indices) AppHelpers.setAttachmentStatus(chat, i, false, "")
        chat.showToast(chat.getString(R.string.error_message, error.localizedMessage ?: error.toString()), Toast.LENGTH_SHORT)
    }
}

/** A file attachment's text (UTF-8). */
class ReadFileTextBlock(private val attachment: Attachment, private val chat: ChatActivity) : suspend (CoroutineScope) -> String {
    override suspend fun invoke(scope: CoroutineScope): String {
        val uri = attachment.uri
        if (uri != null) {
            chat.contentResolver.openInputStream(uri)?.use { return it.readBytes().toString(Charsets.UTF_8) }
        }
        val path = attachment.path ?: throw IllegalStateException(chat.getString(R.string.error_reading_file))
        return java.io.File(path).readText()
    }
}

/** An image attachment as base64 (JPEG, at most 2048 px on its longer side). */
class EncodeImageBlock(private val attachment: Attachment, private val chat: ChatActivity) : suspend (CoroutineScope) -> String {
    override suspend fun invoke(scope: CoroutineScope): String {
        val bytes = attachment.uri?.let { uri -> chat.contentResolver.openInputStream(uri)?.use { it.readBytes() } }
            ?: attachment.path?.let { java.io.File(it).readBytes() }
            ?: throw IllegalStateException(chat.getString(R.string.failed_to_load_image))
        var bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
            ?: return Base64.encodeToString(bytes, Base64.NO_WRAP)
        val longer = maxOf(bitmap.width, bitmap.height)
        if (longer > 2048) {
            val scale = 2048f / longer
            bitmap = Bitmap.createScaledBitmap(bitmap, (bitmap.width * scale).toInt(), (bitmap.height * scale).toInt(), true)
        }
        val out = ByteArrayOutputStream()
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out)
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP)
    }
}
