package unnamed

/** Collection and array formatting helpers. */
object CollectionUtils {
    /** Two lower-case hex digits per byte, e.g. 0x0f gives "0f". */
    @JvmField
    val byteFormatter: (Byte) -> CharSequence = { String.format("%02x", it) }
}
