package unnamed

object MessageUtils {
    /** Two digits per byte, high nibble first, taken from [digits]. */
    @JvmStatic
    fun toHexString(bytes: ByteArray, digits: CharArray): String {
        val out = StringBuilder(bytes.size * 2)
        for (b in bytes) {
            val v = b.toInt() and 0xff
            out.append(digits[v ushr 4]).append(digits[v and 0x0f])
        }
        return out.toString()
    }
}
