/*
 * Handles the notify buddies button. When the policy is activated and EWS is enabled, it sends
 * notifications to new buddies and shows a singular or plural toast. Also when activated, it
 * pushes a changed buddy list to the server as a UU command. Whatever the policy state, it then
 * clears the alert text, dismisses the alert and closes the screen.
 */
package com.ixsarix.activities;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.zenrivio.app.ToastUtils;
import com.zenrivio.command.CommandManager;
import com.zenrivio.commandService.MMSServerInterface;
import com.zenrivio.commands.Commands;
import com.zenrivio.resources.R;
import com.zenrivio.wsstorage.MSSComponentConfig;
import com.ixsarix.commands.UserUpdateCommand;
import com.ixsarix.commands.WSBaseCommand;
import com.ixsarix.dataStorage.PolicyManager;
import com.ixsarix.utils.PhoneUtils;

class NotifyBuddiesClickListener implements View.OnClickListener {
	final EditBuddyListActivity activity;
	final Context context;
	
	NotifyBuddiesClickListener(EditBuddyListActivity act, Context context){
		activity = act;
		this.context = context;
	}

	public void onClick(View v) {
		if(PolicyManager.getInstance(activity).isActivated()) {
			if (MSSComponentConfig.EWS.isEnabled(activity)) {
				// Counted before sending, so the toast reflects the buddies about to be notified.
				// A count of 1 picks the singular text; 0 or more than 1 picks the plural.
				int numberOfNewBuddies = PhoneUtils.getNumberOfBuddiesToNotify(activity);
				PhoneUtils.sendNotificationToNewBuddies(activity);
				if (1 == numberOfNewBuddies) {
					ToastUtils.makeText(context, R.string.ws_buddy_sent_sms_msg_singular, Toast.LENGTH_LONG).show();
				} else {
					ToastUtils.makeText(context, R.string.ws_buddy_sent_sms_msg_plural, Toast.LENGTH_LONG).show();
				}
			}
			// Independent of the EWS branch: the buddy list goes to the server whenever it has
			// changed.
			if(activity.adapter.hasDataSetChanged()){
				MMSServerInterface mmsService = new MMSServerInterface(activity, false);
				CommandManager cm = CommandManager.getInstance(activity);
				WSBaseCommand uuCmd = (WSBaseCommand)cm.createCommand(Commands.UU.toString());
				uuCmd.addKeyValue(UserUpdateCommand.Keys.b.toString(), PolicyManager.getInstance(activity).getBuddyInfoForUU());
				mmsService.addCommand(uuCmd);
				mmsService.sendCommandsToServer();
			}
		}
		activity.alertStr = null;
		activity.alertDialog.dismiss();
		activity.finish();
	}
}
