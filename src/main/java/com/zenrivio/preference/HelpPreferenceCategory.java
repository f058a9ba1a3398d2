/*
 * Preference category header that can offer a help dialog. Help text comes from a raw "help" XML
 * attribute parsed as HTML; when present, the bound title gets a help icon and a click listener
 * that opens an AlertDialog with that text. The open dialog is kept in mDialog, so saving instance
 * state records it with its Bundle in SavedState and restoring reopens it.
 */
package com.zenrivio.preference;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Parcelable;
import android.preference.PreferenceCategory;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zenrivio.app.AlertDialog;
import com.zenrivio.resources.R;
import com.zenrivio.utils.AttributeSetReader;

import android.os.Parcel;
import android.preference.Preference;
public class HelpPreferenceCategory extends PreferenceCategory
    implements DialogInterface.OnDismissListener, View.OnClickListener {
    
    /**
     * Parsed help text; stays null when no usable help attribute exists, which leaves out the
     * icon, listener and dialog.
     */
    protected CharSequence mHelp = null;
    protected Dialog mDialog = null;
    
    public HelpPreferenceCategory(Context context) {
        super(context);
    }
    
    public HelpPreferenceCategory(Context context, AttributeSet attrs) {
        super(context, attrs);
        
        readHelpAttribute(context, attrs);
    }
    
    public HelpPreferenceCategory(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        
        readHelpAttribute(context, attrs);        
    }
    
    /**
     * Keeps the first attribute named help whose raw string is non-null; a help attribute with a
     * null value is skipped and scanning goes on.
     */
    private void readHelpAttribute(Context context, AttributeSet attrs) {
        AttributeSetReader attrReader = new AttributeSetReader(context, attrs);
        int attrCount = attrReader.getAttributeCount();
        for (int itr = 0; itr < attrCount; itr++) { 
            String name = attrReader.getAttributeName(itr);
            if (name.equals("help")) {
                String help = attrReader.getAttributeRawStringValue(itr);
                if (help != null) {
                    mHelp = Html.fromHtml(help);
                    break;
                }
            }
        }
    }

    /**
     * Always enabled and selectable, unlike a plain PreferenceCategory, which reports itself
     * disabled, so the header can react to clicks.
     */
    @Override
    public boolean isEnabled() {
        return true;
    }
    
    @Override
    public boolean isSelectable() {
        return true;
    }
    
    @Override
    protected void onBindView(View view) {
        super.onBindView(view);
        
        // Only categories with help get the click listener and the help icon drawn at the right
        // end of the title.
        if (mHelp != null) {
            TextView title = (TextView) view.findViewById(android.R.id.title);
            if (title != null) {
                title.setOnClickListener(this);
                title.setCompoundDrawablesWithIntrinsicBounds(0, 0, 
                        R.drawable.ic_preference_category_help, 0);
            }
        }        
    }
    
    @Override
    public void onClick(View v) {
            
        // With help text a click opens a fresh dialog with no saved state; otherwise the base
        // Preference click handling runs.
        if (mHelp != null) {
            showDialog(null);
        } else {
            super.onClick();
        }
    }
    
    @Override
    public void onDismiss(DialogInterface dialog) {
        mDialog = null;
    }
    
    @Override
    protected void onRestoreInstanceState(Parcelable state) { 
        // Anything other than exactly this SavedState class, including null, goes to the
        // superclass untouched, since it was saved without an open dialog.
        if ((state == null) || 
                (!state.getClass().equals(HelpPreferenceCategory.SavedState.class))) {
            super.onRestoreInstanceState(state);
            return;
        }
 
        HelpPreferenceCategory.SavedState myState = (HelpPreferenceCategory.SavedState) state;
        super.onRestoreInstanceState(myState.getSuperState());
        if (myState.dialogShowing) {
            showDialog(myState.dialogState);
        }
    }
    
    @Override
    protected Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        // No dialog, or a dialog not currently showing, means nothing extra to save, so the plain
        // superclass state is returned.
        if ((mDialog == null) || (!mDialog.isShowing())) {
            return superState;
        }
 
        HelpPreferenceCategory.SavedState myState = new HelpPreferenceCategory.SavedState(superState);
        myState.dialogShowing = true;
        myState.dialogState = mDialog.onSaveInstanceState();
        return myState;
    }
    
    /**
     * Builds and shows a new help dialog on each call, replacing mDialog; a non-null state is
     * applied to the dialog before it is shown.
     */
    protected void showDialog(Bundle state) {
        Context context = getContext();

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);

        LayoutInflater layoutInflater =
                (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogView = layoutInflater.inflate(
                R.layout.help_preference_category_dialog, null);
        if (dialogView != null) {
            dialogView.setScrollbarFadingEnabled(true);
            TextView content = (TextView) dialogView.findViewById(R.id.content);
            content.setText(mHelp);
            dialogBuilder.setView(dialogView);
        }
 
        DialogInterface.OnClickListener dismissListener = new HelpDialogDismissListener(this); 
        
        dialogBuilder.setPositiveButton(R.string.btn_close,
                1, dismissListener);

        dialogBuilder.setOnCancelListener(new HelpDialogCancelListener(this));

        mDialog = dialogBuilder.create();
        if (state != null) {
            mDialog.onRestoreInstanceState(state);
        }
        mDialog.show();
    }    

    /**
     * Extra parcel data: the showing flag as int 1 or 0, then the dialog Bundle; the Parcel
     * constructor and writeToParcel must keep this order.
     */
    static class SavedState extends Preference.BaseSavedState {
        boolean dialogShowing;
        Bundle dialogState;
 
        public SavedState(Parcel source) {
            super(source);
            dialogShowing = source.readInt() == 1;
            dialogState = source.readBundle();
        }
 
        public SavedState(Parcelable superState) {
            super(superState);
        }
 
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeInt(dialogShowing ? 1 : 0);
            dest.writeBundle(dialogState);
        }
    
        /**
         * Android looks up this static CREATOR field to rebuild a SavedState from a Parcel.
         */
        public static final Parcelable.Creator<SavedState> CREATOR =
             new SavedStateCreator();    
    }
}
