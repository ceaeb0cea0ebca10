package unnamed

/** A header row of the drawer's chat list ("Pinned", "Today", a month...). */
data class HeaderItem(@JvmField val label: String) : DiffItem() {
    /** The text shown, under the adapter's name for it. */
    @JvmField
    val title: String = label
}
