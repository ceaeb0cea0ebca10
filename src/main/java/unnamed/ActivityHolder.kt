package unnamed

import android.app.Activity

/**
 * The launcher's signature state: whether the installed signature is one of the allowed hashes.
 * The allowed hashes were not recovered, so the list is empty.
 */
class ActivityHolder(activity: Activity) {
    @JvmField var signatureValid = false

    val allowedHashes: Lazy<Set<String>> = lazy { emptySet<String>() }
}
