/*
 * Supplies a single process-wide extension factory whose concrete class is named in the string
 * resource vsm_extension. getInstance loads that class by reflection and calls its constructor
 * that takes a Context. If any step fails, it falls back to DefaultExtensionFactory. The first
 * successful call fixes the instance, and later contexts are ignored. Subclasses answer
 * queryModule using the application context kept in mContext.
 */
package com.zenrivio.vsm.ext.framework;

import android.content.Context;
import android.util.Log;

import com.zenrivio.resources.R;

import java.lang.reflect.Constructor;

public abstract class ExtensionFactory {
	
	/**
	 * Holds null, so comparing a module against this constant is a null check.
	 */
	public static final VsmModuleIF NOT_IMPLEMENTED_MODULE = null;
	
	protected final Context mContext;
	
	protected ExtensionFactory(final Context context) {
		
		// Keeps the application context rather than the one passed in, so the cached singleton
		// does not hold on to a shorter-lived context.
		mContext = context.getApplicationContext();
	}

	private static ExtensionFactory sInstance;
	
	public static synchronized ExtensionFactory getInstance(Context ctx) {
		if (sInstance == null) {
			if (ctx == null) {
				Log.e("VSM", "context equals null on ExtensionFactory initialization.");
				// Nothing is cached on this path, so a later call with a context can still create
				// the instance.
				return null;
			}
			try {
				final String className = ctx.getResources().getString(R.string.vsm_extension);
				
				Class<?> cls = Class.forName(className);
				
				Constructor<?> cst = cls.getDeclaredConstructor(Context.class);
				
				sInstance = (ExtensionFactory)cst.newInstance(ctx);
				
			} catch(Exception e) {
				sInstance = new DefaultExtensionFactory(ctx);
				
			} catch(Throwable t) {
				sInstance = new DefaultExtensionFactory(ctx);
			}
		}
		
		return sInstance;
	}
	
	public Context getApplicationContext() {
		return mContext;
	}
	
	public abstract VsmModuleIF queryModule(final VsmModuleId moduleId);
}
