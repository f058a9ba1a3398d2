/*
 * A settings entry that launches an activity instead of showing its dialog. onClick records the
 * preference key in VSMSettingsFragment.sChangedKey, then starts the intent given to
 * setStartIntent. onBindView renders the title and summary as HTML, lets the title wrap to five
 * lines, and caps the summary at mMaxSummaryLines.
 */
package com.zenrivio.vsmandroid;

import android.content.Context;
import android.content.Intent;
import android.preference.DialogPreference;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.zenrivio.vsm.VSMSettingsFragment;

public class EntryPreference extends DialogPreference
{	
	/**
	 * Set through setMaxSummaryLines before binding; until then it holds 0.
	 */
	protected int mMaxSummaryLines;
	private Intent startIntent;
	
	public EntryPreference(Context context, AttributeSet attrs) 
	{
		super(context, attrs);		
	}
	
	@Override
	protected void onBindView(View view) 
	{
		super.onBindView(view);
		
		TextView summary = (TextView) view.findViewById(android.R.id.summary);
	    if (summary != null) 
	    {
	        summary.setMaxLines(mMaxSummaryLines);
	        summary.setText(Html.fromHtml(summary.getText().toString()));
		}
	    
	    TextView title = (TextView) view.findViewById(android.R.id.title);
	    if (title != null) 
	    {
	    	// Single-line mode must be off for the title to wrap to five lines.
	    	title.setSingleLine(false);
	    	title.setMaxLines(5);
	    	title.setText(Html.fromHtml(title.getText().toString()));
		}
	}
	
	@Override
	protected void onClick()
	{
		// The key is stored in VSMSettingsFragment.sChangedKey before the activity starts. setStartIntent
		// must have been called first.
		VSMSettingsFragment.sChangedKey = getKey();
		getContext().startActivity(startIntent);		
	}
	
	public void setMaxSummaryLines(int maxLine)
	{
		mMaxSummaryLines = maxLine;
	}
	
	public void setStartIntent(Intent intent)
	{
		startIntent = intent;
	}
}
