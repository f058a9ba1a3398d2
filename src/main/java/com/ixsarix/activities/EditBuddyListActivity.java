/*
 * Lets the user build a list of buddies in a popup, either by picking contacts or by typing an
 * entry, and then finish with a done button. setupViews inflates the layout and builds a
 * BuddyListAdapter that holds the entries and its own dialogs. Picked contacts return through
 * onActivityResult, where numbers are checked, put into international form, added and, for a
 * primary list, sent an SMS. swapListMessage hides the add buttons once the adapter reports the
 * list is full. An open manual-add dialog and the notify-buddies prompt are saved and restored
 * across recreation.
 */
package com.ixsarix.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zenrivio.app.AlertDialog;
import com.zenrivio.resources.R;
import com.ixsarix.dataStorage.PolicyManager;
import com.ixsarix.network.SMSManager;
import com.ixsarix.utils.Constants;
import com.ixsarix.utils.DebugUtils;
import com.ixsarix.utils.MessageUtils;
import com.ixsarix.utils.PhoneUtils;
import com.ixsarix.utils.StringUtils;

import java.util.ArrayList;

public class EditBuddyListActivity extends WSPopUpBaseActivity {

	/**
	 * Rebuilt by every setupViews call, so a reference kept from before a configuration change
	 * points to the old adapter.
	 */
	BuddyListAdapter adapter;
	Activity activity;
	
	public static final String BUNDLE_BUDDY_NOTIFY_BUDDY = "BUNDLE_BUDDY_NOTIFY_BUDDY";
	public static final String BUNDLE_DEFAULT_NAME = "BUNDLE_DEFAULT_NAME";
	public static final String BUNDLE_DEFAULT_NUMBER = "BUNDLE_DEFAULT_NUMBER";
	public static final String BUNDLE_BUDDY_LIST_ERROR = "BUNDLE_BUDDY_LIST_ERROR";
	

	public final int PICK_CONTACT = 1;
	private final String logTag = "EditBuddyListActivity";
	private String addingBuddyKey = "BUNDLE_ADDING_BUDDY";
	public ExpandDialog alertDialog= null;
	/**
	 * Set to a marker while the notify prompt has been created; onRestoreInstanceState reopens the
	 * prompt whenever a saved value is present.
	 */
	public String alertStr="";
    
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent)
	{
		super.onActivityResult(requestCode, resultCode, intent);
		// Adds the buddies picked from the contacts
		buddyloop:
		{
			// Only contact-picker results that carry an intent are handled; other request codes
			// are ignored.
			if (intent != null)
			{
				switch (requestCode) 
				{
					case PICK_CONTACT:
						
						// Result code 0 carries the picked buddies, and result code 1 means a
						// picked number was not a mobile number.
						if(resultCode == 0) 
						{
				        	
                            ArrayList<Buddy> buddyList = intent.getParcelableArrayListExtra("com.ixsarix.contact_buddies");
                            
                            // The limit is checked for the whole batch; for example, 3 existing
                            // plus 3 picked against a maximum of 5 shows the error, but the loop
                            // still offers each entry to adapter.add.
                            if(adapter.getCount() + buddyList.size() > adapter.maxBuddies)
                                showMaxBuddiesError(getApplicationContext());
                            for(int i=0;i<buddyList.size();i++){
                                String name = buddyList.get(i).getName();
                                String number = buddyList.get(i).getNumber();
                                DebugUtils.DebugLog(logTag,"Name - " + name);
                                DebugUtils.DebugLog(logTag,"Number - " + number);
                                
                                // An empty number shows a dialog and that contact is skipped.
                                if (number == null || number.length() == 0) {
                                	MessageUtils.displayShowDialog(activity, Constants.DialogID.BUDDY_CONTACT_NUMBER_EMPTY.ordinal());
                    				continue;
                                } else if (!(number.charAt(0) == '+')) {
                                    // A number without a leading plus is put into international
                                    // form using the activation country code, with the plus added
                                    // if it is missing; for example, "44" becomes "+44".
                                    String strCountryCode = PolicyManager.getInstanceOnly(this).getActivationCountryCode();
                                    if(!strCountryCode.startsWith("+")){
                                        strCountryCode = "+"+strCountryCode;
                                    }
                                    number = PhoneUtils.getInternationalFormat(number, strCountryCode);
                    				MessageUtils.displayShowDialog(activity, Constants.DialogID.BUDDY_NUM_NO_CC_ERROR.ordinal());
                    			}
                                
                                if (adapter.isEditing) {
                                    adapter.isEditing = false;
                                }
                                // The SMS is sent only when add accepts the entry and the list is
                                // primary.
                                if (adapter.add(adapter.getCount(), name, number))
                                {
                                    if (adapter.isPrimary)
                                    {
                                        SMSManager.sendSMS(PhoneUtils.getAddBuddyMessage(getApplicationContext()), number, this, false);
                                    }
                                }
                            }
                            // The list refreshes and the subtitle and buttons update once after
                            // the whole batch.
                            adapter.dataSetChanged();
                            swapListMessage();
				        }
				        else if(resultCode == 1)
				        	MessageUtils.displayMessage(this, Constants.DialogID.NOT_MOBILE_NUM, null);
				        break;
				}
			}
		}
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Inflates the layout again and builds a new adapter for the new configuration.
		setupViews();
	}
	
    @Override
    protected void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        
        activity = this;

        setupViews();
    }

    private void setupViews()
    {
		setContentView(R.layout.edit_buddy_view);

		// The popup window fills the width and is only as tall as its content.
		getWindow().setLayout(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		ListView lv = (ListView)findViewById(R.id.ListView01);				

        // The notify flag comes from the intent and defaults to false.
        boolean notifyBuddy = getIntent().getBooleanExtra("com.ixsarix.edit_buddy_notify", false);
		adapter = new BuddyListAdapter(this, notifyBuddy);
		lv.setAdapter(adapter);
        lv.setChoiceMode(ListView.CHOICE_MODE_NONE);
		lv.setOnItemClickListener(adapter);
		
		Button btnAddContact = (Button)findViewById(R.id.Button01);
		btnAddContact.setOnClickListener(new AddFromContactsClickListener(this));



		Button btnAddManual = (Button)findViewById(R.id.Button02);
		btnAddManual.setOnClickListener(new AddManuallyClickListener(this));
		

		Button btnDone = (Button)findViewById(R.id.Button03);
		btnDone.setOnClickListener(new BuddyListDoneClickListener(this));

		swapListMessage();
    }
    
    
    
	@Override
	protected void onResume()
	{
		super.onResume();
		swapListMessage();
	}

	final void showAddBuddyDialog(Context ctx)
    {
		// Asks whether to inform the new buddies; each choice has its own listener.
		alertDialog = new ExpandDialog(ctx,
                R.string.ws_add_buddy_inform_prompt_title,
                R.string.ws_add_buddy_inform_prompt,
                R.string.ws_view_buddy_sms_details);
        alertDialog.setNegativeListener(new DontInformBuddiesClickListener(this));
        alertDialog.setPositiveListener(new NotifyBuddiesClickListener(this,ctx));
        this.alertStr="Notifybuddy";              
        alertDialog.show();
    }     
	
    private void showMaxBuddiesError(Context context)
    {
        new AlertDialog.Builder(this)
        .setMessage(R.string.ws_buddy_list_max_error_message)
        .setPositiveButton(R.string.ws_ok, 1, new CancelDialogListener(this))
        .show();
    }

    @Override
	protected void onDestroy() {
		super.onDestroy();
		
		// Dismisses the adapter's dialogs and the notify prompt.
		AlertDialog dialog = adapter.getAlertDialog();
		if (dialog != null)
			dialog.dismiss();
		//dismiss any active dialogs
		Dialog d = adapter.getDialog();
		if (d != null)
			d.dismiss();
		
		if(alertDialog!=null)
			alertDialog.dismiss();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}
	
	@Override
	protected void onRestoreInstanceState(Bundle state) {
		super.onRestoreInstanceState(state);
		
		// The flag and fields saved by onSaveInstanceState let the adapter reopen the manual-add
		// dialog with the saved input.
		boolean addingBuddy = state.getBoolean(addingBuddyKey);
		if ( addingBuddy )	{
			adapter.initAddToListManually(activity, state);
			adapter.addToListManually(activity);			
		}
		this.alertStr=state.getString(BUNDLE_BUDDY_NOTIFY_BUDDY);
		if(alertStr!=null)
			showAddBuddyDialog(activity);
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The typed name, number and current error message are saved only while the add dialog is
		// showing.
		outState.putBoolean(addingBuddyKey, adapter.isShowingAddDialog());
		if ( adapter.isShowingAddDialog() )	{
			View editBuddyView = adapter.getEditBuddyView();
			EditText et_Buddy = (EditText)editBuddyView.findViewById(R.id.ActivationEditTextNumber1);
			EditText et_Name = (EditText)editBuddyView.findViewById(R.id.EditTextBuddyName);
			String name = et_Name.getText().toString();
			String number = et_Buddy.getText().toString();			
			outState.putString(BUNDLE_DEFAULT_NAME, name);
			outState.putString(BUNDLE_DEFAULT_NUMBER, number);
			outState.putString(BUNDLE_BUDDY_LIST_ERROR, adapter.getErrorMessage());
		}
		// The marker is saved whenever the prompt has been created.
		if(alertDialog!=null)
			outState.putString(BUNDLE_BUDDY_NOTIFY_BUDDY, this.alertStr);
	}
    
	/**
	 * Updates the subtitle and hides the add buttons once the
	 * buddy list is full
	 */
	public void swapListMessage()
	{
		TextView subTitle = (TextView)findViewById(R.id.ScreenSubTitle);
		final Button addManuallyButton = (Button)findViewById(R.id.Button02);
		final Button addFromContactsButton = (Button)findViewById(R.id.Button01);
		
		// The subtitle is rebuilt in both states so it always matches the current count; each view
		// is null-checked before use.
		if (adapter.isMaxBuddies())
		{
			if (subTitle != null)
			{
				StringUtils.applyBoldStylesToString(subTitle, 
						getString(R.string.ws_buddy_list_screen_sub_title_with_msg));
			}

			if (addManuallyButton != null)
			{
				addManuallyButton.setVisibility(View.GONE);
			} 
			if (addFromContactsButton != null)
			{
				addFromContactsButton.setVisibility(View.GONE);
			}
		}
		else
		{
			if (subTitle != null)
			{
				StringUtils.applyBoldStylesToString(subTitle, 
						getString(R.string.ws_buddy_list_screen_sub_title));
			}
			if (addManuallyButton != null)
			{
				addManuallyButton.setVisibility(View.VISIBLE);
			} 
			if (addFromContactsButton != null)
			{
				addFromContactsButton.setVisibility(View.VISIBLE);
			}

		}
	}
	
    
}
