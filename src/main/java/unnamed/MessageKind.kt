package unnamed

/** The kind of an attachment under the name the chat helpers use. */
typealias MessageKind = AttachmentType
