/*
 * A dialog preference that lists scan paths through a ScanPathAdapter, holds the selected
 * CodeLabelPair, and indents its own row in the settings list. The constructor converts the
 * configured indents from dp to pixels, and onBindView adds them to the row's base padding, which
 * is captured once into static fields shared by all instances. onCreateDialogView installs the
 * adapter, onPrepareDialogBuilder replaces the buttons with a done button and adds a cancel
 * listener, and onActivityResult refreshes the list while the dialog is open. The value survives a
 * save and restore through SavedState, which stores its code and label.
 */
package com.zenrivio.vsmandroid;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Parcel;
import android.os.Parcelable;
import android.preference.DialogPreference;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zenrivio.resources.R;

public class CustomScanFilePreference extends DialogPreference
{
	/**
	 * Read in onBindView for resources, so setActivity must be called before the row is bound.
	 */
	Activity activity;
	/**
	 * Selected code and label; null until setValue runs, and onSaveInstanceState reads both of its
	 * fields.
	 */
	CodeLabelPair value;
	private int firstLevelLeftIndent;
	private int firstLevelRightIndent;
	/**
	 * The -1 sentinel means the padding has not been captured yet; the first bound row sets it for
	 * every instance, so later indents build on the unindented padding.
	 */
	private static int basePaddingLeft = -1;
	private static int basePaddingRight = -1; 
	
	public CustomScanFilePreference(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		
		final Resources res = context.getResources();
		final DisplayMetrics dm = res.getDisplayMetrics();
        
        // Resource values are dp and become pixels here, e.g. 16 dp at density 2.0 gives 32 px;
        // the int cast drops any fraction.
        firstLevelLeftIndent = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, res.getInteger(R.integer.vsm_pref_first_level_left_indent), dm); 
        firstLevelRightIndent = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, res.getInteger(R.integer.vsm_pref_first_level_right_indent), dm);  
        
	}
	
	public CodeLabelPair getValue() 
	{
		return value;
	}
	
	/**
	 * getDialog() is null when no dialog is showing, so this only works while the dialog is open,
	 * and the list's adapter must be a BaseAdapter.
	 */
	public void onActivityResult() {
		// refresh the list view to reflect the change to the underlying adapter
		ListView view = (ListView) getDialog().findViewById(R.id.list);
		BaseAdapter adapter = (BaseAdapter) view.getAdapter();
		adapter.notifyDataSetChanged();
	}
	
	@Override
	protected void onBindDialogView(View view)
	{
		super.onBindDialogView(view);
		// Hides the default message so only the list shows.
		final View message = view.findViewById(android.R.id.message);
		if (message != null) 
		{
			message.setVisibility(View.GONE);
		}
	}
	
	@Override
	protected void onBindView(View view) 
	{
        super.onBindView(view);
        
        TextView summary = (TextView) view.findViewById(android.R.id.summary);
        
        // A middle ellipsis keeps both the start and the end of a long summary visible.
        summary.setMaxLines(activity.getResources().getInteger(R.integer.vsm_pref_max_summary_line));
        summary.setEllipsize(TextUtils.TruncateAt.MIDDLE);
        
        if (null != summary) {
            // Reparses the summary as HTML so markup in it renders.
            summary.setText(Html.fromHtml(summary.getText().toString()));
        }
        
		// Captured only once, so the indent added below does not pile up when the row is bound
		// again.
		if( basePaddingLeft == -1 )
		{
			basePaddingLeft = view.getPaddingLeft();
		}
		if( basePaddingRight == -1 )
		{
			basePaddingRight = view.getPaddingRight();
		}
		
		// Padding is always the base plus the indent, never the current padding plus the indent.
		// For example, a base of 16 px and an indent of 32 px gives 48 px on every bind.
		if( firstLevelLeftIndent != -1 )
		{
			view.setPadding(basePaddingLeft + firstLevelLeftIndent, view.getPaddingTop(),
							basePaddingRight + firstLevelRightIndent, view.getPaddingBottom());
		}
		
		 if( firstLevelRightIndent != -1 )
		{
			view.setPadding(basePaddingLeft + firstLevelLeftIndent, view.getPaddingTop(),
							basePaddingRight + firstLevelRightIndent, view.getPaddingBottom());
		} 
    }
	
	@Override
	protected View onCreateDialogView()
	{	
		// The layout must be set before super inflates it.
		setDialogLayoutResource(R.layout.file_scan_pref_dialog_layout);
		View view = super.onCreateDialogView();
		
		ListView list = (ListView) view.findViewById(R.id.list);
		// A new adapter is built each time the dialog view is created.
		list.setAdapter(new ScanPathAdapter(this, getContext()));
		
		return view;
	}
	
	@Override 
	protected void onPrepareDialogBuilder(AlertDialog.Builder builder) 
	{
		super.onPrepareDialogBuilder(builder);
		
		// hide cancel button and add a custom done button
		builder.setNegativeButton(null, null);
		builder.setPositiveButton(R.string.vsm_custom_scan_done, new FilePrefDialogClickListener(this));		
		builder.setOnCancelListener(new FilePrefDialogCancelListener(this));
	}
	
	@Override
	protected void onRestoreInstanceState(Parcelable state) 
	{
    	// Only state whose class is exactly SavedState is unpacked; null or any other state goes
    	// to the superclass unchanged.
    	if (state == null || !state.getClass().equals(SavedState.class)) 
    	{
    		super.onRestoreInstanceState(state);
    		return;
    	}
    	SavedState myState = (SavedState) state;
    	super.onRestoreInstanceState(myState.getSuperState());
    	// Rebuilds the value from the saved code and path.
    	setValue(new CodeLabelPair(myState.selectionType, myState.selectionPath));
	}
	
	@Override
	protected Parcelable onSaveInstanceState() 
	{
		final Parcelable superState = super.onSaveInstanceState();
        final SavedState myState = new SavedState(superState);
        // Both fields are read from the current value, so a value must have been set before state
        // is saved.
        myState.selectionType = getValue().code;
        myState.selectionPath = getValue().label;
        return myState;
	}
	
	/**
	 * Lets the dialog's listeners in this package call the change listener.
	 */
	@Override
	protected boolean callChangeListener(Object newValue)
	{
		return super.callChangeListener(newValue);
	}

	public void setActivity(Activity activity)
	{
		this.activity = activity;
	}
	
	public void setValue(CodeLabelPair value) 
	{
		this.value  = value;
	}
	
	/**
	 * The parcel order is an int and then a string, and writeToParcel and the Parcel constructor
	 * must keep that same order.
	 */
	static class SavedState extends BaseSavedState 
	{
	    int selectionType;
	    String selectionPath;
	    
	    /**
	     * Parcelable requires this CREATOR to rebuild the state from a parcel.
	     */
	    public static final Parcelable.Creator<SavedState> CREATOR = new SavedStateCreator();

	    public SavedState(Parcel source) {
	        super(source);
            selectionType = source.readInt();
            selectionPath = source.readString();
	    }

	    public SavedState(Parcelable superState) {
	        super(superState);
	    }

	    @Override
	    public void writeToParcel(Parcel dest, int flags) {
	        super.writeToParcel(dest, flags);
	        dest.writeInt(selectionType);
	        dest.writeString(selectionPath);
	    }	    
	}
}
