package unnamed

/**
 * Maps built from ButtonAction pairs (first the key, second the value), in the given order.
 */
object MapFactory {
    @JvmStatic
    fun mapOf(vararg pairs: ButtonAction): Map<Any?, Any?> {
        val map = LinkedHashMap<Any?, Any?>(pairs.size)
        for (pair in pairs) {
            map[pair.text] = pair.point
        }
        return map
    }

    @JvmStatic
    fun pairsOf(vararg pairs: ButtonAction): Map<Any?, Any?> = mapOf(*pairs)
}
