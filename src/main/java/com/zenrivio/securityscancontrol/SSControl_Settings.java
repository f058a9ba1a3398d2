package com.zenrivio.securityscancontrol;

import android.content.Context;

import com.zenrivio.resources.R;
import com.zenrivio.utils.CfgParser;
import com.zenrivio.utils.FileUtils;
import com.zenrivio.vsmandroid.SettingsBase;
import com.zenrivio.vsmandroid.VSMCfgParser;
import com.zenrivio.vsmandroid.VSMGlobal;
import com.zenrivio.vsmandroid.config.Customization;

import java.io.File;
import java.util.Date;
import java.util.UUID;

/**
 * Provide the API of Settings module.
 */
public class SSControl_Settings {
    private Context context = null;

    /**
     * Build a SSControl_Settings object to manage settings like enable/disable
     * Real time scan, Scheduled scan, Scheduled update, etc.
     * 
     * @param c
     *            a valid Android application context
     */
    public SSControl_Settings(Context c) {
        context = c;
    }

    /**
     * The path is the VSM home string followed directly by fileName, with no separator added.
     */
    CfgParser loadCfgParser(String fileName)
    {
        String full_path = VSMGlobal.getVSMHome(context) + fileName;
        CfgParser cfgParser = new CfgParser(full_path);
        return cfgParser;
    }

    /**
     * Name-based UUID from the current time in milliseconds, giving "cfg_" plus 36 characters. Two
     * calls in the same millisecond give the same name.
     */
    String generateTempCfgName()
    {
        UUID uuid = UUID.nameUUIDFromBytes(
                Long.toString((new Date()).getTime()).getBytes());
        String ret = "cfg_" + uuid.toString();
        return ret;
    }

    String getSettingValue(String section, String key) {
        return VSMCfgParser.getValue(context, section, key);
    }
    
    /**
     * Maps a key to the id sent with the changed event. The section is not used, and unknown keys
     * give 0.
     */
    int getSettingId(String section, String key) {
        int id = 0;

        if (key.equals("OasSwitch")) {
            id = 212;
        } else if (key.equals("OasOninsertionScan")) {
            id = 204;
        } else if (key.equals("OasScanSDCardOnBoot")) {
            id = 206;
        } else if (key.equals("OasMessageScan")) {
            id = 201;
        } else if (key.equals("OasPackageScan")) {
            id = 202;
        } else if (key.equals("OasPupScan")) {
            id = 208;
        } else if (key.equals("OssSwitch")) {
            id = 312;
        } else if (key.equals("OssInterval")) {
            id = 301;
        } else if (key.equals("OssTriggerDate")) {
            id = 309;
        } else if (key.equals("OssTriggerTime")) {
            id = 310;
        } else if (key.equals("OsuSwitch")) {
            id = 404;
        } else if (key.equals("OsuInterval")) {
            id = 401;
        } else if (key.equals("OsuTriggerDate")) {
            id = 402;
        } else if (key.equals("OsuTriggerTime")) {
            id = 403;
        }
       
        return id;
    }
    
    /**
     * Turn on/off Real time scan to enable/disable Real-time protection. 
     * 
     * @param value     bool value for Real time scan
     */
    public void enableRealtimeScan(boolean value) {
        // No-op when already in the requested state, so a second disable cannot overwrite the
        // saved "Last" values.
        if (isRealtimeScanEnabled() == value) return;
        setValueString("SETTINGS", 
                "OasSwitch", Boolean.toString(value));
        if (value) {
            boolean gotf = 
                Customization.getInstance(null).
                isFeatureEnabled(Customization.CustomizedFeature.FEATURE_SUPPORT_MESSAGE_SCAN);
            // restore realtime items setting which was stored last time user disables realtime protection.
            boolean on_ins=VSMCfgParser.getBoolValue(context,
            		"SETTINGS", 
            		"OasOninsertionScanLast", 
            		true);
            boolean on_boot=VSMCfgParser.getBoolValue(context,
            		"SETTINGS",
                    "OasScanSDCardOnBootLast", 
                    true);
            boolean pkg= VSMCfgParser.getBoolValue(context,
            		"SETTINGS", 
                    "OasPackageScanLast",
            		true);
            // With the message-scan feature off, message scan stays false and is never written.
            boolean msg = false;
            if (gotf) {
            	msg= VSMCfgParser.getBoolValue(context,
                        "SETTINGS", 
                        "OasMessageScanLast",
    					true);
            }
            // If every saved item was off, all are turned on, so enabling protection never leaves
            // every item disabled.
            if (!on_ins && !on_boot && !pkg && !msg) {
            	on_ins=true;
            	on_boot=true;
            	pkg=true;
            	msg=true;
            }
            setValueString("SETTINGS", 
                    "OasScanSDCardOnBoot", 
                    Boolean.toString(on_boot));
            setValueString("SETTINGS", 
                    "OasOninsertionScan", 
                    Boolean.toString(on_ins));
            setValueString("SETTINGS", 
            		"OasPackageScan", 
            		Boolean.toString(pkg));
            if (gotf) {
            	setValueString("SETTINGS", 
            			"OasMessageScan", 
            			Boolean.toString(msg));
            }
           
        }else{
        	// store realtime items setting and turn off them when disable realtime protection.
            final boolean gotf = 
                Customization.getInstance(null).
                isFeatureEnabled(Customization.CustomizedFeature.FEATURE_SUPPORT_MESSAGE_SCAN);
            setValueString("SETTINGS", 
            		"OasOninsertionScanLast", 
            		getSettingValue("SETTINGS", 
                            "OasOninsertionScan"));
            setValueString("SETTINGS",
                    "OasScanSDCardOnBootLast", 
            		getSettingValue("SETTINGS", 
                            "OasScanSDCardOnBoot"));
            setValueString("SETTINGS", 
                    "OasPackageScanLast", 
            		getSettingValue("SETTINGS", 
                            "OasPackageScan"));
    	    if (gotf) {
                setValueString("SETTINGS", 
                        "OasMessageScanLast", 
                		getSettingValue("SETTINGS", 
                                "OasMessageScan"));
    	    }
            // Items are turned off only after saving, because the saves read these same keys.
            setValueString("SETTINGS", 
                    "OasOninsertionScan", 
                    Boolean.toString(false));
            setValueString("SETTINGS",
                    "OasScanSDCardOnBoot", 
                    Boolean.toString(false));
            setValueString("SETTINGS", 
                    "OasPackageScan", 
                    Boolean.toString(false));
		    if (gotf) {
		        setValueString("SETTINGS",
		                "OasMessageScan", 
			            Boolean.toString(false));
		    }            
        }
    }

    /**
     * Turn on/off Scheduled scan switcher to enable/disable scheduled scan. 
     * 
     * @param value     bool value for Scheduled scan switcher
     */
    public void enableScheduledScan(boolean value) {
        // The interval is left unchanged; isScheduledScanEnabled reads OssSwitch first when it is
        // present.
        setValueString("SETTINGS", 
                "OssSwitch", Boolean.toString(value));
    }
 
    /**
     * Turn on/off Scheduled update switcher to enable/disable scheduled update.
     * 
     * @param value     bool value for Scheduled update switcher
     */
    public void enableScheduledupdate(boolean value) {
        setValueString("SETTINGS", 
                "OsuSwitch", Boolean.toString(value));
    }

    /**
     * Get current Real time scan switcher status.
     * 
     * @return Return true if realtime scan is enabled, else return false.
     * 
     */
    public boolean isRealtimeScanEnabled() {
        String v = getSettingValue("SETTINGS",
                "OasSwitch");
        // A missing OasSwitch value counts as enabled.
        return null != v ? Boolean.parseBoolean(v) : true;
    }

    /**
     * Get current Scheduled scan switcher status.
     * 
     * @return Return true if schedule scan is enabled, else return false.
     * 
     */
    public boolean isScheduledScanEnabled() {
        boolean ret = true;
        String v = getSettingValue("SETTINGS",
                "OssSwitch");
        if (null != v) {
            ret = Boolean.parseBoolean(v);
        } else {
            v = VSMCfgParser.getValue(context, "SETTINGS",
                    "OssInterval");
            ret = null != v ? (1 != Integer.parseInt(v)) : false;
        }
        return ret;
    }

    /**
     * Get current Scheduled update switcher status.
     * 
     * @return Return true if scheduled update is enabled, else return false.
     * 
     */
    public boolean isScheduledUpdateEnabled() {
        boolean ret = true;
        String v = getSettingValue("SETTINGS",
                "OsuSwitch");
        if (null != v) {
            ret = Boolean.parseBoolean(v);
        } else {
            v = VSMCfgParser.getValue(context, "SETTINGS",
                    "OsuInterval");
            ret = null != v ? (1 != Integer.parseInt(v)) : false;
        }
        return ret;
    }

    /**
     * Reset to default value of Real time protection items. 
     * 
     */
    public void resetRealtimeScan()
    {
    	// Defaults are read from a temporary copy of the bundled raw config written under VSM
    	// home, and the copy is deleted afterwards.
    	String tmpFileName = generateTempCfgName();
        FileUtils.dumpRawFile(context, VSMGlobal.getVSMHome(context),
                tmpFileName, R.raw.vsm_appcfg);
    	CfgParser _cfgParser = loadCfgParser(tmpFileName);
    	String tmp=_cfgParser.getValue("SETTINGS", 
                "OasSwitch");
        // Keys missing from the defaults keep their current values.
        if (tmp != null)
    		setValueString("SETTINGS", 
                "OasSwitch", tmp);
    	tmp=_cfgParser.getValue("SETTINGS",
                "OasOninsertionScan");
    	if (tmp != null)
    	    setValueString("SETTINGS", 
                    "OasOninsertionScan", tmp);
    	tmp=_cfgParser.getValue("SETTINGS",
                "OasScanSDCardOnBoot");
    	if (tmp != null)
    	    setValueString("SETTINGS", 
                    "OasScanSDCardOnBoot", tmp);
    	// The message-scan default is applied only when that feature is enabled.
    	final boolean gotf = 
            Customization.getInstance(null).
            isFeatureEnabled(Customization.CustomizedFeature.FEATURE_SUPPORT_MESSAGE_SCAN);
        if (gotf) {
	        tmp=_cfgParser.getValue("SETTINGS", 
                    "OasMessageScan");
	        if (tmp != null)
	            setValueString("SETTINGS",
                        "OasMessageScan", tmp);
        }
        tmp=_cfgParser.getValue("SETTINGS", 
                "OasPackageScan");
    	if (tmp != null)
    	    setValueString("SETTINGS", 
                    "OasPackageScan", tmp);

        // OasPupScan is reset here, although the enable and disable paths never touch it.
        tmp = _cfgParser.getValue(
        		"SETTINGS", "OasPupScan");
        if (tmp != null){
            setValueString("SETTINGS",
                    "OasPupScan", tmp);
        }    	
        
    	File tmpFile = new File(VSMGlobal.getVSMHome(context)+tmpFileName);
    	// The boolean result of delete is ignored.
    	tmpFile.delete();
    }

    /**
     * Reset default value of Scheduled scan items to factory value. 
     * 
     */
    public void resetScheduledScanSettings()
    {
        // Same temporary-copy approach as resetRealtimeScan, applied to the four scheduled scan
        // keys.
        String tmpFileName = generateTempCfgName();
        FileUtils.dumpRawFile(context, 
                VSMGlobal.getVSMHome(context), tmpFileName, R.raw.vsm_appcfg);

        CfgParser _cfgParser = loadCfgParser(tmpFileName);
        String tmp=_cfgParser.getValue("SETTINGS",
                "OssSwitch");
        if (tmp != null)
        	setValueString("SETTINGS", 
                    "OssSwitch", tmp);
        tmp=_cfgParser.getValue("SETTINGS",
                "OssInterval");
        if (tmp != null)
            setValueString("SETTINGS", 
                    "OssInterval", tmp);
        tmp=_cfgParser.getValue("SETTINGS",
                "OssTriggerDate");
        if (tmp != null)
            setValueString("SETTINGS", 
                    "OssTriggerDate", tmp);
        tmp=_cfgParser.getValue("SETTINGS",
                "OssTriggerTime");
        if (tmp != null)
            setValueString("SETTINGS", 
                    "OssTriggerTime", tmp);
        File tmpFile = new File(VSMGlobal.getVSMHome(context)+tmpFileName);
        tmpFile.delete();
    }

    /**
     * Reset to default value of Scheduled update items. 
     * 
     */
    public void resetScheduledUpdateSettings()
    {
    	// Same approach again, applied to the four scheduled update keys.
    	String tmpFileName = generateTempCfgName();
        FileUtils.dumpRawFile(context,
                VSMGlobal.getVSMHome(context), tmpFileName, R.raw.vsm_appcfg);

        CfgParser _cfgParser = loadCfgParser(tmpFileName);
        String tmp=_cfgParser.getValue("SETTINGS",
                "OsuSwitch");
        if (tmp != null) 
            setValueString("SETTINGS", 
                    "OsuSwitch", tmp);
        tmp=_cfgParser.getValue("SETTINGS",
                "OsuInterval");
        if (tmp != null)
            setValueString("SETTINGS", 
                    "OsuInterval", tmp);
        tmp=_cfgParser.getValue("SETTINGS",
                "OsuTriggerDate");
        if (tmp != null)
            setValueString("SETTINGS", 
                    "OsuTriggerDate", tmp);
        tmp=_cfgParser.getValue("SETTINGS",
                "OsuTriggerTime");
        if (tmp != null)
            setValueString("SETTINGS", 
                    "OsuTriggerTime", tmp);
        File tmpFile = new File(VSMGlobal.getVSMHome(context)+tmpFileName);
        tmpFile.delete();
    }
 
    /**
     * Update Scheduled scan settings.
     *
     * @param freq   interval index, stored offset by 2.
     * @param date   trigger date index, stored offset by 1.
     * @param hour   hour of the trigger time.
     * @param minute minute of the trigger time; the time is stored in seconds.
     */
    public void setScheduledScan(int freq, int date, int hour, int minute) {
        // Example: freq 0, date 0 and 2:30 store interval 2, date 1 and time (2*60+30)*60 = 9000
        // seconds.
        setValueString("SETTINGS",
        		"OssInterval", Integer.toString(freq + 2));
        setValueString("SETTINGS",
        		"OssTriggerDate", Integer.toString(date + 1));
        setValueString("SETTINGS",
        		"OssTriggerTime", 
        		Integer.toString((hour * 60 + minute) * 60));
    }

    /**
     * Update Scheduled update settings.
     * 
     * @param freq   interval index, stored offset by 2.
     * @param date   trigger date index, stored offset by 1.
     * @param hour   hour of the trigger time.
     * @param minute minute of the trigger time; the time is stored in seconds.
     */
    public void setScheduledUpdate(int freq, int date, int hour, int minute) {
        // Same encoding as setScheduledScan; for example, 23:59 stores 86340 seconds.
        setValueString("SETTINGS", 
                "OsuInterval", Integer.toString(freq + 2));
        setValueString("SETTINGS",
                "OsuTriggerDate", Integer.toString(date + 1));
        setValueString("SETTINGS",
                "OsuTriggerTime", 
                Integer.toString((hour * 60 + minute) * 60));
    }

    /**
     * The changed event is sent only when setValue returns true; keys unknown to getSettingId send
     * id 0.
     */
    public void setValueString(String section, String key, String value) {
        if (VSMCfgParser.setValue(context, section, key, value)) {
            int id = getSettingId(section, key);
            SettingsBase.sendChangedEvent(context, id);
        }
    }    
}
