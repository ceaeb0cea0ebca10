package unnamed

/** A boolean state value; [CLAIMED] is the shared "taken" state. */
class StateFlag(@JvmField var value: Boolean) {
    companion object {
        @JvmField
        val CLAIMED = StateFlag(true)
    }
}
