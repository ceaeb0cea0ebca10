package unnamed

import com.google.crypto.tink.KeyStatus

/** A keyset entry as reported for monitoring: status, id, key type (URL without its common prefix), prefix type. */
data class KeyEntry(val status: KeyStatus, val keyId: Int, val keyType: String, val keyPrefix: String)
