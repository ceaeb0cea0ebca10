package unnamed

import android.content.pm.PackageManager
import android.os.Build
import com.galrenor.cas
import java.security.MessageDigest

/**
 * The installed package's signature, as the hex SHA-256 of its first signing certificate, and the
 * signatures the app accepts. The accepted list was not recovered, so it is empty here.
 */
object SignatureVerifier {
    @JvmField val allowedSignatures: Set<String> = emptySet()

    /** Null when the package reports no signer. */
    @JvmStatic
    fun currentSignature(context: cas): String? {
        val signatures = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val info = context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_SIGNING_CERTIFICATES).signingInfo
                ?: return null
            if (info.hasMultipleSigners()) info.apkContentsSigners else info.signingCertificateHistory
        } else {
            @Suppress("DEPRECATION")
            context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_SIGNATURES).signatures
        }
        if (signatures == null || signatures.isEmpty()) return null
        val digest = MessageDigest.getInstance("SHA-256").digest(signatures[0].toByteArray())
        return digest.joinToString("") { "%02x".format(it) }
    }
}
