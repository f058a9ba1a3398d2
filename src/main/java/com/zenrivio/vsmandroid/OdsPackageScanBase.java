/*
 * On-demand package scanner that hands the whole job to a PackageScan built with the same context
 * and engine. scanAll passes it the base class's m_cache and always returns 0. Count and object
 * iteration are not used and return 0 and null.
 */
package com.zenrivio.vsmandroid;

import android.content.Context;

import com.zenrivio.vsm.ext.common.api.ScanEngineIF;
import com.zenrivio.vsm.ext.extensions.partner.modules.scanner.OdsScannerBase;
import com.zenrivio.vsm.ext.extensions.partner.modules.scanner.ScanObjectIF;

public class OdsPackageScanBase extends OdsScannerBase 
{
	/**
	 * Created once in the constructor and reused by every scanAll.
	 */
	PackageScan packageScan = null;
    public OdsPackageScanBase(Context context, ScanEngineIF engine)
    {
        super(context, engine);
		packageScan = new  PackageScan(context, engine);
    }

    @Override
    public int getCount()
    {
		return 0;
    }

    @Override
    public ScanObjectIF getFirstObject()
    {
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
        return 3;
    }

    @Override
    public int scanAll()
    {
		packageScan.scan(m_cache);
		return 0;
    }
}
