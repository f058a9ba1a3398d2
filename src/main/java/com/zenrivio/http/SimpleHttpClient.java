package com.zenrivio.http;

import android.content.Context;

import com.zenrivio.network.ActiveNetwork;

import java.io.IOException;

import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.auth.AuthScope;
import org.apache.http.auth.UsernamePasswordCredentials;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.BasicCredentialsProvider;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * A simple HTTP client which supports setting up network restriction for sending HTTP request and
 * getting its response.
 */
public class SimpleHttpClient {
    /**
     * Which networks a request may go out on.
     */
    public static enum NetworkRestriction {
        Any, WifiOnly, NotRoaming
    }

    /**
     * Created once per instance, so the proxy, credentials and https scheme set later all apply to
     * every request sent through execute.
     */
    protected final DefaultHttpClient mHttpClient;
    protected final ActiveNetwork mActiveNetwork;
    protected final NetworkRestriction mRestriction;
    
    /**
     * Class Constructor.
     * 
     * @param context -- Your current context.
     * @param restriction -- Network restriction. The initiating HTTP request is allowed if and only
     * if current network meets the given restriction.
     */
    public SimpleHttpClient(Context context, NetworkRestriction restriction) {
        mHttpClient = new DefaultHttpClient();
        mRestriction = restriction;
        // No network monitor is created for NetworkRestriction.Any, so mActiveNetwork stays null
        // and close() must check it.
        mActiveNetwork = NetworkRestriction.Any == mRestriction
                ? null : new ActiveNetwork(context);
    }
    
    /**
     * Check if the network is allowed by the restriction
     * 
     * @return True if it is allowed by the restriction; otherwise false.
     */
    protected boolean checkNetworkRestriction() {
        boolean result = true;
        
        // Only WifiOnly and NotRoaming read mActiveNetwork; the default branch covers Any, where
        // mActiveNetwork is null.
        switch (mRestriction) {
            case WifiOnly:
                if (!mActiveNetwork.isWifi()) {
                    result = false;
                }
                break;
            case NotRoaming:
                if (mActiveNetwork.isRoaming()) {
                    result = false;
                }
                break;
            default:
                /* No check for NetworkRestriction.Any */
                break;
        }
        
        return result;
    }
    
    /**
     * Release resources associated with this object.
     */
    public void close() {
        if (null != mActiveNetwork) {
            mActiveNetwork.close();
        }
        mHttpClient.getConnectionManager().shutdown();
    }
    
    /**
     * Execute the given HTTP request.
     * 
     * @param request -- HTTP request.
     * @return The response of the HTTP request.
     */
    public HttpResponse execute(HttpUriRequest request) throws IOException {
        // The restriction is checked on every request, not once at construction, so a network
        // change between calls is respected.
        if (!checkNetworkRestriction()) {
            // This is unchecked, so callers catching only IOException will not see it.
            throw new IllegalStateException("The network is restricted.");
        }
        
        return mHttpClient.execute(request);
    }
    
    /**
     * Set proxy
     * 
     * @param host -- Proxy host
     * @param port -- Proxy port
     * @param userName -- User name if the host require authentication
     * @param userPassword -- User password if the host require authentication
     */
    public void setProxy(String host, int port, String userName, String userPassword) {
        // The proxy is set even when no credentials are given.
        mHttpClient.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY,
                new HttpHost(host, port));
        
        // Credentials are installed only when both name and password are non-null; otherwise any
        // provider set earlier stays in place.
        if (null != userName && null != userPassword) {
            BasicCredentialsProvider credentialsProvider = new BasicCredentialsProvider();
            // The credentials are scoped to the proxy host and port only.
            credentialsProvider.setCredentials(new AuthScope(host, port),
                    new UsernamePasswordCredentials(userName, userPassword));
            mHttpClient.setCredentialsProvider(credentialsProvider);
        }
    }
    
    /**
     * Use the platform's default certificate validation for HTTPS.
     */
    public void trustAllCertificates() {
        SSLSocketFactory factory = SSLSocketFactory.getSocketFactory();
        
        if (null != factory) {
            // Registering under the name "https" replaces any earlier https scheme in this
            // client's registry.
            mHttpClient.getConnectionManager().getSchemeRegistry().register(
                    new Scheme("https", factory, 443));
        }
    }
}
