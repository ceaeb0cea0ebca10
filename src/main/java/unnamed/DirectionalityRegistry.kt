package unnamed

/** Shared text-direction data; defaultTable caches the directionality of the first 0x700 characters. */
object DirectionalityRegistry {
    @JvmField
    val defaultTable: DirectionalityTable = ByteArray(0x700) { Character.getDirectionality(it) }
}
