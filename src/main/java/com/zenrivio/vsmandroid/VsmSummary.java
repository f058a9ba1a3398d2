/*
 * Shows the scan summary: threat count, last scan, last update date and auto scan state, each
 * built as an HTML string with a colored part. refreshStatus reads VsmInitScan, InfectionListMgr
 * and VSMCfgParser into fields, and updateViews copies those fields into the views, so the two are
 * called in that order. onCreateView runs only refreshStatus, and onResume runs both. Between
 * onStart and onStop, changes to three content URIs and to the infection list post refreshTask on
 * the BackgroundWorker handler. The threat row opens the infection alert, and the settings row
 * opens dialog 1 about auto scan.
 */
package com.zenrivio.vsmandroid;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.Html;
import android.text.Spannable;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TableRow;
import android.widget.TextView;

import com.zenrivio.app.AlertDialog;
import com.zenrivio.app.InternalIntent;
import com.zenrivio.concurrent.BackgroundWorker;
import com.zenrivio.debug.Tracer;
import com.zenrivio.fragment.toolkit.EntryFragment;
import com.zenrivio.resources.R;
import com.zenrivio.utils.VsmInitScan;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * This is the main Framgent in the VSM main page.
 * 
 */
public class VsmSummary extends EntryFragment implements View.OnClickListener,
		InfectionListMgr.InfectionChangeListner {
	private static final String TAG = "VsmSummary";

	/**
	 * updateViews hides the last-scan line while this is null; getLastScanStatus fills it.
	 */
	protected String mHtmlLastScan = null;
	/**
	 * Scan Type array
	 */
	protected int[] odsTypeArray = { R.string.vsm_ods_quick_scan_abbr,
			R.string.vsm_ods_full_scan_abbr,
			R.string.vsm_ods_custom_scan_abbr, };

	/**
	 * The three URIs are built in onActivityCreated and observed only from onStart to onStop.
	 */
	private Uri scanUri = null;
	private Uri settingsUri = null;
	private Uri updateUri = null;

	private ImageView threatStatusIcon = null;
	private TextView threatStatusText = null;
	private TextView lastScanText = null;
	private TextView lastUpdateText = null;
	private ImageView scanSettingIcon = null;
	private TextView scanSettingText = null;
	private TableRow threatTableRow = null;
	private TableRow settingTableRow = null;
	private TableRow scanTimeTableRow = null;

	/**
	 * Copied from VsmInitScan; updateViews uses values -1 to 3 to pick which rows to show.
	 */
	private int initScanStatus = 0;
	/**
	 * Drawable for the auto scan row: ic_safe when the state is 0, ic_reminder otherwise.
	 */
	private int statusIconRes = 0;

	// parameters for views
	private String threatHtml = null;
	private String lastUpdateHtml = null;
	private String autoScanHtml = null;
	/**
	 * Set by updateThreatStatus when the count is above zero; it adds the arrow and makes the
	 * threat row clickable.
	 */
	private boolean hasThreats = false;
	/**
	 * When true, the settings row gets an arrow and a click listener that opens dialog 1.
	 */
	private boolean autoScanEnabledArrow = false;

	// Last known threat count value
	private int infectedCount = 0;

	/**
	 * Change callbacks post work here rather than touching views directly in the callback.
	 */
	private final Handler handler = BackgroundWorker.getHandler();
	private final Runnable refreshTask = new SummaryUiRunnable(this);
	/**
	 * Package-private so other classes in this package can post it.
	 */
	final Runnable statusTask = new SummaryAttachRunnable(this);
	/**
	 * One observer instance is registered on all three URIs, so a single unregister in onStop
	 * removes it from each of them.
	 */
	private final ContentObserver scanObserver = new SummaryContentObserver(
			this, handler);

	/**
	 * The view fields come from onCreateView and the HTML fields from refreshStatus, so both must
	 * have run first.
	 */
	final void updateViews() {

		if (infectedCount > 0) {
			threatStatusIcon.setImageResource(R.drawable.ic_risk);
		} else {
			threatStatusIcon.setImageResource(R.drawable.ic_safe);
		}

		threatStatusText.setText(Html.fromHtml(this.threatHtml));
		// Only a view that has threats gets the arrow and the listener; clearing the listener also
		// stops onClick from opening the alert list.
		if (hasThreats) {
			threatStatusText.setCompoundDrawablesWithIntrinsicBounds(0, 0,
					R.drawable.ic_right_arrow, 0);
			threatTableRow.setOnClickListener(this);
		} else {
			threatStatusText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			threatTableRow.setOnClickListener(null);
		}

		// The last-scan text is hidden rather than emptied when there is no HTML for it.
		if (mHtmlLastScan == null) {
			lastScanText.setVisibility(View.GONE);
		} else {
			lastScanText.setText(Html.fromHtml(mHtmlLastScan));
			lastScanText.setVisibility(View.VISIBLE);
		}

		lastUpdateText.setText(Html.fromHtml(lastUpdateHtml));
		scanSettingIcon.setImageResource(statusIconRes);
		scanSettingText.setText(Html.fromHtml(autoScanHtml));
		if (autoScanEnabledArrow) {
			scanSettingText.setCompoundDrawablesWithIntrinsicBounds(0, 0,
					R.drawable.ic_right_arrow, 0);
			settingTableRow.setOnClickListener(this);
		} else {
			scanSettingText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			settingTableRow.setOnClickListener(null);
		}

		// Row visibility by init scan status: -1 and 0 hide both rows; 1 shows the threat row only
		// when threats exist; 2 does the same and also shows the scan time row; 3 shows both rows
		// and the icon; any other value leaves the visibility as it was.
		switch (initScanStatus) {
		case -1:
		case 0:
			threatTableRow.setVisibility(View.GONE);
			scanTimeTableRow.setVisibility(View.GONE);
			break;

		case 1: {
			if (infectedCount > 0) {
				threatTableRow.setVisibility(View.VISIBLE);
			} else {
				threatTableRow.setVisibility(View.GONE);
			}
			scanTimeTableRow.setVisibility(View.GONE);
		}
		break;

		case 2: {
			if (infectedCount > 0) {
				threatTableRow.setVisibility(View.VISIBLE);
			} else {
				threatTableRow.setVisibility(View.GONE);
			}
			scanTimeTableRow.setVisibility(View.VISIBLE);
		}
		break;

		case 3: {
			threatTableRow.setVisibility(View.VISIBLE);
			threatStatusIcon.setVisibility(View.VISIBLE);
			scanTimeTableRow.setVisibility(View.VISIBLE);
		}
		break;

		default:
			break;
		}
	}

	/**
	 * The threat and last-scan parts are built by their helpers; this method then adds the
	 * last-update date and the auto scan part.
	 */
	final void refreshStatus(Activity ctx) {
		// get init scan status

		VsmInitScan vsmInitScan = VsmInitScan.getInstance(ctx);

		initScanStatus = vsmInitScan.getVsmInitScanStatus();
		updateThreatStatus(ctx);
		getLastScanStatus(ctx);

		String strTime = VSMCfgParser.getValue(ctx, "UPDATE",
				"LastUpdateDate");
		// An empty or missing LastUpdateDate gives the "no update" text in the risk color.
		if (TextUtils.isEmpty(strTime)) {
			this.lastUpdateHtml = String.format(
					"<b><font color=\"#%06X\">%s</font><b>",
					ctx.getResources().getColor(R.color.text_risk) & 0x00FFFFFF,
					ctx.getString(R.string.vsm_str_update_never_update));
		} else {
			// The stored value is parsed as milliseconds since the epoch and printed as
			// yyyy-MM-dd; a value that is not a number makes Long.valueOf throw
			// NumberFormatException.
			long longTime = Long.valueOf(strTime);
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			this.lastUpdateHtml = String
					.format("%s <b><font color=\"#%06X\">%s</font></b>",
							ctx.getString(R.string.vsm_str_update_last_update_date_dialog),
							ctx.getResources().getColor(R.color.text_normal) & 0x00FFFFFF,
							sdf.format(new Date(longTime)));
		}

		// This default icon stands only for state 0, since the other branches replace it with
		// ic_reminder.
		this.statusIconRes = R.drawable.ic_safe;
		// auto scan state: 0 is on, 2 is off, anything else is limited
		switch (getAutoScanState()) {
		// Case order in source does not matter: 0 and 2 match their own cases, and every other
		// value, for example 1 or 5, lands here as "limited", with the reminder icon and a
		// clickable row.
		default: {
			this.autoScanEnabledArrow = true;
			this.statusIconRes = R.drawable.ic_reminder;
			int resState = R.string.vsm_state_limited;
			int color = ctx.getResources().getColor(R.color.text_reminder);
			this.autoScanHtml = String
					.format("<font>%s</font><font color=\"#%06X\">%s</font> ",
							ctx.getString(R.string.vsm_auto_scan_status),
							color & 0x00FFFFFF, ctx.getString(resState));
			break;
		}
		case 2: {
			this.autoScanEnabledArrow = true;
			this.statusIconRes = R.drawable.ic_reminder;
			int resState = R.string.state_off;
			int color = ctx.getResources().getColor(R.color.text_reminder);
			this.autoScanHtml = String
					.format("<font>%s</font><font color=\"#%06X\">%s</font> ",
							ctx.getString(R.string.vsm_auto_scan_status),
							color & 0x00FFFFFF, ctx.getString(resState));
			break;
		}
		case 0: {

			this.autoScanEnabledArrow = false;
			int resState = R.string.state_on;
			int color = ctx.getResources().getColor(R.color.text_safe);
			this.autoScanHtml = String
					.format("<font>%s</font><font color=\"#%06X\">%s</font> ",
							ctx.getString(R.string.vsm_auto_scan_status),
							color & 0x00FFFFFF, ctx.getString(resState));
			break;
		}
		}
	}

	/**
	 * Update threat status html data.
	 * 
	 * @param ctx
	 *            - caller transfer activity or context
	 */
	private void updateThreatStatus(Activity ctx) {
		// With a count of 0 the text uses the safe color and hasThreats is false; any other count
		// keeps the risk color.
		String text = null;
		int color = R.color.text_risk;

		// The count is stored in a field so that updateViews can choose the icon and row
		// visibility from the same value.
		this.infectedCount = InfectionListMgr.getInstance().getInfectedCount();
		switch (this.infectedCount) {
		case 0: {
			this.hasThreats = false;
			text = ctx.getString(R.string.vsm_str_no_threats_found);
			color = R.color.text_safe;
			break;
		}
		case 1: {
			this.hasThreats = true;
			text = ctx.getString(R.string.vsm_str_1_threat_found);
			break;
		}
		// Counts of two or more go into the format string, so a count of 5 passes "5" as its
		// argument.
		default: {
			this.hasThreats = true;
			text = ctx.getString(R.string.vsm_str_threats_found,
					Integer.toString(this.infectedCount));
			break;
		}
		}
		// getColor returns ARGB, and masking with 0x00FFFFFF drops the alpha so %06X prints six
		// digits; for example, 0xFF33AA00 becomes "33AA00".
		this.threatHtml = String.format("<font color=\"#%06X\">%s</font> ",
				ctx.getResources().getColor(color) & 0x00FFFFFF, text);
	}

	/**
	 * Protected so a subclass can supply another state; refreshStatus and the dialog both read it
	 * through this method.
	 */
	protected int getAutoScanState() {
		return VSMCfgParser.getAutoScanState(getActivity());
	}

	/**
	 * The stored date text is shown as it is, with no reformatting, followed by the scan type in
	 * parentheses.
	 */
	protected void getLastScanStatus(Activity ctx) {
		String strTime = VSMCfgParser.getValue(ctx, "SCAN",
				"LastScanDate");
		if (TextUtils.isEmpty(strTime)) {
			this.mHtmlLastScan = String.format(
					"<b><font color=\"#%06X\">%s</font><b>",
					ctx.getResources().getColor(R.color.text_risk) & 0x00FFFFFF,
					ctx.getString(R.string.vsm_str_scan_status_never_safe));
		} else {
			// LastScanType is parsed as an index into odsTypeArray: 0 quick, 1 full, 2 custom;
			// another value makes the array lookup throw.
			String strOdsType = VSMCfgParser.getValue(ctx, "SCAN",
					"LastScanType");

			this.mHtmlLastScan = String
					.format("%s <b><font color=\"#%06X\">%s (%s)</font></b>",
							ctx.getString(R.string.vsm_str_last_scan_date),
							ctx.getResources().getColor(R.color.text_normal) & 0x00FFFFFF,
							strTime, ctx.getString(odsTypeArray[Integer.parseInt(strOdsType)]));
		}
	}

	// -----------------------------------------------------
	// android life cycle
	// -----------------------------------------------------

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// The URIs use the package name as the authority, with the paths /vsm/scan, /vsm/settings
		// and /vsm/update, so they match only this app's own provider.
		super.onActivityCreated(savedInstanceState);
		this.scanUri = Uri.parse("content://"
				+ this.getActivity().getPackageName() + "/vsm/scan");
		this.settingsUri = Uri.parse("content://"
				+ this.getActivity().getPackageName() + "/vsm/settings");
		this.updateUri = Uri.parse("content://"
				+ this.getActivity().getPackageName() + "/vsm/update");
	}

	/**
	 * The count argument is ignored; the posted task does the refresh, and posting it again while
	 * one is queued adds another run.
	 */
	@Override
	public void onChange(int apicount) {
		this.handler.post(this.refreshTask);
	}

	/**
	 * The dialog and the activity open only while updateViews has set this fragment as the row's
	 * click listener.
	 */
	@Override
	public void onClick(View view) {
		int viewId = view.getId();
		if (viewId == R.id.setting_table_row) {
			// dialog 1: automatic scan settings
			showDialog(1);
		} else if (viewId == R.id.threat_table_row) {
			startActivity(InternalIntent.get(getActivity(),
					"mcafee.intent.action.InfectionAlert"));
		}
	}

	/**
	 * Dialog 1 is built here; any other id goes to the superclass.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;

		switch (id) {
		case 1:
			FragmentActivity activity = this.getActivity();
			String titleString;
			int autoScan = getAutoScanState();

			AlertDialog.Builder builder = new AlertDialog.Builder(
					activity);

			LayoutInflater inflater = LayoutInflater.from(activity);
			View layout = inflater.inflate(
					R.layout.vsm_popup_auto_preference, null);

			int strResAutoScan = R.string.state_on;
			// Values 0, 1 and 2 map to on, limited and off; any other value keeps "on" for the
			// title, while refreshStatus shows such values as limited.
			switch (autoScan) {
			case 0:
				strResAutoScan = R.string.state_on;
				break;

			case 1:
				strResAutoScan = R.string.vsm_state_limited;
				break;

			case 2:
				strResAutoScan = R.string.state_off;
				break;

			default:
				break;

			}
			// The state word is lowercased so it fits inside the title sentence.
			titleString = this.getString(
					R.string.vsm_popup_settings_title,
					this.getString(strResAutoScan).toLowerCase());

			builder.setTitle(titleString);

			TextView message = (TextView) layout.findViewById(R.id.details);
			String preferenceMessage = this
					.getString(R.string.vsm_popup_settings_msg_link);
			String msg = this.getString(R.string.vsm_popup_settings_msg,
					preferenceMessage);
			// SPANNABLE makes getText return a Spannable, and the cast below depends on that.
			message.setText(msg, TextView.BufferType.SPANNABLE);
			message.setMovementMethod(LinkMovementMethod.getInstance());

			// The link text's position is found inside the formatted message, so the clickable
			// span covers only that substring; for example, a message "Change in Settings" with
			// the link "Settings" spans 10 to 18.
			int startPosition = msg.indexOf(preferenceMessage);
			int endPosition = startPosition + preferenceMessage.length();
			Spannable spannable = (Spannable) message.getText();
			spannable.setSpan(new SettingsClickableSpan(this), startPosition,
					endPosition, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			builder.setView(layout);

			// Add positive button
			builder.setPositiveButton(R.string.btn_done,
					1, new SummaryDialogClickListener(this));
			// The dismiss listener is attached to the built dialog, so it runs however the dialog
			// closes, not only through the Done button.
			dialog = builder.create();
			dialog.setOnDismissListener(new SummaryDialogDismissListener(this));
			break;

		default:
			dialog = super.onCreateDialog(id);
		}
		return dialog;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The layout comes from mAttrLayout, which onInitializeAttributes sets to
		// summary_fragment.
		View v = super.onCreateView(inflater, container, savedInstanceState);
		this.threatStatusIcon = (ImageView) v
				.findViewById(R.id.threat_status_icon);
		this.threatStatusText = (TextView) v
				.findViewById(R.id.threat_status_text);
		this.lastScanText = (TextView) v.findViewById(R.id.last_scan_text);
		this.lastUpdateText = (TextView) v.findViewById(R.id.last_update_text);
		this.scanSettingIcon = (ImageView) v
				.findViewById(R.id.scan_setting_icon);
		this.scanSettingText = (TextView) v
				.findViewById(R.id.scan_setting_text);
		this.threatTableRow = (TableRow) v
				.findViewById(R.id.threat_table_row);
		this.scanTimeTableRow = (TableRow) v
				.findViewById(R.id.scantime_table_row);
		this.settingTableRow = (TableRow) v
				.findViewById(R.id.setting_table_row);

		// Fields are filled here, but views are updated only in onResume, which runs refreshStatus
		// again before updateViews.
		this.refreshStatus(this.getActivity());

		return v;
	}

	@Override
	protected void onInitializeAttributes(Activity ctx) {
		super.onInitializeAttributes(ctx);

		this.mAttrLayout = R.layout.summary_fragment;
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		Tracer.d(TAG, "onResume.");
		super.onResume();
		// The status is read again on every resume, so values changed while the fragment was
		// paused are shown.
		this.refreshStatus(this.getActivity());
		this.updateViews();
	}

	@Override
	public void onStart() {
		Tracer.d(TAG, "onStart.");

		super.onStart();
		ContentResolver media = this.getActivity().getContentResolver();
		// notifyForDescendants is true, so changes under any child path of each URI also fire the
		// observer.
		media.registerContentObserver(this.scanUri, true, this.scanObserver);
		media.registerContentObserver(this.settingsUri, true, this.scanObserver);
		media.registerContentObserver(this.updateUri, true, this.scanObserver);

		// Listener registration is paired with onStop, so infection changes trigger refreshes only
		// while the fragment is started.
		InfectionListMgr.getInstance().registerOnChangeListner(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		InfectionListMgr.getInstance().unregisterOnChangeListner(this);
		// Unregistering the observer removes it from all three URIs at once.
		this.getActivity().getContentResolver()
				.unregisterContentObserver(this.scanObserver);
	}
}
