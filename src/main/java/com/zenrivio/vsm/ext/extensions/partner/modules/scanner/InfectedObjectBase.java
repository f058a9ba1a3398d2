/*
 * Holds one detected threat: a copy of the scanned object it was found in, the engine's infection
 * record, the last action result and the detection time. createFromString restores a record by
 * loading the scan object through a static CREATOR field on the named class. It then parses the
 * infection from the colon-separated string that serializeInfectionToString writes. Subclasses
 * supply display, icon, equality and logging, while delete forwards to the scanned object and
 * keeps its result.
 */
package com.zenrivio.vsm.ext.extensions.partner.modules.scanner;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;

import com.zenrivio.debug.Tracer;
import com.zenrivio.engine.Infection;
import com.zenrivio.vsmandroid.InfectionHelper;
import com.zenrivio.vsmandroid.config.Customization;

public abstract class InfectedObjectBase {
    public static final String SEPARATOR = ":";

    protected Context m_context;
    protected ScanObjectIF m_obj;
    protected int m_iResult;
    protected Activity m_curActivity = null;
    protected Object m_tag = null;
    protected Infection m_malware;
    protected long m_detectedTime = System.currentTimeMillis();

    /**
     * Stores the application context and obj.copy() rather than obj itself.
     */
    public InfectedObjectBase(Context c, ScanObjectIF obj, Infection malware, int iResult) {
        m_context = c.getApplicationContext();
        m_obj = obj.copy();
        m_malware = malware;
        m_iResult = iResult;
    }

	/**
	 * Every field but the detection time is taken from that; the detection time is set afresh when
	 * this object is built.
	 */
	public InfectedObjectBase(InfectedObjectBase that){
		m_context  = that.m_context;
		m_malware = that.m_malware;
		m_iResult = that.m_iResult;
		m_obj = that.m_obj.copy();
        m_tag = that.m_tag;
        m_curActivity = that.m_curActivity;
	}

    /**
     * Returns null on any exception or error while resolving the class, reading CREATOR or
     * building the object, and also when the infection string does not parse. The concrete result
     * type comes from the scan object's own getInfectedObj.
     */
    public static InfectedObjectBase createFromString(Context context, InfectionHelper.RecordInfo info) {
        ScanObjectIF obj = null;
        Infection malware = null;
        InfectedObjectBase infectedObj = null;
        try {
            ScanObjectIF.Creator objCreator = null;

            // get(null) reads a static field, so the named class must declare a public static
            // CREATOR that is a ScanObjectIF.Creator.
            objCreator = (ScanObjectIF.Creator)Class.forName(info.m_class).getField("CREATOR").get(null);
            obj = (ScanObjectIF)objCreator.createFromString(context, info.m_obj);
        }catch(Exception e) {
            e.printStackTrace();
        }catch(Throwable e){
            e.printStackTrace();
        }

        if (obj == null) return null;
        malware=createInfectionFromString(context, info.m_malware);
        if (malware == null) return null;
        infectedObj = obj.getInfectedObj(malware, info.m_result);
        return infectedObj;
    }

    /**
     * Parses name:variant:type:action:path, the order serializeInfectionToString writes. For
     * example "Foo:v2:3:1:/a:b" gives name Foo, variant v2, type 3, action 1 and path "/a:b",
     * since the path is everything after the fourth colon. Fewer than four colons, or a
     * non-numeric type or action, returns null.
     */
    public static Infection createInfectionFromString(Context context, String strMalware){
    	Infection result = null;
    	if(strMalware == null) return result;
    	Tracer.d("InfectedObjectBase", "createInfectionFromString " + strMalware);
        int iColon1 = 0;
        int iColon2, iColon3 = 0;
        String strName = null;
        String strVariant = null;
        String strType = null;
        String strAction = null;
        String strPath = null;

        try {
	        iColon1 = strMalware.indexOf(SEPARATOR, iColon3);
	        if (iColon1 < 0) return null;
	        strName = strMalware.substring(iColon3, iColon1);
	        iColon3 = iColon1+1;
	        iColon2 = strMalware.indexOf(SEPARATOR, iColon3);
	        if (iColon2 < 0) return null;
	        // An empty variant, as in "Foo::3:1:", leaves strVariant null rather than empty.
	        if (iColon2 > iColon3)
	        	strVariant = strMalware.substring(iColon3, iColon2);
	        iColon1 = iColon2 +1;
	        iColon3 = strMalware.indexOf(SEPARATOR, iColon1);
	        if (iColon3 < 0) return null;
	        strType = strMalware.substring(iColon1, iColon3);
	        iColon1 = iColon3+1;
	        iColon3 = strMalware.indexOf(SEPARATOR, iColon1);
	        if (iColon3 < 0) return null;
	        strAction = strMalware.substring(iColon1, iColon3);
	        strPath = strMalware.substring(iColon3+1);

	        if (strName == null || strType == null || strAction == null ) return null;
	        Tracer.d("InfectedObjectBase", " "+strName+" "+strVariant+" "+strAction+" "+strType+" ");
	        result = new Infection(strPath, strName, strVariant, Integer.parseInt(strAction), Integer.parseInt(strType));
        } catch (Exception e) {
			e.printStackTrace();
			return null;
		}
    	return result;
    }
    
    public abstract boolean canDelete();

    public abstract InfectedObjectBase copy();

    public int delete() {
        m_iResult = m_obj.delete();
        return m_iResult;
    }

    public abstract boolean equals(InfectedObjectBase infectObj);

    public int getAction() {
        return m_malware.getAction();
    }

    public long getDetectedTime() {
    	return m_detectedTime;
    }
    
    public abstract String getDisplayObjectString();

    public abstract Drawable getIcon();

    public ScanObjectIF getObj() {
        return m_obj;
    }

    public String getObjectName() {
        return m_obj.getDisplayName();
    }

    public int getResult() {
        return m_iResult;
    }

    public Object getTag() {
        return m_tag;
    }
    
    /**
     * Joins name and variant with a dot, so Foo and v2 give "Foo.v2". A null or empty variant
     * gives the name alone.
     */
    public String getVirusName() {
    	String strVariant = m_malware.getVariant();
    	if (strVariant != null && strVariant.length() > 0) {
    		return m_malware.getName() + "." + strVariant;
    	} else {
    		return m_malware.getName();
    	}
    }
    
    public String getVirusPath(){
    	return m_malware.getPath() == null?"":m_malware.getPath();
    }
    
    public int getVirusType(){
    	return m_malware.getType();
    }

    public abstract void logDeleteFail();

    public abstract void logDeleteSucc();

    public abstract void logDetected();

    public String serializeToString() {
    	return InfectedObjectBase.serializeInfectionToString(m_malware);
    }

    /**
     * A null path or variant is written as an empty string, so reading it back turns an empty
     * variant into null. Fields are not escaped, so the name must not contain a colon if the
     * string is to parse back.
     */
    public static String serializeInfectionToString(Infection malware){

        StringBuffer sb = new StringBuffer();
        String strPath = malware.getPath() == null?"":malware.getPath();
        String strVariant = malware.getVariant() == null? "":malware.getVariant();
        sb.append(malware.getName()).append(SEPARATOR).append(strVariant).append(SEPARATOR)
        	.append(malware.getType()).append(SEPARATOR).append(malware.getAction()).append(SEPARATOR).append(strPath);
        return sb.toString();
    }

    public void setAction(int action) {
        m_malware.setAction(action);
    }

    public void setActivity(Activity act) {
        m_curActivity = act;
    }

    public void setResult(int result) {
        m_iResult = result;
    }

    public void setTag(Object tag) {
        m_tag = tag;
    }

    /**
     * Only when both records report the same path does this take the other's detection time. It
     * also takes the other's infection record unless the multiple-detection feature is enabled.
     * The scanned object is updated from the other's in either case.
     */
    public void updateVirusInfo(InfectedObjectBase that){
    	if(getVirusPath().equals(that.getVirusPath())){
    		m_detectedTime = that.m_detectedTime;
    		if(!Customization.getInstance(m_context).isFeatureEnabled(Customization.CustomizedFeature.FEATURE_SUPPORT_MULTIPLE_DETECTED)){
    			m_malware = that.m_malware;
    		}
    	}

    	m_obj.update(that.m_obj);
    }
}
