package unnamed

/** One section of a baseline profile file: its type, bytes, and whether it is stored deflated. */
class ProfileSection(@JvmField val type: Int, @JvmField val contents: ByteArray, @JvmField val needsCompression: Boolean)
