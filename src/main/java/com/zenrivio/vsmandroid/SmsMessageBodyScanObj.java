/*
 * Adapts rows of the SMS content provider to the MessageBodyScanObj base class by supplying the
 * per-column getters it declares. When a row has no address, the sender is found in two lookups:
 * first the thread's recipient ids, then the canonical address of the first id. A missing address
 * from those lookups, or a missing subject and body, is replaced by the placeholder string. The
 * constructors pass the SMS provider root to the superclass.
 */
package com.zenrivio.vsmandroid;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.zenrivio.vsm.ext.extensions.partner.modules.scanner.MessageBodyScanObj;
import com.zenrivio.vsm.ext.extensions.partner.modules.scanner.ScanObjectIF;

public class SmsMessageBodyScanObj extends MessageBodyScanObj
{
    public static ScanObjectIF.Creator<SmsMessageBodyScanObj> CREATOR =
            new SmsMessageBodyCreator();

    /**
     * Reads recipient_ids from the first row of the thread's recipients query. A null cursor, an
     * empty result or an exception while reading the row gives null.
     */
    private String getRecipientIds(final String threadId)
    {
        String recipientIds = null;
        Uri uri = Uri.parse("content://mms-sms/conversations/" + threadId + "/recipients");

        ContentResolver cr = m_context.getContentResolver();
        final Cursor cursor = cr.query(uri, null, null, null, null);
        
        if (cursor != null)
        {
            try
            {
                if (cursor.moveToNext())
                {
                    recipientIds = cursor.getString(cursor.getColumnIndex("recipient_ids"));
                }
            }
            catch(Exception e)
            {
                recipientIds = null;
            }
            cursor.close();
        }

        return recipientIds;
    }

    /**
     * Looks up one canonical address id. A failed query, an empty result or a read error all fall
     * through to the placeholder, so the result is never null.
     */
    private String resolveCanonicalAddress(final String addrId)
    {
        String addr = null;
        Uri uri = Uri.parse("content://mms-sms/canonical-address/" + addrId);

        Cursor cursor = null;
        try
        { 
            ContentResolver cr = m_context.getContentResolver();
            cursor = cr.query(uri, null, null, null, null);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        if (cursor != null)
        {
            try
            {
                if (cursor.moveToNext())
                {
                    addr = cursor.getString(cursor.getColumnIndex("address"));
                }
            }
            catch(Exception e)
            {
                addr = null;
            }
            cursor.close();
        }

        if (addr == null)
        {
            addr = "$(VSMEMTPYSTR)";
        }
        return addr;
    }

    /** {@inheritDoc} */
    @Override
    protected String getAddr(final Cursor cur)
    {
        String addr = cur.getString(cur.getColumnIndex("address"));
        // A null or empty address column falls back to the thread's recipients. The recipient_ids
        // string's first id is used as the address id.
        if (addr == null || addr.length() <= 0)
        {
            final String addrId = getRecipientIds(
            		cur.getString(cur.getColumnIndex("thread_id")));
            if (addrId == null)
            {
            	addr = "$(VSMEMTPYSTR)";
            }
            else
            {
                // Trimming before splitting on whitespace keeps the first id even when the string
                // has leading spaces: " 12 34" gives "12".
                addr = resolveCanonicalAddress(addrId.trim().split("\\s+")[0]);
            }
        }
        
        return addr;
    }

    /** {@inheritDoc} */
    @Override
    protected int getAttachFlag(final Cursor cur)
    {
        return 0;
    }

    /** {@inheritDoc} */
    @Override
    protected String getBody(final Cursor cur)
    {
        return cur.getString(cur.getColumnIndex("body"));
    }

    /** {@inheritDoc} */
    @Override
    protected int getMsgId(final Cursor cur)
    {
        return cur.getInt(cur.getColumnIndex("_id"));
    }

    /** {@inheritDoc} */
    @Override
    protected String getSubject(final Cursor cur)
    {
        String subject = cur.getString(cur.getColumnIndex("subject"));
        // A message without a subject uses its body as the subject. If both are null or empty, the
        // placeholder is returned instead.
        if(subject == null || subject.equals(""))
        	subject = cur.getString(cur.getColumnIndex("body"));
        
        if (subject == null || subject.equals(""))
        {
            subject = "$(VSMEMTPYSTR)";
        }

        return subject;
    }

    /** {@inheritDoc} */
    @Override
    protected int getTimeStamp(final Cursor cur)
    {
        return cur.getInt(cur.getColumnIndex("date"));
    }

    /** {@inheritDoc} */
    @Override
    public int getHashCode()
    {
        // The hash is taken over the concatenated body, address, id and timestamp held by the base
        // class, so two objects with the same four values hash alike. A null body or address
        // contributes the text "null".
        String buf = m_strBody + m_strAddress + m_iMsgID + m_iTimeStamp;
        return buf.hashCode();
    }

    /** {@inheritDoc} */
    @Override
    public ScanObjectIF copy()
    {
        return new SmsMessageBodyScanObj(this);
    }

    /** Constructor */
    public SmsMessageBodyScanObj(final SmsMessageBodyScanObj obj)
    {
        super(obj);
    }

    /** Constructor */
    public SmsMessageBodyScanObj(final Context context,
                                 final Cursor cursor)
    {
        // Both cursor- and id-based constructors name the SMS provider root and pass the cursor or
        // message id along with it.
        super(context, "content://sms/", cursor);
    }

    /** Constructor */
    public SmsMessageBodyScanObj(final Context context,
                                 final int msgId)
    {
        super(context, "content://sms/", msgId);
    }
}
