/*
 * Welcome screen shown after activation. It builds a list with a closeable banner header and a
 * success-info header. It fills in the login text, the user id or id plus PIN, and a linked login
 * URL, depending on whether the config is free, the device is a tablet, PIN features are on, or
 * the static ActivationActivity.isBrandingChecked flag is set. Leaving goes to the main menu, to a
 * forced email form when FORCE_EMAIL is set, or to the tutorial. The name of a shown payment
 * dialog is saved in the instance state, so the dialog appears again after the activity is
 * recreated.
 */
package com.zenrivio.activation;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zenrivio.analytics.google.EasyTracker;
import com.zenrivio.app.AlertDialog;
import com.zenrivio.app.PluginListActivity;
import com.zenrivio.debug.Tracer;
import com.zenrivio.exceptions.UseConfigSpecificMethod;
import com.zenrivio.registration.storage.RegPolicyManager;
import com.zenrivio.resources.R;
import com.zenrivio.wsstorage.ConfigManager;
import com.zenrivio.wsstorage.ConfigManager.Configuration;
import com.ixsarix.activities.ListMenuItemContainer;
import com.ixsarix.utils.Constants.DialogID;
import com.ixsarix.utils.DisplayUtils;
import com.ixsarix.utils.ODTUtils;
import com.ixsarix.utils.StringUtils;
import com.ixsarix.utils.QuaveVexIntents;

import android.view.ViewGroup;
import android.widget.ImageView;
public class WelcomeActivity extends PluginListActivity implements View.OnClickListener
{
	WelcomeActivity.WelcomeIconicAdapterEx adapter;
	/**
	 * PIN taken from the launching intent. When it is null or empty, the id-only text is used
	 * instead of id plus PIN.
	 */
	String welcomePin;
	
	public static final String MAINMENU_GOTO_PURCHASE = "MAINMENU_GOTO_PURCHASE";
	/**
	 * Bundle key under which displayMsg is saved and read back.
	 */
	private final String displayMsgKey = "BUNDLE_DISPLAY_MSG";
	/**
	 * Name of the DialogID last shown through showWelcomeDialog. onSaveInstanceState persists it
	 * only when it is non-null.
	 */
	String displayMsg = null;

    RegPolicyManager regPolicyManager;
	ConfigManager configManager;  
	Context appContext;
	/**
	 * Last dialog created by showWelcomeDialog; onDestroy dismisses it if set.
	 */
	Dialog dialog = null;
	ListMenuItemContainer menuItemContainer;
	int[] displayedMenuItems;
	/**
	 * Stays empty when reading SERVER_LOGIN_URL throws UseConfigSpecificMethod, and is then filled
	 * into the login-link text.
	 */
	String serverLoginUrl = "";
	AlertDialog alertDialog = null;
	Activity activity = this;

	/**
	 * Creates the renewal banner with a close listener bound to this activity, keeps it in
	 * welcomeBanner, and returns its view so onCreate can add it as the first list header.
	 */
	private View createBannerView() 
	{
        welcomeBanner = new RenewalWelcomeBanner(this, new WelcomeBannerCloseListener(this));
        
        return welcomeBanner.getBannerView();
	}

	/* Shows the given dialog; the trial info dialog offers a buy option when ODT is enabled
	 * */
	final void showWelcomeDialog(Context appContext, DialogID dialogId) 
	{
	    // The enum name is recorded before the dialog is built, so a save that happens while the
	    // dialog is up can restore the same dialog.
	    displayMsg = dialogId.toString();

        // Only PAYMENT_TRIAL_INFO with ODT enabled gets the two-button option: Buy now plus a
        // continue button labelled for free configs or for trials. Any other id, or ODT switched
        // off, gets a plain message with WelcomePaymentDialogListener.
        if (displayMsg.equals(DialogID.PAYMENT_TRIAL_INFO.toString())
                && ODTUtils.isODTEnabled(appContext))
        {
            int okButtonId = R.string.ws_btn_continue_trial;
            if (ConfigManager.getInstance(appContext).isFree())
            {
                 okButtonId = R.string.ws_btn_continue_free;
            }
            dialog = DisplayUtils.displayOption(appContext, dialogId, R.string.ws_payment_buy_now, okButtonId, new WelcomeDialogClickListener(this));
        }
        else
        {
            dialog = DisplayUtils.displayMessage(appContext, dialogId, new WelcomePaymentDialogListener(this));
        }
	}

	public void finishWelcome(boolean quick)
	{
		// With FORCE_EMAIL set, the activity stays open and swaps to an email form. Otherwise it
		// clears the welcome flag, opens the main menu and finishes.
		if (configManager.getBooleanConfig(Configuration.FORCE_EMAIL) == true)
		{
			setContentView(R.layout.force_email_view);

			TextView labelEnterEmail = (TextView)findViewById(R.id.LabelEnterEmail);
			String inputText = getString(R.string.ws_enter_email_after_act);
			// The app name is the single fill-in value for the email prompt.
			String finalText = StringUtils.populateResourceString(
									inputText, new String[] {
											regPolicyManager.getAppName()
									});
			labelEnterEmail.setText(finalText);


            final EditText editTextEmail = (EditText) findViewById(R.id.EditTextEmail);

            final Button buttonSubmit = (Button)findViewById(R.id.ButtonSubmit);
            // The submit button gets the email field so WelcomeEmailClickListener can read the
            // typed address when it is tapped.
            buttonSubmit.setOnClickListener(new WelcomeEmailClickListener(this, editTextEmail));
		}
		else
        {
            // Cleared before leaving, so the welcome screen is no longer marked as showing.
            regPolicyManager.setShowingWelcomeScreen(false);

            startActivity(QuaveVexIntents.SHOW_MAIN_MENU.getIntentObj(getApplicationContext()));
            finish();
        }

	}

	@Override
	public void onClick(View v) 
	{
		// Routes the two buttons in the success header; clicks on any other view are ignored.
		if (v.getId() == R.id.ButtonGoToMainMenu)
		{
			finishWelcome(false);
		}
		else if (v.getId() == R.id.ButtonGoToTutorial)
		{
			showTutorial();
		}
	}

    /**
     * Set by createBannerView during onCreate and null before that.
     */
    RenewalWelcomeBanner welcomeBanner = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) 
	{
		// regPolicyManager is assigned first because the layout choice and most later steps read
		// it.
		super.onCreate(savedInstanceState);
		regPolicyManager = RegPolicyManager.getInstance(this);

		if (regPolicyManager.isTablet())
		{
			setContentView(R.layout.list_layout_for_bkgrnd_tablet);
		}
		else
		{
			setContentView(R.layout.list_layout_for_bkgrnd);
		}

		EasyTracker.clearTracker();

		appContext = this.getApplicationContext();
		configManager = ConfigManager.getInstance(appContext);

		setTitle(regPolicyManager.getAppName());

        // Both headers are added before setListAdapter, since older Android releases reject
        // ListView headers added after an adapter is set.
        getListView().addHeaderView(createBannerView(), "", false);

        // "layout_inflater" is the value of Context.LAYOUT_INFLATER_SERVICE.
        LayoutInflater inflater = (LayoutInflater)
        getSystemService("layout_inflater");
        View rootView = inflater.inflate(R.layout.banner_success_info, null);

        getListView().addHeaderView(rootView, "", false);

		Button btnMain = (Button)findViewById(R.id.ButtonGoToMainMenu);
		btnMain.setOnClickListener(this);

		Button btnTutorial = (Button)findViewById(R.id.ButtonGoToTutorial);
		btnTutorial.setOnClickListener(this);

		String activationPhoneNumber = regPolicyManager.getActivationPhoneNumber();

		// A leading plus is dropped, so "+4412345" becomes "4412345". A null or empty number skips
		// this check and passes through unchanged.
		if (activationPhoneNumber != null && activationPhoneNumber.length() > 0)
		{
			if (activationPhoneNumber.charAt(0) == '+')
				activationPhoneNumber = activationPhoneNumber.substring(1);
		}

		// If this key has to be read through a config-specific method, the exception is swallowed
		// and the URL stays empty.
		try {
			serverLoginUrl = configManager.getConfig(Configuration.SERVER_LOGIN_URL).getValue();
		} catch (UseConfigSpecificMethod e) {
		}

		welcomePin = getIntent().getStringExtra(QuaveVexIntents.SHOW_WELCOME_PIN_EXTRA.toString());

		// Each text view sits inside its own container view and is looked up through that
		// container.
		TextView userDetails = (TextView)findViewById(R.id.UserDetails).findViewById(R.id.UserDetailsText);
		TextView mcAfeeLink = (TextView)findViewById(R.id.McAfeeLink).findViewById(R.id.McAfeeLinkText);
		TextView userIdAndPin = (TextView)findViewById(R.id.UserIdAndPin).findViewById(R.id.UserIdAndPinText);
		String afeeString = StringUtils.populateResourceString(getString(R.string.ws_welcome_mcafee_link),
																new String[] {serverLoginUrl});
		// Two candidate texts are built, id plus PIN and id alone, and the branches below choose
		// which one is displayed.
		String userIdPinString = StringUtils.populateResourceString(getString(R.string.ws_welcome_userid_pin),
                                                        new String[] {
								activationPhoneNumber,
								welcomePin
							 	});
		String userIdString = StringUtils.populateResourceString(getString(R.string.ws_welcome_userid),
                                                        new String[] {
										activationPhoneNumber
									});


	 	// Linkify marks the URL in the login-link text, and LinkMovementMethod makes it tappable.
	 	SpannableString linkText= new SpannableString(afeeString);
	 	Linkify.addLinks(linkText, Linkify.WEB_URLS);
	 	mcAfeeLink.setText(linkText);
	 	mcAfeeLink.setMovementMethod(LinkMovementMethod.getInstance());
	 	Tracer.d("WelcomeActivity", "mHasMcAfeeAccount = "
										+ regPolicyManager.hasMcAfeeAccount()
										+ ", mHasIxsaRixAccount = "
										+ regPolicyManager.hasIxsaRixAccount());
	 	Tracer.d("WelcomeActivity", "isDummyMcAfeeAccount = "
										+ regPolicyManager.isDummyMcAfeeAccount()
										+ ", isISPSubscription = " + configManager.isISPSubscription());
		// && binds tighter than ||, so the test reads as: both accounts exist, or (a dummy account
		// and an ISP subscription and a tablet). Either case sets the static flag that the text
		// branches below check; this method only ever sets it to true.
		if (regPolicyManager.hasMcAfeeAccount() && regPolicyManager.hasIxsaRixAccount() ||
			regPolicyManager.isDummyMcAfeeAccount() && configManager.isISPSubscription() &&
			regPolicyManager.isTablet())
		{
	    		ActivationActivity.isBrandingChecked = true;
		}

		// Free configs show only the free login text and hide the id/PIN and link views, unless
		// the tablet block below shows them again.
		if (configManager.isFree())
		{
			StringUtils.applyBoldStylesToString(userDetails, getString(R.string.ws_welcome_login_free));
			userIdAndPin.setVisibility(View.GONE);
			mcAfeeLink.setVisibility(View.GONE);
		}
		else
		{
			// A non-empty PIN with PIN features on keeps the id-plus-PIN text; otherwise the
			// id-only text replaces it. In both cases the standard login text is applied unless
			// the branding flag is set.
			if (welcomePin != null && welcomePin.length() > 0 && regPolicyManager.arePINFeaturesEnabled())
			{
				if (!ActivationActivity.isBrandingChecked)
					StringUtils.applyBoldStylesToString(userDetails, getString(R.string.ws_welcome_login));
			}
			else
			{
				if (!ActivationActivity.isBrandingChecked)
					StringUtils.applyBoldStylesToString(userDetails, getString(R.string.ws_welcome_login));
				userIdPinString = userIdString;
			}

			userIdAndPin.setText(userIdPinString.trim());
			// The branding flag overrides the text chosen above and hides both the id and link
			// views.
			if (ActivationActivity.isBrandingChecked)
			{
				StringUtils.applyBoldStylesToString(userDetails, getString(R.string.ws_welcome_login_reinstall));
				userIdAndPin.setVisibility(View.GONE);
				mcAfeeLink.setVisibility(View.GONE);
			}
		}

		Tracer.d("WelcomeActivity", "Reached point A without crash.");

        // This runs after the free/paid choice and overrides it on tablets, even for free configs.
        // Without the flag, the tablet text, the id-only string and the link are shown. With the
        // flag, they are hidden.
        if (regPolicyManager.isTablet())
        {
            if (!ActivationActivity.isBrandingChecked)
            {
                StringUtils.applyBoldStylesToString(userDetails, getString(R.string.ws_welcome_login_tablet));
                userIdAndPin.setText(userIdString.trim());
                userIdAndPin.setVisibility(View.VISIBLE);
                mcAfeeLink.setVisibility(View.VISIBLE);
            }
            else
            {
                StringUtils.applyBoldStylesToString(userDetails, getString(R.string.ws_welcome_login_reinstall));
                userIdAndPin.setVisibility(View.GONE);
                mcAfeeLink.setVisibility(View.GONE);
            }
        }

        // The list of displayed menu item ids is worked out from the configuration and kept on the
        // activity.
        menuItemContainer = new ListMenuItemContainer(configManager);
        displayedMenuItems = menuItemContainer.getDisplayedListMenuItems(appContext);

        Tracer.d("WelcomeActivity", "Reached point B without crash.");

		getListView().setDivider(appContext.getResources().getDrawable(R.drawable.ws_list_divider));
		// No extend view is passed, so the adapter shows only the base menu rows with unshifted
		// positions.
		adapter = new WelcomeActivity.WelcomeIconicAdapterEx(this, this, null);
        setListAdapter(adapter);

		getListView().setOnItemClickListener(new WelcomeListItemClickListener(this));

		Tracer.d("WelcomeActivity", "Reached point C without crash.");
	}

	protected void onDestroy() 
	{
		super.onDestroy();
		// Dismissing here keeps the last dialog from outliving the activity's window.
		if (dialog != null)
        {
        	dialog.dismiss();
        }
	}

	@Override
    public void onListItemClick(ListView l, View v, int position, long id)
    {
		Tracer.d("WelcomeActivity", "View id clicked " + v.getId());
        // The clicked row view's id is used directly as the dialog id for showDialog.
        showDialog(v.getId());
    }

    protected void onRestoreInstanceState(Bundle state)
    {
        super.onRestoreInstanceState(state);
        // Reads back the name saved by onSaveInstanceState and, when one is present, shows that
        // dialog again with this activity as the context.
        displayMsg = state.getString(displayMsgKey);

        if (displayMsg != null)
        {
            DialogID dialogId = DialogID.valueOf(displayMsg);
            if (dialogId != null)
            {
                showWelcomeDialog(this, dialogId);
            }
        }
    }

    protected void onSaveInstanceState(Bundle state)
    {
        super.onSaveInstanceState(state);

        // Saved only after a dialog has been shown, because displayMsg stays null until then.
        if (displayMsg != null)
            state.putString(displayMsgKey, displayMsg);
    }

	@Override
	protected void onUserLeaveHint() {
		super.onUserLeaveHint();
		// When the user leaves, for example with Home, the welcome flag is cleared, but only if
		// activation has completed.
		if(regPolicyManager.isActivated())
			regPolicyManager.setShowingWelcomeScreen(false);
	}

    /**
     * Clears the welcome flag, starts the tutorial with TUTORIAL_CONTEXT set to "TUTORIAL", and
     * closes this screen.
     */
    public void showTutorial() {
        regPolicyManager.setShowingWelcomeScreen(false);

        Intent intent = QuaveVexIntents.SHOW_TUTORIAL.getIntentObj(
                getApplicationContext());
        intent.putExtra("TUTORIAL_CONTEXT", "TUTORIAL");
        startActivity(intent);
        finish();
    }

        /**
         * Wraps WelcomeMenuAdapter with an optional extra row at position 0. When extendItemView
         * is set, every base position shifts by one and position 0 returns that view,
         * EXTEND_ITEM_ID and EXTEND_ITEM_VIEW_TYPE. For example, with an extend view and 4 base
         * items, getCount is 5 and position 3 maps to base item 2; without one, positions pass
         * through unchanged.
         */
        public static class WelcomeIconicAdapterEx extends WelcomeMenuAdapter
    	{
    		public static final long EXTEND_ITEM_ID = -1;
    		public static final int EXTEND_ITEM_VIEW_TYPE = -3;
    		final WelcomeActivity welcomeActivity;
    		private View extendItemView = null;

    		WelcomeIconicAdapterEx(WelcomeActivity activity, Activity listActivity, View extendView)
    		{
    			super(activity, listActivity);

    			welcomeActivity = activity;
    			this.extendItemView = extendView;
    		}

    		@Override
    		public int getCount() {
    			return super.getCount() +(extendItemView==null?0:1);
    		}

    		@Override
    		public Object getItem(int position) {
    			// !(extendItemView == null || position != 0) is true only when an extend view
    			// exists and position is 0; the same test is repeated in the methods below.
    			return !(extendItemView==null || position!=0)?extendItemView:super.getItem(position-(extendItemView==null?0:1));
    		}

    		@Override
    		public long getItemId(int position) {
    			return !(extendItemView==null || position!=0)?EXTEND_ITEM_ID:super.getItemId(position-(extendItemView==null?0:1));
    		}

    		@Override
    		public int getItemViewType(int position) {
    			return !(extendItemView==null || position!=0)?EXTEND_ITEM_VIEW_TYPE:super.getItemViewType(position-(extendItemView==null?0:1));
    		}

    		@Override
    		public View getView(int position, View convertView, ViewGroup parent) {
    			return !(extendItemView==null || position!=0)?extendItemView:super.getView(position-(extendItemView==null?0:1), convertView, parent);
    		}

    		@Override
    		public int getViewTypeCount() {
    			// One extra type is counted whether or not an extend view is set, so the count
    			// stays the same when setExtendItemView is called.
    			return super.getViewTypeCount() + 1;
    		}

    		@Override
    		public boolean hasStableIds() {
    			return super.hasStableIds();
    		}

    		public void setExtendItemView(View extendItemView) {
    			// No change notification is sent here, so the list picks up the new row count only
    			// when the adapter is next refreshed.
    			this.extendItemView = extendItemView;
    		}
    	}

        /**
         * Inflates the welcome success banner and wires its close image to this object when the
         * layout contains one. A tap marks the banner closed and forwards to the given
         * OnCloseClickListener.
         */
        static class CloseableWelcomeBanner implements View.OnClickListener {
            protected final Context context;

            protected final View bannerView;
            protected final TextView welcomeText;
            protected final ImageView closeButton;
            protected final WelcomeActivity.CloseableWelcomeBanner.OnCloseClickListener closeListener;

            /**
             * Set to true by onClick; nothing in this class sets it back.
             */
            protected boolean closed = false;


            public CloseableWelcomeBanner(Context context, WelcomeActivity.CloseableWelcomeBanner.OnCloseClickListener listener)
            {
                this.context = context;
                this.closeListener = listener;
                LayoutInflater inflater = (LayoutInflater)
                    this.context.getSystemService("layout_inflater");

                bannerView = inflater.inflate(R.layout.welcome_success_banner, null);
                welcomeText = (TextView)  bannerView.findViewById(R.id.ws_welcome_text);
                closeButton = (ImageView) bannerView.findViewById(R.id.ws_welcome_close);
                // The close image may be missing from the layout, so the listener is only attached
                // when the lookup finds it.
                if(null != closeButton)
                    closeButton.setOnClickListener(this);

            }

            public View getBannerView()
            {
                return bannerView;
            }

            public void onClick(View view)
            {
                    closed = true;
                    closeListener.onCloseClick();
            }

    

        public interface OnCloseClickListener {
                    //Called when close button is clicked.
                    public void onCloseClick();
        }
    }
}
