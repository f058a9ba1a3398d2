package com.zenrivio.vsmandroid;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.zenrivio.debug.Tracer;
import com.zenrivio.vsm.ext.common.api.MessageHashTable;
import com.zenrivio.vsm.ext.common.api.ScanEngineIF;
import com.zenrivio.vsm.ext.extensions.partner.modules.scanner.InfectedObjectBase;
import com.zenrivio.vsm.ext.extensions.partner.modules.scanner.MessageBaseScanObj;
import com.zenrivio.vsm.ext.extensions.partner.modules.scanner.OasScannerBase;

import java.util.Timer;

public class OasMessageScanBase extends OasScannerBase
{
    /**
     * Lock for m_msgHashTable, also taken by ScanMsgResultCallback through its base reference.
     */
    protected Object STR_SYNC_MSG_HASH_TABLE = new Object();
    /**
     * Messages already seen. It is null after destroy, which scanNewMsg and the callback both
     * check for.
     */
    protected MessageHashTable m_msgHashTable = null;
    OasMessageScanBase.ScanMsgResultCallback resultCallback = null;
    private Timer timer = null;

    public OasMessageScanBase(Context context, ScanEngineIF engine)
    {
        super(context, engine);

        // A single callback instance is set on every message object this scanner scans.
        resultCallback = new OasMessageScanBase.ScanMsgResultCallback(this);

        synchronized(STR_SYNC_MSG_HASH_TABLE) {
            m_msgHashTable = addAllMessage2HashTable();
        }

        timer = new Timer();
        // The first run comes after 300 minutes (300*60*1000 = 18,000,000 ms), then repeats at the
        // same period until destroy cancels the timer.
        timer.schedule(new OasScanTask(this), 300*60*1000, 300*60*1000);
    }

    /**
     * Replaces the baseline with the providers' current contents, so any message present now is no
     * longer reported as new. The queries run while the lock is held, so scans wait for the
     * rebuild.
     */
    final void resetMsgHashTable()
    {
        synchronized(STR_SYNC_MSG_HASH_TABLE) {
            if( m_msgHashTable != null) {
                m_msgHashTable.clear();
            }
            m_msgHashTable = addAllMessage2HashTable();
        }
    }

    private void addSmsToTable(MessageHashTable hashTable)
    {
        Cursor cr = null;

        try {
            Uri message = Uri.parse("content://sms/");
            cr = m_context.getContentResolver().query(message, null, null, null, null);
            if( cr == null ) {
               return;
            }

            while(cr.moveToNext()) {
                SmsMessageBodyScanObj obj = new SmsMessageBodyScanObj(m_context, cr);
                if( obj != null ){
                    hashTable.addMsg2HashTable(obj);
                }
            }

        } catch (Exception e) {
        } finally {
            if( cr != null ) {
                cr.close();
            }
        }
    }

    /**
     * For each MMS row the table does not yet hold, this records the row and then scans it with
     * the shared callback. Recording before scanning means the next pass sees the row as known. An
     * exception ends the pass for the remaining rows.
     */
    private void scanNewMmsMessages()
    {
        Cursor cr = null;

        try {
            Uri message = Uri.parse("content://mms/");
            cr = m_context.getContentResolver().query(message, null, null, null, null);
            if( cr == null ) {
               return;
            }

            while(cr.moveToNext()) {
                MmsMessageBodyScanObj obj = new MmsMessageBodyScanObj(m_context, cr);
               
                boolean newMsg = false;
                // The lock is held separately for the check and for the add, so the provider query
                // and the scan itself run without it.
                synchronized(STR_SYNC_MSG_HASH_TABLE) {
                    newMsg = m_msgHashTable.isNewMsg(obj);
                }
               
                if( newMsg ){
                    //do scan
                    Tracer.d("OasMessageScanBase", "Detect new MMS");
                    synchronized(STR_SYNC_MSG_HASH_TABLE) {
                        m_msgHashTable.addMsg2HashTable(obj);
                    }
            
                    obj.setCallback(resultCallback);
                    MessageScanBase.doScanMms(m_context, m_engine, obj);
                }
            }

        } catch (Exception e) {
        } finally {
            if( cr != null ) {
                cr.close();
            }
        }
    }

    private void addMmsToTable(MessageHashTable hashTable)
    {
        Cursor cr = null;

        try {
            Uri message = Uri.parse("content://mms/");
            cr = m_context.getContentResolver().query(message, null, null, null, null);
            if( cr == null ) {
               return;
            }

            while(cr.moveToNext()) {
                MmsMessageBodyScanObj obj = new MmsMessageBodyScanObj(m_context, cr);
                if( obj != null ){
                    hashTable.addMsg2HashTable(obj);
                }
            }

        } catch (Exception e) {
        } finally {
            if( cr != null ) {
                cr.close();
            }
        }
    }

    /**
     * Same flow as scanNewMmsMessages, but the callback is set before the row is recorded, and the
     * object goes straight to m_engine.scan.
     */
    private void scanNewSmsMessages()
    {
        Cursor cr = null;

        try {
            Uri message = Uri.parse("content://sms/");
            cr = m_context.getContentResolver().query(message, null, null, null, null);
            if( cr == null ) {
               return;
            }

            while(cr.moveToNext()) {
                SmsMessageBodyScanObj obj = new SmsMessageBodyScanObj(m_context, cr);
            
                boolean newMsg = false;
                synchronized(STR_SYNC_MSG_HASH_TABLE) {
                    newMsg = m_msgHashTable.isNewMsg(obj);
                }
            
                if( newMsg ){
                    //do scan
                    Tracer.d("OasMessageScanBase", "Detect new SMS " + obj.getDisplayName());
                    obj.setCallback(resultCallback);
                    synchronized(STR_SYNC_MSG_HASH_TABLE) {
                        m_msgHashTable.addMsg2HashTable(obj);
                    }
                    m_engine.scan(obj);
                }
            }

        } catch (Exception e) {
        } finally {
            if( cr != null ) {
                cr.close();
            }
        }
    }

    /**
     * Builds a new table, SMS first and then MMS. It is called from the constructor and from
     * resetMsgHashTable, both under the table lock.
     */
    protected MessageHashTable addAllMessage2HashTable ()
    {
        MessageHashTable hashTable = new MessageHashTable();
        addSmsToTable(hashTable);
        addMmsToTable(hashTable);
        return hashTable;
    }

    @Override
    public void destroy()
    {
        // Clearing and nulling under the lock lets a concurrent callback or scanNewMsg see null
        // and back off.
        synchronized(STR_SYNC_MSG_HASH_TABLE) {
            if( m_msgHashTable != null) {
                m_msgHashTable.clear();
                m_msgHashTable = null;
            }
        }

        if( timer != null ) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    public void disable()
    {
        // The observer field doubles as the enabled flag; nulling it lets a later enable register
        // again.
        if( m_observerMsg != null ){
            m_context.getContentResolver().unregisterContentObserver(m_observerMsg);
            m_observerMsg = null;
            m_handler = null;
        }

        Tracer.d("OasMessageScanBase", "Message OAS disabled");
    }

    protected MessageObserver m_observerMsg = null;
    protected OasMessageHandler m_handler = null;

    @Override
    public void enable()
    {
        // Already enabled, so a second call does nothing.
        if (m_observerMsg != null) {
            return;
        }

        m_handler = new OasMessageHandler(this);
        m_observerMsg = new MessageObserver(this, m_handler);
        m_context.getContentResolver().registerContentObserver(
            Uri.parse("content://mms-sms/"),
            true, m_observerMsg);

        Tracer.d("OasMessageScanBase", "Message OAS enabled");
    }

    @Override
    public int getType()
    {
        return 1;
    }

    /**
     * Synchronized on this, so only one pass over the providers runs at a time; the table lock is
     * held only for the null check.
     */
    public synchronized void scanNewMsg()
    {
        synchronized(STR_SYNC_MSG_HASH_TABLE) {
            if( m_msgHashTable == null ) {
                return;
            }
        }
        scanNewSmsMessages();
        scanNewMmsMessages();
    }

    /**
     * A message the scan deleted leaves the table, so a new message that takes its place is
     * scanned.
     */
    static class ScanMsgResultCallback implements MessageBaseScanObj.ScanResultCallback
    {
        /**
         * Scanner whose table and lock are used when a scan result arrives.
         */
        final OasMessageScanBase base;

        ScanMsgResultCallback(OasMessageScanBase base)
        {
            this.base = base;
        }

        @Override
        public void onScanComplete(MessageBaseScanObj msgObj, InfectedObjectBase infectedObj)
        {
            // The message is removed only when getAction() is 1 and getResult() is 0. Any other
            // outcome, including a null infected object, keeps it in the table, so the next pass
            // still treats it as seen.
            if (infectedObj != null && infectedObj.getAction() == 1 && infectedObj.getResult() == 0)
            {
                synchronized(base.STR_SYNC_MSG_HASH_TABLE) {
                    if (base.m_msgHashTable != null) {
                        base.m_msgHashTable.removeMsgFromHashTable(msgObj);
                    }
                }
            }
        }
    }
}
