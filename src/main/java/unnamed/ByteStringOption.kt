package unnamed

/** A byte string that can be an option of AppHelpers.buildOptionsTrie (compared byte by byte). */
interface ByteStringOption : Comparable<ByteStringOption> {
    fun size(): Int
    fun byteAt(index: Int): Byte
    /** True if the first [byteCount] bytes equal those of [prefix]. */
    fun startsWith(prefix: ByteStringOption, byteCount: Int): Boolean
}
