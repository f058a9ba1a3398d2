/*
 * Sends one request on the calling thread and reports to the delegate. On failure the delegate
 * gets onException and then onResponseRecieved with null; on success it gets only
 * onResponseRecieved with the response.
 */
package com.zenrivio.android.salive.net;

class HttpSendTask implements Runnable
{
	final HttpConnectionHandler handler;
	final HttpRequest request;
	final HttpConnectionParameters parameters;
	final IHttpAsyncResponseDelegate delegate;

	HttpSendTask(HttpConnectionHandler handler, HttpRequest request, HttpConnectionParameters parameters, IHttpAsyncResponseDelegate delegate)
	{
		this.handler = handler;
		this.request = request;
		this.parameters = parameters;
		this.delegate = delegate;
	}

	@Override
    public void run()
    {
	    HttpResponse resp = null;
	    try
	    {
		    resp = handler.send(request, parameters);
	    }catch(Exception e)
	    {
	    	delegate.onException(e);
	    }finally
	    {
	    	// resp stays null when sending failed
	    	delegate.onResponseRecieved(resp);
	    }
    }
}
