/*
 * Turns the integer id given to onCreateDialog into a Constants.DialogID by indexing the enum's
 * values, so the id must be an ordinal. For the eleven message ids listed in the switch,
 * MessageUtils builds the dialog with a null listener, and the result is kept in the dialog field
 * and returned. Any other ordinal returns null.
 */
package com.ixsarix.activities;

import android.app.Dialog;

import com.zenrivio.mss.ui.MMSBaseActivity;
import com.ixsarix.utils.Constants;
import com.ixsarix.utils.MessageUtils;

/**
 * Base activity that builds the shared message dialogs from a Constants.DialogID.
 */
public class WSBaseActivity extends MMSBaseActivity {

	/**
	 * Holds the most recently built dialog; each handled id overwrites it, and unhandled ids leave
	 * it unchanged.
	 */
	Dialog dialog = null;

	/**
	 * An id that is not between zero and the number of enum constants minus one has no entry in
	 * values(), so callers pass ordinals: for example, the ordinal of INVALID_EMAIL yields the
	 * invalid email dialog.
	 */
	@Override
	public Dialog onCreateDialog(int id) {
		 // The superclass's returned dialog is not kept; the switch below alone decides what this
		 // method returns.
		 super.onCreateDialog(id);
		Constants.DialogID enumId = Constants.DialogID.values()[id]; 
	    switch (enumId) {
          case MSISDN_ERROR:
          	// Each case passes its own enum constant back to MessageUtils with a null listener, so
          	// the message and buttons come from MessageUtils alone.
          	dialog = MessageUtils.createDialog(this, Constants.DialogID.MSISDN_ERROR, null);
              return dialog;

          case DISCLAIMER_MAA:
          	dialog = MessageUtils.createDialog(this, Constants.DialogID.DISCLAIMER_MAA, null);
              return dialog;

          case SUB_KEY_ERROR_LENGTH:
          	dialog = MessageUtils.createDialog(this, Constants.DialogID.SUB_KEY_ERROR_LENGTH, null);
              return dialog;
              
          /* Buddy */
          case BUDDY_CONTACT_NUMBER_EMPTY:
          	dialog = MessageUtils.createDialog(this, Constants.DialogID.BUDDY_CONTACT_NUMBER_EMPTY, null);
              return dialog;
          case BUDDY_CONTACT_NUMBER_EXIST:
          	dialog = MessageUtils.createDialog(this, Constants.DialogID.BUDDY_CONTACT_NUMBER_EXIST, null);
              return dialog;
              
          case INVALID_EMAIL:
          	dialog = MessageUtils.createDialog(this, Constants.DialogID.INVALID_EMAIL, null);
              return dialog;
          case INVALID_PASSWORD:
        	  dialog = MessageUtils.createDialog(this, Constants.DialogID.INVALID_PASSWORD, null);
          	return dialog;
          case PASSWORD_MISMATCH:
        	  dialog = MessageUtils.createDialog(this, Constants.DialogID.PASSWORD_MISMATCH, null);
          	return dialog;

          case PIN_CHANGE_MISMATCH:
          	dialog = MessageUtils.createDialog(this, Constants.DialogID.PIN_CHANGE_MISMATCH, null);
              return dialog;
          case PIN_FORMAT_ERROR:
          	dialog = MessageUtils.createDialog(this, Constants.DialogID.PIN_FORMAT_ERROR, null);
              return dialog;
          case INVALID_COUNTRY_CODE:
            	dialog = MessageUtils.createDialog(this, Constants.DialogID.INVALID_COUNTRY_CODE, null);
                return dialog;
	    }
	    
		// Valid ordinals that have no case, along with any id whose case is missing, return null.
		return null;
	}	
}
