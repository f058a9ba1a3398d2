/*
 * Holds the column names and content URIs used to read SMS and MMS from the device's message
 * providers, together with the shared state a message scanner needs. The constructor only stores
 * context, engine, manager, config, resolver, scan action and compression flag for subclasses to
 * use. deleteSms and deleteMms remove one provider row by appending an id to the base URI.
 * doScanMms passes an MMS body and then each of its attachments to a scan engine. getMmsAddr and
 * getMmsAddr22 resolve a sender address through the MMS addr sub-URI.
 */
package com.zenrivio.vsmandroid;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.zenrivio.debug.Tracer;
import com.zenrivio.engine.ConfigAtom;
import com.zenrivio.vsm.engine.EngineManager;
import com.zenrivio.vsm.engine.EngineWrapper;
import com.zenrivio.vsm.ext.common.api.ScanEngineIF;

public class MessageScanBase
{
	protected static final String STR_SMS_COLUMN_ID = "_id";
	protected static final String STR_SMS_COLUMN_ADDR = "address";
	protected static final String STR_SMS_COLUMN_DATE = "date";
	protected static final String STR_SMS_COLUMN_SUBJECT = "subject";
	protected static final String STR_SMS_COLUMN_BODY = "body";
	protected static final String STR_SMS_COLUMN_THREADID = "thread_id";
	protected static final String STR_COLUMN_RECIPIENT_IDS = "recipient_ids";
	
	protected static final String STR_CT_SMIL = "application/smil";
	protected static final String STR_MMS_COLUMN_DATE = "date";
	protected static final String STR_MMS_COLUMN_SUBJECT = "sub";
	protected static final String STR_MMS_COLUMN_BODY = "text";
	protected static final String STR_MMS_COLUMN_ATTACH = "_data";
	protected static final String STR_MMS_COLUMN_ATTACH_NAME = "cl";
	protected static final String STR_MMS_COLUMN_TYPE = "type";
	protected static final String STR_MMS_COLUMN_THREADID = "thread_id";
	protected static final String STR_MMS_COLUMN_TRID = "tr_id";
	protected static final String STR_MMS_COLUMN_MID = "m_id";
	protected static final String STR_MMS_COLUMN_ID = "_id";
    protected static final String STR_MMS_COLUMN_ADDR = "address";
    protected static final String STR_MMS_COLUMN_CT = "ct";
    
	protected static final String STR_MMS_URI_ADDR = "/addr";
	protected static final String STR_MMS_URI_PART = "/part/";

	protected static final String STR_URI_CANONICAL_ADDR = "canonical-address";

	public static final String STR_URI_SMS = "content://sms/";
	public static final String STR_URI_MMS = "content://mms/";
	public static final String STR_URI_MMS_SMS = "content://mms-sms/";	

    protected Context m_context = null;
    protected EngineWrapper m_engine = null;
    protected EngineManager m_manager = null;
    protected ConfigAtom[] m_config = null;
    protected ContentResolver m_resolver = null;
    protected int m_iScanAction = 0;
    protected boolean m_bScanCompress = false;
    
    public MessageScanBase(Context context,
            EngineWrapper engine,
            EngineManager manager,
            ConfigAtom[] config,
            ContentResolver resolver,
            int iScanAction,
            boolean bScanCompress)
    {
        m_context = context;
        m_engine = engine;
        m_manager = manager;
        m_config = config;
        m_resolver = resolver;
        m_iScanAction = iScanAction;
        m_bScanCompress = bScanCompress;
    }
    
    private static boolean deleteUri(Context context, String uriStr, String col)
    {
        boolean bDeleted = false;
        ContentResolver resolver = context.getContentResolver();
        if (resolver == null)
            return bDeleted;
        
        String udi = uriStr + col;
        Uri uri = Uri.parse(udi);
        if (uri == null)
            return bDeleted;
        
        // delete returns the number of rows removed; zero falls through to the query below.
        bDeleted = (resolver.delete(uri, null, null) > 0) ? true : false;

        if (bDeleted == false)
        {
            Cursor cr = resolver.query(uri,
                                        null,
                                        null,
                                        null,
                                        null);
            
            if (cr != null)
            {
                // Zero deleted rows but nothing left to find still counts as deleted.
                bDeleted = (cr.getCount() == 0) ? true : false;
                cr.close();
            }
            else
            {
                 // A null cursor counts as deleted too.
                 bDeleted = true;                
            }
        }
        
        return bDeleted;
    }
    
    public static boolean deleteMms(Context context, String threadId)
    {
        return deleteUri(context,
                        STR_URI_MMS,
                        threadId);        
    }
    
    public static boolean deleteSms(Context context, String msgId)
    {
        return deleteUri(context,
                                STR_URI_SMS,
                                msgId);        
    }
    
    /**
     * The body is scanned first, then each attachment found by findAttachFirst and findAttachNext.
     * findAttachClose runs after the loop and releases the cursor those two share.
     */
    public static void doScanMms(Context context,
            ScanEngineIF engine,
            MmsMessageBodyScanObj bodyObj)
    {
        Tracer.d("MessageScanBase", "Will scan a new mms");

        engine.scan(bodyObj);
        
        if (bodyObj.hasAttached())
        {
            MmsMessageAttachScanObj attachObj = bodyObj.findAttachFirst();
            
            while (attachObj != null)
            {       
                engine.scan(attachObj);
                attachObj = bodyObj.findAttachNext();
            }
            
            bodyObj.findAttachClose();
        }
    }        

    protected String getMmsAddr22(String column)
    {
        String ret = null;
        Uri uri = Uri.parse(STR_URI_MMS + column + STR_MMS_URI_ADDR);
        
        Cursor addr = m_resolver.query(uri, null, null, null, null);
        String strAddr = "";
        
        try
        {
            while ((addr != null) && addr.moveToNext())
            {
                strAddr = addr.getString(addr.getColumnIndex(STR_SMS_COLUMN_ADDR));
                Tracer.d("MessageScanBase", "address " + strAddr);
                if (strAddr == null)
                    continue;
                if (strAddr.equals("insert-address-token"))
                    continue;
                
                // the first usable address is taken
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
    
    protected String getMmsAddr(Cursor row)
    {
        // The row's _id is the message id that getMmsAddr22 puts into the addr URI.
        String column = row.getString(row.getColumnIndex(STR_SMS_COLUMN_ID));
        String ret = getMmsAddr22(column);
        
        return ret;        
    }
}
