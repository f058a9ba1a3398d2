/*
 * Activity that shows the online help page in a WebView, scrolled to a section chosen by the
 * HELP_CONTEXT intent extra. onCreate builds the view and reads the help URL template and section
 * anchor; onResume then loads the page with the device locale filled in, or shows an error or
 * no-connection dialog instead. HelpWebViewClient shares the pendingUrl, progressDialog and
 * anchorApplied fields with this class to drive the loading dialog and to reload the page with the
 * anchor appended. onPause records in reloadPending whether the next onResume must reload, and
 * onNewIntent swaps the anchor of an already open page.
 */
package com.zenrivio.help;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.zenrivio.app.AlertDialog;
import com.zenrivio.app.PluginActivity;
import com.zenrivio.attributes.Attributes;
import com.zenrivio.attributes.AttributesManager;
import com.zenrivio.debug.Tracer;
import com.zenrivio.resources.R;
import com.zenrivio.wsstorage.ConfigManager;
import com.ixsarix.utils.StringUtils;

import java.util.Locale;

public class OnlineHelp extends PluginActivity {

    private static final String TAG = "OnlineHelp";

    // Help context definition. They are used for storing the heading location in online help
    // into the attributes database under key "HelpAnchor_*", while * is the context
    //
    public static final String SETTINGS_LAUNCH_ACTION = "mcafee.intent.action.settings";

    /**
     * HELP_CONTEXT values; getHelpAnchor maps each to a built-in default anchor, used when no
     * HelpAnchor_ attribute is stored.
     */
    public static final String HELP_AC_VSM = "VSM"; // context for VSM
    public static final String HELP_AC_AA = "AA"; // context for App Alert
    public static final String HELP_AC_SA = "SA"; // context for SiteAdvisor
    public static final String HELP_AC_CSF = "CSF"; // context for CSF
    public static final String HELP_AC_WS = "WS"; // context for IxsaRix
    public static final String HELP_AC_LK = "LOCK"; // context for Lock
    public static final String HELP_AC_SUB = "SUB";

    // Define a boolean to indicate the page needs to be reloaded or not
    private static boolean reloadPending = true;

    /**
     * Starts as the configured URL template; loadHelpPage replaces it with the locale-filled URL,
     * and onNewIntent may append an anchor.
     */
    protected String mHelpUrl;
    protected AttributesManager mAttrMngr;
    protected Attributes mAttributes;
    /**
     * Section fragment appended to the page URL, or null when there is no help context or no
     * anchor for it.
     */
    protected String mAnchor;
    protected String mExtra;
    /**
     * Selects which no-connection message is shown and whether it carries a tutorial link.
     */
    protected boolean mSupportTutorial = false;

    protected WebView mWebView;
    private Context context;
    /**
     * Last alert shown; onPause dismisses it, onResume shows it again when no reload is pending,
     * and the listeners dismiss it.
     */
    AlertDialog dialog = null;
    /**
     * Non-null while HelpWebViewClient shows the loading dialog, which onPause reads as a load
     * still in progress.
     */
    ProgressDialog progressDialog = null;
    /**
     * Set to a link's URL when the web view follows it; the client then completes only for the
     * page it last started and skips the anchor reload.
     */
    String pendingUrl = null;
    /**
     * Static, so shared by every instance; true from the anchored reload until that reload
     * finishes.
     */
    static boolean anchorApplied = false;

    /**
     * Exact, case-sensitive match, so "lock" yields null where "LOCK" has an anchor; unknown codes
     * also give null. Callers pass a non-null code.
     */
    private String getHelpAnchor(final String context) {
        if (context.equals(HELP_AC_VSM)) {
            return "#unique_2";
        }
        if (context.equals(HELP_AC_AA)) {
            return "#unique_21";
        }
        if (context.equals(HELP_AC_SA)) {
            return "#unique_29";
        }
        if (context.equals(HELP_AC_WS)) {
            return "#unique_12";
        }
        if (context.equals(HELP_AC_CSF)) {
            return "#unique_5";
        }
        if (context.equals(HELP_AC_LK)) {
            return "#unique_19";
        }
        if (context.equals(HELP_AC_SUB)) {
            return "#unique_32";
        } else {
            return null;
        }
    }

    /**
     * Builds from the context field, so it works only after initView has set it; exit true makes
     * the OK button also finish the activity.
     */
    final void showAlertDialog(int titleId, int textId, final boolean exit) {
        dialog = new AlertDialog.Builder(context).setMessage(textId).setTitle(titleId)
                .setNeutralButton(android.R.string.ok, 1,
                        new HelpDialogClickListener(this, exit)).create();
        dialog.setCanceledOnTouchOutside(false);

        dialog.show();

    }

    /**
     * Checks run in order: a missing URL is a configuration error whose OK finishes the activity,
     * then no network shows the no-connection dialog, and only then is the page loaded.
     */
    private void loadHelpPage() {
        if (mHelpUrl == null) {
            showAlertDialog(R.string.help_error_title, R.string.help_error_no_config, true);
        } else if (!isNetworkAvailable()) {
            showNoConnectionDialog();
        } else {
            Locale temp = Locale.getDefault();
            String locale = temp.toString();
            // E.g. a default locale of en_US becomes "en-US" before it is filled into the URL
            // template.
            locale = locale.replace('_', '-');
            // The filled URL replaces the template, so later loads reuse it directly.
            mHelpUrl = StringUtils.populateResourceString(mHelpUrl, new String[] { locale });
            loadHelpUrl();
        }
    }

    private void loadHelpUrl() {
        // The client is installed before the load starts so it sees the first onPageStarted and
        // shows the progress dialog.
        mWebView.setWebViewClient(new HelpWebViewClient(this));
        try {
            mWebView.loadUrl(mHelpUrl);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    void configureWebView() {
        WebSettings settings = mWebView.getSettings();

        settings.setLoadsImagesAutomatically(true);
        settings.setJavaScriptEnabled(true);
    }

    protected void initHelpConfig() {
        // Reads through the context field, so initView must have run first.
        mHelpUrl = ConfigManager.getInstance(context).getMMSHelpURL();
        Tracer.d(TAG, "Get help URL from ConfigManager: " + mHelpUrl);

        readAttributes();
    }

    protected void initView(final Bundle savedInstanceState) {
        // The superclass onCreate runs here, before the layout is set.
        super.onCreate(savedInstanceState);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mExtra = bundle.getString("HELP_CONTEXT");
        }

        // Assigned before readAttributes and showAlertDialog, which build from this field.
        context = this;
        setContentView(R.layout.help_view);
        mWebView = (WebView) findViewById(R.id.helpWebView);

        configureWebView();

        // Forces the first onResume after creation to load the page.
        reloadPending = true;
    }

    public boolean isNetworkAvailable() {
        ConnectivityManager cnnMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = cnnMgr.getActiveNetworkInfo();
        // False when there is no active network at all, or when it is not available.
        return activeNetwork != null && activeNetwork.isAvailable();
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {

        // The view and the HELP_CONTEXT extra must exist before initHelpConfig reads the
        // attributes for that context.
        initView(savedInstanceState);

        initHelpConfig();
        // The page itself is loaded from onResume()
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        mHelpUrl = null;
        mExtra = null;
        mAnchor = null;
        mAttributes = null;
        mAttrMngr = null;
    }

    /**
     * Loads directly, without the null URL and network checks of loadHelpPage. mAttrMngr must
     * already be set by readAttributes.
     */
    @Override
    public void onNewIntent(final Intent intent) {
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            mExtra = bundle.getString("HELP_CONTEXT");
        } else {
            // Clears any earlier context so an intent without extras keeps the current URL
            // unchanged.
            mExtra = null;
        }
        if (mExtra != null) {
            String previousAnchor = mAnchor;
            // Anchors come from the framework attribute set, with getHelpAnchor supplying the
            // default.
            mAttributes = mAttrMngr.getAttributes("com.zenrivio.attributes/framework");
            mAnchor = mAttributes.getString("HelpAnchor_" + mExtra, getHelpAnchor(mExtra));
            // Strips the old anchor before adding the new one; e.g. ".../help#a" with previous
            // "#a" and new "#b" becomes ".../help#b".
            if (mHelpUrl != null && previousAnchor != null && previousAnchor.length() > 0
                    && mHelpUrl.endsWith(previousAnchor)) {
                mHelpUrl = mHelpUrl.substring(0, mHelpUrl.length() - previousAnchor.length());
            }
            if (mAnchor != null && mAnchor.length() > 0) {
                mHelpUrl = mHelpUrl + mAnchor;
            }
        }

        try {
            // Loads even when the extra was absent, which reloads the current URL.
            mWebView.loadUrl(mHelpUrl);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // A loading dialog means the page had not finished, so the next onResume reloads from
        // scratch and the anchor and link state are reset.
        if (progressDialog != null) {
            progressDialog.dismiss();
            reloadPending = true;
            anchorApplied = false;
            pendingUrl = null;
        } else {
            // The page had finished, so onResume only reshows any open dialog.
            reloadPending = false;
        }

        if (dialog != null) {
            dialog.dismiss();
        }

        if (mWebView != null) {
            mWebView.stopLoading();
        }
    }

    @Override
    public void onRestart() {
        super.onRestart();

        // ProgressCancelListener may have cleared the web view reference, so it is looked up and
        // configured again.
        if (mWebView == null) {
            mWebView = (WebView) findViewById(R.id.helpWebView);
            configureWebView();
        }

        // Reloads the config when the URL is missing.
        if (mHelpUrl == null) {
            initHelpConfig();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Determine the page needs to be reloaded or not based on the
        // reloadPending flag
        if (true == reloadPending) {
            loadHelpPage();
        } else {
            // Reshows the alert that onPause dismissed, instead of reloading a finished page.
            if (dialog != null) {
                dialog.show();
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Reads the tutorial flag from the general attribute set, then, only when a help context is
     * known, the anchor from the framework set; mAttrMngr is kept for onNewIntent.
     */
    protected void readAttributes() {

        mAttrMngr = AttributesManager.getInstance(context);
        mAttributes = mAttrMngr.getAttributes("com.zenrivio.attributes");

        mSupportTutorial = mAttributes.getBoolean("SupportTutorial", false);

        if (mExtra != null) {
            mAttributes = mAttrMngr.getAttributes("com.zenrivio.attributes/framework");
            mAnchor = mAttributes.getString("HelpAnchor_" + mExtra, getHelpAnchor(mExtra));
        }
    }

    /**
     * Builds and shows the no-connection dialog and always returns true; closing or cancelling it
     * finishes the activity through its listeners.
     */
    protected boolean showNoConnectionDialog() {
        boolean result = false;

        AlertDialog.Builder builder = new AlertDialog.Builder(OnlineHelp.this);
        builder.setTitle(R.string.help_no_connection);
        builder.setPositiveButton(R.string.btn_close, 1,
                new HelpCloseClickListener(this));

        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View noConnection = inflater.inflate(R.layout.no_connection, null);
        if (noConnection != null) {
            builder.setView(noConnection);
        }
        TextView noConnectionText = (TextView) noConnection.findViewById(R.id.NoConnectionText);

        if (!mSupportTutorial) {
            noConnectionText.setText(R.string.help_no_connection_msg_without_tutorial);
        } else {

            // Now we need to apply the tutorial url to text view with highlighting very specific part of text
            String rawText = context.getResources().getString(R.string.help_no_connection_msg_with_tutorial);
            // The link text is filled into the message, then located again below so the clickable
            // span covers exactly those characters.
            rawText = StringUtils.populateResourceString(rawText
                    , new String[] { getString(R.string.help_no_connection_msg_tutorial_link) });
            noConnectionText.setText(rawText, TextView.BufferType.SPANNABLE);
            noConnectionText.setMovementMethod(LinkMovementMethod.getInstance());
            Spannable spans = (Spannable) noConnectionText.getText();
            ClickableSpan clickSpan = new TutorialLinkSpan(this);
            final String linkStr = getString(R.string.help_no_connection_msg_tutorial_link);
            int startIndexOfLink = rawText.indexOf(linkStr);
            spans.setSpan(clickSpan, startIndexOfLink, startIndexOfLink + linkStr.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        dialog = builder.create();
        // Back cancels it, which runs HelpCancelListener and finishes; outside taps are ignored.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnCancelListener(new HelpCancelListener(this));
        dialog.show();

        result = true;
        return result;
    }
}
