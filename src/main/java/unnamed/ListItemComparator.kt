package unnamed

/** Orders chat search hits; kind 28: newest message first. */
class ListItemComparator(@JvmField val kind: Int) : Comparator<ListItem> {
    override fun compare(a: ListItem, b: ListItem): Int = b.timestamp.compareTo(a.timestamp)
}
