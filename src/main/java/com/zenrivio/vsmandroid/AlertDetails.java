/*
 * Shows one detected threat at a time in a pop-up activity, drawing alerts from a static queue
 * shared by all instances. The static show methods wrap an infected object in an
 * AlertInfectionInfo, queue it and start the activity. Queuing skips objects already queued or on
 * screen. onCreate takes the first queued alert whose object is still infected, fills in the text
 * and chooses which action buttons stay visible. queueLock guards the pending list and
 * instanceLock guards currentInstance, the displayed instance. An instance destroyed while alerts
 * remain queued relaunches the activity, so the queue is shown one alert per window.
 */
package com.zenrivio.vsmandroid;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenrivio.app.AlertDialog;
import com.zenrivio.app.InternalIntent;
import com.zenrivio.debug.Tracer;
import com.zenrivio.resources.R;
import com.zenrivio.vsm.ext.extensions.partner.modules.scanner.FileBaseInfectedObj;
import com.zenrivio.vsm.ext.extensions.partner.modules.scanner.InfectedObjectBase;
import com.zenrivio.vsm.ext.extensions.partner.modules.scanner.MessageBaseScanObj;
import com.zenrivio.vsm.ext.extensions.partner.modules.scanner.MessageInfectedObj;
import com.zenrivio.vsmandroid.config.Customization;
import com.zenrivio.vsmandroid.sysbase.PopUpActivityEx;

import java.util.ArrayList;

public class AlertDetails extends PopUpActivityEx {

	/**
	 * Pending alerts, head first, guarded by queueLock. Urgent alerts are inserted at the head and
	 * others appended, and an infected object is queued at most once.
	 */
	private static ArrayList<AlertInfectionInfo> pendingAlerts = new ArrayList<AlertInfectionInfo>();
	
	private static Object queueLock = new Object();
	
	/**
	 * Instance whose alert is on screen, or null. It is set at the end of onCreate and cleared by
	 * closeDialog, by the show and remove paths, or by onDestroy, each time under instanceLock.
	 */
	private static AlertDetails currentInstance = null;
	
	private static Object instanceLock = new Object();
	
	/**
	 * Alert shown by this instance. It is restored from saved state after a configuration change
	 * and otherwise dequeued in onCreate.
	 */
	AlertInfectionInfo currentAlert = null;
	
	/**
	 * Deletes the object through InfectionListMgr and refreshes the list views. Returns the
	 * manager's result, or -1 when objInfect is null. A negative result shows a failure message
	 * only when this activity has no parent activity.
	 */
	int removeInfectedObject(InfectedObjectBase objInfect){
		int removeResult = -1;
		if (objInfect != null) {
			InfectionListMgr listMgr = InfectionListMgr.getInstance();
			removeResult = listMgr.deleteInfectedObj(this, objInfect);
			InfectionListViewBase.refreshManagedObjects(objInfect);
		}
		if(removeResult<0 && getParent()==null) {
			InfectionListViewBase.showFailMessage(this, objInfect);
		}
		
		return removeResult;
	}
	
	/**
	 * Escapes only when both "<<" and ">>" occur, so Html.fromHtml shows them literally. For
	 * example, "a<<b>>" becomes "a&lt;&lt;b&gt;&gt;", while a lone "<" is left as is. origStr must
	 * not be null.
	 */
	private String escapeAngleBrackets(String origStr){
		Tracer.d("AlertDetails", origStr);
		if(origStr.contains("<<") && origStr.contains(">>")){
			origStr = origStr.replace("<<","&lt;&lt;");
			origStr = origStr.replace(">>","&gt;&gt;");
			Tracer.d("AlertDetails", origStr);
		}
		return origStr;
	}

	/**
	 * FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from the application
	 * context, which is not an activity.
	 */
	private static void launchAlertDetails(Context ctx) {
		Intent intent = InternalIntent.get(ctx, AlertDetails.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		ctx.getApplicationContext().startActivity(intent);
	}
	
	private void setDetailsTitle(AlertInfectionInfo objInfect){
		TextView tv = (TextView)findViewById(R.id.vsm_title);
		if(tv!=null){
			tv.setText(R.string.vsm_str_alert_threat_details);
		}
	}

	/**
	 * Drops the alert if its infected object equals, by equals(), the object on screen or any
	 * object already queued. When bFlint is true the alert goes to the head and is shown next;
	 * otherwise it goes to the back.
	 */
	private static void enqueueAlert(AlertInfectionInfo objInfect, boolean bFlint) {
		synchronized(instanceLock){
			if(currentInstance!=null && currentInstance.currentAlert.infectedObject.equals(objInfect.infectedObject))
				return;
		}
    	synchronized (queueLock) {
			for(AlertInfectionInfo obj:pendingAlerts){
				if(obj.infectedObject.equals(objInfect.infectedObject))
					return;
			}
			if(bFlint)	pendingAlerts.add(0, objInfect);
			else pendingAlerts.add(objInfect);
		}
	}

	private static boolean isQueueEmpty() {
    	synchronized (queueLock) {
    		return pendingAlerts.isEmpty();
    	}
	}

	/**
	 * Pops from the head and discards items whose object InfectionListMgr.itemInfected no longer
	 * reports as infected, until a still-infected one is found. Returns null if the queue runs out
	 * first. Example: the queue [A already handled, B infected] returns B and leaves the queue
	 * empty.
	 */
	private static AlertInfectionInfo dequeueAlert() {
    	synchronized (queueLock) {
    		if (!pendingAlerts.isEmpty()) {
    			AlertInfectionInfo item = pendingAlerts.get(0);
    			pendingAlerts.remove(0);
    			while(!InfectionListMgr.itemInfected(item.infectedObject)){
    				if(!pendingAlerts.isEmpty()){
    					item = pendingAlerts.get(0);
    					pendingAlerts.remove(0);
    				}
    				else{
    					item = null;
    					break;
    				}
    			}
    			return item;
    		} else {
    			return null;
    		}
		}
	}

	/**
	 * Fills two text views. The first gets a fixed list of issue lines joined by <br/>. The second
	 * gets a detail line whose format string depends on the object kind. Text taken from the
	 * object (message subject and address) passes through escapeAngleBrackets before
	 * Html.fromHtml.
	 */
	private void showDetails(AlertInfectionInfo objInfect) {
		TextView tv = (TextView) findViewById(R.id.vsm_details_issues);
		if (tv != null) {
			tv.setText(Html
					.fromHtml(getString(R.string.vsm_str_alert_details_issues_replicate)
							+ "<br/>"
							+ getString(R.string.vsm_str_alert_details_issues_hijack)
							+ "<br/>"
							+ getString(R.string.vsm_str_alert_details_issues_damage)
							+ "<br/>"
							+ getString(R.string.vsm_str_alert_details_issues_monitor)
							+ "<br/>"
							+ getString(R.string.vsm_str_alert_details_issues_take)
							+ "<br/>"
							+ getString(R.string.vsm_str_alert_details_issues_send)
							+ "<br/>"
							+ getString(R.string.vsm_str_alert_details_issues_direct)));
			
		}
		
		TextView tfmsg = (TextView) findViewById(R.id.vsm_details);
		if(tfmsg != null){		
			String virusPath = objInfect.infectedObject.getVirusPath();
			String virusName = objInfect.infectedObject.getDisplayObjectString();
			if(virusPath.length()!=0)
				virusName = virusName + " (" +virusPath +")";
			virusName = escapeAngleBrackets(virusName);
			
			String strInfocObjAction ="";
			if(!InfectionListMgr.itemInfected(objInfect.infectedObject))
			{
				strInfocObjAction = "<br/>" + InfectionListViewBase.getObjHandledString(this.getResources(),objInfect.infectedObject) + "<br/>";
				
			}
			// The type prefix is empty unless flag is set; show(Activity, ...) always clears flag.
			// It reads file for file objects, package for packages, and message for anything else.
			String type = objInfect.flag ?(objInfect.infectedObject instanceof FileBaseInfectedObj? getString(R.string.vsm_str_oas_details_tag_file)
					: ((objInfect.infectedObject instanceof PackageInfectedObj) ? getString(R.string.vsm_str_oas_details_tag_package)	: getString(R.string.vsm_str_oas_details_tag_message))) : "";
			int detectType = 0;
			// Maps each getVirusType code to the string resource naming its detection category.
			switch(objInfect.infectedObject.getVirusType()){
				case 3:
					detectType = R.string.vsm_infection_type_pup;
					break;
				case 8:
					detectType = R.string.vsm_infection_type_suspicious;
					break;
				case 5:
					detectType = R.string.vsm_infection_type_virus;
					break;
				case 4:
					detectType = R.string.vsm_infection_type_phishing;
					break;
				case 1:
					detectType = R.string.vsm_infection_type_malware;
					break;
				case 6:
					detectType = R.string.vsm_infection_type_trojan;
					break;
				case 7:
					detectType = R.string.vsm_infection_type_exploit;
					break;
				case 2:
					detectType = R.string.vsm_infection_type_spam;
					break;
			}
			String lStr = "";
			InfectedObjectBase uiObj = objInfect.infectedObject;
			// Packages and files are formatted with virus name, category and object name. Messages
			// are formatted with virus name, category, subject and address.
			if(uiObj instanceof PackageInfectedObj){
				lStr = String.format(getString(R.string.vsm_str_details_tag_package), objInfect.infectedObject.getVirusName(), getString(detectType), objInfect.infectedObject.getObjectName());
			}else if(uiObj instanceof MessageInfectedObj){
				MessageBaseScanObj obj = (MessageBaseScanObj) objInfect.infectedObject.getObj();
				String emptyValue = getResources().getString(R.string.vsm_str_empty_value);
				String subject = obj.getSubject();
				// A subject or address equal to the "$(VSMEMTPYSTR)" marker is replaced by the
				// localized empty-value string.
				if(subject.equals("$(VSMEMTPYSTR)")){
					subject = emptyValue;
				}
				String addressStr = obj.getAddress();
				if(addressStr.equals("$(VSMEMTPYSTR)")){
					addressStr = emptyValue;
				}
				if(obj instanceof MmsMessageBodyScanObj){
					if(((MmsMessageBodyScanObj)obj).hasAttached()){
						lStr = String.format(getString(R.string.vsm_str_details_tag_mms_with_attach),objInfect.infectedObject.getVirusName(), getString(detectType), escapeAngleBrackets(subject), escapeAngleBrackets(addressStr));
					}else{
						lStr = String.format(getString(R.string.vsm_str_details_tag_mms_without_attach),objInfect.infectedObject.getVirusName(), getString(detectType), escapeAngleBrackets(subject), escapeAngleBrackets(addressStr));
					}
				}else if(obj instanceof MmsMessageAttachScanObj){
					lStr = String.format(getString(R.string.vsm_str_details_tag_mms_with_attach),objInfect.infectedObject.getVirusName(), getString(detectType), escapeAngleBrackets(subject), escapeAngleBrackets(addressStr));
				}else if(obj instanceof SmsMessageBodyScanObj){
					// The SMS format takes the address before the subject, the reverse of the MMS
					// formats.
					lStr = String.format(getString(R.string.vsm_str_details_tag_sms), objInfect.infectedObject.getVirusName(), getString(detectType), escapeAngleBrackets(addressStr), escapeAngleBrackets(subject));
				}
			}
			else{		
				lStr = String
						.format(getString(R.string.vsm_str_details_tag_file),
								objInfect.infectedObject.getVirusName(),
								getString(detectType),
								objInfect.infectedObject.getObjectName()
								);					
			}
			// Shown text is the type prefix, a space, then the detail line, rendered as HTML.
			tfmsg.setText(Html.fromHtml(type+ " " +lStr
					));
		}
		
	}

	/**
	 * Binds the five buttons to listeners that receive this activity, and sets the icon only when
	 * the object has one. It then fills in the title and details before deciding which buttons to
	 * hide.
	 */
	private void setupButtons() {
		Button d = (Button) findViewById(R.id.vsm_remove);
		d.setOnClickListener(new AlertRemoveClickListener(this));

		Button b = (Button) findViewById(R.id.vsm_ok);
		b.setOnClickListener(new AlertOkClickListener(this));
		
		Button u = (Button) findViewById(R.id.vsm_uninstall);
		u.setOnClickListener(new AlertUninstallClickListener(this));
		
		Button k = (Button) findViewById(R.id.vsm_keep);
		k.setOnClickListener(new AlertIgnoreClickListener(this));
		
		Button i = (Button) findViewById(R.id.vsm_ignore);
		i.setOnClickListener(new AlertShowDialogZeroListener(this));
		
		ImageView iv = (ImageView) findViewById(R.id.vsm_icon);
		Drawable icon = currentAlert.infectedObject.getIcon();
    	if (icon != null) {
			iv.setImageDrawable(icon);
		}
		setDetailsTitle(currentAlert);
		showDetails(currentAlert);
		// While the object is still infected, OK is hidden. Packages also hide Remove, plus
		// Ignore, or Keep instead when the virus type is 3. Messages hide Remove and Ignore, and
		// other objects hide Uninstall, Ignore and Keep. Once the object is handled, only OK stays
		// visible.
		if (InfectionListMgr.itemInfected(currentAlert.infectedObject)) {
    		if (currentAlert.infectedObject.getObj() instanceof PackageScanObj) {
    			d.setVisibility(View.GONE);
    			if (currentAlert.infectedObject.getVirusType() != 3){
    				i.setVisibility(View.GONE);
    			}else{
    				k.setVisibility(View.GONE);
    			}
    		}else if(currentAlert.infectedObject.getObj() instanceof MessageBaseScanObj){
    			d.setVisibility(View.GONE);
    			i.setVisibility(View.GONE);
    		}else{
    			u.setVisibility(View.GONE);
    			i.setVisibility(View.GONE);
    			k.setVisibility(View.GONE);
    		}
    		b.setVisibility(View.GONE);
    	} else {
    		b.setVisibility(View.VISIBLE);
    		d.setVisibility(View.GONE);
    		k.setVisibility(View.GONE);
    		i.setVisibility(View.GONE);
    		u.setVisibility(View.GONE);
		}
	}

	private static void closeDialog() {
    	synchronized(instanceLock) {
    		if (currentInstance != null) {
    			currentInstance.finish();
    			currentInstance = null;
    		}
    	}
	}

	private static boolean isDialogShowing() {
    	synchronized(instanceLock) {
    		return (currentInstance != null);
    	}
	}

	/**
	 * Closes any displayed alert, appends this one with flag false, and starts the activity for a
	 * result from the calling activity. The caller therefore gets the result this activity sets in
	 * onActivityResult or onCreate.
	 */
	public static void show(Activity context, InfectedObjectBase obj) {
		AlertDetails.closeDialog();
		AlertInfectionInfo objInfect = new AlertInfectionInfo();
		objInfect.flag = false;
		objInfect.infectedObject = obj;
		Intent intent = InternalIntent.get(context, AlertDetails.class);
		enqueueAlert(objInfect, false);
		context.startActivityForResult(intent, 0);
	}
	
	/**
	 * If an alert is on screen, the current alert and then the new one are both pushed to the
	 * head, which leaves the new one first. The displayed instance is then finished, and its
	 * onDestroy relaunches the activity, showing the new alert and then the old one. Otherwise the
	 * alert is queued at the head and a new instance launched.
	 */
	public static void show(Context context, InfectedObjectBase obj, boolean flag){	
		AlertInfectionInfo objInfect = new AlertInfectionInfo();
		objInfect.flag = flag;
		objInfect.infectedObject = obj;		
		if (AlertDetails.isDialogShowing()) {
   			synchronized(instanceLock) {
   				if (null != currentInstance) {
					AlertInfectionInfo currAlert = currentInstance.currentAlert;
					Activity currInstance = currentInstance;
					// Cleared before re-queuing, because enqueueAlert would otherwise drop
					// currAlert as a duplicate of the object still on screen.
					currentInstance = null;
					enqueueAlert(currAlert, true);
					enqueueAlert(objInfect, true);
					currInstance.finish();
					return; 
				}
			}
		}
		enqueueAlert(objInfect, true);
		launchAlertDetails(context);
	}
	
	public static void tryCloseDialogByRemovedInfectedObj(InfectedObjectBase obj) {
		if (AlertDetails.isDialogShowing()) {
    		synchronized(instanceLock) {
    			// Acts only when the displayed alert is for obj. The reference is cleared before
    			// finish so later lookups never see the finishing instance.
    			if (null != currentInstance && obj.equals(currentInstance.currentAlert.infectedObject)) {
    				Activity currInstance = currentInstance;
    				currentInstance = null;
    				currInstance.finish();
    			}
    		}
		}
	}

	/**
	 * Saves currentAlert so a configuration change shows the same alert instead of dequeuing
	 * another.
	 */
	@Override
	protected SavedInstance createSavedInstance() {
		Tracer.d("AlertDetails", "createSavedInstance ");	
		AlertDetailsSavedState savdInfo = new AlertDetailsSavedState(this);
		savdInfo.info = this.currentAlert;
		return savdInfo;
	}
	
	@Override
	protected SavedInstance loadConfigurationChangegState() {
		Tracer.d("AlertDetails", "loadConfigurationChangegState ");
		AlertDetailsSavedState savdInfo = (AlertDetailsSavedState)super.loadConfigurationChangegState();
		if(savdInfo!=null) {
			this.currentAlert = savdInfo.info;
		}
		return savdInfo;
	}

	/**
	 * Hands the child activity's result to handleRemovePackageResult for the current object,
	 * forwards its return value as this activity's result, and closes.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Tracer.d("AlertDetails", ".onActivityResult " + requestCode + " " + resultCode);
		int result = InfectionListViewBase.handleRemovePackageResult(this, requestCode, currentAlert.infectedObject);				
		setResult(result);		
		finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// canCreate returning false ends onCreate before any alert is taken from the queue.
		if(canCreate(savedInstanceState) == false) {			
			return;
		}
		
		// Without a restored alert, waits 100 ms and then dequeues. An empty queue finishes with
		// RESULT_OK before any layout is set.
		if (currentAlert == null){
			VSMGlobal.sleep(100);
			currentAlert = dequeueAlert();
			if (currentAlert == null){
				setResult(RESULT_OK);
				finish();
				return;
			}
		}

		// requestWindowFeature must come before setContentView. currentInstance is registered only
		// after the buttons and text are set up.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.vsm_alert_details);
		setupButtons();
    	synchronized(instanceLock) {
    		currentInstance = this;
    	}
    	
    	if (Customization.getInstance(this).isFeatureEnabled(Customization.CustomizedFeature.FEATURE_SHOW_SUB_TITLE))
    	setTitle(getTitle()+" :: "+getString(R.string.vsm_str_alert_details));
    	
	}
	
	/**
	 * Id 0 asks whether to trust the application, with Yes going to IgnoreClickListener and No to
	 * AlertDismissListener. Id 1 confirms keeping it, with Yes going to AlertIgnoreListener and No
	 * to AlertDetailsClickListener. Any other id returns null.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {		
		Dialog dialog = null;
		if(0 == id){
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(R.string.app_name);
			builder.setMessage(getString(R.string.vsm_str_trust_application_warning, currentAlert.infectedObject.getObjectName()));
			builder.setPositiveButton(R.string.vsm_str_yes, 0, new IgnoreClickListener(this));
			builder.setNegativeButton(R.string.vsm_str_no, 1, new AlertDismissListener(this));
			dialog = builder.create();
			dialog.setCancelable(true);
		}
		else if( 1 == id){
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(R.string.vsm_str_keep_confirm_title);
			builder.setMessage(getString(R.string.vsm_str_keep_confirm_warning));
			builder.setPositiveButton(R.string.vsm_str_keep_confirm_yes, 0, new AlertIgnoreListener(this));			
			builder.setNegativeButton(R.string.vsm_str_keep_confirm_no, 1, new AlertDetailsClickListener(this));			
			dialog = builder.create();
			dialog.setCancelable(true);	
		}
		return dialog;			
	}

	/**
	 * Relaunching while alerts remain queued is what moves the queue from one alert to the next.
	 * currentInstance is cleared only if it still refers to this instance, so a newer instance is
	 * not unregistered.
	 */
	@Override
	public void onDestroy() {
		if (!isQueueEmpty()) {
			launchAlertDetails(getApplicationContext());
		}
    	synchronized(instanceLock) {
    		if (currentInstance == this)
    			currentInstance = null;
    	}
		super.onDestroy();
	}

}
