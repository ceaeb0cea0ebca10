/*
 * Finds the trusted root for a certificate's issuer by calling a trust manager's lookup method
 * through reflection, so that OkHttp can use it as a TrustRootIndex.
 */
package unnamed

import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.security.cert.TrustAnchor
import java.security.cert.X509Certificate
import javax.net.ssl.X509TrustManager
import okhttp3.internal.tls.TrustRootIndex

data class CustomTrustRootIndex(
    private val trustManager: X509TrustManager,
    private val findByIssuerAndSignatureMethod: Method
) : TrustRootIndex {

    override fun findByIssuerAndSignature(certificate: X509Certificate): X509Certificate? {
        return try {
            // The reflected method is invoked on trustManager with the certificate, and the
            // trusted certificate of the returned anchor is the result.
            val trustAnchor = findByIssuerAndSignatureMethod.invoke(trustManager, certificate) as TrustAnchor
            trustAnchor.trustedCert
        } catch (e: IllegalAccessException) {
            throw AssertionError("unable to get issues and signature", e)
        } catch (e: InvocationTargetException) {
            // A throw inside the reflected method means no root was found, so null is returned; an
            // access failure is raised as an AssertionError instead.
            null
        }
    }
}
