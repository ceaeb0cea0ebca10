package unnamed

/** A keyset's primitives by prefix (wrapped: prefix -> list of KeyInfo) and its primary entry. */
interface ProviderInput {
    val wrapped: Any?
    val primary: Any?
}
