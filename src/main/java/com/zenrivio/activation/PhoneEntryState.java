/*
 * Keeps the state of the phone-number entry step of activation as a process-wide singleton, so the
 * country code, typed number and spinner position survive while the screen is shown again.
 * showEnterPhoneScreen sets the layout, and then setupEnterPhoneView looks up views in it, wires
 * the verify button, the keyboard action and the country spinner, and stores the device MCC. The
 * spinner's selection listener writes countryCode and selectedCountryIndex and pushes the code
 * into the field's prefix. getEnteredNumber reads the field back just before
 * PhoneSubmitClickListener takes over with this object.
 */
package com.zenrivio.activation;

import android.content.Context;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.zenrivio.debug.Tracer;
import com.zenrivio.registration.storage.RegPolicyManager;
import com.zenrivio.resources.R;
import com.zenrivio.utils.StringUtils;
import com.zenrivio.widgets.PrefixEditText;
import com.zenrivio.wsstorage.ConfigManager;
import com.zenrivio.wsstorage.ConfigManager.Configuration;
import com.ixsarix.activities.CountriesAdapter;
import com.ixsarix.utils.CommonPhoneUtils;

public class PhoneEntryState {
	
	/**
	 * Built once by getInstance and kept until setInstanceToNull; later getInstance calls ignore
	 * their arguments, so the activity from the first call stays in use.
	 */
	private static PhoneEntryState instance;

	Context appContext;
	ConfigManager configManager;
	RegPolicyManager regPolicyManager;
	
	PrefixEditText numberEditText;
	
	ActivationManager activationManager;
	ActivationFlowHelper activationFlowHelper;
	MessageHandler messageHandler;
	final ActivationActivity activity;
	
	private Spinner countrySpinner;
	
	/**
	 * Held with a leading "+"; filled from the device MCC only when empty, then overwritten by
	 * each spinner selection.
	 */
	String countryCode = null;	
	String enteredNumber = null;
	
	// Last selected spinner position; -1 means select by country code instead.
	int selectedCountryIndex = -1;	
	
	boolean messagesShown = false;

	/** Cleared when the user is to enter the number by hand. */
	boolean autoProceed = true;
	/** Whether a number is being verified. */
	boolean isVerifying = false;
		
	/**
	 * Only the application context is kept; the managers are fetched as their own singletons.
	 */
	private PhoneEntryState(Context context, ActivationActivity activity) {
		this.appContext = context.getApplicationContext();

		configManager = ConfigManager.getInstance(appContext);
		regPolicyManager = RegPolicyManager.getInstance(appContext);
		
		this.activity = activity;
		
		activationManager = ActivationManager.getInstance(appContext);
		activationFlowHelper = ActivationFlowHelper.getInstance(appContext, activity);
		messageHandler = MessageHandler.getInstance(appContext, activity);
	}
	
	/**
	 * Initializes the country spinner view
	 */
	private void initCountrySpinner(Spinner spinner, String mccCountry) {
		// Any failure while loading or binding the country list is only logged, so setup of the
		// rest of the screen goes on.
		try {
			
			// Sort the country list
			CharSequence[] sourceList = appContext.getResources().getTextArray(R.array.ws_countryList);
			// Positions in the spinner refer to this sorted list, which is what
			// selectedCountryIndex stores.
			CharSequence[] countryList = StringUtils.sortLocalizedStrings(sourceList);
			
			CountriesAdapter adapter = new CountriesAdapter(appContext,
					R.layout.spinner_item, countryList);
			adapter.setDropDownViewResource(R.layout.spinner_dropdown_item);

			countrySpinner.setAdapter(adapter);
			countrySpinner.setOnItemSelectedListener(new OnItemSelectedListener() {

				public void onItemSelected(AdapterView<?> parent, View view,
						int position, long id) {
					Tracer.d("PhoneEntryState", "Item Selection Changed = " + position);
					CountriesAdapter adapter = (CountriesAdapter) parent.getAdapter();
					countryCode = "+" + adapter.getCountryCode(position);

					selectedCountryIndex = position;
					
					if (numberEditText != null) {
						numberEditText.setPrefixText(countryCode);
					}
				}

				public void onNothingSelected(AdapterView<?> parent) {
					Tracer.d("PhoneEntryState", "No Item Selected");
				}
			});
			
			// Still -1 means no country was chosen yet, so the position is looked up from
			// countryCode with the MCC country as extra input; otherwise the last chosen position
			// is restored without animation.
			if (selectedCountryIndex == -1) {
				int countryPosition = adapter.getPositionFromCountryCode(countryCode, mccCountry);
				countrySpinner.setSelection(countryPosition, false);
			} else {
				countrySpinner.setSelection(selectedCountryIndex, false);
			}
		} catch (Exception e) {
			Tracer.e("PhoneEntryState", "initSpinner", e);
		}

	}

	/**
	 * Synchronized so two concurrent first calls cannot build two instances.
	 */
	public synchronized static PhoneEntryState getInstance(Context context, ActivationActivity activity) {
		if (instance == null) {
			instance = new PhoneEntryState(context, activity);
		}
		return instance;
	}

	public static void setInstanceToNull() {
		instance = null; 
	}

	/**
	 * Must run after showEnterPhoneScreen has set the activation_enter_phone layout, since every
	 * view is found through the activity.
	 */
	void setupEnterPhoneView() {
		regPolicyManager.setDynamicBrandingDone(false);

		activity.setPreviousDisplayedState(2);

		numberEditText = (PrefixEditText) activity.findViewById(R.id.ActivationEditTextNumber1);

		final OnClickListener verifyNumberClickListener = new OnClickListener() {
			public void onClick(View v) {
				// Copies the field into enteredNumber before the submit listener reads this state.
				getEnteredNumber();

				new PhoneSubmitClickListener(PhoneEntryState.this).onClick(v);
			}
		};

		final View verifyNumberButton = activity.findViewById(R.id.ActivationButtonVerifyNumber);
		verifyNumberButton.setOnClickListener(verifyNumberClickListener);

		// MCC of the device
		final String mcc = CommonPhoneUtils.getMCC(appContext);
		regPolicyManager.setActivationMCC(mcc);

		// A code kept from an earlier visit wins over the MCC-derived one.
		if(countryCode == null || countryCode.length() == 0) {
			// Derive the country code from the MCC
			Tracer.d("PhoneEntryState", "MCC = " + mcc);
			countryCode = "+" + CommonPhoneUtils.getCountryCodeFromMCC(mcc);
		}
		
		Tracer.d("PhoneEntryState", "Setting number as " + countryCode);
		
		View countryList = activity.findViewById(R.id.ActivationCountryListView);
		
		TextView textViewLabelEnterNumber = (TextView) countryList.findViewById(R.id.ActivationLabelEnterNumber);
		textViewLabelEnterNumber.setText(appContext.getString(R.string.ws_activation_select_country_and_enter_phone));

		countrySpinner = (Spinner) countryList.findViewById(R.id.spinner_country_list);

		// For vendor ID 6 the spinner is hidden and never filled, so countryCode stays as derived
		// above.
		if(configManager.getIntegerConfig(Configuration.VENDOR_ID) != 6) {
			initCountrySpinner(countrySpinner, mcc);
		} else {
			countrySpinner.setVisibility(View.GONE);
		}

		// A null stored number becomes "" before it goes into the field.
		enteredNumber = regPolicyManager.getUserInputNumber();

		if (enteredNumber == null) {
			enteredNumber = "";
		}

		numberEditText.setText(enteredNumber);		

		// SET THE CURSOR POSITION
		if(enteredNumber != null) {
			if(enteredNumber.length() > 0) {
				int lengthOfNumber = enteredNumber.length();

				// Puts the cursor after the last digit; for "5551234" that is position 7.
				numberEditText.setSelection(lengthOfNumber);
				Spannable spanText = numberEditText.getText();
				Selection.setSelection(spanText, lengthOfNumber);
			}
		}

		// Initialize the enter key press listener
		numberEditText.setOnEditorActionListener( new OnEditorActionListener() {
			public boolean onEditorAction(TextView v, int actionId,	KeyEvent event) {
				boolean handled = false;

				// Hardware Enter arrives as IME_NULL with a KeyEvent, and only its ACTION_DOWN
				// submits, so the key-up cannot submit a second time; the action is consumed even
				// when the field is empty.
				if (actionId == EditorInfo.IME_ACTION_NEXT
						|| actionId == EditorInfo.IME_NULL) {
					if(TextUtils.isEmpty(numberEditText.getText().toString()) == false
							&& (event == null || event.getAction() == KeyEvent.ACTION_DOWN)) {
						verifyNumberClickListener.onClick(verifyNumberButton);
					}

					handled = true;
				}

				return handled;
			}
		});

		Tracer.d("PhoneEntryState", "mCountryCode = " + countryCode);

		// Set here as well because the spinner listener does not run when the spinner is hidden.
		if(numberEditText != null) {
			numberEditText.setPrefixText(countryCode);
		}
	}

	/**
	 * Replaces the content view, so setupEnterPhoneView has to run again afterwards; the banner is
	 * hidden only on the first call for this instance.
	 */
	void showEnterPhoneScreen() {
		activity.setContentView(R.layout.activation_enter_phone);

		activity.setTitle(regPolicyManager.getAppName());

		if(messagesShown == false) {
			messageHandler.hideBannerView();

			messagesShown = true;
		}
	}
	
	/**
	 * Before setup has found the field this returns the last stored value, which can still be
	 * null.
	 */
	String getEnteredNumber() {
		if(numberEditText != null) {
			enteredNumber = (numberEditText.getText()).toString();
		}
		
		return enteredNumber;
	}
}
