/*
 * Handles the done click of the buddy list screen. If any buddy has not yet been notified, it
 * shows a dialog and keeps the screen open. Otherwise it may push the buddy list to the server and
 * then closes the activity.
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

class BuddyListDoneClickListener implements View.OnClickListener {
	final EditBuddyListActivity activity;

	BuddyListDoneClickListener(EditBuddyListActivity act) {
		activity = act;
	}

	public void onClick(View v) {
		if (PhoneUtils.isAnyBuddyNotNotified(activity.getApplicationContext())) {
			activity.showAddBuddyDialog(activity);
		} else {
			// The UU command is built and sent only when the adapter reports a changed list and
			// the policy is activated. Its b key carries the buddy info from PolicyManager.
			if (activity.adapter.hasDataSetChanged() &&  PolicyManager.getInstance(activity).isActivated()) {
				MMSServerInterface mmsService = new MMSServerInterface(activity, false);
				CommandManager cm = CommandManager.getInstance(activity);
				WSBaseCommand uuCmd = (WSBaseCommand) cm.createCommand(Commands.UU.toString());
				uuCmd.addKeyValue(UserUpdateCommand.Keys.b.toString(),
						PolicyManager.getInstance(activity).getBuddyInfoForUU());
				mmsService.addCommand(uuCmd);
				mmsService.sendCommandsToServer();
			}
			// Runs in the else branch whether or not a command was sent, so the screen also closes
			// when the list is unchanged.
			activity.finish();
		}
	}
}
