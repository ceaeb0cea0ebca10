/*
 * After a 15-second delay, compares the app's current signature with the allowed set, and ends the
 * process when the signature is not found, none is returned, or reading it throws.
 */
package unnamed

import android.os.Process
import com.galrenor.cas
import kotlinx.coroutines.delay
import kotlin.system.exitProcess

class SignatureGuard(private val context: cas) {
    suspend fun guard() {
        delay(15000L)
        val trusted = try {
            val signature = SignatureVerifier.currentSignature(context)
            if (signature != null) {
                SignatureVerifier.allowedSignatures.contains(signature)
            } else {
                false
            }
        } catch (e: Exception) {
            false
        }
        // Terminates the app when the signature is not one of the allowed ones
        if (!trusted) {
            Process.killProcess(Process.myPid())
            exitProcess(0)
        }
    }
}
