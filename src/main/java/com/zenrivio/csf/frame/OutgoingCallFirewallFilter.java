/*
 * Wires the outgoing call filter to the outgoing-direction NumberFilterStrategy and a preference
 * monitor, logging blocked numbers through CallLogObserver.
 */
package com.zenrivio.csf.frame;

import android.content.Context;
import android.preference.PreferenceManager;

import com.zenrivio.csf.core.OutgoingCallFilter;
import com.zenrivio.csf.frame.FirewallFrame.Service;

class OutgoingCallFirewallFilter
			extends
				AbsFirewallFilter<OutgoingCallFilter, NumberFilterStrategy> {

	public OutgoingCallFirewallFilter() {
		super("com.zenrivio.csf.outcallfilter");
	}

	@Override
	public void close() {
		// Superclass teardown runs first, then the filter itself is closed.
		super.close();
		mFilter.close();
	}

	@Override
	public void open(FirewallFrame context) throws Exception {
		// The application context, not the frame, is handed to the filter and to the preferences
		// lookup.
		Context androidContext = context.getApplicationContext();
		super.open(new OutgoingCallFilter(androidContext, new CallLogObserver(
				(CallLogService) (context
						.acquireService(Service.CallLog)))),
				NumberFilterStrategy.getOutCallFilterStrategy(context),
				new FilterSettingsMonitor(this, androidContext,
						PreferenceManager.getDefaultSharedPreferences(androidContext),
						"CSF_OUTGOING_CALLS_RULES", null, "CSF_WHITELIST_INCLUDE_CONTACTS"));
		// A null strategy is installed while the feature is disabled; the same choice is reapplied
		// whenever the feature switch changes.
		mFilter.setFilterStrategy(isFeatureEnabled() ? mStrategy : null);
	}

	@Override
	public void setFeatureEnable(boolean enable) {
		super.setFeatureEnable(enable);
		mFilter.setFilterStrategy(isFeatureEnabled() ? mStrategy : null);
	}
}
