/*
 * Activity that takes an intent whose data starts with the manager's custom scheme and a colon,
 * URL-decodes it, strips that prefix, accepts only http or https, and loads the result in a new
 * WebView. Any previous WebView is replaced and destroyed. onCreate sends the launch intent
 * through onNewIntent, so the first launch and a reuse follow the same path. The back key walks
 * the WebView history first; after that, back and the cancel menu item both report
 * onViewerFinished(null, true, true) and finish. onPause and onResume stop and restart WebView
 * timers and cookie sync.
 */
package com.zenrivio.android.siteadvisor.service;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.zenrivio.android.util.Log;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * An activity hosting a custom WebView for URLs using the manager's custom scheme.
 */
public class SiteAdvisorViewer extends Activity {
	/**
	 * Host of the URL most recently accepted for loading.
	 */
	String host;
	
	private String url;
	SiteAdvisorManager manager;
	WebView webView;
	/**
	 * Set true once a URL has passed the scheme check and is about to load.
	 */
	boolean contentLoaded;

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// A back press is consumed here; every other event goes to the superclass.
		boolean result = true;
		
		// Back button.
		if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			// If the WebView can move back, then we simply move 
			// back in the WebView's history.
			if (webView != null && webView.canGoBack()){
				webView.goBack(); // Move in browser history.
			} else {
				// User cancellation via key.
				if (manager != null) {	
					// Without a manager, the activity still finishes, but nothing is reported.
					manager.onViewerFinished(null, true, true);
				}
				
				finish();
			}
		} else {
			result = super.dispatchKeyEvent(event);
		}
		
		return result;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The launch intent takes the same path as a later intent to this activity.
		onNewIntent(getIntent());
	}
	
	@Override
    public boolean onCreateOptionsMenu(Menu menu) {		
		// Item id 2 is the one onOptionsItemSelected treats as cancel.
		MenuItem item = menu.add(0, 2, 0, android.R.string.cancel);
		
		if (item != null) {
			item.setIcon(android.R.drawable.ic_menu_close_clear_cancel);
		}
		
        return super.onCreateOptionsMenu(menu);
    }
	
	@Override
	public void onNewIntent(Intent intent) {
		manager = SiteAdvisorManager.getInstance();
		// The scheme prefix comes from the manager, so without one nothing can be validated and
		// the activity finishes.
		if (manager == null) {
			finish();
			return;
		}

    	Uri uri = intent.getData();
    	if (uri != null) {
    		String prefix = manager.getCustomWebViewScheme() + ":";
    		
    		url = intent.getData().toString();
    		// Data that is missing or lacks the prefix leaves the viewer unchanged.
    		if (url != null && url.startsWith(prefix))
    		{
	    		try {
					// URLDecoder throws IllegalArgumentException for malformed escapes, such as a
					// trailing "%".
					uri = Uri.parse(URLDecoder.decode(url, "UTF-8").substring(prefix.length()));
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
					finish();
				} catch (IllegalArgumentException e) {
					Log.e("Malformed URL for viewer", e);
					finish();
					return;
				}
				
				String scheme = uri.getScheme();
				// A URL with no scheme is rejected too, because equalsIgnoreCase returns false for
				// null.
				if (!"http".equalsIgnoreCase(scheme) && !"https".equalsIgnoreCase(scheme)) {
					Log.e("Unsupported URL scheme for viewer: " + scheme);
					finish();
					return;
				}
				
				url = uri.toString();
				host = uri.getHost();
				
				// Use a frame layout to hold the WebView.
		        FrameLayout frameLayout = new FrameLayout(SiteAdvisorViewer.this);
				
				// Create an embedded WebView.
				WebView oldWebView = webView;
				webView = new WebView(SiteAdvisorViewer.this);
				WebSettings webSettings = webView.getSettings();
				webSettings.setJavaScriptEnabled(true);
				webSettings.setAllowFileAccess(false);

				webView.setWebViewClient(new ViewerWebClient(SiteAdvisorViewer.this));
	
			    // Attach the WebView to the frame.
			    frameLayout.addView(webView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
	
			    // Show the custom WebView in the app.
			    setContentView(frameLayout);          
			    
			    // The old WebView is destroyed only after the new content view is set, so it is
			    // already detached.
			    if (oldWebView != null) {
			    	oldWebView.destroy();
			    }
	
			    // Set the content loaded flag.
			    contentLoaded = true;
	
			    // Load the URL in the WebView.
			    webView.loadUrl(url);
    		}
    	}
	}
	
	@Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        
        switch (item.getItemId()) {         
        	// This is the same finish path the back key takes once the WebView has no history
        	// left.
        	case 2:
        		// Menu cancel.
				manager.onViewerFinished(null, true, true);
				finish();
                break;
                
            default:
            	result = super.onOptionsItemSelected(item);
            	break;
        }
        
        return result;
    } 
	
	@Override
	public void onDestroy() {
		if (webView != null) {
			webView.destroy();
			// Nulling the field makes any later pause or resume skip the WebView calls.
			webView = null;
		}
		super.onDestroy();
	}
	
	@Override
	public void onPause() {
		super.onPause();
		
		if (webView != null) {
			try {
				// Pause all timers in all WebViews.
				webView.pauseTimers();
				
				// CookieSyncManager.getInstance throws IllegalStateException if createInstance was
				// never called; the catch below logs that case.
				final CookieSyncManager instance = CookieSyncManager.getInstance();
				if (instance != null) {
					instance.stopSync();
				}
			} catch (Exception e) {
				Log.e("Failed to pause WebView", e);
			}
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();		
		
		if (webView != null) {
			try {
				// Resume all timers in all WebViews.
				webView.resumeTimers();
				
				final CookieSyncManager instance = CookieSyncManager.getInstance();
				if (instance != null) {
					// Cookie sync stopped in onPause is restarted here.
					instance.startSync();
				}
			} catch (Exception e) {
				Log.e("Failed to resume WebWiew", e);
			}
		}
	}
}
