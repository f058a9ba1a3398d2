/*
 * Handles the server's answer to a command sent from the Amazon purchase screen. A failed send or
 * a rejected response posts an error-dialog runnable to the activity's UI thread. An accepted
 * response cancels the scheduled resend of the command, clears the pending-server-response flag
 * and moves on to the main activity.
 */
package com.ixsarix.activities;

import android.content.Intent;

import com.zenrivio.command.Command;
import com.zenrivio.command.CommandResponseListener;
import com.zenrivio.debug.Tracer;
import com.ixsarix.core.services.SchedulerService;
import com.ixsarix.taskScheduler.TaskBase;
import com.ixsarix.utils.QuaveVexIntents;

class AmazonCommandListener implements CommandResponseListener
{
    final AmazonPurchaseActivity  activity;
    final Command                 command;
    
    AmazonCommandListener(final AmazonPurchaseActivity activity, final Command command)
    {
        this.activity = activity;
        this.command = command;
    }
 
    public void onFailed( Command[] commands, int errorCode )
    {
        activity.activity.runOnUiThread( new MmsServerErrorDialogTask(this) );        
    }
    
    public void onResponded( Command[] commands, String response )
    {
        // A false result from handleServerResponse means the response was not accepted, so the
        // error dialog is shown instead of leaving the screen.
        if ( !activity.handleServerResponse( commands, response ) )
        {
            Tracer.d("AmazonPurchaseActivity", "BuySubscriptionCommand response failed - resend command in 5 minutes");  
            activity.activity.runOnUiThread( new MmsServerErrorDialogRunnable(this) );            
        }
        else
        {   

            Intent intentObj = QuaveVexIntents.SEND_BS_COMMAND.getIntentObj(activity.activity.getApplicationContext());
            // Cancels the scheduled task that matches this intent, so a successful command is not
            // sent again.
            TaskBase.cancelTask(activity.activity.getApplicationContext(), intentObj, SchedulerService.class);
            activity.policyManager.setPendingResponseFromServer(false); 
            Tracer.d("AmazonPurchaseActivity", "BuySubscriptionCommand response success - go to main menu");      
            activity.gotoMainActivity();
        }
    }
}
