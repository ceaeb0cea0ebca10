package unnamed

/** Marker for the solver screen's activity callbacks (implemented by MainActivity; it declares no members of its own). */
interface ActivityCallbacks
