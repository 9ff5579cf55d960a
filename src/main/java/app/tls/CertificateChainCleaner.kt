package app.tls

import app.platform.Platform
import java.security.cert.Certificate
import javax.net.ssl.X509TrustManager

/**
 * Cleans up a certificate chain; instances are built by the platform for a trust manager.
 */
abstract class CertificateChainCleaner {

  abstract fun clean(chain: List<Certificate>, hostname: String): List<Certificate>

  companion object {
    // The concrete cleaner comes from the current Platform for this trust manager.
    fun create(trustManager: X509TrustManager): CertificateChainCleaner {
      return Platform.get().buildCertificateChainCleaner(trustManager)
    }
  }
}
