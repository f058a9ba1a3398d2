/*
 * Runs once as a task. If the hosting activity's intent is a marketing-campaign action, it checks
 * the payment mode when ODT is enabled, or else starts ODT. Any exception, including one from a
 * missing activity, is only logged, and finish() in the finally block ends the task on every path.
 */
package com.ixsarix.fragments;

import android.app.Activity;

import com.zenrivio.debug.Tracer;
import com.zenrivio.fragment.toolkit.TaskFragment;
import com.ixsarix.marketingCampaign.URLMarketingCampaign;
import com.ixsarix.utils.ODTUtils;

public class URLMarketingCampaignFragment extends TaskFragment{

	private static String TAG = "URLMarketingCampaignFragment";
	@Override
	public void execute() {
		Tracer.d(TAG, "Executing the URLMarketingCampaignFragment");
		try
		{
			Activity theAct = getActivity();
			boolean isURLCampaignAction=URLMarketingCampaign.isMarketingCampaignAction(theAct.getIntent());
			if(isURLCampaignAction)
			{
				Tracer.d(TAG, "Starting the payment");
				if(ODTUtils.isODTEnabled(theAct.getApplicationContext()))
					ODTUtils.checkPaymentMode(theAct, null, false);
				else
					ODTUtils.startODT(theAct.getApplicationContext());
			}
		}catch(NullPointerException e)
		{
			Tracer.d(TAG, "Null pointer exception: "+e);
		}
		catch(Exception e)
		{
			Tracer.d(TAG, "Exception: "+e);
		}
		finally
		{
			finish();
		}
	}
 
}
