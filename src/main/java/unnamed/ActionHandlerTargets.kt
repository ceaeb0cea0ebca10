package unnamed

// Targets of ActionHandler modes that no file in the tree constructs (library lambdas merged into
// it); only the members ActionHandler calls.

/** The default target of ActionHandler() (mode 13, which invokes it); what it did is not known. */
object L {
    @JvmField val g: () -> Unit = {}
}

/** Mode 6: told to stop (d) when its job ends by cancellation. */
interface nI {
    fun d()
}

/** Mode 12: b runs once per call. */
interface XK {
    fun b()
}
