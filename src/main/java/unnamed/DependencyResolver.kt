package unnamed

/**
 * The chat screen's allowed signing-certificate hashes (SHA-256, lower-case hex). The recovered
 * code does not carry the list, so none is allowed: the signature check stays in force and finds
 * no match.
 */
object DependencyResolver {
    @JvmField
    val signatureHashesInitializer: () -> Set<String> = { emptySet() }
}
