/*
 * Lazily obtains a shared ComponentInfo and ServerInterface by reflection: each prepare method
 * loads a class named by a string and calls its static method that takes a Context. It casts the
 * result and caches it in a static field. The synchronized getters call the matching prepare
 * method only while the cached field is null, so later calls return the same object.
 */
package com.zenrivio.mss;

import android.content.Context;
import android.util.Log;

import com.zenrivio.lib.ComponentInfo;
import com.zenrivio.network.ServerInterface;

import java.lang.reflect.Method;

public class MSSComponentManager {

	private static final String TAG = "MSSComponentManager";
	public static Object synObj = new Object();
	private static ComponentInfo mComponentInfo = null;
	private static ServerInterface serverInterface = null;
	
	public static synchronized ComponentInfo getComponentInfo(Context context) {
		// A failed lookup is printed and leaves the field null, so the next call retries the
		// reflection instead of caching the failure.
		if (mComponentInfo == null) {
			prepareComponentInfo(context);
		}
		return mComponentInfo;
	}
	
	public static synchronized ServerInterface getServerInterface(Context context) {
		if(serverInterface == null){
			prepareServerInterface(context);
		}
		return serverInterface;
	}

	public static void prepareComponentInfo(Context context) {

		try {
			String path = "com.ixsarix.msslib.WSComponentManager";
			Class<?> c = Class.forName(path);
			if (c != null) {
				Method m = c.getMethod("getComponentInfo",
						new Class[] { Context.class });
				// The null receiver works only for a static method; an instance method would throw
				// here and be caught below.
				Object obj = m.invoke(null, new Object[] { context });
				mComponentInfo = (ComponentInfo) obj;
			} else {
				Log
						.d(TAG,
								"Something goes wrong !!!!!!!!!!!!!!!!!!!!!!!");
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void prepareServerInterface(Context context) {
		try {
			String path = "com.ixsarix.msslib.WSComponentManager";
			Class<?> c = Class.forName(path);
			if (c != null) {
				Method m = c.getMethod("getServerInterface",
						new Class[] { Context.class });
				Object obj = m.invoke(null, new Object[] { context });
				serverInterface = (ServerInterface) obj;
			} else {
				Log
						.d(TAG,
								"Something goes wrong !!!!!!!!!!!!!!!!!!!!!!!");
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
