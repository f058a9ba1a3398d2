/*
 * Builds file scan objects from their stored string form, acting as the creator that restores
 * saved scan records as file objects.
 */
package com.zenrivio.vsm.ext.extensions.partner.modules.scanner;

import android.content.Context;

import com.zenrivio.debug.Tracer;

/**
 * The file information creator.
 */
final class FileScanObjCreator implements ScanObjectIF.Creator{

    public FileBaseScanObj createFileScanObj(Context c, String strData) {
        Tracer.d(this.getClass().getName(),".createFromString() "+strData);
    	return new FileBaseScanObj(c,strData);
    }

	@Override
	public Object createFromString(Context c, String strData) {
	    return createFileScanObj(c, strData);
	}
}
