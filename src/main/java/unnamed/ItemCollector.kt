package unnamed

/** Receives the elements AppHelpers.emitAll takes from a channel. */
interface ItemCollector {
    suspend fun emit(value: Any?)
}
