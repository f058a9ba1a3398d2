/*
 * Represents a message's body as a scannable object. It is built either from a message id, by
 * querying the row itself, or from a cursor already on the row. Subclasses define how each column
 * is read from the cursor. When construction could not fill them, the body and the attachment flag
 * are loaded later by querying the message row again. Two body objects are equal when they share
 * message id and URI.
 */
package com.zenrivio.vsm.ext.extensions.partner.modules.scanner;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.zenrivio.engine.Infection;
import com.zenrivio.resources.R;
import com.zenrivio.utils.LogUtils;

public abstract class MessageBodyScanObj extends MessageBaseScanObj {

    public String m_strBody = null;
    protected int m_iTimeStamp = 0;
    /**
     * -1 means not yet known; hasAttached queries the row to fill it in.
     */
    protected int m_iAttachFlag = -1;

    /**
     * The query runs during construction and calls the subclass's column readers. If no row is
     * found, body, subject and address stay null and the flag stays -1.
     */
    public MessageBodyScanObj(Context c, String strUri, int iMessageID) {
        super(c, strUri, null, null, iMessageID);

        Cursor cursor = queryBodyCursor();
        if (cursor != null) {
            m_strBody = getBody(cursor);
            m_iAttachFlag = getAttachFlag(cursor);
            m_iTimeStamp = getTimeStamp(cursor);

            m_strSubject = getSubject(cursor);
            m_strAddress = getAddr(cursor);
            cursor.close();
        }
    }

    /**
     * The cursor must already be on the message's row and stays open for the caller. Every field,
     * including the message id, is read from it.
     */
    public MessageBodyScanObj(Context c, String strUri, Cursor cursor) {
        super(c, strUri, null, null, 0);

        m_strSubject = getSubject(cursor);
        m_iMsgID = getMsgId(cursor);
        m_strAddress = getAddr(cursor);
        m_strBody = getBody(cursor);
        m_iAttachFlag = getAttachFlag(cursor);
        m_iTimeStamp = getTimeStamp(cursor);
    }

    public MessageBodyScanObj(MessageBodyScanObj that) {
        super(that);

        // callback is copied here because the base copy constructor does not copy it.
        callback = that.callback;
        m_strBody = that.m_strBody;
        m_iTimeStamp = that.m_iTimeStamp;
        m_iAttachFlag = that.m_iAttachFlag;
    }

    /**
     * Returns a cursor moved to its first row, which the caller must close, or null when the query
     * gives no cursor or no rows. An empty cursor is closed here.
     */
    private Cursor queryBodyCursor() {
        Cursor result = null;
        String strUri = this.m_strUri + Integer.toString(this.m_iMsgID);
        Uri uri = Uri.parse(strUri);
        ContentResolver resolver = m_context.getContentResolver();
        Cursor cursor = resolver.query(uri, null, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                result = cursor;
            } else {
                cursor.close();
            }
        }
        return result;
    }

    private String loadBody() {
        String body = null;
        Cursor cursor = queryBodyCursor();
        if (cursor != null) {
            body = getBody(cursor);
            cursor.close();
        }
        return body;
    }

    @Override
    public boolean equals(ScanObjectIF obj) {
        boolean result = false;

        if (obj instanceof MessageBodyScanObj) {
            MessageBodyScanObj that = (MessageBodyScanObj) obj;

            result = ((m_iMsgID == that.m_iMsgID)
                    && m_strUri.equals(that.m_strUri));
        }

        return result;
    }
    protected abstract String getAddr(Cursor c);

    protected abstract int getAttachFlag(Cursor c);

    protected abstract String getBody(Cursor c);

    /**
     * The body is loaded on first use and kept. Its bytes come from String.getBytes with the
     * platform default charset, and a message whose body cannot be read gives null.
     */
    public byte[] getData() {
        if (m_strBody == null) {
            m_strBody = loadBody();
        }
        return (m_strBody != null) ? m_strBody.getBytes() : null;
    }

    public String getDisplayName() {
        String strName = m_strSubject;
        String strEmptyValue = m_context.getResources().getString(R.string.vsm_str_empty_value);
        // The marker subject is shown as the localized empty-value text.
        if(strName.equals("$(VSMEMTPYSTR)")){
            strName = strEmptyValue;
        }
        return strName ;
    }

    public String getDisplayObjectString() {
        String strEmptyValue = m_context.getResources().getString(R.string.vsm_str_empty_value);
        String strSubject = m_strSubject.equals("$(VSMEMTPYSTR)")? strEmptyValue : m_strSubject;
        String strAddress = m_strAddress.equals("$(VSMEMTPYSTR)")? strEmptyValue : m_strAddress;

        String strDescription = m_context.getResources().getString(R.string.vsm_str_infected_message,
                strSubject, strAddress);

        return strDescription;
    }

    public String getFilePath() {
        return null;
    }

    public Drawable getIcon() {
        return m_context.getResources().getDrawable(R.drawable.vsm_icon_message);
    }

    public InfectedObjectBase getInfectedObj(Infection malware, int result) {
        return new MessageInfectedObj(m_context, this, malware, result);
    }

    protected abstract int getMsgId(Cursor c);

    protected abstract String getSubject(Cursor c);

    protected abstract int getTimeStamp(Cursor c);

    public boolean hasAttached() {
        if (m_iAttachFlag == -1) {
            Cursor cursor = queryBodyCursor();

            if (cursor != null) {
                m_iAttachFlag = getAttachFlag(cursor);
                cursor.close();
            }
        }

        // Any positive flag means attachments are present. If the row cannot be read, the flag
        // stays -1 and the result is false.
        return (m_iAttachFlag > 0);
    }

    public void logDetected(String scannerInfo) {
        LogUtils.logMsgDetected(m_context,m_strSubject, m_strAddress, scannerInfo);
    }

    /**
     * Writes msgId:address:body, for example 12:bob:hello. The subject is left out, and the body
     * may itself contain colons.
     */
    @Override
    public String serializeToString() {
        StringBuffer sb = new StringBuffer();

        sb.append(m_iMsgID).append(":").append(m_strAddress);
        sb.append(":").append(m_strBody);

        return sb.toString();
    }
    public void update(ScanObjectIF obj){
		// Arguments of any other type are ignored.
		if (obj instanceof MessageBodyScanObj){
			super.update(obj);
			MessageBodyScanObj that = (MessageBodyScanObj) obj;
			m_strBody = that.m_strBody;
			m_iTimeStamp = that.m_iTimeStamp;
			m_iAttachFlag = that.m_iAttachFlag;
		}
	}
}
