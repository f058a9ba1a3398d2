package com.ixsarix.activities;

import android.content.Context;

import com.zenrivio.resources.R$string;
import com.ixsarix.utils.DebugUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class EbizPaymentActivity$EbizPaymentControlInterface
{
	final EbizPaymentActivity activity;
	private final String slCode = "SL";
	private final String arCode = "AR";
	
	public EbizPaymentActivity$EbizPaymentControlInterface(EbizPaymentActivity activity, Context ctx) 
	{
		this.activity = activity;
	}

	public void EbizErrorHandling(int errorCode,boolean showError)
	{
		EbizPaymentActivity.handler.post(new ControlStateRunnable(this,errorCode,showError));			
	}

	public void EbizExitPayment(boolean showMessage,String messageToShow) 
	{		
		EbizPaymentActivity.handler.post(new PaymentExitRunnable(this,messageToShow,showMessage));
	}

	public void EbizOpenBrowser(String strURL) 
	{			
		EbizPaymentActivity.handler.post(new OpenUrlTask(this, strURL));
	}
	
	public void EbizShowPayment() 
	{
		EbizPaymentActivity.handler.post(new ShowPaymentRunnable(this));

	}
	public void EbizSubscriptionSync() 
	{
		String param = null;
		EbizSubscriptionSync(param);
	}

	public void EbizSubscriptionSync(String literal)
	{
		try
		{			
			JSONObject jsonObject = new JSONObject(literal);
			EbizPaymentActivity.handler.post(new SubscriptionSyncTask(this,jsonObject));
			
		}
		catch(JSONException exception)
		{
			DebugUtils.ErrorLog("EbizPaymentActivity", "EbizSubscriptionSync ", exception);
			EbizExitPayment(true, activity.getString(R$string.ws_ebiz_sub_sync_error));
		}
		catch(Exception exception)
		{
			EbizExitPayment(true, activity.getString(R$string.ws_ebiz_sub_sync_error));
		}
	}
	
	
};
