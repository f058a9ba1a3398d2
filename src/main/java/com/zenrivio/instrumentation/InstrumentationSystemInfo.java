/*
 * Builds a record describing the OS and mobile network, filled once in the constructor through
 * setStringField inherited from InstrumentationInfo. It stores a fixed platform value, the OS
 * release, the operator code and name when they are non-empty, and a 0 or 1 CDMA flag. Each
 * telephony query catches and logs its own exceptions, returning null or false, so a failing
 * service leaves that field unset or sets the flag to "0".
 */
package com.zenrivio.instrumentation;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.zenrivio.debug.Tracer;

public class InstrumentationSystemInfo extends InstrumentationInfo{
	public static final String ATTRIBUTE_FIELD_PLATFORM = "os";
	public static final String ATTRIBUTE_FIELD_PLATFORMVERSION = "os-version";
	public static final String ATTRIBUTE_FIELD_COUNTRY="mcc_mnc";
	public static final String ATTRIBUTE_FIELD_OSTELCO="os_telco";
	public static final String ATTRIBUTE_FIELD_ISCDMA="is_cdma";
	Context context = null;
	/**
	 * Operator fields are only set when the lookup returns a non-empty string, while the CDMA flag
	 * is always set.
	 */
	public InstrumentationSystemInfo(Context context){
		this.context = context;
		setStringField(ATTRIBUTE_FIELD_PLATFORM,"23");
		setStringField(ATTRIBUTE_FIELD_PLATFORMVERSION,Build.VERSION.RELEASE);
		String str = getNetworkOperator2();
		if(str!=null&&str.length()!=0)
		    setStringField(ATTRIBUTE_FIELD_COUNTRY,str);  
        if(isCdma()==true){
        	setStringField(ATTRIBUTE_FIELD_ISCDMA,"1");
        }else
        	setStringField(ATTRIBUTE_FIELD_ISCDMA,"0");
		
        str=getNetworkOperatorName2();
        if(str!=null&&str.length()!=0)
	        setStringField(ATTRIBUTE_FIELD_OSTELCO,str);   
	}
	
    /**
     * Static helper returning the SIM country ISO code, or null when the telephony service throws.
     */
    public static String getNetworkCountryIso(Context context){
        String strIso = null;
    	try{
			TelephonyManager telephnyMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);		 
			strIso = telephnyMgr.getSimCountryIso();
    	}catch(Exception e){
    		Tracer.e("Instrumentataion SystemInfo", "Exception in finding getSimCountryIso",e);
        }
    	return strIso;    
    }
	
	/**
	 * Returns the network operator code, which may be empty when the device is not registered on a
	 * network; the constructor then skips the field.
	 */
	String getNetworkOperator2(){
		 String strIso = null;
	    	try{
				TelephonyManager telephnyMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);		 
				strIso = telephnyMgr.getNetworkOperator();
				  Tracer.d("Instrumentataion SystemInfo","networkOperator = "+strIso);
	    	}catch(Exception e){
		        Tracer.e("Instrumentataion SystemInfo","Exception in finding getNetworkOperator",e);
	        }
	    	return strIso;    
	}
	
	/**
	 * Returns the operator display name, or null if the lookup throws.
	 */
	String getNetworkOperatorName2(){
		  String strTelco=null;
	    	try{
				TelephonyManager telephnyMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);		 
			    strTelco = telephnyMgr.getNetworkOperatorName();
			  Tracer.d("Instrumentataion SystemInfo","strTelco = "+strTelco);	    		  
			  
	    	}
	    	 catch(Exception e)
			        {
				        	Tracer.e("Instrumentataion SystemInfo","Exception in finding getSimOperatorName",e);
			        }
        
	    	return strTelco;
	}
	
	
	/*
	 * getNetworkType() returning 4 means it is CDMA 
	 */	
	boolean isCdma(){
		// dataCall stays 0 if the lookup throws, so the method then returns false.
		int dataCall = 0;
		boolean brt=false;
    	
    	try{
			TelephonyManager telephnyMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);		 
			dataCall=telephnyMgr.getNetworkType();
				if(dataCall == 4)
				{
				   brt = true;
				}

    	}
    	 catch(Exception e)
		        {
		     Tracer.e("Instrumentataion SystemInfo","Exception in finding getSimOperatorName",e);
		        }
   
    	return brt;
	}
}
