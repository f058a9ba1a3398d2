/*
 * Handles the choice not to inform buddies. It records that choice through PhoneUtils and may send
 * the updated buddy list to the server. It then clears and dismisses the alert and closes the
 * screen.
 */
package com.ixsarix.activities;

import android.view.View;

import com.zenrivio.command.CommandManager;
import com.zenrivio.commandService.MMSServerInterface;
import com.zenrivio.commands.Commands;
import com.ixsarix.commands.UserUpdateCommand;
import com.ixsarix.commands.WSBaseCommand;
import com.ixsarix.dataStorage.PolicyManager;
import com.ixsarix.utils.PhoneUtils;

class DontInformBuddiesClickListener implements View.OnClickListener {
	final EditBuddyListActivity activity;
	
	DontInformBuddiesClickListener(EditBuddyListActivity act){
		activity = act;
	}
	
	public void onClick(View v) {
		PhoneUtils.dontInformBuddies(activity.getApplicationContext());
		// Both conditions must hold for the UU command carrying the buddy info under key b to be
		// built and sent.
		if (PolicyManager.getInstance(activity).isActivated() && activity.adapter.hasDataSetChanged()) {
			MMSServerInterface mmsService = new MMSServerInterface(activity, false);
			CommandManager cm = CommandManager.getInstance(activity);
			WSBaseCommand uuCmd = (WSBaseCommand)cm.createCommand(Commands.UU.toString());
			uuCmd.addKeyValue(UserUpdateCommand.Keys.b.toString(), PolicyManager.getInstance(activity).getBuddyInfoForUU());
			mmsService.addCommand(uuCmd);
			mmsService.sendCommandsToServer();
		}
		// alertStr is cleared before the alert is dismissed, and alertDialog must be non-null at
		// this point.
		activity.alertStr = null;
		activity.alertDialog.dismiss();
		activity.finish();
	}
}
