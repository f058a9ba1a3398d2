package com.ixsarix.activities;

import android.content.Context;

import com.zenrivio.command.Command;
import com.ixsarix.commands.TupCommand;
import com.ixsarix.dataStorage.PolicyManager;
import com.ixsarix.managers.ExecuteAfterServerResponse;
import com.ixsarix.utils.Constants;
import com.ixsarix.utils.DebugUtils;

/**
 * Handles the server's reply to a TUP command. On failure it records, in the static
 * SubscriptionKeyActivity.dialogId, which dialog the activity should show.
 */
class SubscriptionKeyResponseHandler implements ExecuteAfterServerResponse {

	final SubscriptionKeyActivity subscriptionKeyActivity;

    SubscriptionKeyResponseHandler(SubscriptionKeyActivity aSubscriptinActivity) {
        subscriptionKeyActivity = aSubscriptinActivity;
	}
	
	/**
	 * This is the method that handles the response from the server after we have sent TUP command
	 * to server. Processes the response returned by the server for the TUP command.
	 * 
	 * <h3>Actions:</h3>
	 * <ul>
	 * <li>process the server's error code </li>
	 * <li>sets the dialog to show on error </li>
	 * </ul>
	 *  
	 * @return: boolean, false if an error was reported, true otherwise.
	 */

	/* (non-Javadoc)
	 * @see com.ixsarix.managers.ExecuteAfterServerResponse#executeAfterServerResponds(android.content.Context, java.lang.String, com.zenrivio.command.Command[])
	 */
	public boolean executeAfterServerResponds(Context aContext,
			String aCommandId, Command[] aCommands) {
		
		if (aCommands != null) {
			/* Only the first command is examined; it is cast to TupCommand
			   and its response code is then processed */
			if (aCommands.length > 0) {
				
				Command lCommand = aCommands[0];
				if (lCommand instanceof TupCommand) {
					TupCommand lTupCommand = (TupCommand) lCommand;
					lTupCommand.execute();
					
					try {
						/*Now from the TUP command we can get the error codes*/
						String errorCode = lTupCommand.getField(TupCommand.KEYS_ERR);
						// A missing or non-numeric error field throws NumberFormatException. That
						// case is reported like a lost connection.
						final int errCode = Integer.parseInt(errorCode);
						
                        /* Error codes: 			
                         * 0 - Success 
                         * 1 - Invalid Key
                         * 2 - Used Key
                         * 3 - Lower Order 
                         * 4 - Existing EBIZ user
							 * */
						switch (errCode) {
							case 0:
                                // Only the success code clears the forced subscription-key flag.
                                PolicyManager.getInstance(subscriptionKeyActivity.getApplicationContext()).setForceSubKey(false);
								break;
							case 1:
								SubscriptionKeyActivity.dialogId = Constants.DialogID.SUB_KEY_ERROR_INVALID;
								
								return false;
							case 2:
								SubscriptionKeyActivity.dialogId = Constants.DialogID.SUB_KEY_ERROR_USED;
								return false;
							case 3:
								SubscriptionKeyActivity.dialogId = Constants.DialogID.SUB_KEY_ERROR_LOWER_ORDER;
								return false;
							case 4:
								SubscriptionKeyActivity.dialogId = Constants.DialogID.SUB_KEY_ERROR_EBIZEXISTS;
								return false;
						}
						// Codes outside 0 to 4 fall through here and count as success, leaving
						// dialogId untouched.
						return true;
						
					} catch (NumberFormatException e){
						DebugUtils.ErrorLog("SubscriptionKeyActivity","Error in parsing server response for tup command", e);
						SubscriptionKeyActivity.dialogId = Constants.DialogID.ERROR_NO_INTERNET;
						return false;
					}
					
					
				}//end of TupCommand instance check
				
			} //end  of aCommands length check
			
		}
		// Reached when the command array is null or empty, or its first entry is not a TupCommand.
		// All of these are treated as a network failure.
		SubscriptionKeyActivity.dialogId = Constants.DialogID.ERROR_NO_INTERNET;
		return false;
	} //end of executeAfterServerResponds()

} //end of class SubscriptionKeyResponseHandler
