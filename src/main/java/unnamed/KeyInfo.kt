package unnamed

/** One key of a keyset as AppHelpers.validateKeysetEntries reads it. */
interface KeyInfo {
    val status: Enum<*>
    val typeUrl: String
    val keyId: Int
    val outputPrefixType: Enum<*>
}
