package unnamed

/**
 * Orders chat rows for the chat list, newest first, by kind: 14 the pinned rows, 15 the others,
 * 16 the rows of a day band, 17 the rows of a month.
 */
class ComparatorByDate(@JvmField val kind: Int) : Comparator<PhotoData> {
    override fun compare(a: PhotoData, b: PhotoData): Int = b.timestamp.compareTo(a.timestamp)
}
