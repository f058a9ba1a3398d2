/*
 * Drives the activation-code entry screen. showScreen clears the dynamic-branding-done flag, sets
 * the phone or tablet layout, titles the activity and hides the banner. initEnterActCodeView then
 * fills the code field, wires the submit button, and either styles the help texts as links or
 * hides them. initEnterActCodeView looks up views by id in whatever content view the activity
 * holds, and showScreen is the method here that sets one. One instance per process lives in a
 * static field. It is bound to the first context and activity passed in and kept until
 * setInstanceToNull.
 */
package com.zenrivio.activation;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.util.Linkify;
import android.text.util.Linkify.TransformFilter;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TextView.BufferType;

import com.zenrivio.debug.Tracer;
import com.zenrivio.registration.storage.RegPolicyManager;
import com.zenrivio.resources.R;
import com.zenrivio.wsstorage.ConfigManager;
import com.ixsarix.utils.BrowserUtils;
import com.ixsarix.utils.StringUtils;

import java.util.Map;
import java.util.regex.Pattern;

public class ActivationCodeEntryState {
	/**
	 * Later getInstance calls ignore their arguments and return this object, so it keeps the
	 * activity given on the first call.
	 */
	private static ActivationCodeEntryState sInstance;
	
	public static Dialog mFlexDialog = null;

	final ActivationActivity activity;
	
	Context appContext;
	ConfigManager configManager;
	RegPolicyManager regPolicyManager;
	ActivationManager activationManager;
	ActivationFlowHelper flowHelper;
	MessageHandler messageHandler;

	
	private ActivationCodeEntryState(Context context,
			ActivationActivity activity) {
		this.appContext = context.getApplicationContext();
		this.configManager = ConfigManager.getInstance(this.appContext);
		this.regPolicyManager = RegPolicyManager
				.getInstance(this.appContext);
		this.activity = activity;
		this.activationManager = ActivationManager.getInstance(this.appContext);
		this.flowHelper = ActivationFlowHelper.getInstance(this.appContext,
				this.activity);
		this.messageHandler = MessageHandler.getInstance(this.appContext,
				this.activity);
	}

	/**
	 * Synchronized so two threads cannot both create an instance; the arguments only matter on the
	 * first call after creation or reset.
	 */
	public synchronized static ActivationCodeEntryState getInstance(
			Context context, ActivationActivity activity) {
		if (sInstance == null) {
			sInstance = new ActivationCodeEntryState(context, activity);
		}
		return sInstance;
	}

	/**
	 * The next getInstance after this builds a fresh instance bound to the activity it receives.
	 */
	public static void setInstanceToNull() {
		sInstance = null;
	}

	

	
	void initEnterActCodeView() {
		Tracer.d("ActivationCodeEntryState", "initEnterActCodeState");
		// Records state number 12 with the activity as the screen shown before any next one.
		activity.setPreviousDisplayedState(12);
		
		String code = regPolicyManager.getActivationCode();
		// A stored code wins; only a null or empty one falls back to the "ac" query parameter, and
		// whatever that lookup yields, null included when the key is absent, is stored back as the
		// code.
		if(TextUtils.isEmpty(code)) {
			Map<String, String> queryParams = BrowserUtils.getQueryParams(appContext);
			if(queryParams != null) {
				code = queryParams.get("ac");
				regPolicyManager.setActivationCode(code);
			}
		}
		EditText editText = (EditText)activity.findViewById(R.id.ActivationEditActCode);
		// A null code leaves the field empty, since TextView treats null text as empty.
		editText.setText(code);

		OnClickListener submitListener = new ActivationCodeSubmitListener(this);
		View buttonSubmitActivation = activity.findViewById(R.id.ActivationButtonVerifyActCode);
		buttonSubmitActivation.setOnClickListener(submitListener);
		
		TextView helpTextView = (TextView)activity.findViewById(R.id.ActivationCodeHelpText);
		TextView descTextView = (TextView)activity.findViewById(R.id.LabelScreenDescription);
		TextView labelTextView = (TextView)activity.findViewById(R.id.ActivationLabelActCode);
		
		// Flex configurations get clickable, bold-styled texts; all others hide the three texts
		// entirely.
		if(configManager.isFlex()) {
			helpTextView.setMovementMethod(LinkMovementMethod.getInstance());
			String text = activity.getString(R.string.ws_activation_act_code_help_text);
	        // BufferType.SPANNABLE makes getText return a Spannable, which the cast on the next
	        // line needs.
	        helpTextView.setText(text, BufferType.SPANNABLE);
		    Spannable mySpannable = (Spannable) helpTextView.getText();
		    ClickableSpan myClickableSpan = new ActivationLinkSpan(this);
		    // The span runs from 0 to the full length, so the whole help text is one link handled
		    // by ActivationLinkSpan; SPAN_EXCLUSIVE_EXCLUSIVE keeps text later inserted at either
		    // edge out of it.
		    mySpannable.setSpan(myClickableSpan, 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		    
		    String desc = activity.getString(R.string.ws_activation_enter_act_code_label_text);
		    StringUtils.applyBoldStylesToString(descTextView, desc);

		    String label = activity.getString(R.string.ws_activation_enter_act_code);
		    StringUtils.applyBoldStylesToString(labelTextView, label);
		    
		    TransformFilter filter = new UrlTransformFilter(this);
		    // Linkify links every match of the resource pattern, with null as the match filter and
		    // an empty scheme, and UrlTransformFilter rewrites each matched text into the URL that
		    // is opened.
		    Pattern expression = Pattern.compile(activity.getString(R.string.ws_ws_activation_enter_act_code_link));
		    Linkify.addLinks(descTextView, expression, "", null, filter);
		    // Without LinkMovementMethod the links would be drawn but taps on them would not be
		    // delivered.
		    descTextView.setMovementMethod(LinkMovementMethod.getInstance());
			descTextView.setLinkTextColor(Color.WHITE);
		} else {
			helpTextView.setVisibility(View.GONE);
			descTextView.setVisibility(View.GONE);
			labelTextView.setVisibility(View.GONE);
		}
	}
	
	void showScreen() {
		// Cleared each time the screen is shown, so branding is treated as not done yet.
		regPolicyManager.setDynamicBrandingDone(false);
        if (RegPolicyManager.getInstance(activity).isTablet()) {
            activity.setContentView(R.layout.activation_enter_actcode_tablet);
        } else {
        	activity.setContentView(R.layout.activation_enter_actcode);
        }
		activity.setTitle(regPolicyManager.getAppName());
		messageHandler.hideBannerView();
	}
	
}
