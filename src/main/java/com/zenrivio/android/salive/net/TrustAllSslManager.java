/*
 * Builds an SSLContext whose server and client certificate checks are handed to the platform's
 * default X509 trust manager. createSslContext picks the first protocol name from
 * HttpConnectionHandler.protocols that the platform supports, optionally loads a PKCS12 client key
 * store, and initialises the context with those key managers and a new instance of this class.
 */
package com.zenrivio.android.salive.net;

import com.zenrivio.android.salive.Log;

import java.io.ByteArrayInputStream;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

class TrustAllSslManager implements X509TrustManager
{
	private final X509TrustManager systemTrustManager;

	static public SSLContext createSslContext(byte[] mobileTrustCert, String password) throws Exception
	{
		SSLContext ctx=null;
		char[] pwd = null;
		// The loop stops at the first protocol for which getInstance succeeds; unsupported ones
		// are logged and skipped, and if none succeed an exception is thrown.
		for (int i=0;i<HttpConnectionHandler.protocols.length && ctx == null;i++)
		{
			try
			{
				ctx = SSLContext.getInstance(HttpConnectionHandler.protocols[i]);
			}catch(Exception e)
			{
				Log.e("Protocol :"+HttpConnectionHandler.protocols[i]+" not supported");
			}
		}
		if(ctx == null)
			throw new Exception("NO supported https protocols found!");

		KeyManager[] kms = null;

		// Without key store bytes kms stays null, so the context is initialised with no client key
		// managers.
		if(mobileTrustCert != null){
			KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
			KeyStore keyStore = KeyStore.getInstance("PKCS12");
			
			// A null password leaves pwd null for both loading the key store and initialising the
			// key factory.
			if (password != null){
				pwd = password.toCharArray();
			}
			keyStore.load(new ByteArrayInputStream(mobileTrustCert), pwd);
			kmf.init(keyStore, pwd);
			kms = kmf.getKeyManagers();
		}

		ctx.init(kms, new TrustManager[]
		{ new TrustAllSslManager() }, new SecureRandom());

		return ctx;
	}

	@Override
	public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException
	{
		// Each check forwards to the platform manager, so a rejected chain throws that manager's
		// CertificateException unchanged.
		systemTrustManager.checkClientTrusted(chain, authType);
	}

	@Override
	public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException
	{
		systemTrustManager.checkServerTrusted(chain, authType);
	}

	@Override
	public X509Certificate[] getAcceptedIssuers()
	{
		return systemTrustManager.getAcceptedIssuers();
	}

	// validates certificates against the platform's default trust store
	private TrustAllSslManager() throws Exception
	{
		TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		tmf.init((KeyStore) null);
		X509TrustManager found = null;
		// The first X509TrustManager the factory returns is used; if there is none, construction
		// fails and so does createSslContext.
		for (TrustManager tm : tmf.getTrustManagers())
		{
			if (tm instanceof X509TrustManager)
			{
				found = (X509TrustManager) tm;
				break;
			}
		}
		if (found == null)
			throw new Exception("No default X509TrustManager found!");
		systemTrustManager = found;
	}

}
