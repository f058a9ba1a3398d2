/*
 * Runs device activation as a state machine held in one shared instance. Each step sends a
 * registration command to the server and starts a TimeoutThread with a step-specific id. On phones
 * the command goes through MMSServerInterface; on tablets an ISBAsynTask posts JSON to a
 * configured URL. Phone replies arrive in onResponded or onFailed, which dispatch on the type of
 * the first command. Tablet replies go to handler objects built with this manager. setNewState
 * stores the previous and new state in RegPolicyManager and notifies the StateListener, so
 * getCurrentState can rebuild an interrupted flow from the stored state.
 */
package com.zenrivio.activation;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.zenrivio.command.CheckPhoneStateAsyncTask;
import com.zenrivio.command.CheckPhoneStateHandler;
import com.zenrivio.command.Command;
import com.zenrivio.command.CommandManager;
import com.zenrivio.command.CommandResponseListener;
import com.zenrivio.command.ISBAsynTask;
import com.zenrivio.command.ISBResponseHandler;
import com.zenrivio.commandService.MMSServerInterface;
import com.zenrivio.debug.Tracer;
import com.zenrivio.exceptions.UseConfigSpecificMethod;
import com.zenrivio.mss.registration.commands.CheckAccountCommand;
import com.zenrivio.mss.registration.commands.CheckActivationCodeCommand;
import com.zenrivio.mss.registration.commands.Commands;
import com.zenrivio.mss.registration.commands.GetLicensesCommand;
import com.zenrivio.mss.registration.commands.MActivateCommand;
import com.zenrivio.mss.registration.commands.RegCommandWrapper;
import com.zenrivio.mss.registration.commands.ResetPINCommand;
import com.zenrivio.network.NetworkError;
import com.zenrivio.registration.storage.RegPolicyManager;
import com.zenrivio.resources.R;
import com.zenrivio.utils.PINUtils;
import com.zenrivio.wsstorage.ConfigManager;
import com.zenrivio.wsstorage.ConfigManager.Configuration;
import com.zenrivio.wsstorage.StateManager;
import com.ixsarix.C2DMRegister;
import com.ixsarix.activities.StateListener;
import com.ixsarix.c2dm.C2DMManager;
import com.ixsarix.core.TimeoutThread;
import com.ixsarix.dynamicBranding.DynamicBrandConstants;
import com.ixsarix.managers.DynamicBrandingManager;
import com.ixsarix.msslib.WSComponentManager;
import com.ixsarix.network.SMSManager;
import com.ixsarix.utils.CommonPhoneUtils;
import com.ixsarix.utils.Constants;
import com.ixsarix.utils.DeviceIdUtils;
import com.ixsarix.utils.SDK5Utils;
import com.ixsarix.utils.StringUtils;
import com.ixsarix.utils.QuaveVexIntents;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONObject;

/**
 * Receives server outcomes as a CommandResponseListener and timer expiry through
 * timeoutThreadExit, so a step ends in exactly one of reply, failure or timeout; each handler
 * cancels or clears the timer before changing state.
 */
public class ActivationManager implements CommandResponseListener, TimeoutThread.TimeoutThreadCallback
{
	/**
	 * Progress states are handed to RegPolicyManager and read back in getCurrentState, so
	 * renumbering one changes how an already stored state is interpreted; note that 24 sits
	 * between 21 and 22 in the listing.
	 */
	public static final int ACTIVATIONPROGRESS_UNKNOWN = 1;
	public static final int ACTIVATIONPROGRESS_ENTER_PHONE_NO = 2;
	public static final int ACTIVATIONPROGRESS_LOOP_BACK_CHECK =3;
	public static final int ACTIVATIONPROGRESS_CHECKING_ACCOUNT =4;
	public static final int ACTIVATIONPROGRESS_CHECKING_ACCOUNT_DONE = 5;
	public static final int ACTIVATIONPROGRESS_ENTER_MCAFEE_CREDENTIAL= 6;
	public static final int ACTIVATIONPROGRESS_ENTER_WS_CREDENTIAL= 7;
	public static final int ACTIVATIONPROGRESS_SENDING_ACTIVATION =8;
	public static final int ACTIVATIONPROGRESS_SENDING_ACTIVATION_DONE =9;
	public static final int ACTIVATIONPROGRESS_ACTIVATED = 10;
	public static final int ACTIVATIONPROGRESS_ACTIVATION_ERROR = 11;
	public static final int ACTIVATIONPROGRESS_ENTER_ACT_CODE = 12;
	public static final int ACTIVATIONPROGRESS_GETTING_BRANDING = 13;
	public static final int ACTIVATIONPROGRESS_GETTING_BRANDING_DONE = 14;
	public static final int ACTIVATIONPROGRESS_GETTING_BRANDING_ERROR = 15;
	public static final int ACTIVATIONPROGRESS_NETWORK_ERROR = 16;
	public static final int ACTIVATIONPROGRESS_CHECKING_ACTIVATION_CODE = 17;
	public static final int ACTIVATIONPROGRESS_CHECKING_ACTIVATION_CODE_DONE = 18;
	public static final int ACTIVATIONPROGRESS_ENTER_EMAIL = 19;
	public static final int ACTIVATIONPROGRESS_GET_LICENSES = 20;
	public static final int ACTIVATIONPROGRESS_GET_LICENSES_DONE = 21;
	public static final int ACTIVATIONPROGRESS_GET_LICENSES_ERROR = 24;
	public static final int ACTIVATIONPROGRESS_CHECK_ACCOUNT_ERROR = 22;
	public static final int ACTIVATIONPROGRESS_CHECK_ACTIVATION_CODE_ERROR = 23;
	public static final int ACTIVATIONPROGRESS_CHECKING_ACCOUNT_WITH_EMAIL = 25;
	public static final int ACTIVATIONPROGRESS_AUTO_VERIFICATION = 26;
	public static final int ACTIVATIONPROGRESS_TABLET_AFTER_BRANDING = 27;
	
	/**
	 * In-memory progress; ACTIVATIONPROGRESS_UNKNOWN means it has not yet been loaded from
	 * RegPolicyManager, which getCurrentState does on the next call.
	 */
	int state=ACTIVATIONPROGRESS_UNKNOWN;
	
	/**
	 * Set by checkAccountType; checkingAccountDone and timeout id 2 read it to pick the next
	 * screen for a phone-number check versus an email check.
	 */
	private boolean phoneCheck=true;
	/**
	 * Only the most recent timer is referenced; each start overwrites it, timeoutThreadExit nulls
	 * it, but cancelTimeOutThread leaves it set, so isTimeoutThreadRunning keeps reporting true
	 * after a cancel.
	 */
	TimeoutThread timeoutThread;
	MMSServerInterface checkAccountServer;
	/**
	 * Cached result of getLicensesCommand.retrieveLicenses, filled by getLicensesDone or lazily by
	 * retrieveLicenses.
	 */
	ArrayList<License> licenses=null;
	MMSServerInterface activationServer;
	MMSServerInterface loopBackServer;
	MMSServerInterface getLicensesServer;
	/**
	 * Single shared instance created by getInstance and dropped by setInstanceToNull.
	 */
	private static ActivationManager instance;
	/**
	 * Tablet-path request state; timeouts 2, 3 and 4 cancel isbTask and clear it on tablets.
	 */
	private ISBResponseHandler isbResponseHandler = null;
	ISBAsynTask isbTask = null;
	/**
	 * These command objects are created once in the constructor and reused across retries, so
	 * fields added in an earlier attempt remain unless removeAllKeys, removeAckKeys or removeField
	 * drops them.
	 */
	ResetPINCommand resetPinCommand = null;
	GetLicensesCommand getLicensesCommand = null;
	CheckActivationCodeCommand checkActivationCodeCommand = null;
	CheckAccountCommand checkAccountCommand = null;
	MActivateCommand mActivateCommand = null;
	StateListener stateListener=null;
	Context context;
	String activationPhone = null;
	/**
	 * Set by dcOldAccount; setupMActivateCommand then adds dc=1 to the activation command.
	 */
	private boolean oldAccountFlag = false;
	ConfigManager configManager;
	/**
	 * The {0} placeholder is replaced by the app name in the constructor to build loopbackMessage,
	 * the SMS body sent during number verification.
	 */
	private String verifyingNumberTemplate = "{0}:Verifying number";
	String loopbackMessage = null;
	RegPolicyManager regPolicyManager;
	DynamicBrandingManager dynamicBrandingManager;
	/**
	 * Set by setPreload; setupMActivateCommand then adds bld=pl.
	 */
	boolean preload = false;
	
	/**
	 * Public so the phone-state check can be started elsewhere; timeout id 6 cancels
	 * mCheckPhoneStateTask and clears it.
	 */
	public CheckPhoneStateHandler mCheckPhoneStateHandler = null;
	public CheckPhoneStateAsyncTask mCheckPhoneStateTask = null;

	/**
	 * Keeps the application context because the instance lives for the whole process and must not
	 * hold a caller's Activity.
	 */
	private ActivationManager(Context context)
	{
		this.context = context.getApplicationContext();
		this.configManager = ConfigManager.getInstance(this.context);
		this.regPolicyManager = RegPolicyManager.getInstance(this.context);
		this.dynamicBrandingManager = new DynamicBrandingManager(this, this.context);
		loopbackMessage = StringUtils.populateResourceString(verifyingNumberTemplate, new String[]{regPolicyManager.getAppName()});
		// Tablets get the MTACTIVATE command and phones MACTIVATE; both are cast to
		// MActivateCommand, so CommandManager must return that type for either token or the
		// constructor throws ClassCastException.
		this.mActivateCommand = (MActivateCommand)
				CommandManager.getInstance(this.context).createCommand(regPolicyManager.isTablet() ? Commands.MTACTIVATE.toString() : Commands.MACTIVATE.toString());
		this.checkAccountCommand = (CheckAccountCommand)
				CommandManager.getInstance(this.context).createCommand(Commands.CHECKACCOUNT.toString());
		this.checkActivationCodeCommand = (CheckActivationCodeCommand)
				CommandManager.getInstance(this.context).createCommand(Commands.CHECKCODE.toString());
		this.getLicensesCommand = (GetLicensesCommand)
				CommandManager.getInstance(this.context).createCommand(Commands.GETLICENSES.toString());
		this.resetPinCommand = (ResetPINCommand)
				CommandManager.getInstance(this.context).createCommand(Commands.RESETPASSWORD.toString());
	}

	/**
	 * Copies the reply's keys into the held checkAccountCommand and saves credentials before
	 * testing success, so credentials are saved even when the server reports failure; a network
	 * error changes only the state.
	 */
	private void handleCheckAccountResponse(
			CheckAccountCommand checkAccountCommand,
			String serverReply,
			NetworkError error)
	{

		cancelTimeOutThread();
		if(error ==NetworkError.NO_ERROR)
		{
			Tracer.d("ActivationManager", "Parsing CheckAccountCommand cmd = "+ checkAccountCommand);
			this.checkAccountCommand.populateKeysFromCommand(checkAccountCommand);
			this.checkAccountCommand.saveAccountCredentials();

			if(this.checkAccountCommand.isCommandSuccess())
			{
				setNewState(ACTIVATIONPROGRESS_CHECKING_ACCOUNT_DONE);
			}
			else
			{
				setNewState(	ACTIVATIONPROGRESS_CHECK_ACCOUNT_ERROR);
			}
		}
		else
		{
			setNewState(ACTIVATIONPROGRESS_NETWORK_ERROR);
		}
	}

	/**
	 * Synchronized lazy creation; the Context is used only on the first call, and later calls
	 * return the existing instance whatever context they pass.
	 */
	public static synchronized ActivationManager getInstance(Context paramContext)
	{
		if(null==instance)
			instance = new ActivationManager(paramContext);
		return instance;
	}

	/**
	 * The next getInstance call builds a fresh manager with new command objects and state
	 * ACTIVATIONPROGRESS_UNKNOWN.
	 */
	public static void setInstanceToNull()
	{
		instance = null;
	}

	/**
	 * Works on the held mActivateCommand, not the cmd argument, which may be null; replies are
	 * ignored unless the state is still SENDING_ACTIVATION, so a reply arriving after timeout id 0
	 * has moved the state on changes nothing.
	 */
	public void ParseMActivateResponse(MActivateCommand cmd, String serverReply, NetworkError error)
	{
		// The timer is cancelled before the state test, so even an ignored reply stops it.
		cancelTimeOutThread();
		Tracer.d("ActivationManager", "Parsing MActivate command");
		
		if(state ==ACTIVATIONPROGRESS_SENDING_ACTIVATION)
		{
			if(error == NetworkError.NO_ERROR)
			{
				mActivateCommand.parseServerResponse(serverReply);
					Tracer.d("ActivationManager", PINUtils.maskInformation(mActivateCommand.toString()));
					if(mActivateCommand.isActivationSuccess())
						setNewState(ACTIVATIONPROGRESS_SENDING_ACTIVATION_DONE);
					else
						setNewState(ACTIVATIONPROGRESS_ACTIVATION_ERROR);
			}
			else
			{
				setNewState(ACTIVATIONPROGRESS_NETWORK_ERROR);
			}
		}
	}

	/**
	 * Thin forwarders that let other classes fill command fields before the matching send method
	 * runs.
	 */
	void addActivationField(String key, String value)
	{
		mActivateCommand.addField(key, value);
	}

	void removeActivationAckKeys()
	{
		mActivateCommand.removeAckKeys();
	}

	void addCheckActivationCodeField(String key, String value)
	{
		checkActivationCodeCommand.addField(key, value);
	}

	/**
	 * An IMSI longer than 2 characters counts as a SIM being present; that IMSI is recorded as
	 * both a safe SIM and the current SIM. The optional SMS report, the forced SIM authorization
	 * on tablets with a SIM, and service start follow.
	 */
	void prepareAfterActivation()
	{
		String simIMSI = CommonPhoneUtils.getCurrentIMSI(context);
		if((simIMSI != null) && (simIMSI.length() > 2))
		{
			regPolicyManager.addSafeSIM(CommonPhoneUtils
					.getCurrentIMSI(context));
			regPolicyManager.setCurrentSIM(CommonPhoneUtils
					.getCurrentIMSI(context));

			regPolicyManager.simPresent(true);
		}
		else
			regPolicyManager.simPresent(false);
		if(configManager
				.getBooleanConfig(Configuration.SEND_TACTIVATE_OVER_SMS))
		{
			RegCommandWrapper.sendMobileCodeUUtoServer(context);
		}
		
		if(regPolicyManager.isTablet() && (simIMSI != null) && (simIMSI.length() > 2))
        {
        	RegCommandWrapper.sendAuthSIMForced(this.context, false, false, false, null);
        }
		
		startServicesAfterActivation();
	}

	void addGetLicensesField(String key, String value)
	{
		getLicensesCommand.addField(key, value);
	}

	/**
	 * Stops the timer so its exit callback cannot override the state a reply just set; does
	 * nothing when no timer was started.
	 */
	public void cancelTimeOutThread()
	{
		if(timeoutThread != null)
		{
			timeoutThread.cancelThread();
		}
	}

	/**
	 * Phones rebuild the whole command from scratch (dt=1, then pn or email chosen by phoneCheck,
	 * mcc and the affiliate/SKU pair), reset both sequence numbers to 0 and send through a new
	 * MMSServerInterface whose reply comes back in onResponded or onFailed. Tablets post JSON with
	 * dt=2, email, device id and the tablet pair to CHECKACCOUNT_URL.
	 */
	public void checkAccountType(boolean phoneCheck,String email ){
		boolean isTablet = regPolicyManager.isTablet();
		this.phoneCheck=phoneCheck;
		if(!isTablet) {		 
			checkAccountCommand.removeAllKeys();
			checkAccountCommand.addField(CheckAccountCommand.Keys.dt.toString(), "1");
			String phone=regPolicyManager.getActivationPhoneNumber();
	        if(phoneCheck)
	            checkAccountCommand.addField(CheckAccountCommand.Keys.pn.toString(), phone);
	        else
	            checkAccountCommand.addField(CheckAccountCommand.Keys.email.toString(), email);
			String mcc = CommonPhoneUtils.getMCC(context);
			checkAccountCommand.addField(CheckAccountCommand.Keys.mcc.toString(), mcc);

			checkAccountCommand.addField(
					CheckAccountCommand.Keys.asp.toString(),
					configManager
							.getStringConfig(Configuration.AFFID_SKU_PAIR));

			configManager.setServerSeqNumber(0);
			configManager.setClientSeqNumber(0);
			checkAccountServer = new MMSServerInterface(context, false);

			checkAccountServer.addCommand(checkAccountCommand);
			checkAccountServer.setServerResponseListener(ActivationManager.this);
			checkAccountServer.sendCommandsToServer(false, false, false);
		} else {
			checkAccountCommand.removeAckKeys();
			
			JSONObject jObject = null;
			try {
				jObject = new JSONObject();
				jObject.put(CheckAccountCommand.Keys.dt.toString(), "2");
				jObject.put(CheckAccountCommand.Keys.email.toString(), email);
				jObject.put(CheckAccountCommand.Keys.imei.toString(), DeviceIdUtils.getDeviceId(context));
				jObject.put(CheckAccountCommand.Keys.asp.toString(),
						configManager
								.getStringConfig(Configuration.AFFID_SKU_PAIR_TAB));
				
				jObject.toString();
			} catch (Exception ex){
				
			}	 
			
			
			// On tablets the reply is handled by CheckAccountResponseHandler rather than
			// onResponded.
			isbResponseHandler = new CheckAccountResponseHandler(this);
			
			isbTask = new ISBAsynTask(isbResponseHandler, context, jObject.toString());
			isbTask.execute(configManager.getStringConfig(Configuration.CHECKACCOUNT_URL));
		}
		// Timer id 2 lasts SERVER_TIMEOUT_SECS × 1000 ms, e.g. 30 gives 30000 ms; the listener is
		// cast to TickCallback, so it must implement that interface when set.
		timeoutThread = new TimeoutThread(
				configManager
						.getIntegerConfig(Configuration.SERVER_TIMEOUT_SECS) * 1000,
				2, this, (TimeoutThread.TickCallback) stateListener);
		timeoutThread.start();
	}

	/**
	 * The ac value must already be in checkActivationCodeCommand through
	 * addCheckActivationCodeField; maa carries the IS_FLEX flag. Both send errors and timer errors
	 * are logged only, so the method never throws.
	 */
	public void checkActivationCode() {
		checkActivationCodeCommand.removeAckKeys();
		isbResponseHandler = null;
		isbResponseHandler = new CheckActivationCodeResponseHandler(this);
		try {
			JSONObject jObject = new JSONObject();
			jObject.put(CheckActivationCodeCommand.Keys.ac.toString(),
					checkActivationCodeCommand.getField(CheckActivationCodeCommand.Keys.ac.toString()));
			jObject.put(CheckActivationCodeCommand.Keys.maa.toString(),
					configManager.getBooleanConfig(Configuration.IS_FLEX));
			
			isbTask = new ISBAsynTask(isbResponseHandler, context, jObject.toString());
			isbTask.execute(configManager.getStringConfig(Configuration.CHECK_ACTIVATION_CODE_URL));
		} catch (Exception e) {
			Tracer.e("ActivationManager", "Exception ", e);
		}
		// Timer id 3 is started even when building or sending the request threw above.
		try {
			timeoutThread = new TimeoutThread(
					configManager
							.getIntegerConfig(Configuration.SERVER_TIMEOUT_SECS) * 1000,
					3, this, (TimeoutThread.TickCallback) stateListener);
			timeoutThread.start();
		} catch (Exception e) {
			Tracer.e("ActivationManager", "Exception ", e);
		}
	}
	
	/**
	 * Tablets and phone-number checks go to the account-credential entry state; a phone email
	 * check goes to ACTIVATIONPROGRESS_CHECKING_ACCOUNT_WITH_EMAIL.
	 */
	public void checkingAccountDone()
	{
		if(!regPolicyManager.isTablet()){
				if(phoneCheck)
				{
					setNewState(ACTIVATIONPROGRESS_ENTER_MCAFEE_CREDENTIAL);	
				}	
				else
				{
					setNewState(ACTIVATIONPROGRESS_CHECKING_ACCOUNT_WITH_EMAIL);
				}
		} else {
			setNewState(ACTIVATIONPROGRESS_ENTER_MCAFEE_CREDENTIAL);
		}
	}

	/**
	 * Saves the code's account credentials and marks the build as ISP before moving on; branding
	 * is fetched first only when it has not been done yet.
	 */
	public void checkingActivationCodeDone()
	{
		checkActivationCodeCommand.saveAccountCredentials();
		try
		{
			ConfigManager.getInstance(context).setConfig(
					ConfigManager.Configuration.IS_ISP_BUILD, "true");
		}
		catch(UseConfigSpecificMethod e)
		{
			e.printStackTrace();
		}
		if(regPolicyManager.isDynamicBrandingDone())
			setNewState(ACTIVATIONPROGRESS_ENTER_WS_CREDENTIAL);
		else
			setNewState(ACTIVATIONPROGRESS_GETTING_BRANDING);
	}

	void addResetPinField(String key, String value)
	{
		resetPinCommand.putField(key, value);
	}

	public void dcOldAccount()
	{
		this.oldAccountFlag = true;
	}

	public boolean doesDeviceAlreadyExist()
	{
		return getLicensesCommand.doesDeviceAlreadyExist();
	}

	/**
	 * Every outcome cancels the branding timer first. On success the reply is parsed; a tablet
	 * converts the activation command and marks itself as a tablet. A stored install ID longer
	 * than 4 characters skips to auto verification. Otherwise phones start a phone-number account
	 * check and tablets move to TABLET_AFTER_BRANDING.
	 */
	public void dynamicBrandingResponded(Context paramContext,
			DynamicBrandConstants.ICBS_ERROR icbsError)
	{
		cancelTimeOutThread();
		switch(icbsError)
		{
			case ERROR_NONE:
			{
				dynamicBrandingManager.parseServerReply();
				
				if(CommonPhoneUtils.isTablet(paramContext))
				{
					convertToTabletCommand();
					StateManager.getInstance(paramContext).setTablet();
				}
				
				String installId0 = RegPolicyManager.getInstance(paramContext).getActivationInstallID();
				if(installId0.length() > 4){
					setNewState(ACTIVATIONPROGRESS_AUTO_VERIFICATION);
				} else {
					if(!CommonPhoneUtils.isTablet(paramContext))
					{
						setNewState(ACTIVATIONPROGRESS_CHECKING_ACCOUNT);
						checkAccountType(true, "");
					}
					else
					{
						setNewState(ACTIVATIONPROGRESS_TABLET_AFTER_BRANDING);
					}
				}
				break;
			}
			// Cases fall through on purpose: InvalidBrandingId clears the branding ID, then it and
			// the install-ID errors clear the install ID, then every error clears the
			// branding-done flag and ends in GETTING_BRANDING_ERROR.
			case InvalidBrandingId:
				RegPolicyManager.getInstance(context).SetBrandingID("");
			case ProvisionNotFound:
			case InstallIdAlreadyUsed:
			case InvalidInstallId:
				RegPolicyManager.getInstance(context).setActivationInstallID("");
			default:
				RegPolicyManager.getInstance(context).setDynamicBrandingDone(false);
				RegPolicyManager.getInstance(paramContext).setActivationInstallID("");
				setNewState(ACTIVATIONPROGRESS_GETTING_BRANDING_ERROR);
				break;
		}
	}

	/**
	 * convert command from to MTACTIVATE command (happens when device is phone
	 * but displays like tablet and it uses tablet activation flow)
	 */
	void convertToTabletCommand()
	{
		// Only an MACTIVATE command is replaced; if the token is already MTACTIVATE nothing
		// changes, so repeated calls are harmless.
		if(mActivateCommand.getToken().equalsIgnoreCase(
				Commands.MACTIVATE.toString().toLowerCase(Locale.US)))
		{
			Tracer.d("ActivationManager",
					"Device is phone but force tablet flag is true so change command type");
			MActivateCommand newMTCommand = (MActivateCommand) CommandManager
					.getInstance(this.context).createCommand(
							Commands.MTACTIVATE.toString());
			/* key value pairs should be same */
			newMTCommand.populateKeysFromCommand(mActivateCommand);

			/* first free the old */
			mActivateCommand = null;
			/* assign new one */
			mActivateCommand = newMTCommand;
		}
	}

	/**
	 * These error getters read the dialog or code parsed into the held commands by the last reply,
	 * so they are meaningful only after the matching step has responded.
	 */
	public Constants.DialogID getActivationError()
	{
		return mActivateCommand.getDialogToShowOnFailure();
	}

	public String getActivationErrorCode()
	{
		return mActivateCommand.getActivationErrorCode();
	}

	public int getActivationState()
	{
		return state;
	}

	public CheckAccountCommand getCheckAccountCommand(Context paramContext)
	{
		return checkAccountCommand;
	}

	public Constants.DialogID getCheckAccountError()
	{
		return checkAccountCommand.getDialogToShowOnFailure();
	}

	public CheckActivationCodeCommand getCheckActivationCodeCommand()
	{
		return checkActivationCodeCommand;
	}

	public Constants.DialogID getCheckActivationCodeError()
	{
		return checkActivationCodeCommand.getDialogToShowOnFailure();
	}

	/**
	 * Returns the pn field set by startLoopBack or setupMActivateCommand, or "" if none.
	 */
	public String getCurrentNumber()
	{
		return mActivateCommand.getField(MActivateCommand.Keys.pn.toString(), "");
	}

	/**
	 * An activated device always reports ACTIVATED. Otherwise the stored state is loaded only
	 * while the in-memory state is UNKNOWN, and later calls return the in-memory value. The
	 * assignments here bypass setNewState, so they are neither stored nor sent to the listener;
	 * the remapped request states resend their requests instead.
	 */
	public int getCurrentState()
	{
	
		if(regPolicyManager.isActivated())
		{
			state = ACTIVATIONPROGRESS_ACTIVATED;
		}
		else if(state == ACTIVATIONPROGRESS_UNKNOWN)
		{
			state = regPolicyManager.getActivationState();
			if(state == ACTIVATIONPROGRESS_UNKNOWN) {
				// Waits that cannot resume after a restart are sent back to input: a stored
				// loop-back check restarts at phone entry, and an in-flight activation restarts at
				// credential entry.
				state = ACTIVATIONPROGRESS_AUTO_VERIFICATION;
			} else if(state == ACTIVATIONPROGRESS_LOOP_BACK_CHECK)
			{
				state = ACTIVATIONPROGRESS_ENTER_PHONE_NO;
			} 
			else if(state == ACTIVATIONPROGRESS_SENDING_ACTIVATION)
			{
				state = ACTIVATIONPROGRESS_ENTER_MCAFEE_CREDENTIAL;
			} else if(state== ACTIVATIONPROGRESS_CHECKING_ACCOUNT)
			{
				checkAccountType(true, "");
			}else if(state== ACTIVATIONPROGRESS_CHECKING_ACCOUNT_WITH_EMAIL)
			{
				// If the device's setup email no longer matches the stored one, the email check is
				// skipped and the PIN/credential screen is shown; otherwise the account is
				// rechecked with that email.
				String smtpEmailAddr = SDK5Utils.getSetupEmailAddress(context);
				if(!smtpEmailAddr.equals(regPolicyManager.getPhoneEmail()))
					state= ACTIVATIONPROGRESS_ENTER_WS_CREDENTIAL;
				else
					checkAccountType(false, smtpEmailAddr);
			}else if(state== ACTIVATIONPROGRESS_CHECKING_ACTIVATION_CODE)
			{
				checkActivationCode();
			}else if(state== ACTIVATIONPROGRESS_GET_LICENSES)
			{
				getLicenses();
			}
			int previousState = regPolicyManager.getPreviousActivationState();
			
			// Only the two error states are rewritten; any other state is returned as loaded or
			// remapped above.
			switch(state)
			{
				case ACTIVATIONPROGRESS_ACTIVATION_ERROR:
				case ACTIVATIONPROGRESS_NETWORK_ERROR:
				{
					Constants.DialogID errDlgId = getActivationError();
	
					// For ISP subscriptions these three not-provisioned or other-device dialogs
					// restart input: activation-code entry on tablets, phone entry on phones.
					if(configManager.isISPSubscription()
							&& (errDlgId == Constants.DialogID.ACTIVATION_ERROR_1_NOT_PROV_1
									|| errDlgId == Constants.DialogID.ACTIVATION_ERROR_7_NOT_PROV_2 || errDlgId == Constants.DialogID.ACTIVATION_ERROR_D_ANOTHER_DEVICE_EXISTS))
					{
						if(regPolicyManager.isTablet())
							state = ACTIVATIONPROGRESS_ENTER_ACT_CODE;
						else
							state = ACTIVATIONPROGRESS_ENTER_PHONE_NO;
					}			
					else if(previousState == ACTIVATIONPROGRESS_SENDING_ACTIVATION)
					{
						removeActivationAckKeys();
	
						if(errDlgId == Constants.DialogID.ACTIVATION_ERROR_A_DUPLICATE_EMAIL)
						{
							setNewState(ACTIVATIONPROGRESS_ENTER_MCAFEE_CREDENTIAL);
						}
						else if(errDlgId == Constants.DialogID.ACTIVATION_ERROR_3_INCORRECT_PIN)
						{
							setNewState(ACTIVATIONPROGRESS_ENTER_WS_CREDENTIAL);
						}
						else
						{
							setNewState(ACTIVATIONPROGRESS_CHECKING_ACCOUNT);
						}
	
						state = ACTIVATIONPROGRESS_UNKNOWN;
					}
					else
					{
						// Any other error returns the state that preceded it, without storing it.
						state = previousState;
					}
				}
			}
		}
	
		return state;
	}

	public String getDupServiceErrorURL()
	{
		return mActivateCommand.getField(MActivateCommand.Keys.surl.toString(), "");
	}

	public DynamicBrandConstants.ICBS_ERROR getDynamicBrandingError()
	{
		return dynamicBrandingManager.getErrorCode();
	}

	public String getEnteredEmail()
	{
		return mActivateCommand.getField(MActivateCommand.Keys.ae.toString(), "");
	}

	public Constants.DialogID getGetLicensesError()
	{
		return getLicensesCommand.getDialogToShowOnFailure();
	}

	/**
	 * Ack keys are stripped first so a retry sends only request fields. Phones reset both sequence
	 * numbers and send through MMSServerInterface; tablets post JSON to GETLICENSE_URL.
	 */
	public void getLicenses()
	{
		getLicensesCommand.removeAckKeys();
		Tracer.d("ActivationManager", "getLicenses");
		if(!regPolicyManager.isTablet())
		{
			configManager.setServerSeqNumber(0);
			configManager.setClientSeqNumber(0);
			getLicensesServer = new MMSServerInterface(context, false);

			getLicensesServer.addCommand(getLicensesCommand);
			getLicensesServer.setServerResponseListener(ActivationManager.this);
			getLicensesServer.sendCommandsToServer(false, false, false);
		}
		else
		{	
			JSONObject jObject = null;
			try {
				jObject = new JSONObject();
				// Defaults are filled in, i is set to the device id, then each key whose value is
				// longer than 1 character is copied under its enum name. A one-character value
				// such as "1" is left out, and a stored i longer than 1 character replaces the
				// device id.
				getLicensesCommand.populateKeysWithDefaultValues();
				GetLicensesCommand.Keys[] enums = GetLicensesCommand.Keys.values();
				jObject.put(GetLicensesCommand.Keys.i.toString(),
						DeviceIdUtils.getDeviceId(context));
				for(GetLicensesCommand.Keys anEnum : enums) {
					String tempString = getLicensesCommand.getField(anEnum.name());
					if(tempString != null && tempString.length() >1) {
						Tracer.d("ActivationManager", "key " + anEnum.toString() + " value " + getLicensesCommand.getField(anEnum.name()));
						Log.d("ActivationManager", "key " + anEnum.toString() + " value " + getLicensesCommand.getField(anEnum.name()));
						jObject.put(anEnum.name(), getLicensesCommand.getField(anEnum.name()));
					}
				}
				Tracer.d("ActivationManager", "jObject " + jObject.toString());
			} catch (Exception ex)
			{
				Tracer.e("ActivationManager", "exception ", ex);
			}
			
			isbResponseHandler = null;
			isbResponseHandler = new GetLicensesResponseHandler(this);
			
			isbTask = null;
			isbTask = new ISBAsynTask(isbResponseHandler, context, jObject.toString());
			isbTask.execute(configManager.getStringConfig(Configuration.GETLICENSE_URL));
		}

		// Timer id 4, same length as the other server timers.
		timeoutThread = new TimeoutThread(
				configManager
						.getIntegerConfig(Configuration.SERVER_TIMEOUT_SECS) * 1000,
				4, this, (TimeoutThread.TickCallback) stateListener);
		timeoutThread.start();
	}

	/**
	 * Caches the parsed licenses, then sets ACTIVATIONPROGRESS_GET_LICENSES, the same state
	 * timeout id 4 sets, rather than GET_LICENSES_DONE.
	 */
	public void getLicensesDone()
	{
		licenses = getLicensesCommand.retrieveLicenses();
		setNewState(ACTIVATIONPROGRESS_GET_LICENSES);
	}

	public String getLoopbackMessage()
	{
		return loopbackMessage;
	}

	public MActivateCommand getMActivateCommand()
	{
		return mActivateCommand;
	}

	public String getReactivationIPID()
	{
		return getLicensesCommand.getReactivationIPID();
	}

	public int getState()
	{
		return state;
	}

	/**
	 * True whenever the field is non-null, which includes a cancelled timer whose exit callback
	 * has not cleared it.
	 */
	public boolean isTimeoutThreadRunning()
	{
		if(timeoutThread != null)
		{
			return true;
		}
		return false;
	}

	/**
	 * Records the pn from the activation command as the verified number along with the current SIM
	 * and MCC, then cancels loop-back timer id 1. A tablet with branding already done keeps its
	 * state and only gets the toast.
	 */
	public void loopBackSMSReceived(String paramString)
	{
		Tracer.d("ActivationManager", "Current state - " + state);
		Tracer.d("ActivationManager", "Number verified!");
		regPolicyManager.setActivationNumber(mActivateCommand.getField(MActivateCommand.Keys.pn.toString(),""));
		regPolicyManager.setCurrentSIM(CommonPhoneUtils.getCurrentIMSI(context));
		regPolicyManager.setMCC(CommonPhoneUtils.getMCC(context));
		cancelTimeOutThread();

		if(!RegPolicyManager.getInstance(context).isDynamicBrandingDone())
			setNewState(ACTIVATIONPROGRESS_GETTING_BRANDING);
		else if(!CommonPhoneUtils.isTablet(context))
		{
			setNewState(ACTIVATIONPROGRESS_CHECKING_ACCOUNT);
			checkAccountType(true, "");
		}
		
		// Showing toast for msidn verified.
		if (stateListener != null) {
			stateListener.showToast(
					context.getString(R.string.ws_activation_msisdn_verification_success),
					Toast.LENGTH_LONG);
		}
	}
	
	/**
	 * Every failure is treated as NetworkError.NOT_AVAILABLE and the int argument is not read.
	 * With no command outside activation the state becomes NETWORK_ERROR; otherwise the failure is
	 * routed by cmd[0]'s type to the same handlers as a reply, each of which sets NETWORK_ERROR.
	 */
	@Override
	public void onFailed(Command[] cmd, int error)
	{
		// Logs the first command with PINUtils masking; when the array or its first entry is null,
		// the array reference itself is printed.
		StringBuilder builderToPrint0 = new StringBuilder()
				.append("CMD = ")
				.append((cmd != null && cmd[0] != null) ? (Object) PINUtils
						.maskInformation(cmd[0].toString()) : (Object) cmd);
		Tracer.d("ActivationManager", builderToPrint0.toString());
		Tracer.d("ActivationManager", "state = " + state);
		String serverReply = null;
		Tracer.d("ActivationManager", "Server reply = " + serverReply);
		NetworkError networkError = NetworkError.NOT_AVAILABLE;
		// Both branches below do the same thing; either way the timer is cancelled and the state
		// becomes NETWORK_ERROR.
		if(state != ActivationManager.ACTIVATIONPROGRESS_SENDING_ACTIVATION
				&& (cmd == null || cmd.length < 1))
		{
			Tracer.d("ActivationManager", "ServerResponded cmd = " + cmd);
			NetworkError error0 = networkError;
			if(error0 == NetworkError.NO_ERROR)
			{
				Tracer.d("ActivationManager", "ServerResponded: NO_ERROR.");
				cancelTimeOutThread();
				setNewState(ACTIVATIONPROGRESS_NETWORK_ERROR);
			}
			else
			{
				cancelTimeOutThread();
				setNewState(ACTIVATIONPROGRESS_NETWORK_ERROR);
			}
		}
		else
		{
			// A null command or first entry is treated as an activation result;
			// ParseMActivateResponse changes state only while SENDING_ACTIVATION.
			if(cmd == null
					|| cmd[0] == null
					|| cmd[0] instanceof MActivateCommand)
			{
				if(cmd == null)
				{
					ParseMActivateResponse(null, serverReply,
							networkError);
				}
				else
				{					
					ParseMActivateResponse((MActivateCommand) cmd[0], serverReply,
							networkError);
				}
				return;
			}
			else
			{
				if(cmd[0] instanceof CheckAccountCommand)
				{
					handleCheckAccountResponse(
							(CheckAccountCommand) cmd[0],
							null,
							networkError);
				}
				else if(cmd[0] instanceof CheckActivationCodeCommand)
				{
					handleCheckActivationCodeResponse(
							(CheckActivationCodeCommand) cmd[0],
							null,
							networkError);
				}
				else if(cmd[0] instanceof GetLicensesCommand)
				{
					handleGetLicensesResponse(
							(GetLicensesCommand) cmd[0],
							null,
							networkError);
				}
			}
		}
	}

	/**
	 * Mirrors onFailed with NO_ERROR. Only cmd[0] is inspected, so any extra command in the batch
	 * (such as the UU sent with activation) does not affect routing.
	 */
	@Override
	public void onResponded(Command[] cmd, String serverReply)
	{
		StringBuilder builderToPrint0 = new StringBuilder()
				.append("CMD = ")
				.append((cmd != null && cmd[0] != null) ? (Object) PINUtils
						.maskInformation(cmd[0].toString()) : (Object) cmd);
		Tracer.d("ActivationManager", builderToPrint0.toString());
		Tracer.d("ActivationManager", "state = " + state);
		
		Tracer.d("ActivationManager", "Server reply = " + serverReply);

		NetworkError networkError = NetworkError.NO_ERROR;
		
		// A reply with no command outside the activation step cannot be matched to a step, so it
		// still ends in NETWORK_ERROR.
		if(state != ActivationManager.ACTIVATIONPROGRESS_SENDING_ACTIVATION
				&& (cmd == null || cmd.length < 1))
		{
			Tracer.d("ActivationManager", "ServerResponded cmd = " + cmd);
			networkError = NetworkError.NO_ERROR;
			if(networkError == NetworkError.NO_ERROR)
			{
				Tracer.d("ActivationManager", "ServerResponded: NO_ERROR.");
				cancelTimeOutThread();
				setNewState(ACTIVATIONPROGRESS_NETWORK_ERROR);
			}
			else
			{
				cancelTimeOutThread();
				setNewState(ACTIVATIONPROGRESS_NETWORK_ERROR);
			}
		}
		else
		{	
			if(cmd == null || cmd[0] == null || cmd[0] instanceof MActivateCommand)
			{
				if(cmd == null)
				{
					ParseMActivateResponse(null, serverReply, networkError);
				}
				else
				{
					ParseMActivateResponse((MActivateCommand) cmd[0], serverReply, networkError);
				}	
				return;
			}
			else
			{
				if(cmd[0] instanceof CheckAccountCommand)
				{
					handleCheckAccountResponse((CheckAccountCommand) cmd[0], serverReply, networkError);					
				}
				else if(cmd[0] instanceof CheckActivationCodeCommand)
				{
					handleCheckActivationCodeResponse((CheckActivationCodeCommand) cmd[0], serverReply, networkError);
				}
				else if(cmd[0] instanceof GetLicensesCommand)
				{
					handleGetLicensesResponse((GetLicensesCommand) cmd[0], serverReply, networkError);
					
				}
			}
		}
	}

	/**
	 * On a server-reported failure the stored activation code is cleared, so the user must enter a
	 * new one.
	 */
	private void handleCheckActivationCodeResponse(
			CheckActivationCodeCommand checkActivationCodeCommand,
			String serverReply, NetworkError networkError)
	{
		cancelTimeOutThread();
		if(networkError == NetworkError.NO_ERROR)
		{
			Tracer.d("ActivationManager", "CheckActivationCodeCommand cmd = "	+ checkActivationCodeCommand);
			this.checkActivationCodeCommand
					.populateKeysFromCommand(checkActivationCodeCommand);

			if(this.checkActivationCodeCommand.isCommandSuccess())
			{
				setNewState(ACTIVATIONPROGRESS_CHECKING_ACTIVATION_CODE_DONE);
			}
			else
			{
				regPolicyManager.setActivationCode("");
				setNewState(	ACTIVATIONPROGRESS_CHECK_ACTIVATION_CODE_ERROR);
			}
		}
		else
		{
			setNewState(ACTIVATIONPROGRESS_NETWORK_ERROR);
		}
	}

	/**
	 * No success test is made here; any reply without a network error is accepted and goes to
	 * getLicensesDone.
	 */
	private void handleGetLicensesResponse(
			GetLicensesCommand getLicensesCommand, String serverReply,
			NetworkError networkError)
	{
		cancelTimeOutThread();
		if(networkError == NetworkError.NO_ERROR)
		{
			Tracer.d("ActivationManager", "GetLicensesCommand cmd = "
					+ PINUtils.maskInformation(getLicensesCommand.toString()));
			this.getLicensesCommand.populateKeysFromCommand(getLicensesCommand);
			getLicensesDone();
		}
		else
		{
			setNewState(ACTIVATIONPROGRESS_NETWORK_ERROR);
		}
	}

	/**
	 * Sends the same verification text again; unlike startLoopBack, it neither restarts the timer
	 * nor changes the state.
	 */
	public void resendLoopBackMessage(String paramString)
	{
		SMSManager.sendSMS(loopbackMessage, paramString, context, false);
	}

	/**
	 * Clears only the in-memory state; the next getCurrentState reloads it from RegPolicyManager.
	 */
	public void reset()
	{
		state = ACTIVATIONPROGRESS_UNKNOWN;
	}

	/**
	 * Sequence numbers restart at 0 before the send; phones also add the activation phone number
	 * as ph.
	 */
	public void resetWSPIN()
	{
		configManager.setServerSeqNumber(0);
		configManager.setClientSeqNumber(0);
		
		if (!regPolicyManager.isTablet())
	        addResetPinField(ResetPINCommand.Keys.ph.toString(),
	                regPolicyManager.getActivationPhoneNumber());        
	    resetPinCommand.send(null);
	}

	/**
	 * Returns the command's own list, so changes by the caller affect later calls.
	 */
	public ArrayList<String> retrieveLicenseNames()
	{
		return getLicensesCommand.licenseNames;
	}

	public ArrayList<License> retrieveLicenses()
	{
		if(licenses == null)
		{
			licenses = getLicensesCommand.retrieveLicenses();
		}
		return licenses;
	}

	/**
	 * The state is set to SENDING_ACTIVATION before sending, because ParseMActivateResponse drops
	 * replies in any other state. Ack keys are removed before fields are re-added; on phones with
	 * stored buddy info a UU command carrying it as b goes in the same batch.
	 */
	public void sendActivationToServer()
	{
		setNewState(ACTIVATIONPROGRESS_SENDING_ACTIVATION);
		activationServer = new MMSServerInterface(context, false);
		removeActivationAckKeys();
		setupMActivateCommand();
		activationServer.addCommand(mActivateCommand);
		Tracer.d("ActivationManager", "mMActivateCommand = "
				+ PINUtils.maskInformation(mActivateCommand.toString()));
		if(!regPolicyManager.isTablet() && regPolicyManager.getBuddyInfoForUU() != null
				&& !"".equals(regPolicyManager.getBuddyInfoForUU())){
		Command uuCommand = CommandManager.getInstance(context).createCommand(
				Commands.UU.toString());
		uuCommand.putField("b", regPolicyManager.getBuddyInfoForUU());
		activationServer.addCommand(uuCommand);
		}
		activationServer.setServerResponseListener(ActivationManager.this);
		activationServer.sendCommandsToServer(false, false, false);
		// Timer id 0; on expiry the send is cancelled and the flow returns to WS credential entry.
		timeoutThread = new TimeoutThread(
				configManager
						.getIntegerConfig(Configuration.SERVER_TIMEOUT_SECS) * 1000,
				0, this, (TimeoutThread.TickCallback) stateListener);
		timeoutThread.start();
	}

	/**
	 * Starts the subscription from server time when payments are enabled, runs the activation
	 * command's own execution, prepares the device, and only then reports ACTIVATED.
	 */
	public void sendingActivationDone()
	{
		if(configManager
				.getBooleanConfig(Configuration.PAYMENT_ENABLED))
		{
			regPolicyManager
					.startSubscription(regPolicyManager
							.getCurrentTimeFromServer());
		}
		
		mActivateCommand.executeCommand();

		prepareAfterActivation();
		setNewState(ACTIVATIONPROGRESS_ACTIVATED);
	}

	public void setActivationCode(String actCode)
	{
		regPolicyManager.setActivationCode(actCode);
	}

	/**
	 * Attaching a listener also moves a running timer's ticks to tickCallBack. Timers started
	 * later cast this listener to TickCallback, so a non-null listener that does not implement it
	 * causes ClassCastException.
	 */
	public void setActivationListener(StateListener paramStateListener,
			TimeoutThread.TickCallback tickCallBack)
	{
		this.stateListener = paramStateListener;
		if(this.timeoutThread != null)
		{
			timeoutThread.setTickCallBack(tickCallBack);
		}
	}

	/**
	 * Order matters: the old state is stored as previous, the listener gets (old, new), then the
	 * new state is stored. A listener exception is swallowed so the store still happens. Example:
	 * from 8, setNewState(9) stores previous 8, calls newState(8, 9), stores 9.
	 */
	public void setNewState(int newState)
	{
		regPolicyManager.setPreviousActivationState(state);
		int oldState = this.state;
		this.state = newState;
		
		try
		{
			if(stateListener != null)
			{
				stateListener.newState(oldState, this.state);
			}
		}
		catch(Exception e)
		{
			// listener failures do not stop the state change
		}
		regPolicyManager.setActivationState(newState);		
	}

	public void setPreload()
	{
		preload = true;
	}

	/**
	 * A new master PIN is generated on every call, and phones add the current IMSI as s. With
	 * SEND_TACTIVATE_OVER_SMS the rid and vid fields are removed and the method returns before pn,
	 * mc and the tablet fields are added.
	 */
	public void setupMActivateCommand()
	{		
		mActivateCommand.addField(MActivateCommand.Keys.mp.toString().toLowerCase(), PINUtils.generateMasterPIN());
	
		if(!regPolicyManager.isTablet())
			mActivateCommand.addField(MActivateCommand.Keys.s.toString().toLowerCase(), CommonPhoneUtils.getCurrentIMSI(context));
		
		if(preload)
		{
			mActivateCommand.addField(MActivateCommand.Keys.bld.toString(), "pl");
		}
	
		if(oldAccountFlag)
		{
			mActivateCommand.addField(MActivateCommand.Keys.dc.toString(), "1");
		}
		
		if(configManager.getBooleanConfig(Configuration.SEND_TACTIVATE_OVER_SMS))
		{
			mActivateCommand.removeField(MActivateCommand.Keys.rid.toString());
			mActivateCommand.removeField(MActivateCommand.Keys.vid.toString());
			return;
		}
		
		if(!regPolicyManager.isTablet())
		{
			Tracer.d("ActivationManager", "Activation Phone Number = "
				+ regPolicyManager.getActivationPhoneNumber());
			mActivateCommand.addField(MActivateCommand.Keys.pn.toString(), regPolicyManager.getActivationPhoneNumber());
		}
		
		mActivateCommand.addField(MActivateCommand.Keys.mc.toString(), CommonPhoneUtils.getPhoneIdentifier());
		if(regPolicyManager.isTablet())
		{
			// Tablets report telephony hardware as "1" or "0"; ISP or flex builds add the
			// activation code only when it is longer than 2 characters, plus the account email.
			mActivateCommand.addField(MActivateCommand.Keys.tel.toString(), CommonPhoneUtils.hasTelephonyHardware(context) ? "1" : "0");
			boolean isISPOrFlex = (configManager.isISPSubscription() || configManager.isFlex());
			if(isISPOrFlex)
			{
				if(regPolicyManager.getActivationCode() != null
						&& regPolicyManager.getActivationCode().length() > 2)
				{
					mActivateCommand.addField(MActivateCommand.Keys.ac.toString(), regPolicyManager.getActivationCode());
				}
				mActivateCommand.addField(MActivateCommand.Keys.ae.toString(), regPolicyManager.getMcAfeeAccountEmail());
			}
		}
	}

	public void startCheckPhoneStateTimeoutThread()
	{
		try
		{
			// Holds milliseconds despite its name: SERVER_TIMEOUT_SECS × 1000.
			int timeOutSeconds = configManager.getIntegerConfig(Configuration.SERVER_TIMEOUT_SECS) * 1000;
			timeoutThread = new TimeoutThread(timeOutSeconds, 6, this, (TimeoutThread.TickCallback) stateListener);
			timeoutThread.start();
		}
		catch(Exception e)
		{
			Tracer.e("ActivationManager", "Exception ", e);
		}
	}

	/**
	 * Timer id 5 runs for twice the loop-back timeout, e.g. 60 s gives 120000 ms, and gets no tick
	 * callback. It starts before the request so it also covers the no-manager path, which jumps
	 * straight to auto verification.
	 */
	public void startGettingDynamicBranding(Context context)
	{
		timeoutThread = new TimeoutThread(configManager.getIntegerConfig(Configuration.LOOP_BACK_TIMEOUT_SECS) * 1000 * 2, 5, this, null);
		timeoutThread.start();
		Tracer.d("ActivationManager", "mDynamicBrandingManager = " + dynamicBrandingManager);
		if(dynamicBrandingManager != null)
		{
			dynamicBrandingManager.execute();
		}
		else
		{
			setNewState(ACTIVATIONPROGRESS_AUTO_VERIFICATION);
		}
	}

	/**
	 * Starts loop back on input phone number
	 * @param phone
	 */
	public void startLoopBack(String phone)
	{
		// Dashes are stripped for the stored number, e.g. "12-34" becomes "1234", while the SMS
		// goes to the number as given. Any earlier timer is cancelled, then timer id 1 runs for
		// LOOP_BACK_TIMEOUT_SECS; the state changes before sending so a quick SMS arrival sees
		// LOOP_BACK_CHECK.
		mActivateCommand.addField(MActivateCommand.Keys.pn.toString(), phone.replace("-", ""));
			cancelTimeOutThread();
			timeoutThread = null;

			timeoutThread = new TimeoutThread(
					configManager.getIntegerConfig(Configuration.LOOP_BACK_TIMEOUT_SECS) * 1000,
					1, this, (TimeoutThread.TickCallback) stateListener);
			timeoutThread.start();

			setNewState(ACTIVATIONPROGRESS_LOOP_BACK_CHECK);
			SMSManager.sendSMS(loopbackMessage, phone, context, false);
			}
	
	
	/**
	 * Notifies WSComponentManager of activation and then of the account ID, in that order.
	 */
	public  void startOtherComponentsAfterActivation()
	{
		WSComponentManager.userActivated(context);

		WSComponentManager.ebizAccountID(context);
	}

	/**
	 * Prepares migration, registers for push messages only when allowed and not already
	 * registered, then broadcasts the SCHEDULE_HB intent.
	 */
	public void startServicesAfterActivation()
	{
		Tracer.d("ActivationManager", "Starting services after activation");
		C2DMManager.prepareForGCMMigrationIfRequired(context);
		if(C2DMManager.isC2DMAllowed(context) && !regPolicyManager.isC2DMRegistered())
		{
			Tracer.d("ActivationManager", "Registering C2DM");
			C2DMRegister.register(context);
		}
		context.sendBroadcast(QuaveVexIntents.SCHEDULE_HB.getIntentObj(context));
	}
	
	
	/**
	 * Ids match the starters: 0 activation, 1 loop-back, 2 account check, 3 code check, 4
	 * licenses, 5 branding, 6 phone-state check. The field is cleared first, then the listener is
	 * told which state timed out and a recovery state is set; these calls assume a listener is
	 * attached.
	 */
	@Override
	public void timeoutThreadExit(int threadId)
		{
			Tracer.d("ActivationManager", "timeoutThreadExit id " + threadId);
			timeoutThread = null;
			switch(threadId)
			{
				case 0:
				{
					activationServer.cancel();
					stateListener.stateTimedOut(state);
					setNewState(ACTIVATIONPROGRESS_ENTER_WS_CREDENTIAL);
				}
				break;
				case 1:
				{
					stateListener.stateTimedOut(state);
					setNewState(ACTIVATIONPROGRESS_ENTER_PHONE_NO);
				}
				break;
				case 2:
				{
					if(regPolicyManager.isTablet())
					{
						if(isbTask != null){
							isbTask.cancel(true);
							isbTask = null;
						} else {
							Tracer.d("ActivationManager", "error  not expected thread id"+threadId);
						}
						
					}
					else
					{
						checkAccountServer.cancel();
					}
					stateListener.stateTimedOut(state);
					// An email check or a tablet falls back to credential entry; a phone-number
					// check returns to phone entry.
					if(!phoneCheck || regPolicyManager.isTablet()){
						setNewState(ACTIVATIONPROGRESS_ENTER_MCAFEE_CREDENTIAL);	
					}	
					else {
						setNewState(ACTIVATIONPROGRESS_ENTER_PHONE_NO);
					}	
				}
				break;			
				case 3:
				{
					if(regPolicyManager.isTablet())
					{
						if(isbTask != null){
							isbTask.cancel(true);
							isbTask = null;
						} else {
							Tracer.d("ActivationManager", "error  not expected thread id"+threadId);
						}
						
					}
					else
					{
						// On phones the code-check timeout cancels loopBackServer, not a server
						// this class's code-check path creates.
						loopBackServer.cancel();
					}
					stateListener.stateTimedOut(state);
					setNewState(ACTIVATIONPROGRESS_ENTER_ACT_CODE);
				}
				break;
				case 4:
				{
					if(regPolicyManager.isTablet())
					{
						if(isbTask != null){
							isbTask.cancel(true);
							isbTask = null;
						} else {
							Tracer.d("ActivationManager", "error  not expected thread id"+threadId);
						}
						
					}
					else
					{
						getLicensesServer.cancel();
					}
					stateListener.stateTimedOut(state);
					// After a license timeout the state becomes GET_LICENSES, which
					// getCurrentState treats as a cue to resend after a reload.
					setNewState(ACTIVATIONPROGRESS_GET_LICENSES);
				}
				break;
				case 5:
				{
					stateListener.stateTimedOut(state);
					setNewState(ACTIVATIONPROGRESS_AUTO_VERIFICATION);
				}
				break;
				case 6:
				{
					// check phone state timed out
					ActivationActivity.mIsCheckPhoneState = false;
					if(mCheckPhoneStateTask != null){
						mCheckPhoneStateTask.cancel(true);
						mCheckPhoneStateTask = null;
					} else {
						Tracer.d("ActivationManager", "Error  not expected thread id for mCheckPhoneStateTask:"+threadId);
					}
					
					Tracer.d("ActivationManager", "timeoutThreadExit: "+threadId);
					stateListener.stateTimedOut(state);
					// Tablets that use an activation code or a flex build go to code entry, other
					// tablets to email entry, and phones to phone entry.
					if (regPolicyManager.isTablet()) {
						if(regPolicyManager.useActivationCode() || configManager.isFlex()){
							setNewState(ACTIVATIONPROGRESS_ENTER_ACT_CODE);
						} else {
							setNewState(ACTIVATIONPROGRESS_ENTER_EMAIL);
						}
					} else {
						setNewState(ACTIVATIONPROGRESS_ENTER_PHONE_NO);
					}					
				}
				break;
			}
		}
}
