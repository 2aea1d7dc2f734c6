/*
 * Cleans a server certificate chain for OkHttp by passing it to Android's
 * X509TrustManagerExtensions, which checks trust for the hostname and returns the chain it
 * validated. Equality and hash depend only on the identity of the trust manager, so two cleaners
 * built on the same instance compare equal.
 */
package app.net.ssl

import android.net.http.X509TrustManagerExtensions
import okhttp3.internal.tls.CertificateChainCleaner
import java.security.cert.Certificate
import java.security.cert.CertificateException
import java.security.cert.X509Certificate
import javax.net.ssl.SSLPeerUnverifiedException
import javax.net.ssl.X509TrustManager

class AndroidCertificateChainCleaner(
  val trustManager: X509TrustManager,
  val trustManagerExtensions: X509TrustManagerExtensions
) : CertificateChainCleaner() {

  @Suppress("UNCHECKED_CAST")
  @Throws(SSLPeerUnverifiedException::class)
  override fun clean(chain: List<Certificate>, hostname: String): List<Certificate> {
    val certificates = (chain as List<X509Certificate>).toTypedArray()
    try {
      // The auth type is fixed to "RSA" for every call, and the caller receives the returned list,
      // not the input chain.
      return trustManagerExtensions.checkServerTrusted(certificates, "RSA", hostname)
    } catch (ce: CertificateException) {
      // A trust failure is rethrown as SSLPeerUnverifiedException with the original exception as
      // its cause, matching the declared @Throws.
      val ssl = SSLPeerUnverifiedException(ce.message)
      ssl.initCause(ce)
      throw ssl
    }
  }

  override fun equals(other: Any?): Boolean {
    return other is AndroidCertificateChainCleaner &&
        other.trustManager === this.trustManager
  }

  override fun hashCode(): Int {
    return System.identityHashCode(this.trustManager)
  }
}
