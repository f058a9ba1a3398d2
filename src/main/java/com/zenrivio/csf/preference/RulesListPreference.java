/*
 * Keeps a list preference's summary in step with its selected rule by refreshing it after every
 * path that can change or initialize the value.
 */
package com.zenrivio.csf.preference;

import android.content.Context;
import android.preference.ListPreference;
import android.util.AttributeSet;

import com.zenrivio.resources.R;

public class RulesListPreference extends ListPreference {
	protected String mSummaryTrail = null;

	public RulesListPreference(Context context, AttributeSet attrs) {
		// The summary from the XML attributes, if any, is kept as text before the rule summaries
		// replace it.
		super(context, attrs);
		if (getSummary() != null)
			mSummaryTrail = getSummary().toString();		
	}

	int getRulesSummaryResId (String value) {
		// Maps the strings "0" to "5", the same rule numbers NumberFilterStrategy switches on, to
		// summary text; any other value keeps the allow-all text. Example: "3" gives the
		// deny-blacklist string.
		int resId = R.string.csf_rules_allow_all_calls;
		if (value.equals("0"))
			resId = R.string.csf_rules_allow_all_calls;
		else if (value.equals("1"))
			resId = R.string.csf_rules_allow_whitelist_contacts;
		else if (value.equals("2"))
			resId = R.string.csf_rules_allow_whitelist;
		else if (value.equals("3"))
			resId = R.string.csf_rules_deny_blacklist;
		else if (value.equals("4"))
			resId = R.string.csf_rules_block_all_calls;
		else if (value.equals("5"))
			resId = R.string.csf_rules_custom;
		return resId;
	}

	@Override
	protected void notifyChanged() {
		super.notifyChanged();
		refreshSummay();
	}

	@Override
	protected void onDialogClosed(boolean positiveResult) {
		super.onDialogClosed(positiveResult);
		refreshSummay();
	}

	@Override
	protected void onSetInitialValue(boolean restorePersistedValue,
			Object defaultValue) {
		super.onSetInitialValue(restorePersistedValue, defaultValue);
		refreshSummay();
	}

	protected void refreshSummay() {
		setSummary(getRulesSummaryResId(getValue()));
	}

	@Override
	public void setValue(String value) {
		super.setValue(value);
		refreshSummay();
	}

	@Override
	public void setValueIndex(int index) {
		super.setValueIndex(index);
		refreshSummay();
	}

}
