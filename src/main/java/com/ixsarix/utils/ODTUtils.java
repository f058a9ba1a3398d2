/*
 * Static helpers that pick and launch a purchase screen from the integer ODT_PAYMENT_METHOD config
 * value, and build product and ASP id strings from config templates. startODT starts the screen
 * directly, while getODTPendingIntent wraps the same choice in a PendingIntent; both switch on
 * that value, and for values they do not handle they return false or null. Id building uses the
 * StateManager tablet flag to pick tablet or phone config keys, then fills {n} placeholders
 * through StringUtils.populateResourceString. checkPaymentMode stores the activity and a close
 * flag in static fields before it hands off to PaymentTypeManager.
 */
package com.ixsarix.utils;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.zenrivio.activation.fragments.RenewalSucceedState;
import com.zenrivio.command.CommandManager;
import com.zenrivio.debug.Tracer;
import com.zenrivio.mss.registration.commands.Commands;
import com.zenrivio.mss.registration.commands.RegCommandWrapper;
import com.zenrivio.resources.R;
import com.zenrivio.wsstorage.ConfigManager;
import com.zenrivio.wsstorage.StateManager;
import com.ixsarix.activities.ProgressDialog;
import com.ixsarix.core.CancelObj;
import com.ixsarix.managers.PaymentTypeManager;

import java.util.HashMap;

public class ODTUtils {
	private static final String LOG_TAG = "ODTUtils";

	/**
	 * Filled lazily from a resource array by getCurrencyCode and kept for the life of the process;
	 * null means it has not been loaded yet. All access goes through the synchronized
	 * getCurrencyCode.
	 */
	private static HashMap<String, String> mccCurrencyMap = null;
	
	/**
	 * Request code 0 with FLAG_UPDATE_CURRENT means a later call for an equal intent updates the
	 * extras of the existing PendingIntent instead of creating a new one.
	 */
	@SuppressWarnings("unused")
	private static PendingIntent getPurchasePendingIntent(Context context) {
		return PendingIntent.getActivity(
				context, 0x0, getPurchaseIntent(context), PendingIntent.FLAG_UPDATE_CURRENT);
	}

	@SuppressWarnings("unused")
	private static Intent getPurchaseIntent(Context context) {
    	Intent intent;		  
		ConfigManager cm = ConfigManager.getInstance(context);
		// Value 5 selects SHOW_AMAZON_PURCHASE_ACTIVITY, and every other value, including 3,
		// selects SHOW_PURCHASE_ACTIVITY; both get FLAG_ACTIVITY_NEW_TASK.
		if(cm.getIntegerConfig(ConfigManager.Configuration.ODT_PAYMENT_METHOD)== 5){
			intent = (QuaveVexIntents.SHOW_AMAZON_PURCHASE_ACTIVITY.getIntentObj(context)).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK); 
		}
		else{
			intent = (QuaveVexIntents.SHOW_PURCHASE_ACTIVITY.getIntentObj(context)).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
	    
	    return intent;
	}

 
	@SuppressWarnings("unused")
	private static boolean startInAppPurchase(Context context){
		Intent	intent = getPurchaseIntent(context);
		// Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK; setFlags
		// replaces any flags already on the intent.
		if (!(context instanceof Activity))	{
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK); 
		}

     	try {
	    	context.startActivity(intent);
	    	
	    	return true;
     	}
         catch(Exception e) {
             Tracer.e(LOG_TAG, "startInAppPurchase", e);
     	}
     	
    	return false;
     	
	}

	/**
	 * With a null activity nothing happens. Otherwise the activity and bPaymentMode are written to
	 * the static fields before getPaymentType runs, and mCancelObj is passed through to
	 * PaymentTypeManager unchanged.
	 */
	public static void checkPaymentMode(Activity activity,CancelObj mCancelObj, boolean bPaymentMode ) {
		
		if(activity !=null){
			ODTUtils.activity = activity;
			closeActivity = bPaymentMode;
			Tracer.d(LOG_TAG , "Check Payment Mode");
			PaymentTypeManager paymentTypeManager = new PaymentTypeManager(activity,new ODTStateListener(),mCancelObj);
			paymentTypeManager.getPaymentType();
		}
			
	}

	@SuppressWarnings("unused")
	private static boolean startEBizPurchase(Context context){
		Intent	intent = getEBizIntent(context);
		// If the intent lookup gives null, nothing is started and false is returned.
		if (intent != null) {
			if (!(context instanceof Activity))	{
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK); 
			}
	 
	     	try {
		    	context.startActivity(intent);
		    	
		    	return true;
	     	}
	        catch(Exception e) {
	            Tracer.e(LOG_TAG, "startEBizPurchase", e);
	    	}			
		}
    	
    	return false;
	}

	@SuppressWarnings("unused")
	private static PendingIntent getEBizPendingIntent(Context context) {
		return PendingIntent.getActivity(
				context, 0x0, getEBizIntent(context), PendingIntent.FLAG_UPDATE_CURRENT);
	}

	@SuppressWarnings("unused")
	private static Intent getEBizIntent(Context context) {
    	Intent	intent = QuaveVexIntents.SHOW_EBIZ_PAYMENT.getIntentObj(context);

	    return intent;
	}

	@SuppressWarnings("unused")
	private static boolean startWebPurchase(Context context){
		Intent	intent = getWebIntent(context);
		if (intent != null) {
			if (!(context instanceof Activity))	{
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK); 
			}
	 
	     	try {
		    	context.startActivity(intent);
		    	
		    	return true;
	     	}
	        catch(Exception e) {
	            Tracer.e(LOG_TAG, "startWebPurchase", e);
	    	}			
		}
    	
    	return false;
	}

	@SuppressWarnings("unused")
	private static PendingIntent getWebPendingIntent(Context context) {
		return PendingIntent.getActivity(
				context, 0x0, getWebIntent(context), PendingIntent.FLAG_UPDATE_CURRENT);
	}

	@SuppressWarnings("unused")
	private static Intent getWebIntent(Context context) {
    	Intent	intent = QuaveVexIntents.SHOW_WEBCHECKOUT_ACTIVITY.getIntentObj(context);

	    return intent;
	}

	/**
	 * Tablets read ODT_TABLET_DEFAULT_PRODUCT_ID and phones read ODT_SP_DEFAULT_PRODUCT_ID.
	 */
	public static String getDefaultInAppPurchaseProductId(Context context) {
		if (!StateManager.getInstance(context).isTablet()){
			return ConfigManager.getInstance(context).getStringConfig(
					ConfigManager.Configuration.ODT_SP_DEFAULT_PRODUCT_ID);
		}else{
			return ConfigManager.getInstance(context).getStringConfig(
					ConfigManager.Configuration.ODT_TABLET_DEFAULT_PRODUCT_ID);
		}
	}

    public static String getInAppPurchaseASPId(Context context) {
    	String	aspId = ConfigManager.getInstance(context).getStringConfig(ConfigManager.Configuration.ODT_ASP_ID);
        // {0} becomes the AffIdSku pair and {1} the currency code; for example, template "{0}_{1}"
        // with pair "12,34" and currency "USD" gives "12,34_USD".
        aspId = StringUtils.populateResourceString(aspId,
        		new String[] {getAffIdSkuPair(context), getCurrencyCode(context)});

        return aspId;
    }

    public static String getInAppPurchaseProductId(Context context) {
    	String	productId = ConfigManager.getInstance(context).getStringConfig(ConfigManager.Configuration.ODT_PRODUCT_ID);
        String	affIdSkuPair = getAffIdSkuPair(context);
        // A pair with exactly two comma-separated parts gets a third part "-1", so "12,34" becomes
        // "12,34,-1"; pairs with any other part count are left as they are.
        if (affIdSkuPair.split(",").length == 2) {
        	affIdSkuPair += ",-1";
        }
        productId = StringUtils.populateResourceString(productId,
        		new String[] {affIdSkuPair});
        // Commas and then minus signs become underscores, so with template "{0}" the example above
        // ends as "12_34__1".
        productId = productId.replace(',', '_');
        productId = productId.replace('-', '_');

        return productId;
    }

	public static PendingIntent getODTPendingIntent(Context context) {
		PendingIntent	pendingIntent = null;
		ConfigManager cm = ConfigManager.getInstance(context);
		// Values 3 and 5 share getPurchasePendingIntent, which branches on this same value again.
		// Any value other than 1, 3, 4 or 5 returns null, so callers must handle null.
		switch (cm.getIntegerConfig(ConfigManager.Configuration.ODT_PAYMENT_METHOD) ) {
		case 1:
			pendingIntent = getEBizPendingIntent(context);
			break;
    		
		case 3:
			pendingIntent = getPurchasePendingIntent(context);
			break;
				
		case 4:
			pendingIntent = getWebPendingIntent(context);
			break;
			
		case 5:
			pendingIntent = getPurchasePendingIntent(context);
			break;
		}

		return pendingIntent;
	}

	public static boolean isODTEnabled(Context context) {
		Context appContext = context.getApplicationContext();
        return ConfigManager.getInstance(appContext).getBooleanConfig(ConfigManager.Configuration.ODT_ALLOWED);
	}

    /**
     * synchronized so the lazy map build runs once, even when several threads call it at the same
     * time.
     */
    private static synchronized  String getCurrencyCode(Context context) {
        if (mccCurrencyMap == null) {
            mccCurrencyMap = new HashMap<String, String>();
            CharSequence[] currencyChars = 
            		context.getResources().getTextArray(R.array.ws_purchase_currencies);
            if (currencyChars != null) {
                for (CharSequence currency : currencyChars) {
                    try {
                        String mcc;
                        String currStr = currency.toString();
                        // Each entry is read as "mcc,currency"; for example, "310,USD" maps 310 to
                        // USD. An entry without a comma throws and is skipped, and any parts after
                        // the second are ignored.
                        String[] currParts = currStr.split(",");
                        mcc = currParts[0];
                        currStr = currParts[1];
                        mccCurrencyMap.put(mcc, currStr);
                    }
                    catch (Exception e) {
                        ;
                    }
                }
            }
        }
        
        // An MCC with no mapping falls back to the ODT_DEFAULT_CURRENCY config string.
        String currency = mccCurrencyMap.get(CommonPhoneUtils.getMCC(context));
        if (currency == null) {
        	currency = ConfigManager.getInstance(context).getStringConfig(ConfigManager.Configuration.ODT_DEFAULT_CURRENCY);
        }
        
        return currency;
    }

    private static String getAffIdSkuPair(Context context) {
        ConfigManager.Configuration	config;
        
        // The same tablet flag as the product id choice picks the tablet or phone AffIdSku pair
        // key.
        if (StateManager.getInstance(context).isTablet()) {
            config = ConfigManager.Configuration.AFFID_SKU_PAIR_TAB;
        }
        else {
            config = ConfigManager.Configuration.AFFID_SKU_PAIR;
        }
        String affIdSkuPair = ConfigManager.getInstance(context).getStringConfig(config);

        return affIdSkuPair;
    }
    
    public static void purchaseSucceeded(Context context) {
    	// Only sets the RenewalSucceedState visibility flag and logs; the context is not used.
    	RenewalSucceedState.getInstance().setVisibility(true);
        Tracer.d (LOG_TAG, "purchase succeeded");
	}

 
	
	public static boolean startODT(Context context){
		boolean 	bStarted = false;
		ConfigManager cm = ConfigManager.getInstance(context);
		int payMethod = cm.getIntegerConfig(ConfigManager.Configuration.ODT_PAYMENT_METHOD);
        Tracer.d (LOG_TAG, "startODT " + payMethod);		
		// Values 3 and 5 both go through startInAppPurchase. Any value other than 1, 3, 4 or 5
		// shows the common purchase error, titled with the app name, and returns false. True only
		// means startActivity returned without throwing.
		switch (payMethod) {
		case 3:
			bStarted = startInAppPurchase(context);
			break;
    		
		case 1:
			bStarted = startEBizPurchase(context);
			break;
				
		case 4:
			bStarted = startWebPurchase(context);
			break;
			
		case 5:
			bStarted = startInAppPurchase(context);
			break;
			
		default:
	        DisplayUtils.displayMessage(context,
	        		StateManager.getInstance(context).getAppName(),
	        		context.getString(R.string.ws_purchase_error_common), null);
		}

		return bStarted;
	}

	public static void updateODTPaymentMethod(Context context){
		// Builds a GP command through CommandManager and sends it to the server via
		// RegCommandWrapper, passing false as the last argument.
		RegCommandWrapper.sendCommandToServer(context,
                CommandManager.getInstance(context).
                        createCommand(Commands.GP.toString()),false);
	}

    /**
     * activity and closeActivity hold the values from the last checkPaymentMode call that had a
     * non-null activity.
     */
    static Activity activity = null;
    static ProgressDialog progressDialog = null;
    static boolean closeActivity = false;
}
