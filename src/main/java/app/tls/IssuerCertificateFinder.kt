package app.tls

import java.security.cert.X509Certificate
import javax.security.auth.x500.X500Principal

/**
 * CA certificates indexed by subject, used to find a certificate's issuer.
 */
class IssuerCertificateFinder(vararg caCerts: X509Certificate) : TrustRootIndex {
    /**
     * Several CAs can share one subject, so each subject maps to a set of candidates.
     */
    private val issuersByPrincipal: Map<X500Principal, Set<X509Certificate>>

    init {
        issuersByPrincipal = caCerts.fold(mutableMapOf<X500Principal, MutableSet<X509Certificate>>()) { map, caCert ->
            map.getOrPut(caCert.subjectX500Principal, { mutableSetOf() }).add(caCert)
            map
        }
    }

    /**
     * 可能存在多个根证书
     * 对证书中 健中包含的根证书的Issuer 点判断，和提供的根证书的Subject 是否一致
     */
    override fun findIssuer(cert: X509Certificate): X509Certificate? {
        // A subject match only yields candidates. The issuer is the one whose key verifies the
        // signature. Returns null if none matches or verifies.
        val issuer = issuersByPrincipal[cert.issuerX500Principal] ?: return null

        for (pair in issuer) {
            try {
                cert.verify(pair.publicKey)//检测得出是哪个根证书
                return pair
            } catch (e: Exception) {
                // not signed by this certificate, try the next one
            }
        }
        return null
    }

    override fun equals(other: Any?): Boolean {
        // Equality and hash depend only on the indexed certificates.
        return other === this ||
                other is IssuerCertificateFinder &&
                other.issuersByPrincipal == issuersByPrincipal
    }

    override fun hashCode(): Int {
        return issuersByPrincipal.hashCode()
    }
}
