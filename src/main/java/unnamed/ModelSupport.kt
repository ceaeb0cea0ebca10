package unnamed

/** Whether the model takes attachments of [type] (images need vision). */
fun ModelInfo.supports(type: AttachmentType): Boolean = supportsAttachmentType(type)
