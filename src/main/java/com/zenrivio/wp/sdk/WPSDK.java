package com.zenrivio.wp.sdk;

/**
 * Class used to build the URLCheck request and issue URLCheck call
 */
public final class WPSDK {
	/**
	 * The configuration object for this urlcheck object
	 */
	private final WPConfiguration configuration;
	/**
	 * The result object for this urlcheck (so we can parse data into it as we recieve it)
	 */
	private WPURLRatingResult result;
	
	/**
	 * @param configuration		configuration to use
	 * */
	public WPSDK(WPConfiguration configuration) {
		if (configuration==null) {
			throw new IllegalArgumentException();
		}
		
		this.configuration = configuration;
	}
	
	/**
	 * Reads data from http request and parses it into {@link #result}.
	 * 
	 * @param request used to read the data
	 * @return parsed response
	 * @throws WPSDKException
	 */
	WPURLRatingResult readResponse(IHttpRequest request) throws WPSDKException {
		assert configuration.log("Starting response processing");
		
		final byte[] ibuff = new byte[1024];
		final JsonResponseHandler handler = new JsonResponseHandler(result);
		
		try {
			int n = request.receive(ibuff);
			
			while (n>0) {
				assert configuration.log("parsing response");
				handler.parseChunk(ibuff, n);
				n = request.receive(ibuff);
			}
		}
		catch (Exception e) {
			throw new WPSDKException(e);
		}
		
		return result;
	}
	
	/**
	 * Reads the response of a request that {@link #rateURLs} sent asynchronously, and closes the request.
	 * 
	 * @param response 	the asynchronous request sent by {@link #rateURLs}
	 */
	public WPURLRatingResult processAsyncResponse(IHttpRequest response) throws WPSDKException {
		try {
			return readResponse(response);
		}
		finally {
			response.close();
		}
	}
	
	/**
	 * Sends one or more URLs for rating
	 * 
	 * @param sync flag passed to the configuration when building the request url
	 * @param urls list of urls to rate
	 * @return rating result, or null if the request is asynchronous
	 */
	public WPURLRatingResult rateURLs(boolean sync, String... urls) throws WPSDKException {
		IHttpRequest request = null;
		WPURLRatingResult ret = null;
		
		assert configuration.log("Building request");
		
		if (urls == null) {
			throw new WPSDKException("Invalid URL passed into rateURLs");
		}
		
		if (urls.length == 0) {
			throw new WPSDKException("Empty URL array.");
		}
		
		// create a result object for this url check call
		result = new WPURLRatingResult(configuration, urls);
		
		assert configuration.log("Preparing output buffer");
		
		StringBuilder sb = new StringBuilder();
        CipherBase cipher = configuration.getCipher();
        sb.append(cipher.getHeader());
        
        for(String url : urls) {
        	if(url == null || url.equals("") || url.equals("about:blank")) {
        		throw new WPSDKException("Invalid URL passed into rateURLs");
        	}
        	
        	sb.append(url);
        	sb.append("\n");
        }
		byte[] buffer = sb.toString().getBytes();
		
		assert configuration.log("Obfuscating data");
		
		cipher.apply(buffer);
		
		assert configuration.log("Preparing url");
		
		final String postUrl = configuration.buildUrl(sync, buffer);
		
		request = configuration.getRequestFactory().newRequest();
		
		// an asynchronous request stays open until processAsyncResponse() closes it
		boolean closeRequest = true;
		
		try {
			assert configuration.log("Initializing request object ...");
			
			request.setUrl(postUrl);
			request.setMethod("POST");
			request.setHeaderField("Content-Type", configuration.isBinaryContent()
                    ? "application/octet-stream" : "application/x-www-form-urlencoded");
			
			if(request.isAsynchronous()) {
				assert configuration.log("Sending data and leaving");
				request.send(buffer);
				closeRequest = false;
			} else {
				assert configuration.log("Sending data and waiting for response");
				request.send(buffer);
				
				ret = readResponse(request);
			}
		} catch (Exception e) {
			throw new WPSDKException(e);
		} finally {
			if (closeRequest && request!=null) {
				request.close();
			}
		}
		
		return ret;
	}
}
