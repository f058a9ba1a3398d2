package com.ixsarix.fragments;

import android.app.Activity;
import android.text.util.Linkify;

import com.zenrivio.debug.Tracer;
import com.zenrivio.exceptions.UseConfigSpecificMethod;
import com.zenrivio.wsstorage.ConfigManager;
import com.zenrivio.wsstorage.ConfigManager.Configuration;

import java.util.regex.Matcher;

/**
 * Linkify transform filter that ignores the matched text and URL and returns the server login URL
 * from configuration for every link. If the lookup throws UseConfigSpecificMethod, it logs the
 * problem and returns the fixed vendor home address instead.
 */
class ServerLoginUrlFilter implements Linkify.TransformFilter {
    final LocateEntryFragment fragment;
    final Activity activity;
    ServerLoginUrlFilter(final LocateEntryFragment fragment, final Activity activity){
    	this.fragment = fragment;
    	this.activity = activity;
    }
    
    @Override
	public final String transformUrl(Matcher match, String url){
    	// Despite its name, this variable holds the URL that the method returns.
    	String user=null;
		String defaultServer = "https://home.vendor.example";
		ConfigManager configMgr = ConfigManager.getInstance(activity.getApplicationContext());
		try {
			user = configMgr.getConfig(Configuration.SERVER_LOGIN_URL).getValue();
		} catch (UseConfigSpecificMethod e) {
			Tracer.d("LocateEntryFragment", "Exception while retrieving server url. So setting Vendor home as " + defaultServer);
			user = defaultServer;
		}
		return user;
	}
}
