package unnamed

/** What a chat attachment is: an image or another file. */
enum class AttachmentType {
    IMAGE,
    FILE,
}
