package unnamed

import android.net.Uri

/**
 * A file attached to the chat input before sending: read from [uri], or from [path] when there is
 * no uri; [name] and [mimeType] go with it to the model.
 */
data class Attachment @JvmOverloads constructor(
    @JvmField val type: AttachmentType,
    @JvmField val uri: Uri?,
    @JvmField val name: String?,
    @JvmField val mimeType: String?,
    @JvmField val path: String? = null,
)
