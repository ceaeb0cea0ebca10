package unnamed

/** A file sent with a message as text: its name, its text and its MIME type. */
data class FileContent(val name: String, val content: String, val mimeType: String)
