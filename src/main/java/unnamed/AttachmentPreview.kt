package unnamed

import android.view.View

/** A chip shown under the chat input for something attached to the next message. */
open class AttachmentPreview(@JvmField val view: View)
