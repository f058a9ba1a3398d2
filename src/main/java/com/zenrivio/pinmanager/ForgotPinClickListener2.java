/*
 * Dialog button handler that asks PINUtils to send the PIN reset e-mail with the given context and
 * activity, then has the main activity display the forgot-PIN dialog on its host activity.
 */
package com.zenrivio.pinmanager;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import com.zenrivio.utils.PINUtils;
import com.ixsarix.utils.Constants;

/**   
* Sends the PIN reset e-mail and then shows the forgot-PIN message.
*/
class ForgotPinClickListener2 implements android.content.DialogInterface.OnClickListener
{
    
    final MainMenuPinActivity mainActivity;
    final Context context;
    final Activity activity;
    
    ForgotPinClickListener2(MainMenuPinActivity mainActivity, 
            Context context, Activity activity) {
        this.mainActivity = mainActivity;
        this.context = context;
        this.activity = activity;
    }
    
    @Override
    public void onClick(DialogInterface dialogInterface, int okText)
    {
        // The reset e-mail is requested before the message dialog is displayed.
        PINUtils.emailResetPin(context, activity);       
        mainActivity.displayMessage(mainActivity.hostActivity, Constants.DialogID.FORGOT_WS_PIN); 
    }        
}
