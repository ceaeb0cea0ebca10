package unnamed

/** Shared constants of the chat screen. */
object Constants {
    /** Lower-case hexadecimal digits, for rendering digests. */
    @JvmField
    val HEX_CHARS: CharArray = "0123456789abcdef".toCharArray()
}
