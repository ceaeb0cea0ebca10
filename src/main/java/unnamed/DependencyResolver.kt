package unnamed

/** Gives the chat screen its allowed signature hashes; they were not recovered, so none. */
object DependencyResolver {
    @JvmField val signatureHashesInitializer: () -> Set<String> = { emptySet() }
}
