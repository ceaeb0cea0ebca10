package unnamed

/** Copies len bytes of arr from off into a new array. */
interface Scalable {
    fun copyBytes(arr: ByteArray, off: Int, len: Int): ByteArray
}
