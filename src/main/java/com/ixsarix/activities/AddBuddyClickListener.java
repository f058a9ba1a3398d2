/*
 * Handles the add-buddy dialog's confirm button. It validates the entered name and number,
 * converts the number to international form, rejects duplicates and adds the buddy to the adapter.
 * Working state lives on the adapter (defaultName, defaultNumber, alertDialog, showingAddDialog).
 * A successful add clears that state, refreshes the list and closes the dialog, while a failure
 * leaves the dialog open with an error shown and the bad field highlighted.
 */
package com.ixsarix.activities;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ixsarix.network.SMSManager;
import com.ixsarix.utils.Constants.DialogID;
import com.ixsarix.utils.DebugUtils;
import com.ixsarix.utils.MessageUtils;
import com.ixsarix.utils.PhoneUtils;

class AddBuddyClickListener implements View.OnClickListener {
    final BuddyListAdapter adapter;
    final Context context;
    final TextView fieldLabel;
    final EditText inputField;
    final TextView inputLabel;

    AddBuddyClickListener(BuddyListAdapter adpater, EditText editText, TextView inputLabel, TextView fieldLabel, Context context) {
        this.adapter = adpater;
        this.inputField = editText;
        this.inputLabel = inputLabel;
        this.fieldLabel = fieldLabel;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        this.adapter.defaultNumber = this.adapter.numberEdit.getText().toString();
        // The raw number reaches the policy manager before any check, so even a rejected attempt
        // records what was typed.
        this.adapter.policyManager.setUserInputNumber(this.adapter.defaultNumber);
        // Both fields are reset first so a highlight from an earlier failed attempt does not
        // remain once the input is corrected.
        MessageUtils.resetFieldToNormal(this.inputField, this.inputLabel);
        MessageUtils.resetFieldToNormal(this.adapter.numberEdit, this.fieldLabel);
        this.adapter.defaultName = this.inputField.getText().toString();
        if (this.adapter.defaultName == null || this.adapter.defaultName.length() == 0) {
            this.adapter.showErrorDialog(this.adapter.alertDialog.getContext(), DialogID.GENERAL_INPUT_ERROR, false);
            MessageUtils.highlightErrorField(BuddyListAdapter.editActivity, this.inputField, this.inputLabel);
        } else if (!PhoneUtils.isValidBuddyNumber(this.adapter.defaultNumber, this.adapter.countryCode)) {
            this.adapter.showErrorDialog(this.adapter.alertDialog.getContext(), DialogID.BUDDY_CONTACT_NUMBER_EMPTY, false);
            MessageUtils.highlightErrorField(BuddyListAdapter.editActivity, this.adapter.numberEdit, this.fieldLabel);
        } else {
            DebugUtils.DebugLog("BuddyListAdapter", "Adding number as " + this.adapter.countryCode + "-" + this.adapter.defaultNumber);
            this.adapter.defaultNumber = PhoneUtils.getInternationalFormat(this.adapter.defaultNumber, this.adapter.countryCode);
            // The duplicate check runs on the converted number, so buddyNumbers is compared in the
            // same format that add receives; on a match the method returns with defaultNumber
            // already converted.
            if (BuddyListAdapter.buddyNumbers.contains(this.adapter.defaultNumber)) {
                this.adapter.showErrorDialog(this.adapter.alertDialog.getContext(), DialogID.BUDDY_CONTACT_NUMBER_EXIST, false);
                MessageUtils.highlightErrorField(BuddyListAdapter.editActivity, this.adapter.numberEdit, this.fieldLabel);
                return;
            }
            // Passing buddyIds.size() as the index appends the buddy at the end; the SMS goes out
            // only if add reports success and this adapter is primary.
            if (this.adapter.add(BuddyListAdapter.buddyIds.size(), this.adapter.defaultName, this.adapter.defaultNumber) && this.adapter.isPrimary) {
                SMSManager.sendSMS(PhoneUtils.getAddBuddyMessage(this.context), this.adapter.defaultNumber, this.context, false);
            }
            this.adapter.defaultName = "";
            this.adapter.defaultNumber = "";
            this.adapter.dataSetChanged();
            this.adapter.alertDialog.cancel();
            this.adapter.showingAddDialog = false;
            BuddyListAdapter.editActivity.swapListMessage();
        }
    }
}
