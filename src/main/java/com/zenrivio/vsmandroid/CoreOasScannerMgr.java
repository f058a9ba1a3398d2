/*
 * Owns the on-access scanners and switches them on or off by type. loadOasModules adds a message
 * scanner only when the device has telephony, then always adds package, on-insertion and cloud
 * scanners to the list. enable toggles every scanner whose type matches. freeAllOasModules
 * destroys each scanner and empties the list, so the list can be filled again.
 */
package com.zenrivio.vsmandroid;

import android.content.Context;

import com.zenrivio.vsm.ext.common.api.ScanEngineIF;
import com.zenrivio.vsm.ext.extensions.partner.modules.scanner.OasScannerBase;
import com.zenrivio.vsm.ext.framework.VsmModuleIF;
import com.zenrivio.vsm.ext.framework.VsmModuleId;

import java.util.ArrayList;

public class CoreOasScannerMgr implements VsmModuleIF{

    public static final VsmModuleId MODULE_ID = new VsmModuleId("com.zenrivio.vsm.module.InternalOasScannerMgr");

    protected Context m_context;

    protected ArrayList<OasScannerBase> m_oasScanners;

    protected CoreOasScannerMgr(Context context)
    {
    	m_context = context.getApplicationContext();
    	m_oasScanners = new ArrayList<OasScannerBase>();
    }

    /**
     * Every scanner whose getType equals scanType is switched; when none match, nothing changes.
     */
    public void enable(int scanType, boolean enable) {
		for (OasScannerBase scanner : m_oasScanners) {
			if (scanner.getType() == scanType) {
				if (enable) {
					scanner.enable();
				} else {
					scanner.disable();
				}
			}
		}
    }

    public void freeAllOasModules() {
		for (OasScannerBase scanner : m_oasScanners) {
			scanner.destroy();
		}
	
		m_oasScanners.clear();
    }

    @Override
    public VsmModuleId getModuleId()
    {
    	return MODULE_ID;
    }

    public void loadOasModules(Context c,ScanEngineIF seif) {
    	if (VSMGlobal.hasTelephony(c) == true)
    	{
		m_oasScanners.add(new OasMessageScanBase(c,seif));
    	}
		m_oasScanners.add(new OasPackageScanBase(c,seif));
		m_oasScanners.add(new OasOnInsertScanBase(c,seif));
        m_oasScanners.add(new OasCloudScanListener(c,seif));
	}


    }
