/*
 * Connects VSM reporting to the instrumentation framework. On construction it reads an optional
 * app_id attribute and registers a CDWVsmEventReporter with the VSM event reporter so that
 * completed scans get reported. getInstrumentationInfo builds a fresh VSMInstrumentationReport on
 * each call. isReady returns true only when the scan engine yields a non-empty version.
 */
package com.zenrivio.vsm.cdw;

import android.content.Context;
import android.util.AttributeSet;

import com.zenrivio.instrumentation.InstrumentationInfo;
import com.zenrivio.instrumentation.InstrumentationInfoProvider;
import com.zenrivio.utils.AttributeSetReader;
import com.zenrivio.vsm.engine.EngineWrapper;
import com.zenrivio.vsm.ext.VsmEventReporter;

import java.util.ArrayList;
import java.util.Collection;

public class VsmInstrumentationProvider implements InstrumentationInfoProvider {

	Context context;

	/**
	 * Stays null when the attribute is absent, in which case VsmInstrumentationInfo uses "MMS".
	 */
	String appId = null;

	public VsmInstrumentationProvider(Context context, AttributeSet attrs) {
		this.context = context;
		
		AttributeSetReader attrReader = new AttributeSetReader(context, attrs);
		int count = attrReader.getAttributeCount();
		// Stops at the first app_id, so any later duplicates are ignored.
		for (int i = 0; i < count; i++) {
			String name = attrReader.getAttributeName(i);
			if (name.equals("app_id")) {
				appId = attrReader.getAttributeTextValue(i).toString();
				break;
			}
		}
		
		CDWVsmEventReporter reporter = new CDWVsmEventReporter(context);
		VsmEventReporter vsmEventReporter = VsmEventReporter.getInstance(context);
		// Without an event reporter instance, scans go unreported, but the provider still supplies
		// app records.
		if(vsmEventReporter != null) {
			vsmEventReporter.registerEventReporter(reporter);
		}
	}

	@Override
	public Collection<InstrumentationInfo> getInstrumentationInfo() {
		Collection<InstrumentationInfo> instrumentationInfoCollection = new ArrayList<InstrumentationInfo>();
		instrumentationInfoCollection.add(new VSMInstrumentationReport(context,
				appId));

		return instrumentationInfoCollection;
	}

	@Override
	public boolean isReady() {
		boolean res = false;
		// Any exception, or a null or empty version, leaves the result false.
		try {
			EngineWrapper engine = new EngineWrapper();
			engine.open(context, null, 0);
			String ver = engine.getVersion();
			if (ver != null && ver.length() > 0)
				res = true;
			engine.close();
		} catch (Exception e) {

		}
		return res;
	}

}
