/*
 * On-demand scan of every SMS row and then every MMS row from the content providers. getCount
 * gives the combined row count for progress, and each row visited calls updateScanProgress once,
 * whether or not its scan succeeds. scanAll runs the SMS pass first and skips MMS when that pass
 * returns 3, the cancel code.
 */
package com.zenrivio.vsmandroid;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.zenrivio.vsm.ext.common.api.ScanEngineIF;
import com.zenrivio.vsm.ext.extensions.partner.modules.scanner.OdsScannerBase;
import com.zenrivio.vsm.ext.extensions.partner.modules.scanner.ScanObjectIF;

public class OdsMessageScanBase extends OdsScannerBase 
{
    public OdsMessageScanBase(Context context, ScanEngineIF engine)
    {
        super(context, engine);
    }

    /**
     * Returns 3 if cancelled, otherwise 0. A row that fails to scan is skipped, and the cursor is
     * still closed. Progress advances once per row.
     */
    private int scanSmsMessages()
    {
        int ret = 0;
        Uri mSmsQueryUri = Uri.parse("content://sms/");
        // A null cursor leaves nothing to scan, and 0 is returned.
        Cursor cu = m_context.getContentResolver().query(mSmsQueryUri, null, null, null, null);

        if( cu != null ) {
            try {
                while(cu.moveToNext()) {
                    if (m_engine.isCanceled()) {
                        // 3 means the scan was canceled
                        ret = 3;
                        break;
                    }

                    try {
                        SmsMessageBodyScanObj obj = new SmsMessageBodyScanObj(m_context, cu);
                        if( obj != null ){
                            m_engine.scan(obj);
                        }
                    } catch (Exception e) {
                        // skip this row and go on with the rest
                    }

                    updateScanProgress();
                }
            } catch (Exception e) {
            }
            if ( cu != null ) {
                cu.close();
            }
        }
        return ret;
    }

    /**
     * Row count of the provider at url, or 0 if the query returns null. This is a separate query
     * from the scan, so the count can differ from the rows scanned if messages change in between.
     */
    private int countMessages(String url)
    {
        int ret = 0;
        Uri msgQuery = Uri.parse(url);
        Cursor cu = m_context.getContentResolver().query(msgQuery, null, null, null, null);

        if( cu != null ){
            ret = cu.getCount();
            cu.close();
        }

        return ret;
    }

    /**
     * Same loop as scanSmsMessages, but each row goes to MessageScanBase.doScanMms. Returns 3 on
     * cancel, else 0.
     */
    private int scanMmsMessages()
    {
        int ret = 0;
        Uri mMmsQueryUri = Uri.parse("content://mms/");
        Cursor cu = m_context.getContentResolver().query(mMmsQueryUri, null, null, null, null);

        if( cu != null ) {
            try {
                while(cu.moveToNext()) {
                    if (m_engine.isCanceled()) {
                        ret = 3;
                        break;
                    } 

                    try {
                        MmsMessageBodyScanObj obj = new MmsMessageBodyScanObj(m_context, cu);

                        MessageScanBase.doScanMms(m_context, m_engine, obj);
                    } catch (Exception e) {
                        // skip this row and go on with the rest
                    }

                    updateScanProgress();
                }
            } catch (Exception e) {
            }

            if ( cu != null ) {
                cu.close();
            }
        }

        return ret;
    }

    @Override
    public int getCount()
    {
        // The total matches the number of updateScanProgress calls only if neither provider
        // changes and neither pass is cancelled.
        return countMessages("content://sms/") + countMessages("content://mms/");
    }

    @Override
    public ScanObjectIF getFirstObject()
    {
        // Returns null because scanAll reads the provider rows itself rather than iterating
        // objects.
        return null;
    }

    @Override
    public ScanObjectIF getNextObject()
    {
        return null;
    }

    @Override
    public int getType()
    {
        return 1;
    }

    @Override
    public int scanAll()
    {
        int ret = scanSmsMessages();
        // A result of 3 from SMS means cancelled, so MMS is not scanned. Otherwise the MMS result
        // is returned; for example, SMS 0 and MMS cancelled gives 3.
        if ( ret != 3 ) {
            ret = scanMmsMessages();
        }
        return ret;
    }

}
