/*
 * Serves as the base for message scan objects, which address a message by appending its numeric id
 * to a content URI prefix and act on it through the ContentResolver. It holds the fields shared by
 * body and attachment objects and deletes or looks up the message row. It hands the scan outcome
 * to an optional ScanResultCallback. Subclasses provide display text, hashing, icon and detection
 * logging.
 */
package com.zenrivio.vsm.ext.extensions.partner.modules.scanner;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.zenrivio.debug.Tracer;
import com.zenrivio.utils.LogUtils;

public abstract class MessageBaseScanObj implements ScanObjectIF {
    public static interface ScanResultCallback {
        /**
         * Invoked from onScanFinished with this object and the resulting infected object.
         */
        public void onScanComplete(MessageBaseScanObj msgObj, InfectedObjectBase infectedObj);
    }
    protected Context m_context;
    protected String m_strAddress;
    protected String m_strUri;
    protected String m_strSubject;
    protected int m_iMsgID;
    /**
     * Package-private and not copied by the copy constructor, so subclasses copy it themselves.
     */
    ScanResultCallback callback = null;

    public MessageBaseScanObj(Context c, String strUri, String strSubject,
            String strAddress, int iMsgID) {
        m_context = c;
        m_strUri = strUri;

        m_strSubject = strSubject;
        m_strAddress = strAddress;
        m_iMsgID = iMsgID;
    }

    public MessageBaseScanObj(MessageBaseScanObj that) {
        m_context = that.m_context;

        m_strSubject = that.m_strSubject;
        m_strAddress = that.m_strAddress;
        m_strUri = that.m_strUri;
        m_iMsgID = that.m_iMsgID;
    }

    public int delete() {
        int iResult = 0;
        ContentResolver resolver = m_context.getContentResolver();

        if (resolver != null) {
            Uri uri = Uri.parse(m_strUri + m_iMsgID);

            if (uri != null) {
                Tracer.d("MessageBaseScanObj", "delete message [" + m_iMsgID + "] ");
                if (resolver.delete(uri, null, null) > 0) {
                    iResult = 1;
                }

                // nothing reported as deleted: check whether the message is still there
                if (iResult == 0) {
                    Cursor cursor = resolver.query(uri, null, null, null, null);
                    if (cursor != null) {
                        if (cursor.getCount() == 0) {
                            iResult = 1;
                        }

                        cursor.close();
                    } else {
                        // A null cursor is taken to mean the message is gone.
                        iResult = 1;
                    }
                }
            }
        }

        return (iResult == 0) ? -1 : 0;
    }

    public String getAddress() {
        return m_strAddress;
    }

    public abstract String getDisplayObjectString();

    public abstract int getHashCode();

    public abstract Drawable getIcon();

    public int getMsgId() {
        return m_iMsgID;
    }

    public int getObjType() {
        return 2;
    }

    public String getSubject() {
        return m_strSubject;
    }

    /**
     * Returns true only when the query returns a cursor with at least one row; a null resolver or
     * cursor gives false.
     */
    public boolean isExisted() {
        boolean result = false;
        ContentResolver resolver = m_context.getContentResolver();

        if (resolver != null) {
            Uri uri = Uri.parse(m_strUri + m_iMsgID);

            if (uri != null) {
                Cursor cursor = resolver.query(uri, null, null, null, null);
                if (cursor != null) {
                    result = (cursor.getCount() > 0);
                    cursor.close();
                }
                Tracer.d("MessageBaseScanObj", "isExisted " + m_iMsgID + " " + result);
            }
        }

        return result;
    }

    public void logDeleteFail() {
        LogUtils.logMsgDeleteFail(m_context,m_strSubject, m_strAddress);
    }

    public void logDeleteSucc() {
        LogUtils.logMsgDeleteSucc(m_context,m_strSubject, m_strAddress);
    }

    public abstract void logDetected(String scannerInfo);

    public void onScanFinished(InfectedObjectBase infectedObj) {
        Tracer.d("MessageBaseScanObj", "onScanFinished");
        if (callback != null) {
            callback.onScanComplete(this, infectedObj);
        }
    }

    public void setCallback(ScanResultCallback cb) {
        callback = cb;
    }

    /**
     * Only subject and address are refreshed; id and URI are kept, and other argument types are
     * ignored.
     */
    public void update(ScanObjectIF obj){
		if (obj instanceof MessageBaseScanObj){
			MessageBaseScanObj that = (MessageBaseScanObj) obj;

			m_strSubject = that.m_strSubject;
			m_strAddress = that.m_strAddress;
		}
	}

}
