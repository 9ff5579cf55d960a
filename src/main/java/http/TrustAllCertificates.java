/*
 * Trust manager that defers each client and server certificate check to the platform's default
 * X509TrustManager, looked up when each instance is created. Rejections arrive as
 * CertificateException and are rethrown as unchecked IllegalArgumentException.
 */
package http;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * 按系统默认证书库校验Https证书的设计辅助类。
 */
final class TrustAllCertificates implements X509TrustManager {

	private final X509TrustManager platformTrustManager = platformTrustManager();

	@Override
	public final void checkClientTrusted(X509Certificate[] x509Certificates,
			String authType) {
		try {
			platformTrustManager.checkClientTrusted(x509Certificates, authType);
		} catch (CertificateException e) {
			throw new IllegalArgumentException(e);
		}
	}

	@Override
	public final void checkServerTrusted(X509Certificate[] x509Certificates,
			String authType) {
		try {
			platformTrustManager.checkServerTrusted(x509Certificates, authType);
		} catch (CertificateException e) {
			throw new IllegalArgumentException(e);
		}
	}

	@Override
	public final X509Certificate[] getAcceptedIssuers() {
		return platformTrustManager.getAcceptedIssuers();
	}

	private static X509TrustManager platformTrustManager() {
		try {
			TrustManagerFactory factory = TrustManagerFactory.getInstance(
					TrustManagerFactory.getDefaultAlgorithm());
			// A null KeyStore makes the factory use the system's default trusted certificates; the
			// first X509TrustManager it returns is used.
			factory.init((KeyStore) null);
			for (TrustManager manager : factory.getTrustManagers()) {
				if (manager instanceof X509TrustManager) {
					return (X509TrustManager) manager;
				}
			}
		} catch (GeneralSecurityException e) {
			throw new IllegalStateException(e);
		}
		// Reached only if the factory yields no X509TrustManager; this and a
		// GeneralSecurityException both stop construction with IllegalStateException.
		throw new IllegalStateException("No default X509TrustManager");
	}

}
