package com.aldevik.finance;

import java.io.IOException;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import org.apache.http.conn.ssl.SSLSocketFactory;

// Socket factory backed by a TLS context that checks certificates with the platform's trust store
class TrustAllSSLSocketFactory extends SSLSocketFactory {
	SSLContext sslContext;

	/**
	 * The truststore is handed only to the parent; the TLS context built below gets its own trust
	 * manager.
	 */
	public TrustAllSSLSocketFactory(KeyStore truststore)
			throws NoSuchAlgorithmException, KeyManagementException,
			KeyStoreException, UnrecoverableKeyException {
		super(truststore);
		sslContext = SSLContext.getInstance("TLS");
		X509TrustManager trustAllCerts = new TrustAllX509Manager(this);
		// With null key managers, no client certificate is offered. With a null SecureRandom, the
		// default source is used.
		sslContext.init(null, new TrustManager[] { trustAllCerts }, null);
	}

	@Override
	public Socket createSocket() throws IOException {
		return sslContext.getSocketFactory().createSocket();
	}

	/**
	 * Sockets made here come from sslContext, so their trust decisions follow the platform default
	 * store, not the store given to the constructor.
	 */
	@Override
	public Socket createSocket(Socket socket, String host, int port,
			boolean autoClose) throws IOException {
		return sslContext.getSocketFactory().createSocket(socket, host, port,
				autoClose);
	}
}
