package unnamed

import android.view.View

/** An attachment of the chat input and its chip view (kept in the same order as the attachments). */
class AttachmentBinding(@JvmField val attachment: Attachment, view: View) : AttachmentPreview(view) {
    /** Set while the attachment is being read or described (its chip shows a progress bar). */
    @JvmField
    var isProcessing: Boolean = false
}
