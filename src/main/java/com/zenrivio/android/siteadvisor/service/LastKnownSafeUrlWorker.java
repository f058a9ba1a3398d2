/*
 * Runnable that resolves one URL with UrlResolver, sends the resolved URL as a single SDK query,
 * and stores it on the SiteAdvisorManager singleton as the last known safe URL. It stores the URL
 * only when the response has a redirect URL that is non-null and empty.
 */
package com.zenrivio.android.siteadvisor.service;

import com.zenrivio.android.salive.SDKClient;
import com.zenrivio.android.salive.SDKQueryResponse;
import com.zenrivio.android.salive.UrlResolver;
import com.zenrivio.android.util.Log;

class LastKnownSafeUrlWorker implements Runnable {
	private String url;
	
	LastKnownSafeUrlWorker(String url) {
		this.url = url;
	}
	
	@Override
	public void run() {
		UrlResolver resolver = new UrlResolver(url, true, true);
		
		try {		
			resolver.run();
			
			if (resolver.resolved()) {
			    SDKQueryResponse query = SDKClient.singleURLQuery(resolver.getURL());			    
			    if(query == null) {
                    Log.d("LastKnownSafeUrl worker, invalid response recieved for url: " +
					            url);
			    } else {
				    // A null response, a null redirect or a non-empty redirect all leave the
				    // stored last-known-safe URL unchanged.
				    if(query.redirectUrl != null &&
                            query.redirectUrl.length() == 0) {
					    SiteAdvisorManager.getInstance().setLastKnownSafeURL(resolver.getURL());
				    }
			    }
			}
		} catch (Throwable e) {
			// Throwable, not just Exception, is caught, so errors from resolving or querying end
			// here and are only logged.
			Log.e("Error attempting to resolve: " + url, e);	
		}
	}
}
