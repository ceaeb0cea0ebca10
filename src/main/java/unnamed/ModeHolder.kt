package unnamed

/** Holds one mode number. */
class ModeHolder(@JvmField val mode: Int)
