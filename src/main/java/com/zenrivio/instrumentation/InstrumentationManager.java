/*
 * Collects device telemetry and queued history records and posts them to two HTTP endpoints on a
 * repeating timer. A process-wide singleton holds the configuration (endpoint URLs, send time of
 * day, interval, jitter, history limits), the registered providers and a history database. start()
 * creates the Timer, schedules an InstrumentationTask and registers a receiver so clock or
 * timezone changes reschedule it. Each run posts one XML document built from a system-info tag
 * plus every provider's items, then walks the history database and posts each unexpired record as
 * form fields. A machine id derived from the IMEI or Wi-Fi MAC is computed once and reused in both
 * payloads.
 */
package com.zenrivio.instrumentation;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.zenrivio.debug.Tracer;
import com.zenrivio.http.SimpleHttpClient;

import java.net.URI;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.message.BasicNameValuePair;

public class InstrumentationManager {
	
	public static final String ATTRIBUTE_FIELD_MID = "mid";
	public static final String ATTRIBUTE_FIELD_DEVICEID = "hardware_id";
	public static final String ATTRIBUTE_FIELD_DEVICEMODEL = "ModelIdentifier";
	public static final String ATTRIBUTE_FIELD_INSTRUSOURCE = "instru_source";
	public static final String ATTRIBUTE_FIELD_MACHINE_ID = "machine_id";
	public static final String ATTRIBUTE_FIELD_VIRUSSOURCE = "virus_source";
	/**
	 * Lazily creates the instance on the first call; later calls return that same instance and
	 * ignore the context they pass.
	 */
	public static InstrumentationManager getInstance(Context context){
		if(instance==null){
			instance = new InstrumentationManager(context);
		}
		return instance;
	}
	static InstrumentationManager instance=null;
	
	/**
	 * Stays null if the database constructor throws, so every history method checks for null and
	 * then does nothing.
	 */
	HistroyInstrumentDB historyDb = null;
	Context context = null;
	ArrayList<InstrumentationInfoProvider> infoProviders = null;
	String cachedMid=null;
	InstrumentationSystemInfo systemInfo= null;
	/**
	 * Default endpoints; setInstrumentationUrl and setVilUrl replace them, and each send reads the
	 * current value.
	 */
	private String instrumqUrl ="http://telemetry.example";
	private String vilUrl = "http://virusreport.example";
	private int historySize = -1;
	/**
	 * Repeat period of the timer in milliseconds; the default 86400000 is one day.
	 */
	private long sendInterval = 86400000;
	/**
	 * Milliseconds since UTC midnight at which sending should start; 0 makes scheduleSend use only
	 * its two-minute minimum delay.
	 */
	private long sendTime = 0;
	private int historyDays = 0;
	/**
	 * Width of the random jitter window added to sendTime; 0 turns randomization off.
	 */
	private long sendRandom = 0;
	InstrumentationManager(Context context){
		this.context = context;
		try{
			// Any exception here is swallowed and historyDb stays null.
			historyDb = new HistroyInstrumentDB(this.context,"instrumenthistory");		
		}catch(Exception ignored){}
		infoProviders = new ArrayList<InstrumentationInfoProvider>();
	}
    private static HashMap<String,String> fipsCodes = null;
    /**
     * Fills the lookup table only once, guarded by the null check, so repeated calls are cheap.
     */
    public static void InitCountrytoFipsCode()
    {
        if(fipsCodes==null)
        {
            fipsCodes=new HashMap<String,String>();
            fipsCodes.put("AW", "AA");
            fipsCodes.put("AG", "AC");
            fipsCodes.put("AE", "AE");
            fipsCodes.put("AF", "AF");
        	fipsCodes.put("DZ", "AG");
        	fipsCodes.put("AZ", "AJ");
        	fipsCodes.put("AL", "AL");
        	fipsCodes.put("AM", "AM");
        	fipsCodes.put("AD", "AN");
        	fipsCodes.put("AO", "AO");
        	fipsCodes.put("AS", "AQ");
        	fipsCodes.put("AR", "AR");
        	fipsCodes.put("AU", "AS");
        	fipsCodes.put("AT", "AU");
        	fipsCodes.put("AI", "AV");
        	fipsCodes.put("AQ", "AY");
        	fipsCodes.put("BH", "BA");
        	fipsCodes.put("BB", "BB");
        	fipsCodes.put("BW", "BC");
        	fipsCodes.put("BM", "BD");
        	fipsCodes.put("BE", "BE");
        	fipsCodes.put("BS", "BF");
        	fipsCodes.put("BD", "BG");
        	fipsCodes.put("BZ", "BH");
        	fipsCodes.put("BA", "BK");
        	fipsCodes.put("BO", "BL");
        	fipsCodes.put("MM", "BM");
        	fipsCodes.put("BJ", "BN");
        	fipsCodes.put("BY", "BO");
        	fipsCodes.put("SB", "BP");
        	fipsCodes.put("BR", "BR");
        	fipsCodes.put("BT", "BT");
        	fipsCodes.put("BG", "BU");
        	fipsCodes.put("BV", "BV");
        	fipsCodes.put("BN", "BX");
        	fipsCodes.put("BI", "BY");
        	fipsCodes.put("CA", "CA");
        	fipsCodes.put("KH", "CB");
        	fipsCodes.put("TD", "CD");
        	fipsCodes.put("LK", "CE");
        	fipsCodes.put("CG", "CF");
        	fipsCodes.put("CD", "CG");
        	fipsCodes.put("CN", "CH");
        	fipsCodes.put("CL", "CI");
        	fipsCodes.put("KY", "CJ");
        	fipsCodes.put("CC", "CK");
        	fipsCodes.put("CM", "CM");
        	fipsCodes.put("KM", "CN");
        	fipsCodes.put("CO", "CO");
        	fipsCodes.put("MP", "CQ");
        	fipsCodes.put("CR", "CS");
        	fipsCodes.put("CF", "CT");
          	fipsCodes.put("CU", "CU");
        	fipsCodes.put("CV", "CV");
        	fipsCodes.put("CK", "CW");
        	fipsCodes.put("CY", "CY");
        	fipsCodes.put("DK", "DA");
        	fipsCodes.put("DJ", "DJ");
        	fipsCodes.put("DM", "DO");
        	fipsCodes.put("UM", "DQ");
        	fipsCodes.put("DO", "DR");
        	fipsCodes.put("EC", "EC");
        	fipsCodes.put("EG", "EG");
        	fipsCodes.put("IE", "EI");
        	fipsCodes.put("GQ", "EK");
        	fipsCodes.put("EE", "EN");
        	fipsCodes.put("ER", "ER");
        	fipsCodes.put("SV", "ES");
        	fipsCodes.put("ET", "ET");
        	fipsCodes.put("CZ", "EZ");
        	fipsCodes.put("GF", "FG");
        	fipsCodes.put("FI", "FI");
        	fipsCodes.put("FJ", "FJ");
        	fipsCodes.put("FK", "FK");
        	fipsCodes.put("FM", "FM");
        	fipsCodes.put("FO", "FO");
        	fipsCodes.put("PF", "FP");
        	fipsCodes.put("UM", "FQ");
        	fipsCodes.put("FR", "FR");
        	fipsCodes.put("TF", "FS");
        	fipsCodes.put("GM", "GA");
        	fipsCodes.put("GA", "GB");
        	fipsCodes.put("GE", "GG");
        	fipsCodes.put("GH", "GH");
        	fipsCodes.put("GI", "GI");
        	fipsCodes.put("GD", "GJ");
        	fipsCodes.put("GL", "GL");
        	fipsCodes.put("DE", "GM");
        	fipsCodes.put("GP", "GP");
        	fipsCodes.put("GU", "GQ");
        	fipsCodes.put("GR", "GR");
        	fipsCodes.put("GT", "GT");
        	fipsCodes.put("GN", "GV");
        	fipsCodes.put("GY", "GY");
        	fipsCodes.put("HT", "HA");
        	fipsCodes.put("HM", "HM");
        	fipsCodes.put("HN", "HO");
        	fipsCodes.put("UM", "HQ");
        	fipsCodes.put("HR", "HR");
        	fipsCodes.put("HU", "HU");
        	fipsCodes.put("IS", "IC");
        	fipsCodes.put("ID", "ID");
        	fipsCodes.put("IN", "IN");
        	fipsCodes.put("IO", "IO");
        	fipsCodes.put("IR", "IR");
        	fipsCodes.put("IL", "IS");
        	fipsCodes.put("IT", "IT");
        	fipsCodes.put("CI", "IV");
        	fipsCodes.put("IQ", "IZ");
        	fipsCodes.put("JP", "JA");
        	fipsCodes.put("JM", "JM");
        	fipsCodes.put("SJ", "JN");
        	fipsCodes.put("JO", "JO");
        	fipsCodes.put("UM", "JQ");
        	fipsCodes.put("KE", "KE");
        	fipsCodes.put("KG", "KG");
        	fipsCodes.put("KP", "KN");
        	fipsCodes.put("KI", "KR");
        	fipsCodes.put("KR", "KS");
        	fipsCodes.put("CX", "KT");
        	fipsCodes.put("KW", "KU");
        	fipsCodes.put("KZ", "KZ");
        	fipsCodes.put("LA", "LA");
        	fipsCodes.put("LB", "LE");
        	fipsCodes.put("LV", "LG");
        	fipsCodes.put("LT", "LH");
        	fipsCodes.put("LR", "LI");
        	fipsCodes.put("SK", "LO");
        	fipsCodes.put("LI", "LS");
        	fipsCodes.put("LS", "LT");
        	fipsCodes.put("LU", "LU");
        	fipsCodes.put("LY", "LY");
        	fipsCodes.put("MG", "MA");
        	fipsCodes.put("MQ", "MB");
        	fipsCodes.put("MD", "MD");
        	fipsCodes.put("YT", "MF");
        	fipsCodes.put("MN", "MG");
        	fipsCodes.put("MS", "MH");
        	fipsCodes.put("MW", "MI");
        	fipsCodes.put("MK", "MK");
        	fipsCodes.put("ML", "ML");
        	fipsCodes.put("MC", "MN");
        	fipsCodes.put("MA", "MO");
        	fipsCodes.put("MU", "MP");
        	fipsCodes.put("UM", "MQ");
        	fipsCodes.put("MR", "MR");
        	fipsCodes.put("MT", "MT");
        	fipsCodes.put("OM", "MU");
        	fipsCodes.put("MV", "MV");
        	fipsCodes.put("MX", "MX");
        	fipsCodes.put("MY", "MY");
        	fipsCodes.put("MZ", "MZ");
        	fipsCodes.put("NC", "NC");
        	fipsCodes.put("NU", "NE");
        	fipsCodes.put("NF", "NF");
        	fipsCodes.put("NE", "NG");
        	fipsCodes.put("VU", "NH");
        	fipsCodes.put("NG", "NI");
        	fipsCodes.put("NL", "NL");
        	fipsCodes.put("NO", "NO");
        	fipsCodes.put("NP", "NP");
        	fipsCodes.put("NR", "NR");
        	fipsCodes.put("SR", "NS");
        	fipsCodes.put("AN", "NT");
        	fipsCodes.put("NI", "NU");
        	fipsCodes.put("NZ", "NZ");
        	fipsCodes.put("PY", "PA");
        	fipsCodes.put("PN", "PC");
        	fipsCodes.put("PE", "PE");
        	fipsCodes.put("PK", "PK");
        	fipsCodes.put("PL", "PL");
        	fipsCodes.put("PA", "PM");
          	fipsCodes.put("PT", "PO");
        	fipsCodes.put("PG", "PP");
        	fipsCodes.put("PW", "PS");
        	fipsCodes.put("GW", "PU");
        	fipsCodes.put("QA", "QA");
        	fipsCodes.put("RE", "RE");
        	fipsCodes.put("MH", "RM");
        	fipsCodes.put("RO", "RO");
        	fipsCodes.put("PH", "RP");
        	fipsCodes.put("PR", "RQ");
        	fipsCodes.put("RU", "RS");
        	fipsCodes.put("RW", "RW");
        	fipsCodes.put("SA", "SA");
        	fipsCodes.put("PM", "SB");
        	fipsCodes.put("KN", "SC");
        	fipsCodes.put("SC", "SE");
        	fipsCodes.put("ZA", "SF");
        	fipsCodes.put("SN", "SG");
        	fipsCodes.put("SH", "SH");
        	fipsCodes.put("SI", "SI");
        	fipsCodes.put("SL", "SL");
        	fipsCodes.put("SM", "SM");
        	fipsCodes.put("SG", "SN");
        	fipsCodes.put("SO", "SO");        	
           	fipsCodes.put("ES", "SP");
        	fipsCodes.put("LC", "ST");
           	fipsCodes.put("SD", "SU");
        	fipsCodes.put("SJ", "SV");
        	fipsCodes.put("SE", "SW");
        	fipsCodes.put("GS", "SX");
        	fipsCodes.put("SY", "SY");
        	fipsCodes.put("CH", "SZ");
        	fipsCodes.put("TT", "TD");        	
           	fipsCodes.put("TH", "TH");
        	fipsCodes.put("TJ", "TI");
        	fipsCodes.put("TC", "TK");
        	fipsCodes.put("TK", "TL");
        	fipsCodes.put("TO", "TN");
        	fipsCodes.put("TG", "TO");
        	fipsCodes.put("ST", "TP");
        	fipsCodes.put("TN", "TS");        	
           	fipsCodes.put("TR", "TU");
        	fipsCodes.put("TV", "TV");        	
           	fipsCodes.put("TW", "TW");
        	fipsCodes.put("TM", "TX");
        	fipsCodes.put("TZ", "TZ");        	
           	fipsCodes.put("UG", "UG");
        	fipsCodes.put("GB", "UK");
        	fipsCodes.put("UA", "UP");        	
           	fipsCodes.put("US", "US");
        	fipsCodes.put("BF", "UV");
        	fipsCodes.put("UY", "UY");        	
           	fipsCodes.put("UZ", "UZ");
        	fipsCodes.put("VC", "VC");
        	fipsCodes.put("VE", "VE");        	
        	fipsCodes.put("VG", "VI");
        	fipsCodes.put("VN", "VM");
        	fipsCodes.put("VI", "VQ");        	
           	fipsCodes.put("NA", "WA");
        	fipsCodes.put("WF", "WF");
        	fipsCodes.put("EH", "WI");        	
        	fipsCodes.put("UM", "WQ");
        	fipsCodes.put("WS", "WS");
        	fipsCodes.put("SZ", "WZ");        	
           	fipsCodes.put("YE", "YM");
           	fipsCodes.put("ZM", "ZA");
           	fipsCodes.put("ZW", "ZI");        	
        }
    }
    public static String getfipscode(String code)
    {
        if(fipsCodes==null)
        {
            InitCountrytoFipsCode();
        }
        
        String fipscode=null;
        if(fipsCodes!=null)
        {
        	// The input is upper-cased, so "us" and "US" give the same result; unknown codes yield
        	// null and a null code throws NullPointerException.
        	fipscode  = fipsCodes.get(code.toUpperCase());
        }
        return fipscode;
        
        
    }
    /**
     * Adds a pseudo-random offset below sendRandom and wraps the result into one day, e.g.
     * sendTime 82800000 with sendRandom 7200000 and offset 5400000 gives 88200000 % 86400000 =
     * 1800000.
     */
    private void randomizeSendTime(){
    	if(sendRandom==0) {
    		return;
    	}
    	Random random = new Random(System.currentTimeMillis());
    	long linteval = random.nextLong();
    	if(linteval < 0){
    		linteval = 0- linteval;
    	}
    	long lSendTimer =  this.sendTime + (linteval % sendRandom);
    	lSendTimer = lSendTimer % DAY_MILISECONDS;
    	this.sendTime = lSendTimer;
    }
	/**
	 * The id is computed on the first call and cached, so the telephony and Wi-Fi lookups run at
	 * most once per instance.
	 */
	String getMid(){
		if(cachedMid==null){
			cachedMid = computeMid();
		}
		return cachedMid;
	}
	
	/**
	 * The same id is sent twice, wrapped in braces for machine_id and bare for hardware_id, before
	 * the record appends its own fields.
	 */
	void addVirusReportParams(InstrumentationInfo data, List<NameValuePair> list){
		list.add(new BasicNameValuePair(ATTRIBUTE_FIELD_MACHINE_ID,"{"+getMid()+"}"));
		list.add(new BasicNameValuePair(ATTRIBUTE_FIELD_DEVICEID,getMid()));
		list.add(new BasicNameValuePair(ATTRIBUTE_FIELD_VIRUSSOURCE,"mobile"));
		data.GenerlateVirusReportData(list);
	}
	/**
	 * Posts the XML body to instrumqUrl; the status code is only logged, nothing is returned, and
	 * on any exception the client is closed by the helper.
	 */
	void sendXml(String data){
		Tracer.d("INSTR_MGR","Send XML:"+data);	
		SimpleHttpClient httpClient = null;
		try {
			httpClient = new SimpleHttpClient(context,SimpleHttpClient.NetworkRestriction.Any);
			StringEntity strEntity;
			strEntity = new StringEntity(data.toString(), "UNICODE");
			HttpPost method=null;
			method = new HttpPost();
			Tracer.d("INSTR_MGR","m_url_instrumq:"+instrumqUrl);
			method.setURI(new URI(instrumqUrl));
			method.setEntity(strEntity);		
			method.addHeader("Accept", "application/xml");
			method.addHeader("Content-Type", "application/xml");					
			HttpResponse httpnewresponse = httpClient.execute(method);
			Tracer.d("INSTR_MGR","http result ="+httpnewresponse.getStatusLine().getStatusCode());
			if (httpnewresponse.getStatusLine().getStatusCode() == 200) {
				Tracer.d("INSTR_MGR","Send Instruemntataion succeed");
			}
			httpClient.close();
		} catch (Exception ignored) {
			Tracer.d("INSTR_MGR","Error", ignored);
			closeHttpClient(httpClient);
		} 
	}

	/**
	 * Null-safe close used on error paths; a failure while closing is only logged.
	 */
	private static void closeHttpClient(SimpleHttpClient httpClient){
		if(httpClient==null){
			return;
		}
		try{
			httpClient.close();
		}catch(Exception ignored){
			Tracer.d("INSTR_MGR","Error", ignored);
		}
	}
	/**
	 * Sends the pairs form-url-encoded to vilUrl and returns true only for HTTP 200;
	 * sendHistoryInstrumentation deletes a record only on true, so failed posts are retried on the
	 * next run.
	 */
	boolean postVirusReport(List<NameValuePair> nameValuePairs){
		boolean br = false;
		SimpleHttpClient httpClient = null;
		try {			
			
			httpClient = new SimpleHttpClient(context,SimpleHttpClient.NetworkRestriction.Any);
			String registerUrl =  vilUrl ; 
			Tracer.d("INSTR_MGR","Send VirusReport url is:\r\n"+registerUrl);
		    HttpPost post = new HttpPost();
			
			post.setURI(new URI(registerUrl));

			for(NameValuePair nvp : nameValuePairs ){
				Tracer.d("INSTR_MGR",nvp.getName()+"="+nvp.getValue());
			}
			UrlEncodedFormEntity mUrlE = new UrlEncodedFormEntity(nameValuePairs);
			post.setEntity(mUrlE);
            HttpResponse response = httpClient.execute(post);
			Tracer.d("INSTR_MGR","http result ="+response.getStatusLine().getStatusCode());
			if (response.getStatusLine().getStatusCode() == 200) {
				br = true;
			}
			httpClient.close();
		} catch (Exception ignored) {
			Tracer.d("INSTR_MGR","sendHistory Error", ignored);
			closeHttpClient(httpClient);
		}
		return br;
	}
	/**
	 * Builds a name-based UUID from the device id bytes, so the same device id always yields the
	 * same mid; with no id it returns the fixed value in sdeucuuid.
	 */
	String computeMid(){
		 UUID  mid=null;
		 String devid=getDeviceIdOrMac();

       String sdeucuuid="00000000-0000-0000-0000-000000000000";
       if(devid!=null&&devid.length()!=0)
       {
      	 Tracer.d("INSTR_MGR","Device ID = "+devid);

           mid=UUID.nameUUIDFromBytes(devid.getBytes());
          if(mid!=null)
          {
         	 sdeucuuid=mid.toString();
          }
       }
       Tracer.d("INSTR_MGR","mid = "+sdeucuuid);
       return sdeucuuid;
	}
	
	/**
	 * Falls back to the MAC address only when the IMEI is null; an empty IMEI string is returned
	 * as is.
	 */
	String getDeviceIdOrMac(){
		String strdeviceid=getImei();
		if(strdeviceid==null)
		{
			strdeviceid=getMacAddress2();
		}
		return strdeviceid;
	}
	
	/**
	 * Exceptions from the telephony service are logged and leave the result null; on a device
	 * whose model is "sdk" a fixed string is substituted for the missing IMEI.
	 */
	String getImei(){
		String strdeviceid=null;
		try{
			TelephonyManager telephnyMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		  strdeviceid = telephnyMgr.getDeviceId();
		  Tracer.d("INSTR_MGR","imei = "+strdeviceid);
		}
		catch(Exception e)
		{
		 Tracer.e("INSTR_MGR","Exception in finding IMEI",e);
		}
		if(strdeviceid==null)
		{
			if(Build.MODEL.equalsIgnoreCase ("sdk") ){
				strdeviceid = "000000000000000";
			}
		}
		return strdeviceid;
	}
	
	/**
	 * Returns null when the Wi-Fi service or its connection info throws.
	 */
	String getMacAddress2(){
	   String mac = null;
		try {
			WifiManager wifiMan = (WifiManager)context.getSystemService(
					Context.WIFI_SERVICE);
			WifiInfo wifiInf = wifiMan.getConnectionInfo();
			mac = wifiInf.getMacAddress();
			Tracer.d("INSTR_MGR", "mac = "  + mac);
		} catch (Exception ex) {
		    Tracer.e("INSTR_MGR", "Exception in WIFI MAC", ex);
		}
	   return mac;
	}
	
    static private final long DAY_MILISECONDS = 24*60*60*1000;
	
	/**
	 * Null until start(), so scheduleSend before start only cancels the old task and schedules
	 * nothing.
	 */
	Timer timer=null;
	TimerTask sendTask=null;
	/**
	 * A cancelled TimerTask cannot be scheduled again, so every reschedule cancels the previous
	 * task and creates a fresh InstrumentationTask.
	 */
	void scheduleSend(){
		if(sendTask != null){
			try{
				sendTask.cancel();
				
			}catch(Exception ignored){
				Tracer.d("INSTR_MGR", "Error", ignored);		
			}
			sendTask=null;
		}
		if(timer!=null){
			sendTask=new InstrumentationTask(this);
	    	long schedule = 0;
	    	if(sendTime != 0){
	    		schedule = new Date().getTime();
	    		// currentTimeMillis modulo one day is milliseconds since UTC midnight, matching
	    		// how sendTime is interpreted.
	    		long lcurrentTime = System.currentTimeMillis() % DAY_MILISECONDS; // the time in 1 day
				schedule = sendTime - lcurrentTime;
			}
			
			// A negative delay means today's send time has passed, so it moves to tomorrow:
			// sendTime 3600000 at 36000000 gives -32400000 + 86400000 = 54000000 ms, fifteen
			// hours.
			if(schedule < 0) {
				schedule = (schedule + DAY_MILISECONDS);
			}
			// Minimum first delay of 120000 ms, two minutes; with sendTime 0 the delay is exactly
			// this.
			long i = 60 * 2000;
	        
			if(schedule > i){
				i = schedule;
			}
	        
			Tracer.d("INSTR_MGR", "Schedule time is: " + new Date(sendTime).toLocaleString());
			Tracer.d("INSTR_MGR", "Next send in " + (i / 3600000) + " Hours " + (i % 3600000) / 60000 + " Minutes "
	                + (i % 60000) / 1000 + " Seconds");

	        try {
	            // First run after the delay i, then repeated every sendInterval with fixed delay;
	            // scheduling errors such as a cancelled timer are only logged.
	            timer.schedule(sendTask, i, sendInterval);
	        } catch (Exception ignored) {
	            Tracer.d("INSTR_MGR", "Error", ignored);
	        }
		
		}
	}
	
	/**
	 * The mid is written under both the mid and hardware_id attributes, followed by the
	 * system-info element and the apps list.
	 */
	String buildInstrumentationXml(){
		String xml="<instrumentation ";		
		xml+=InstrumentationInfo.GenerlateXml_Field(ATTRIBUTE_FIELD_MID, getMid());
		xml+=InstrumentationInfo.GenerlateXml_Field(ATTRIBUTE_FIELD_DEVICEID,getMid());
		xml+=InstrumentationInfo.GenerlateXml_Field(ATTRIBUTE_FIELD_DEVICEMODEL, Build.MODEL);
		xml+=InstrumentationInfo.GenerlateXml_Field(ATTRIBUTE_FIELD_INSTRUSOURCE, "mobile");
		xml+=">\r\n";
		xml+= getSystemInfoXml();
		xml+= getAppsXml();
		xml+="</instrumentation>\r\n";
		return xml;
	}
	
	/**
	 * The system info is built once and cached, so operator and version values reflect the first
	 * build for the life of the manager.
	 */
	String getSystemInfoXml(){
		String xml="";
		if(systemInfo==null){
			systemInfo = new InstrumentationSystemInfo(context);
		}
		if(systemInfo!=null){
			xml=systemInfo.buildXmlTag(true);
		}
		return xml;
	}
	
	/**
	 * Collects items from every registered provider, including ones that are not ready; each item
	 * is cast to InstrumentationInfo.
	 */
	String getAppsXml(){
		String xml="<apps>\r\n";
		if(infoProviders!=null)
		{
			for(InstrumentationInfoProvider p: infoProviders){
				Iterator items=p.getInstrumentationInfo().iterator();
				while(items.hasNext()){
					xml+= ((InstrumentationInfo) items.next()).buildXmlTag(false);
				}
			}
		}
		xml+="</apps>\r\n";
		return xml;
	}
		
	public void registerInstrumentationInfoProvider(InstrumentationInfoProvider provider){
		// contains() prevents the same provider from being registered twice.
		if(infoProviders!=null&&(infoProviders.contains(provider)==false)){
			infoProviders.add(provider);
		}
	}
	
	public void unregisterInstrumentationInfoProvider(InstrumentationInfoProvider provider){
		if(infoProviders!=null&&infoProviders.contains(provider)){
			infoProviders.remove(provider);
		}		
	}
	
	/**
	 * True as soon as one provider is ready; with no providers it returns false, so no regular
	 * report is sent.
	 */
	boolean areProvidersReady(){
		boolean br = false;
		if(infoProviders!=null){
			for(InstrumentationInfoProvider p: infoProviders){
				if(p.isReady()){
					br = true;
					break;
				}
			}
		}
		return br;
	}
	
	public void sendRegularInstrumentation(){
		if(areProvidersReady()){
			String data = buildInstrumentationXml();
			sendXml(data);
		}
	}
	
	public void sendHistoryInstrumentation(){
		if(historyDb!=null){
			try{
				// Expired records are deleted unsent; others are deleted only after a successful
				// post. An exception stops the loop for the rest of this run.
				for(InstrumentationInfo item : historyDb.getInstrumentationInfos()){	
					
					if(item.isExpired(historyDays)){
						historyDb.delete(item);
					}else{
						List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();						
						addVirusReportParams(item,nameValuePairs);
						if(postVirusReport(nameValuePairs)){
							historyDb.delete(item);
						}
					}
				
				}
			}catch(Exception ignored){
				Tracer.d("INSTR_MGR","Error", ignored);
			}
		}
	}
	
	public void submitHistoryInstrumentationInfo(InstrumentationInfo instrumentationInfo){
		if(historyDb!=null){
			try{
				// Failures while storing are swallowed, and nothing is stored when historyDb is
				// null.
				historyDb.add(instrumentationInfo);
			}catch(Exception ignored){}
		}		
	}
		
	public  void setHistorySize(int size){
		historySize = size;
		if(historyDb!=null)
		{
			try{
				// The limit is passed straight to the database; errors are ignored but historySize
				// keeps the new value.
				historyDb.setLimit(historySize);
			}catch(Exception ignored)
			{
				
			}
		}
	}
	
	public void setHistoryDays(int days){
		// Read at each history send, where isExpired compares records against it.
		historyDays = days;
	}
	
	/**
	 * Stores the time of day, applies jitter, then reschedules at once if the timer exists.
	 */
	public void setSendTime(long time){
		this.sendTime = time;
		randomizeSendTime();
		this.scheduleSend();
	}
	
	/**
	 * period between two sends, in milliseconds
	 * 
	 * @param time
	 */
	public  void setSendInterval(long time){
		sendInterval = time;
	}
	
	public void setInstrumentationUrl(String url){
		instrumqUrl = url;
	}
	
	public void setVilUrl(String url){
		vilUrl = url;
	}
	public  void setSendRandom(long random){
		// Applies jitter to the current sendTime and reschedules immediately, like setSendTime.
		this.sendRandom = random;
		randomizeSendTime();
		this.scheduleSend();
	}
	public void start(){
		// The timer must exist before scheduleSend, which is why setters called earlier only store
		// their values.
		timer = new Timer();
		scheduleSend();		
	    IntentFilter intentFilter = new IntentFilter();
	    intentFilter.addAction(Intent.ACTION_TIME_CHANGED);
	    intentFilter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
	    // Clock and timezone changes make the receiver call scheduleSend so the next send follows
	    // the new time.
	    TimeChangeReceiver tcReceiver = new TimeChangeReceiver(this);	
		context.registerReceiver(tcReceiver, intentFilter);
	}
}
