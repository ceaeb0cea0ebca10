package unnamed

/** Joins an array's elements into one string with no separator, each through the given formatter. */
object ArrayUtils {
    @JvmStatic
    fun join(bytes: ByteArray, formatter: (Byte) -> CharSequence): String =
        bytes.joinToString(separator = "", transform = formatter)
}
