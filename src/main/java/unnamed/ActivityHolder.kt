package unnamed

import com.galrenor.solver.MainActivity

/**
 * Holds the result of MainActivity's signing-certificate check. The list of allowed SHA-256
 * certificate hashes is not part of this source tree, so it is empty and no certificate matches.
 */
class ActivityHolder(val activity: MainActivity) {
    @JvmField var signatureValid: Boolean = false
    val allowedHashes: Lazy<Set<String>> = lazy { emptySet<String>() }
}
