/*
 * Shows a title-less popup list whose header and rows come from intent extras, and returns the
 * chosen row to the caller as the activity result. onCreate copies the id, main-text and sub-text
 * arrays into package-visible fields and then builds the adapter with this activity.
 * onListItemClick ends the popup with the clicked view's id as the result code.
 */
package com.ixsarix.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import com.zenrivio.mss.ui.MMSPopUpListActivity;
import com.zenrivio.resources.R;

public class PopUpMenuActivity extends MMSPopUpListActivity {
    
    public static final String IDS="ids";
    public static final String MAINTEXT="main_text";
    public static final String SUBTEXT="sub_text"; 
    public static final String HEADER="header";
    int[] ids;
    String[] mainTexts;
    String[] subTexts;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
        Intent intent=getIntent();
        // Android only accepts window features before content is added, so this call has to come
        // before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.main_menu_popup_list);            
        ids=intent.getIntArrayExtra(IDS);
        mainTexts=intent.getStringArrayExtra(MAINTEXT);
        subTexts=intent.getStringArrayExtra(SUBTEXT);        
        TextView header_tv=(TextView) findViewById(R.id.headerText);
        header_tv.setText(intent.getStringExtra(HEADER));

        // The adapter is built after the three arrays are assigned, so it gets the activity with
        // its row data already filled in.
        setListAdapter(new PopUpMenuAdapter(this,this));
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
    	//returning Id of the clicked menu item
    	setResult(v.getId());
    	// The result code is the clicked row view's id, not the list position or the row id
    	// argument.
    	finish();
    }
}
