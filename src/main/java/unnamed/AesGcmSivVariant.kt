package unnamed

/** A named marker value (e.g. "CONDITION_FALSE") compared by identity. */
class AesGcmSivVariant(@JvmField val symbol: String, @JvmField val id: Int) {
    override fun toString(): String = "<$symbol>"
}
