package unnamed

/** What AppHelpers.place positions. */
interface UpdateTarget
