/*
 * Reads instrumentation settings from the component's XML attributes; initialize then pushes them
 * into the shared InstrumentationManager, registers providers inflated from an optional
 * instrumentation XML resource and starts the manager. An attribute overrides a field default only
 * when it is present. Durations in attributes are given in seconds and the send time as kk:mm, and
 * all are converted to milliseconds here.
 */
package com.zenrivio.instrumentation;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;

import com.zenrivio.component.Component;
import com.zenrivio.debug.Tracer;
import com.zenrivio.inflater.InflatableGroup;
import com.zenrivio.inflater.Inflater;
import com.zenrivio.utils.AttributeSetReader;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * The component for Instrumentation.
 */
public class InstrumentationComponent implements Component {
    
    private final Context appContext;
    private String instrumentationUrl = "http://instrumq.int.example";
    private String vilUrl = "http://vil.example";
    private int historySize = 100;
    private long sendInterval = 24 * 60 * 60 * 1000;
    private int historyDays = 14;
    private long sendTime = 0; 
    private long sendRandom = 24 * 60 * 60 * 1000;
  
    // Constructor
    public InstrumentationComponent(Context context, AttributeSet attrs) {
        appContext = context.getApplicationContext();
        
        AttributeSetReader reader = new AttributeSetReader(appContext, attrs);
        for (int i = 0; i < reader.getAttributeCount(); ++i) {
            String attriName = reader.getAttributeName(i);
            if (attriName.equals("url_instrumq")) {
                instrumentationUrl = reader.getAttributeTextValue(i).toString();
            } else if (attriName.equals("url_vil")) {
                vilUrl = reader.getAttributeTextValue(i).toString();
            } else if (attriName.equals("size_history")) {
                // -1 is passed as the fallback, the value HistroyInstrumentDB.trimHistorySize
                // treats as no limit.
                historySize = reader.getAttributeIntegerValue(i, -1);
            } else if (attriName.equals("interval_send")) {
                // The attribute is in seconds; the current default of 86,400 seconds is the
                // fallback, so it stays one day, and the product is taken as a long, e.g. 3600
                // gives 3,600,000 ms.
                sendInterval = reader.getAttributeIntegerValue(i, (int) (sendInterval / 1000)) * 1000L;
            } else if (attriName.equals("time_random")) {
                // Seconds to milliseconds, with a fallback of 0.
                sendRandom = reader.getAttributeIntegerValue(i, 0) * 1000;
            } else if (attriName.equals("days_history")) {
                // Fallback 0 is the value InstrumentationInfo.isExpired treats as never expiring.
                historyDays = reader.getAttributeIntegerValue(i, 0);
            }
            
            // Checked outside the else-if chain above. The kk:mm text is parsed in UTC, and the
            // result modulo one day gives milliseconds after UTC midnight, e.g. 02:30 gives
            // 9,000,000; a parse failure resets the send time to 0.
            if (attriName.equals("time_send")) {
                String timestr = reader.getAttributeTextValue(i).toString();
                if (null != timestr) {
                    SimpleDateFormat sdf = new SimpleDateFormat("kk:mm");
                    // Read in UTC, the day that InstrumentationManager measures the send time in.
                    sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
                    try {
                        Date date = sdf.parse(timestr);
                        sendTime = date.getTime() % (24 * 60 * 60 * 1000);
                    } catch (ParseException e) {
                        Tracer.d("InstrumentationComponent", "Error time format:" + timestr, e);
                        sendTime = 0;
                    }
                } else {
                    sendTime = 0;
                }
            }
        }
        
        Tracer.d("InstrumentationComponent", "url_instrumq:" + instrumentationUrl);
        Tracer.d("InstrumentationComponent", "url_vil:" + vilUrl);
    }
    
    @Override
    public void clearUserData() {
    }
    
    @Override
    public void initialize() {
        try {
            // Settings are applied before start, which is the last step; any exception in this
            // block, including a failed cast or a null result from inflate, is logged and skips
            // the remaining steps, start included.
            final InstrumentationManager manager = InstrumentationManager.getInstance(appContext);
            manager.setInstrumentationUrl(instrumentationUrl);
            manager.setVilUrl(vilUrl);
            manager.setHistorySize(historySize);
            manager.setSendInterval(sendInterval);
            manager.setSendTime(sendTime);
            manager.setSendRandom(sendRandom);
            manager.setHistoryDays(historyDays);
            
            // getIdentifier returns 0 when the app has no res/xml/instrumentation; then no
            // providers are registered but the manager still starts.
            final int resId = appContext.getResources().getIdentifier("instrumentation", "xml",
                    appContext.getPackageName());
            if (0 != resId) {
                final Inflater inflater = new Inflater(appContext);
                // Finds the privoders tag under the instrumentation root and returns the object
                // built from the first element inside it, which must implement InflatableGroup,
                // such as a group tag; its children that implement InstrumentationInfoProvider are
                // registered and the rest are ignored.
                final InflatableGroup providers = (InflatableGroup) inflater
                        .inflate(resId, null, "instrumentation", "privoders");
                for (Object obj : providers.children()) {
                    if (obj instanceof InstrumentationInfoProvider) {
                        InstrumentationInfoProvider provider = (InstrumentationInfoProvider) obj;
                        manager.registerInstrumentationInfoProvider(provider);
                    }
                }
            }
            
            manager.start();
        } catch (Exception e) {
            if (Tracer.isLoggable("InstrumentationComponent", Log.DEBUG)) {
                Tracer.d("InstrumentationComponent", "Failed to load providers", e);
            }
        }        
    }
}
