package unnamed

/** Debug switches of the app; off in a release. */
object DebugFlags {
    @JvmField
    var enabled: Boolean = false
}
