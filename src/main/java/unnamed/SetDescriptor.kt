package unnamed

/** A descriptor that already keeps its element names as a set (AppHelpers2.toHashSet returns it as is). */
interface SetDescriptor {
    fun elementNames2(): Set<String>
}
