/*
 * Rebuilds an MMS attachment scan object from the string form "smsId:entityId:path:hash:name". The
 * result is kept only when the rebuilt object's attachment name equals the trailing name text. A
 * missing separator, a non-numeric id or hash, or a name mismatch gives null.
 */
package com.zenrivio.vsmandroid;

import android.content.Context;

import com.zenrivio.debug.Tracer;
import com.zenrivio.vsm.ext.extensions.partner.modules.scanner.ScanObjectIF;

/**
 * Creator for MMS attachment scan objects.
 */
final class MmsAttachCreator implements ScanObjectIF.Creator {
	
	public MmsMessageAttachScanObj parseAttach(Context context, String objStr) {
		MmsMessageAttachScanObj object = null;
		Tracer.d("MmsMessageAttachScanObj", ".createFromString() " + objStr);
		if (objStr != null) {
			try {
				int nSepPos = objStr.indexOf(":");
				if (nSepPos >= 0) {
					String smsId = objStr.substring(0, nSepPos);
					String entityId = null;
					String path = null;
					String hash = null;
					
					nSepPos = nSepPos + 1;
					int nEndPos = objStr.indexOf(":", nSepPos);
					if (nEndPos >= 0) {
						// An empty field between two colons leaves entityId null rather than
						// empty; the same holds for path below.
						if (nEndPos > nSepPos) {
							entityId = objStr.substring(nSepPos, nEndPos);
						}
						nSepPos = nEndPos + 1;						
						nEndPos = objStr.indexOf(":", nSepPos);
						if (nEndPos >= 0) {
							if (nEndPos > nSepPos) {
								path = objStr.substring(nSepPos, nEndPos);
							}
							nSepPos = nEndPos + 1;
							nEndPos = objStr.indexOf(":", nSepPos);
							if (nEndPos >= 0) {
								hash = objStr.substring(nSepPos, nEndPos);
								nSepPos = nEndPos + 1;
								// For "12:3:p:7:a.jpg" this gives smsId 12, entityId 3, path p,
								// hash 7 and name a.jpg; any colons after the fourth one stay in
								// the name.
								objStr = objStr.substring(nSepPos);
								if (smsId != null && hash != null && objStr != null) {
									MmsMessageAttachScanObj tmpObject = new MmsMessageAttachScanObj(context, 
											entityId, path, Integer.parseInt(smsId),
											Integer.parseInt(hash));
									if (objStr.equals(tmpObject.m_strAttachName)) {
										object = tmpObject;
									}
								}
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
		return parseAttach(context, objStr);
	}
}
