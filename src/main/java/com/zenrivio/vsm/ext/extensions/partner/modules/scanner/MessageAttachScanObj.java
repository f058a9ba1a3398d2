/*
 * Represents one attachment of a stored message as a scannable object, keyed by message id,
 * attachment id and the message content URI. Subclasses supply the cursor access that finds the
 * attachment row and reads its id and name. This class turns that row into bytes for the scanner,
 * a display text, an infected-object record and a serialized string. To check that the attachment
 * still exists, it first asks the base class whether the message is present, then whether the
 * attachment still has the same name.
 */
package com.zenrivio.vsm.ext.extensions.partner.modules.scanner;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;

import com.zenrivio.debug.Tracer;
import com.zenrivio.engine.Infection;
import com.zenrivio.resources.R;
import com.zenrivio.utils.LogUtils;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public abstract class MessageAttachScanObj extends MessageBaseScanObj {
    public String m_strAttachName = null;
    protected int m_iAttachID;

    /**
     * getAttachCursor runs while this object is still being constructed, so it can rely only on
     * superclass fields and m_iAttachID. If it returns no cursor, the name stays null.
     */
    public MessageAttachScanObj(Context c, String strUri, String strSubject, String strAddress, int iMessageID, int iAttachID) {
        super(c, strUri, strSubject, strAddress, iMessageID);

        m_iAttachID = iAttachID;
        Cursor c1 = getAttachCursor();
        if (c1 != null) {
            m_strAttachName = getAttachName(c1);
            c1.close();
        }
    }

    /**
     * The cursor must already be on the attachment's row and is left open for the caller. Subject,
     * message id and address come from the owning message object.
     */
    public MessageAttachScanObj(Context c, String strUri, MessageBaseScanObj msgObj, Cursor cursor) {
        super(c, strUri, null, null, 0);

        m_strSubject = msgObj.m_strSubject;
        m_iMsgID = msgObj.m_iMsgID;
        m_strAddress = msgObj.m_strAddress;

        m_strAttachName = getAttachName(cursor);
        m_iAttachID = getAttachId(cursor);
    }

    public MessageAttachScanObj(MessageAttachScanObj that) {
        super(that);

        // callback is copied here because the base copy constructor does not copy it.
        callback = that.callback;
        m_strAttachName = that.m_strAttachName;
        m_iAttachID = that.m_iAttachID;
    }

    @Override
    public boolean equals(ScanObjectIF obj) {
        boolean result = false;

        if (obj instanceof MessageAttachScanObj) {
            MessageAttachScanObj that = (MessageAttachScanObj) obj;

            // TextUtils.equals accepts a null name on either side, but m_strUri must be non-null
            // on this object.
            result = ((m_iAttachID == that.m_iAttachID)
                    && TextUtils.equals(m_strAttachName, that.m_strAttachName)
                    && (m_iMsgID == that.m_iMsgID)
                    && m_strUri.equals(that.m_strUri));
        }

        return result;
    }

    protected abstract Cursor getAttachCursor();

    protected abstract int getAttachId(Cursor c);

    protected abstract String getAttachName(Cursor c);

    public byte[] getData() {
        byte[] buffer = null;
        int len = 0;
        ByteArrayOutputStream byteStream = null;
        InputStream in = null;

        try {
            ContentResolver resolver = m_context.getContentResolver();
            String strPart = m_strUri + "part/" + Integer.toString(m_iAttachID);
            Uri uri = Uri.parse(strPart);
            in = resolver.openInputStream(uri);
            // available() only gates the read and sets the initial buffer size. The loop reads in
            // 256-byte chunks until end of stream, so the result can be longer than len.
            len = in.available();
            if (len > 0) {
                Tracer.d("MessageAttachScanObj", "file size " + len);
                byteStream = new ByteArrayOutputStream(len);
                buffer = new byte[256];
                while ((len = in.read(buffer)) > 0) {
                    byteStream.write(buffer, 0, len);
                }

                buffer = byteStream.toByteArray();
            }
        } catch (FileNotFoundException e) {
        } catch (Exception e) {
            buffer = null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                }
            }

            if (byteStream != null) {
                try {
                    byteStream.close();
                } catch (IOException e) {
                }
            }
        }

        return buffer;
    }

    public String getDisplayName() {
        return m_strAttachName;
    }

    public String getDisplayObjectString() {
        String strEmptyValue = m_context.getResources().getString(R.string.vsm_str_empty_value);
        // A subject or address equal to the marker string is shown as the localized empty-value
        // text.
        String strSubject = m_strSubject.equals("$(VSMEMTPYSTR)")? strEmptyValue : m_strSubject;
        String strAddress = m_strAddress.equals("$(VSMEMTPYSTR)")? strEmptyValue : m_strAddress;

        String strDescription = m_context.getResources().getString(R.string.vsm_str_infected_Attached,
                m_strAttachName, strSubject, strAddress);

        return strDescription;
    }

    public String getFilePath() {
        return null;
    }

    public Drawable getIcon() {
        return m_context.getResources().getDrawable(R.drawable.vsm_icon_attachment);
    }

    public InfectedObjectBase getInfectedObj(Infection malware, int result) {
        return new MessageInfectedObj(m_context, this, malware, result);
    }

    public boolean isExisted() {
        boolean result = super.isExisted();

        if (result) {
            String strName = null;
            Cursor c = getAttachCursor();

            if (c != null) {
                strName = getAttachName(c);
                c.close();
            }

            // Any missing cursor or changed name counts as the attachment being gone.
            result = (strName != null) && strName.equals(m_strAttachName);
        }

        return result;
    }

    public void logDetected(String scannerInfo) {
        LogUtils.logAttachDetected(m_context,m_strAttachName, m_strSubject, m_strAddress,
                   scannerInfo);
    }

    /**
     * Writes msgId:subject:address:attachId:attachName, for example 12:Hi:bob:3:a.jpg, with no
     * escaping of the fields.
     */
    public String serializeToString() {
        StringBuffer sb = new StringBuffer();

        sb.append(m_iMsgID).append(":").append(m_strSubject)
        .append(":").append(m_strAddress);
        sb.append(":").append(m_iAttachID);
        sb.append(":").append(m_strAttachName);

        return sb.toString();
    }

    public void update(ScanObjectIF obj) {
        // Arguments of any other type are ignored.
        if (obj instanceof MessageAttachScanObj){
			super.update(obj);
			MessageAttachScanObj that = (MessageAttachScanObj) obj;
			m_strAttachName = that.m_strAttachName;
			m_iAttachID = that.m_iAttachID;
		}
    }
}
