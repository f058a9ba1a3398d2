/*
 * Rebuilds an MMS body scan object from "entityId:path:body". It keeps the object only when the
 * object built from the entity id has a body equal to the remaining text; otherwise, or on a
 * missing separator or a bad number, it returns null.
 */
package com.zenrivio.vsmandroid;

import android.content.Context;

import com.zenrivio.vsm.ext.extensions.partner.modules.scanner.ScanObjectIF;

/**
 * Creator for MMS body scan objects.
 */
final class MmsBodyCreator implements ScanObjectIF.Creator {
	
	public MmsMessageBodyScanObj parseBody(Context context, String objStr) {
		MmsMessageBodyScanObj object = null;
		if (objStr != null) {
			try {
				int nSepPos = objStr.indexOf(":");
				if (nSepPos >= 0) {
					String entityId = objStr.substring(0, nSepPos);
					String path = null;
					
					nSepPos = nSepPos + 1;
					int nEndPos = objStr.indexOf(":", nSepPos);
					if (nEndPos >= 0) {
						if (nEndPos > nSepPos) {
							path = objStr.substring(nSepPos, nEndPos);
						}
						nSepPos = nEndPos + 1;
						// For "9::hi" entityId is 9, path stays null, and the body compared is
						// "hi".
						objStr = objStr.substring(nSepPos);
						if (entityId != null && objStr != null) {
							MmsMessageBodyScanObj tmpObject = new MmsMessageBodyScanObj(context,
									Integer.parseInt(entityId));
							if (objStr.equals(tmpObject.m_strBody)) {
								object = tmpObject;
							}
						}
					}
				}
			} catch(Exception exception) {
				exception.printStackTrace();
			}
		}
		return object;
	}
	
	@Override
	public Object createFromString(Context context, String objStr) {
		return parseBody(context, objStr);
	}
}
