/*
 * Builds and runs on-demand scanners, one scan type per load call. Repeated calls append to the
 * same list. loadOdsModules adds the scanner class matching scanType, and unknown types add
 * nothing. setCache hands the shared FileCache to every scanner, scanAll runs them in list order
 * while reporting progress through notify codes, and freeAllOdsModules destroys them and clears
 * the list.
 */
package com.zenrivio.vsmandroid;

import android.content.Context;

import com.zenrivio.vsm.engine.FileCache;
import com.zenrivio.vsm.ext.common.api.ScanEngineIF;
import com.zenrivio.vsm.ext.extensions.partner.modules.scanner.OdsScannerBase;
import com.zenrivio.vsm.ext.framework.VsmModuleIF;
import com.zenrivio.vsm.ext.framework.VsmModuleId;

import java.util.ArrayList;
import java.util.Iterator;

public class CoreOdsScannerMgr implements VsmModuleIF{

    public static final VsmModuleId MODULE_ID = new VsmModuleId("com.zenrivio.vsm.module.InternalOdsScannerMgr");

    protected Context m_context;
    protected ArrayList<OdsScannerBase> m_odsScanners;

    protected CoreOdsScannerMgr(Context context)
    {
    	m_context = context.getApplicationContext();
	m_odsScanners = new ArrayList<OdsScannerBase>();
    }

    /**
     * For type 5, obj must be a String path; any other object type makes the cast throw
     * ClassCastException.
     */
    public void loadOdsModules(Context c,ScanEngineIF seif,int scanType,Object obj) {
	if (scanType == 1)
	{
		m_odsScanners.add(new OdsMessageScanBase(c,seif));
	}

	if (scanType == 4)
	{
		m_odsScanners.add(new OdsMediaScanBase(c,seif));
	}

	if (scanType == 3)
	{
		m_odsScanners.add(new OdsPackageScanBase(c,seif));
	}

	if (scanType== 5)
	{
		m_odsScanners.add(new OdsDirScanBase(c,seif,(String)obj));
	}
	
	if (scanType== 6)
	{
		m_odsScanners.add(new OdsExtStoragesScanBase(c,seif));
	}

	if (scanType== 7)
	{
		m_odsScanners.add(new OdsCloudScanBase(c,seif));
		
	}

    }

    @Override
    public VsmModuleId getModuleId()
    {
    	return MODULE_ID;
    }

    public void setCache(FileCache fc)
    {
	for (Iterator<OdsScannerBase> it = m_odsScanners.iterator(); it.hasNext();)
	{
		OdsScannerBase scanner = it.next();
		scanner.setCache(fc);
	}
    }

    /**
     * For each scanner, sends 2028 with its 1-based position and 2033 with its type. A scanner
     * already canceled reports 2025 without scanning. Otherwise its scanAll runs, 2003 is sent
     * with 100.0, and a final code follows: 2025 when it returns 3, 2026 when it returns -1, and
     * 2024 for anything else.
     */
    public void scanAll() {
	int index = 1;
	for (Iterator<OdsScannerBase> it = m_odsScanners.iterator(); it.hasNext();)
	{
		OdsScannerBase scanner = it.next();
		scanner.notify(2028,index);
		index ++;
		scanner.notify(2033,scanner.getType());
		if (scanner.isCanceled())
		{
			scanner.notify(2025, null);
		}
		else
		{
			int ret = scanner.scanAll();
			scanner.notify(2003,100.0);
			if (ret == 3)
			{
				scanner.notify(2025, null);
			}
			else if (ret == -1)
			{
				scanner.notify(2026, null);
			}
			else
			{
				scanner.notify(2024, null);
			}
		}
	
	}
    }

    public void freeAllOdsModules() {
		for (OdsScannerBase scanner : m_odsScanners) {
			scanner.destroy();
		}
	
		m_odsScanners.clear();
    }

    public int getSize() {
	return m_odsScanners.size();
    }
}
