/*
 * Scan object for the body of one MMS message. It derives address, subject, body text and a
 * content hash from the MMS provider's message, addr and part rows. It also iterates the message's
 * attachments through one attachCursor field. Callers must call findAttachFirst, then
 * findAttachNext until it returns null, then findAttachClose, because the first two share that
 * cursor's position.
 */
package com.zenrivio.vsmandroid;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.zenrivio.vsm.ext.extensions.partner.modules.scanner.MessageBodyScanObj;
import com.zenrivio.vsm.ext.extensions.partner.modules.scanner.ScanObjectIF;

public class MmsMessageBodyScanObj extends MessageBodyScanObj
{
	public static ScanObjectIF.Creator<MmsMessageBodyScanObj> CREATOR = new MmsBodyCreator();
	
	public MmsMessageBodyScanObj(Context context, int msgId)
	{
		super(context, MessageScanBase.STR_URI_MMS, msgId);
	}
	
	public MmsMessageBodyScanObj(Context context, Cursor msgBody)
	{
		super(context, MessageScanBase.STR_URI_MMS, msgBody);	
	}
	
	public MmsMessageBodyScanObj(MmsMessageBodyScanObj obj)
	{
		super(obj);
	}

    /**
     * The hash covers the address, the message id, and the text, _data and ct of every part in
     * order; a null value is appended as the text "null". It returns 0 when the part query gives
     * no cursor.
     */
    public int getHashCode()
    {
    	StringBuffer msg = new StringBuffer();
    	Uri uri = Uri.parse(MessageScanBase.STR_URI_MMS + Integer.toString(m_iMsgID) + MessageScanBase.STR_MMS_URI_PART);
    	Cursor saved = m_context.getContentResolver().query(uri, null, null, null, null);
    	
    	if (saved == null)
    		return (0);

    	try
    	{
	    	while (saved.moveToNext())
	    	{
				// A failing column read skips only that part, not the rest of the loop.
				try
				{
					msg.append(saved.getString(saved.getColumnIndex(MessageScanBase.STR_MMS_COLUMN_BODY)));
					msg.append(saved.getString(saved.getColumnIndex(MessageScanBase.STR_MMS_COLUMN_ATTACH)));
					msg.append(saved.getString(saved.getColumnIndex(MessageScanBase.STR_MMS_COLUMN_CT)));
				}
				catch (Exception e)
				{
				}
	    	}
    	}
		catch (Exception e)
		{
		}

    	saved.close();
    	
    	return ((m_strAddress + m_iMsgID + msg.toString()).hashCode());
    }
    
    public ScanObjectIF copy()
    {
    	return (new MmsMessageBodyScanObj(this));
    }

    protected int getMsgId(Cursor msgBd)
    {
    	return msgBd.getInt(msgBd.getColumnIndex(MessageScanBase.STR_MMS_COLUMN_ID));
    }

	protected int getTimeStamp(Cursor msgBd)
	{
		// The date column is read as an int.
		return msgBd.getInt(msgBd.getColumnIndex(MessageScanBase.STR_MMS_COLUMN_DATE));
	}

	/**
	 * Same rule as MessageScanBase.getMmsAddr22: the first addr row that is non-null and not
	 * "insert-address-token", else "$(VSMEMTPYSTR)".
	 */
	protected String getAddr(Cursor msgBd)
	{
        String ret = "$(VSMEMTPYSTR)";
        String strAddr = "$(VSMEMTPYSTR)";
        String column = msgBd.getString(msgBd.getColumnIndex(MessageScanBase.STR_MMS_COLUMN_ID));
        Uri uri = Uri.parse(MessageScanBase.STR_URI_MMS + column + MessageScanBase.STR_MMS_URI_ADDR);
        
        Cursor addr = m_context.getContentResolver().query(uri, null, null, null, null);
        
        try
        {
            while ((addr != null) && addr.moveToNext())
            {
                strAddr = addr.getString(addr.getColumnIndex(MessageScanBase.STR_MMS_COLUMN_ADDR));
                
                if (strAddr == null)
                    continue;
                
                if (strAddr.equals("insert-address-token"))
                    continue;
                
                ret = strAddr;
                break;
            }
        }
        catch (Exception e)
        {
        }
        
        if (ret == null)
        {
            ret = "$(VSMEMTPYSTR)";
        }
        if (addr != null)
            addr.close();
        
        return ret;        
	}

	protected String getSubject(Cursor msgBd)
	{
		String strSubject = msgBd.getString(msgBd.getColumnIndex(MessageScanBase.STR_MMS_COLUMN_SUBJECT));

		// A null or empty subject becomes the "$(VSMEMTPYSTR)" marker.
		if ((strSubject == null) || (strSubject.equals("")))
		{
			strSubject = "$(VSMEMTPYSTR)";
		}
		
		return (strSubject);
	}

	protected int getAttachFlag(Cursor msgBd)
	{
		// MMS bodies always report 1, so scanning always tries the attachment search.
		return (1);
	}
	
	/**
	 * Returns the text of the first part whose content type is not application/smil and whose text
	 * is non-null. It returns null if no part qualifies. An exception ends the loop and leaves ret
	 * as found so far.
	 */
	protected String getBody(Cursor msgBd)
    {
        String ret = null;
        String column = msgBd.getString(msgBd.getColumnIndex(MessageScanBase.STR_MMS_COLUMN_ID));
        Uri uri = Uri.parse(MessageScanBase.STR_URI_MMS + column + MessageScanBase.STR_MMS_URI_PART);
        
        Cursor bodyCr = m_context.getContentResolver().query(uri, null, null, null, null);
        
        if (bodyCr == null)
            return ret;
        
        try
        {            
            while (bodyCr.moveToNext())
            {
                String file_type = bodyCr.getString(bodyCr.getColumnIndex(MessageScanBase.STR_MMS_COLUMN_CT));
                
                if (file_type.equals(MessageScanBase.STR_CT_SMIL) == false)
                {
                    ret = bodyCr.getString(bodyCr.getColumnIndex(MessageScanBase.STR_MMS_COLUMN_BODY));
                    
                    if (ret != null)
                        break;
                }
            }
        }
        catch (Exception e)
        {
        }
        
        bodyCr.close();
        
        return ret;
    }

	/**
	 * Shared by findAttachFirst, findAttachNext and findAttachClose; each new attachment object is
	 * built from this cursor's current row.
	 */
	private Cursor attachCursor = null;

	public void findAttachClose()
	{
		if (attachCursor != null)
		{
			attachCursor.close();
			attachCursor = null;
		}
	}
	
	public MmsMessageAttachScanObj findAttachFirst()
	{
		MmsMessageAttachScanObj attachMsg = null;
		
		// A cursor left open from an earlier search is closed before a new query replaces it.
		if (attachCursor != null)
		{
			attachCursor.close();
			attachCursor = null;
		}
		
		Uri uri = Uri.parse(MessageScanBase.STR_URI_MMS + Integer.toString(m_iMsgID) + MessageScanBase.STR_MMS_URI_PART);
		attachCursor = m_context.getContentResolver().query(uri, null, null, null, null);

		if (attachCursor == null)
			return (attachMsg);

		try
		{
			while (attachCursor.moveToNext())
			{
				try
				{
					// Only parts with a non-null _data column count as attachments.
					if (attachCursor.getString(attachCursor.getColumnIndex(MessageScanBase.STR_MMS_COLUMN_ATTACH)) != null)
					{
						attachMsg = new MmsMessageAttachScanObj(m_context, this, attachCursor);
						if (attachMsg != null)
							break;
					}
				}
				catch (Exception e)
				{
				}
			}
		}
		catch (Exception e)
		{
		}
		
		return (attachMsg);		
	}

	public MmsMessageAttachScanObj findAttachNext()
	{
		MmsMessageAttachScanObj attachMsg = null;
		
		// Returns null when findAttachFirst has not run, or when the cursor was already closed.
		if (attachCursor == null)
			return (attachMsg);

		while (attachCursor.moveToNext())
		{
			try
			{
				if (attachCursor.getString(attachCursor.getColumnIndex(MessageScanBase.STR_MMS_COLUMN_ATTACH)) != null)
				{
					attachMsg = new MmsMessageAttachScanObj(m_context, this, attachCursor);
					if (attachMsg != null)
						break;
				}
			}
			catch (Exception e)
			{
			}
		}
		
		// The cursor is closed here only if it stopped on the last row. If the loop ran past the
		// end, it stays open until findAttachClose.
		if (attachCursor.isLast())
		{
			attachCursor.close();
			attachCursor = null;
		}
		
		return (attachMsg);		
	}

}
