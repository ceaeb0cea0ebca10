package unnamed

/** A list under construction: read-only once built; a sub-list view has a backingList. */
class ListBuilder(@JvmField var length: Int = 0) {
    @JvmField
    var backingList: ListBuilder? = null

    @JvmField
    var isReadOnly = false

    fun checkIsMutable() {
        if (isReadOnly || backingList?.isReadOnly == true) throw UnsupportedOperationException()
    }

    companion object {
        /** The shared empty list every empty builder becomes. */
        @JvmField
        val EMPTY = ListBuilder(0).also { it.isReadOnly = true }
    }
}
