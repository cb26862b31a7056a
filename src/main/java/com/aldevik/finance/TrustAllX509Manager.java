package com.aldevik.finance;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

class TrustAllX509Manager implements X509TrustManager {
	final TrustAllSSLSocketFactory outer;
	// platform default trust manager that validates certificate chains
	private final X509TrustManager systemTrustManager;

	TrustAllX509Manager(TrustAllSSLSocketFactory factory)
			throws NoSuchAlgorithmException, KeyStoreException {
		outer = factory;
		TrustManagerFactory trustManagerFactory = TrustManagerFactory
				.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		// The cast picks the KeyStore overload; null there loads the platform's default trust
		// store.
		trustManagerFactory.init((KeyStore) null);
		X509TrustManager found = null;
		// Takes the first X509 manager the factory returns; any others are ignored.
		for (TrustManager manager : trustManagerFactory.getTrustManagers()) {
			if (manager instanceof X509TrustManager) {
				found = (X509TrustManager) manager;
				break;
			}
		}
		// Without an X509 manager there is nothing to delegate to, so construction fails here.
		if (found == null) {
			throw new KeyStoreException("No X509TrustManager available");
		}
		systemTrustManager = found;
	}

	/**
	 * All three checks pass straight through, so the platform manager alone decides what is
	 * accepted.
	 */
	@Override
	public void checkClientTrusted(X509Certificate[] chain, String authType)
			throws CertificateException {
		systemTrustManager.checkClientTrusted(chain, authType);
	}

	@Override
	public void checkServerTrusted(X509Certificate[] chain, String authType)
			throws CertificateException {
		systemTrustManager.checkServerTrusted(chain, authType);
	}

	@Override
	public X509Certificate[] getAcceptedIssuers() {
		return systemTrustManager.getAcceptedIssuers();
	}
}
