/*
 * Stores an asynchronous result in the request for a thread waiting on this object; each callback
 * sets done and calls notifyAll while holding this object's monitor.
 */
package com.zenrivio.android.salive.net;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

class SyncResponseDelegate implements IHttpAsyncResponseDelegate
{
	boolean done;
	AsyncHttpRequest request;
	Exception exception;

	@Override
    public void onResponseRecieved(HttpResponse response)
    {
		synchronized (this)
		{
	        try
	        {
		        request.response = response;
		        // Only a 200 response gets a body reader; any other status, or a null response,
		        // still sets response but leaves responseReader as it was.
		        if (response != null && response.getStatus() == 200) {
		            byte[] responseData = response.getBodyAsBytes();
		            InputStream reader = new ByteArrayInputStream(responseData);
		            request.responseReader = reader;
		        }
	        } finally
	        {
	            done = true;
	            notifyAll();
	        }
		}
    }

	@Override
    public void onException(Exception e)
    {
		synchronized (this)
		{
			exception = e;
			done = true;
			notifyAll();
		}
    }
}
