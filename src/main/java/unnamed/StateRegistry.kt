package unnamed

/** A saved-state registry that can restore saved handles again on the next recreation. */
interface StateRegistry {
    fun scheduleRecreator()
}
