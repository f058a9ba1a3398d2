package com.zenrivio.vsmandroid;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.zenrivio.vsm.ext.extensions.partner.modules.scanner.MessageAttachScanObj;
import com.zenrivio.vsm.ext.extensions.partner.modules.scanner.MessageBaseScanObj;
import com.zenrivio.vsm.ext.extensions.partner.modules.scanner.ScanObjectIF;

public class MmsMessageAttachScanObj extends MessageAttachScanObj
{
	public static ScanObjectIF.Creator<MmsMessageAttachScanObj> CREATOR = new MmsAttachCreator();

    
    public MmsMessageAttachScanObj(Context context, MessageBaseScanObj msg, Cursor attach)
    {
		super(context, MessageScanBase.STR_URI_MMS, msg, attach);
    }    
    
    public MmsMessageAttachScanObj(Context context, String attachName, String strAddr, int msgId, int attachId)
    {
		super(context, MessageScanBase.STR_URI_MMS, attachName, strAddr, msgId, attachId);
    }        
    
    public MmsMessageAttachScanObj(MmsMessageAttachScanObj obj)
    {
        super(obj);
    }

    
	public int getHashCode()
	{
		// Combines message id, attachment id and name with spaces between them, e.g. 7, 3 and
		// "a.jpg" give "7 3 a.jpg".
		return (m_iMsgID + " " + m_iAttachID + " " + m_strAttachName).hashCode();
	}	    

	
    public ScanObjectIF copy()
    {
        MmsMessageAttachScanObj obj = new MmsMessageAttachScanObj(this);
        return (obj);
    }


	protected int getAttachId(Cursor attachCr)
	{
		return attachCr.getInt(attachCr.getColumnIndex(MessageScanBase.STR_MMS_COLUMN_ID));
	}
	
	protected String getAttachName(Cursor attachCr)
	{
		String name = "";
		String id = attachCr.getString(attachCr.getColumnIndex(MessageScanBase.STR_MMS_COLUMN_ID));
		Uri uri = Uri.parse(MessageScanBase.STR_URI_MMS + "part" + "/" + id);

		Cursor addr = m_context.getContentResolver().query(uri, null, null, null, null);

		if (addr != null)
		{
			try
			{
				if (addr.moveToNext())
				{
		            name = addr.getString(addr.getColumnIndex(MessageScanBase.STR_MMS_COLUMN_ATTACH_NAME));
				}
			}
			catch (Exception e)
			{
				name = "";
			}

			addr.close();
		}
		
		return (name);		
	}

	/**
	 * Moves through the message's parts to the row with a non-null _data whose _id equals
	 * m_iAttachID. If none matches, the cursor is left past the last row. The caller owns the
	 * returned cursor and must close it.
	 */
	@Override
	protected Cursor getAttachCursor()
	{
		Uri uri = Uri.parse(MessageScanBase.STR_URI_MMS + Integer.toString(m_iMsgID) + MessageScanBase.STR_MMS_URI_PART);
		Cursor attachCr = m_context.getContentResolver().query(uri, null, null, null, null);

		if (attachCr == null)
			return (null);

		try
		{
			while (attachCr.moveToNext())
			{
				try
				{
					if (attachCr.getString(attachCr.getColumnIndex(MessageScanBase.STR_MMS_COLUMN_ATTACH)) != null)
					{
						if (getAttachId(attachCr) == m_iAttachID)
						{
							break;
						}
						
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
		
		return (attachCr);
	}	
	
}
