/*
 * Keeps an editable buddy list, held as names, numbers and storage ids in three parallel vectors
 * that mirror the policy manager's stored entries, and backs a list view with it. Tapping a row
 * either starts an add flow (a manual entry dialog with a country spinner, or a contact picker
 * whose result goes to the edit activity) or shows a details dialog that offers removal. Add,
 * replace and remove update the vectors and the policy manager together, so the vectors must keep
 * equal length and order. The vectors, the activity and the latest instance are static, so each
 * new adapter resets them for every holder.
 */
package com.ixsarix.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.zenrivio.app.AlertDialog;
import com.zenrivio.resources.R;
import com.zenrivio.utils.StringUtils;
import com.zenrivio.widgets.PrefixEditText;
import com.zenrivio.wsstorage.NameValues;
import com.ixsarix.dataStorage.PolicyManager;
import com.ixsarix.utils.Constants;
import com.ixsarix.utils.DebugUtils;
import com.ixsarix.utils.MessageUtils;
import com.ixsarix.utils.PhoneUtils;
import com.ixsarix.utils.QuaveVexIntents;

import java.util.Vector;

public class BuddyListAdapter extends BaseAdapter implements
        AdapterView.OnItemClickListener {
    /**
     * The activity that receives the contact picker result. It is static and overwritten by each
     * constructor.
     */
    static EditBuddyListActivity editActivity;
    /**
     * Parallel to buddyNames and buddyNumbers, so index i of all three describes one row. Buddy
     * ids come from the policy manager, and add rows use manualAddId or contactsAddId.
     */
    static Vector<Long> buddyIds;
    static Vector<String> buddyNames;
    static Vector<String> buddyNumbers;
    /**
     * The last constructed adapter. dataSetChanged refreshes this one, not necessarily the
     * receiver.
     */
    static BuddyListAdapter instance = null;
    private View editBuddyView;
    AlertDialog alertDialog;
    AlertDialog removeDialog;
    private Spinner countrySpinner;
    PrefixEditText numberEdit;
    /**
     * Limit checked by both add methods against the size of buddyNames, which counts add rows as
     * well as buddies.
     */
    int maxBuddies = 9;
    boolean isPrimary = true;
    boolean dataChanged = false;
    boolean isEditing = false;
    /**
     * Preferred ids for the two add rows. addListAddItem moves them upward past any id already in
     * buddyIds, and onBuddyViewClicked compares against the final values.
     */
    int manualAddId = 100;
    int contactsAddId = 101;
    int newBuddyCount = 0;
    String defaultNumber = "";
    String defaultName = "";
    boolean showingAddDialog = false;
    private Dialog dialog = null;
    /**
     * Holds the name of the last shown DialogID, so it can be saved and turned back into an id by
     * valueOf in initAddToListManually.
     */
    String errorMessage = null;
    private String removeConfirmFormat = null;
    /**
     * -1 means no country has been picked yet, and the spinner then selects by country code and
     * MCC instead.
     */
    int selectedPosition = -1;
    /**
     * Dial prefix with a leading '+'. It is derived from the MCC the first time the manual dialog
     * opens and reused on later openings.
     */
    String countryCode = null;
    private String mcc = null;
    PolicyManager policyManager;
    /**
     * Set with selectedBuddyId when a buddy row is tapped, before the details dialog appears.
     */
    private int selectedBuddyIndex = -1;
    int selectedBuddyId = -1;


    /**
     * The activity must be an EditBuddyListActivity, or the cast throws ClassCastException.
     */
    public BuddyListAdapter(Activity activity, boolean isPrimary) {
        this.isPrimary = isPrimary;
        editActivity = (EditBuddyListActivity) activity;
        policyManager = PolicyManager.getInstance(null);
        buddyIds = new Vector<Long>();
        buddyNames = new Vector<String>();
        buddyNumbers = new Vector<String>();
        Vector<NameValues> vNameValues = policyManager.getBuddyNumbers();
        int size = vNameValues.size();
        for (int i = 0; i < size; i++) {
            NameValues nameObj = vNameValues.get(i);
            // Each entry's key is parsed as the id, so a non-numeric key throws
            // NumberFormatException. Value 0 is the name and value 1 the number.
            buddyIds.add(Long.parseLong(nameObj.getKey()));
            buddyNames.add(nameObj.getValue(0));
            buddyNumbers.add(nameObj.getValue(1));
        }
        removeConfirmFormat = activity.getApplicationContext().getString(
                R.string.ws_activation_remove_buddy_confirm);
        // Registers this adapter as the one dataSetChanged refreshes.
        instance = this;
    }

    /**
     * Defaults to showing the error as a banner.
     */
    private void showErrorDialog(final Context context, Constants.DialogID dId) {
        showErrorDialog(context, dId, true);
    }

    /**
     * With bBanner false the error is written into the msgBanner of the add-buddy form, so
     * editBuddyView must already be inflated by addToListManually. The returned dialog is kept for
     * getDialog, and cancelling it goes to a listener that receives this adapter.
     */
    final void showErrorDialog(final Context context, Constants.DialogID dId, boolean bBanner) {
        TextView ws_title = null;
        TextView ws_text = null;

        // If the add error is not to be show in the banner,
        // get the views to set the title and error text
        if (!bBanner) {
            View msgBanner = editBuddyView.findViewById(R.id.msgBanner);
            ws_title = (TextView) msgBanner.findViewById(R.id.ws_title);
            ws_text = (TextView) msgBanner.findViewById(R.id.ws_text);

            // Make the message banner visible
            if (!bBanner) {
                msgBanner.setVisibility(View.VISIBLE);
            } else {
                msgBanner.setVisibility(View.GONE);
            }
        }

        // Stored before display, so the error can be saved and shown again after a restore.
        errorMessage = dId.toString();
        DebugUtils.DebugLog("BuddyListAdapter", "Showing error dialog, errorMsg = "
                + errorMessage);
        dialog = MessageUtils.displayMessage(context, dId,
                new BuddyDialogCancelListener(this),
                bBanner, ws_title, ws_text);
    }

    /**
     * Dispatches on the row view's id, which getView sets from buddyIds. The two add-row ids start
     * an add flow, and any other id is treated as a buddy.
     */
    private void onBuddyViewClicked(View view) {
        Context context = view.getContext();
        if (view.getId() == manualAddId) {
            addToListManually(context);
        } else if (view.getId() == contactsAddId) {
            addToListFrmContacts(context);
        } else {
            // Show the details of the selected buddy
            selectedBuddyIndex = buddyIds.indexOf(new Long(view.getId()));
            selectedBuddyId = view.getId();
            String buddyName = buddyNames.get(selectedBuddyIndex);
            String buddyNumber = buddyNumbers.get(selectedBuddyIndex);
            Resources r = context.getResources();
            // Builds two lines: the name label, ": " and the name, then a newline, the number
            // label, ": " and the number.
            String msgBody = r.getString(R.string.ws_add_buddy_name) + ": "
                    + buddyName + "\n"
                    + r.getString(R.string.ws_add_buddy_number) + ": "
                    + buddyNumber;
            AlertDialog.Builder builder = new AlertDialog.Builder(context);

            // Create the buddy details dialog
            builder.setTitle(R.string.ws_buddy_details_title);
            builder.setMessage(msgBody);
            builder.setBtnPaneOrientation(0);

            // Ask to remove the buddy
            builder.setPositiveButton(R.string.ws_remove_buddy, 0,
                    new RemoveBuddyListener(this, view, buddyName));

            // Cancel out
            builder.setNegativeButton(R.string.ws_close, 1,
                    new CancelDialogListener2(this));
            alertDialog = builder.show();
        }
    }

    /**
     * Fills the spinner with the country list sorted for display and then selects an entry. A
     * previously chosen position wins, otherwise the entry matching countryCode and the MCC is
     * chosen. The countrySpinner field is used, which the caller sets to the same spinner, and any
     * failure is only logged.
     */
    private void initCountrySpinner(Spinner spinner, String MCC) {
        // initialize spinner
        try {
            Context ctx = editActivity.getApplicationContext();
            CharSequence[] countries = StringUtils.sortLocalizedStrings(ctx
                    .getResources().getTextArray(R.array.ws_countryList));
            CountriesAdapter spinnerArrayAdapter = new CountriesAdapter(ctx,
                    R.layout.spinner_item, countries);
            spinnerArrayAdapter
                    .setDropDownViewResource(R.layout.spinner_dropdown_item);
            countrySpinner.setAdapter(spinnerArrayAdapter);
            countrySpinner
                    .setOnItemSelectedListener(new CountrySelectionListener(
                            this));

            if (selectedPosition == -1) {
                // getPositionFromCountryCode gives 0 for a null code and -1 when no entry has the
                // code.
                countrySpinner.setSelection(spinnerArrayAdapter
                        .getPositionFromCountryCode(countryCode, MCC), false);
            } else {
                countrySpinner.setSelection(selectedPosition, false);
            }
        } catch (Exception e) {
            DebugUtils.ErrorLog("BuddyListAdapter", "initSpinner", e);
        }

    }

    /**
     * Adds a buddy number to the list at a specific index.
     *
     * @param index
     * @param number
     * @return true if added. false if the list is already full
     */
    public boolean add(int index, String name, String number) {
        boolean bReturn = true;
        // The size includes any add rows, so they take up part of the limit.
        if (buddyNames.size() == maxBuddies) {
            bReturn = false;
        } else {
            // Removes carriage returns and line feeds so the name fits one row, so "A\r\nB"
            // becomes "AB". The number is stored as given.
            name = name.replaceAll("\\r", "");
            name = name.replaceAll("\\n", "");
            buddyNames.insertElementAt(name, index);
            buddyNumbers.insertElementAt(number, index);
            // The id returned by the policy manager goes in at the same index, which keeps the
            // three vectors aligned. index must lie between 0 and the current size, or
            // insertElementAt throws.
            long id = policyManager.addBuddyNumber(name, number, isPrimary);
            buddyIds.insertElementAt(new Long(id), index);
        }
        return bReturn;
    }

    /**
     * Appends after any rows already present, add rows included. Unlike the indexed add, line
     * breaks in the name are kept.
     */
    public boolean add(String name, String number) {
        boolean bReturn = false;
        if (buddyNames.size() == maxBuddies) {
            bReturn = false;
        } else {
            buddyNames.add(name);
            buddyNumbers.add(number);
            long id = policyManager.addBuddyNumber(name, number, isPrimary);
            buddyIds.add(new Long(id));
            bReturn = true;
        }
        return bReturn;
    }

    /**
     * Adds the "Add buddy from Contacts" or "Add buddy manually" item,
     * using the first free id starting at the one requested
     *
     * @param index the requested id, such as manualAddId or contactsAddId
     * @param id    the text shown for the item
     */
    public void addListAddItem(int index, String id) {
        // An add row has an empty name, so getItem shows only the number slot, which holds the
        // label text.
        buddyNames.add("");
        buddyNumbers.add(id);
        final int newId = index;
        boolean foundId = true; // Initialize found condition
        // Walks upward from the requested id until it is unused. With ids 100 and 101 already
        // taken, a request for 100 ends at 102.
        while (foundId) {
            if (!buddyIds.contains(new Long(index))) {
                foundId = false;
            } else {
                index++;
            }
        }
        // The matching field takes the final id, so onBuddyViewClicked still recognises the row.
        if (newId == manualAddId) {
            manualAddId = index;
        }
        if (newId == contactsAddId) {
            contactsAddId = index;
        }
        buddyIds.add(new Long(index));
    }

    public void addToListFrmContacts(Context context) {
        // At the limit an error is shown and no picker opens.
        if (isMaxBuddies()) {
            showErrorDialog(context, Constants.DialogID.BUDDY_MAX_ERROR);
        } else {
            Intent i = QuaveVexIntents.PICK_BUDDY_CONTACT_LIST
                    .getIntentObj(context).addFlags(
                            Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            // Request code 1 is used, and the edit activity, not this adapter, receives the picked
            // contact. REORDER_TO_FRONT brings an already running picker forward instead of
            // starting another one.
            editActivity.startActivityForResult(i, 1);
        }
    }

    /**
     * Builds and shows the manual entry dialog. It inflates the form into editBuddyView, fills the
     * country spinner, puts the dial prefix on the number field and wires Add and Cancel.
     * showingAddDialog is set before anything is shown.
     */
    public void addToListManually(Context context) {
        if (isMaxBuddies()) {
            showErrorDialog(context, Constants.DialogID.BUDDY_MAX_ERROR);
        } else {
            showingAddDialog = true;

            // Inflate the view
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            editBuddyView = inflater.inflate(R.layout.add_buddy_view, null);

            // Get the input views
            numberEdit = (PrefixEditText) editBuddyView
                    .findViewById(R.id.ActivationEditTextNumber1);
            final EditText nameEdit = (EditText) editBuddyView
                    .findViewById(R.id.EditTextBuddyName);

            final TextView nameSubView = (TextView) editBuddyView
                    .findViewById(R.id.nameSubView);
            final TextView numberSubView = (TextView) editBuddyView
                    .findViewById(R.id.numberSubView);

            numberEdit.setText("");
            String mcc = PhoneUtils.getMCC(context);
            // The prefix is derived only when none is stored yet. If getCountryCodeFromMCC gives
            // 12, countryCode becomes "+12".
            if (countryCode == null || countryCode.length() == 0) {

                DebugUtils.DebugLog("BuddyListAdapter", "MCC = " + mcc);
                countryCode = "+" + PhoneUtils.getCountryCodeFromMCC(mcc);
            }

            DebugUtils.DebugLog("BuddyListAdapter", "Setting number as " + countryCode);
            countrySpinner = (Spinner) editBuddyView
                    .findViewById(R.id.spinner_country_list);
            // countryCode must be set first, because spinner selection falls back to matching it.
            initCountrySpinner(countrySpinner, mcc);
            DebugUtils.DebugLog("BuddyListAdapter", "mCountryCode = " + numberEdit.getText());

            if (numberEdit != null) {
                numberEdit.setPrefixText(countryCode);
            }

            // Both fields are cleared so nothing carries over from an earlier opening. defaultName
            // and defaultNumber are not applied here.
            nameEdit.setText("");
            numberEdit.setText("");

            // Create the add buddy dialog
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setView(editBuddyView);
            // Created rather than shown, so the buttons inside the custom view can be wired before
            // the dialog appears.
            alertDialog = builder.create();
            editBuddyView.findViewById(R.id.ButtonAdd).setOnClickListener(
                    new AddBuddyClickListener(this, nameEdit,
                            nameSubView, numberSubView, context));
            editBuddyView.findViewById(R.id.ButtonCancel).setOnClickListener(
                    new ClearBuddyInputListener(this));
            alertDialog.show();
        }
    }

    /**
     * Marks the data changed for hasDataSetChanged, then refreshes the latest instance. Exceptions
     * are only printed.
     */
    public void dataSetChanged() {
        dataChanged = true;
        try {
            instance.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void displayRemoveBuddyConfirmation(View view, int index,
                                               String buddyName) {
        // The buddy name fills the single placeholder of the confirmation format, and the result
        // is used as the title. The view only supplies the context.
        String message = com.ixsarix.utils.StringUtils.populateResourceString(removeConfirmFormat,
                new String[]{buddyName});
        AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
        builder.setTitle(message);
        builder.setPositiveButton(R.string.ws_yes, 0, new BuddyRemoveConfirmListener(this));
        builder.setNegativeButton(R.string.ws_no, 1, new BuddyDialogCloseListener(this));
        removeDialog = builder.show();
    }

    public AlertDialog getAlertDialog() {
        return alertDialog;
    }

    @Override
    public int getCount() {
        // Counts add rows as well as buddies.
        return buddyIds.size();
    }

    public Dialog getDialog() {
        return dialog;
    }

    public View getEditBuddyView() {
        return editBuddyView;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    @Override
    public Object getItem(int position) {
        String name = buddyNames.get(position);
        String number = buddyNumbers.get(position);
        // An empty name marks an add row, and only its label is shown. A buddy is shown as "name
        // (number) " with a trailing space, so name X and number +12 give "X (+12) ".
        if (name.length() == 0) {
            return number;
        } else {
            return name + " (" + number + ") ";
        }
    }

    @Override
    public long getItemId(int position) {
        // Returns the stored id, not the position.
        return buddyIds.get(position).longValue();
    }

    public int getNewBuddyCount() {
        return newBuddyCount;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        if (v == null) {
            LayoutInflater vi = LayoutInflater.from(parent.getContext());
            // Inflated without a parent, so layout params on the item's root element are not
            // applied.
            v = vi.inflate(R.layout.buddy_list_item, null);
        }
        TextView textView = (TextView) v
                .findViewById(R.id.id_textview_description);
        textView.setText(((String) getItem(position)));
        // The row view carries the buddy id, cut to int, so onBuddyViewClicked can tell the rows
        // apart.
        v.setId(buddyIds.get(position).intValue());
        return v;
    }

    public boolean hasDataSetChanged() {
        return dataChanged;
    }

    public void initAddToListManually(Context context, Bundle bundle) {

        // If there is data in the bundle, set the default name and number
        defaultName = bundle.getString("BUNDLE_DEFAULT_NAME");
        defaultNumber = bundle.getString("BUNDLE_DEFAULT_NUMBER");
        errorMessage = bundle.getString("BUNDLE_BUDDY_LIST_ERROR");

        // Check for an error
        if (errorMessage != null) {
            // valueOf throws IllegalArgumentException for a string that is not a DialogID name.
            Constants.DialogID dID = Constants.DialogID.valueOf(errorMessage);
            if (dID != null) {
                showErrorDialog(context, dID);
            }
        }
        DebugUtils.DebugLog("BuddyListAdapter", "initAddToListManually, errorMsg = "
                + errorMessage);
    }

    public boolean isMaxBuddies() {
        // Uses getCount, so add rows count toward the 9.
        return (getCount() == 9);
    }

    public boolean isShowingAddDialog() {
        return showingAddDialog;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position,
                            long id) {
        onBuddyViewClicked(view);
    }

    /**
     * Remove from the list
     */
    public void remove(int id) {
        // Removes by id, not by position, and an unknown id is ignored. All three vectors lose the
        // same index before the stored entry is deleted.
        int index = buddyIds.indexOf(new Long(id));
        if (index != -1) {
            buddyIds.remove(index);
            buddyNames.remove(index);
            buddyNumbers.remove(index);

            // Remove the buddy from the policy manager if it exists
            policyManager.deleteBuddyNumber(id);
        }
    }

    /**
     * Replace a buddy in the list
     *
     * @param buddyId
     * @param name
     * @param number
     */
    public void replace(int buddyId, String name, String number) {
        // Keeps the id and its position, and swaps only the name and number there and in the
        // policy manager. Unknown ids are ignored, and line breaks in the name are kept.
        int index = buddyIds.indexOf(new Long(buddyId));
        if (index != -1) {
            buddyNames.remove(index);
            buddyNumbers.remove(index);
            buddyNames.insertElementAt(name, index);
            buddyNumbers.insertElementAt(number, index);
            policyManager.replaceBuddyNumber(buddyId, name, number, isPrimary);
        }
    }
}
