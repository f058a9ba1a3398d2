package com.ixsarix.activities;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.zenrivio.resources.R;

import java.util.ArrayList;

/**
 * List Activity to display all contacts on the phone.
 */
public class PickContactActivity extends ListActivity implements DataModel.DataChangedObserver {

    /**
     * These hide Activity's constants of the same names. Callers must compare against these
     * values; for example, RESULT_OK here is 0, the value of Activity.RESULT_CANCELED.
     */
    public static final int RESULT_OK = 0;
    public static final int RESULT_NOT_MOBILE = 1;
    public static final int RESULT_CANCELLED = 2;

    /**
     * Single Row Adapter.
     */
    private ContactRowAdapter contactsAdapter;

    /** Edit box containing entered contact number to filter on */
    private EditText numberInput;

    /** Model to access the directory */
    private static ContactModel contactDataModel = null;
    /**
     * Set when the last filter request was not applied by the model; the
     * search is run again once the model's async action has finished.
     */
    private boolean searchPending = false;

    /**
     * Runs a search from the user-entered data.
     */
    final void filterContacts() {
        // Any exception is swallowed and searchPending keeps its previous value.
        try {
            searchPending = !contactDataModel.filterContacts(numberInput.getText()
                    .toString());
        } catch (Exception ex) {
        }
    }

    /**
     * Returns the selected buddies out into an intent
     */
    final void returnSelectedBuddies() {
        // Only selected rows are returned. With none selected no result is set here, so the caller
        // sees the default.
        ArrayList<Buddy> buddies = new ArrayList<Buddy>();
        for (ContactItem contacts : this.contactsAdapter.getItems()) {
            if (contacts.isSelected()) {
                Buddy buddy = new Buddy();
                buddy.setName(contacts.getName());
                buddy.setNumber(PickContactActivity.sanitizeNumber(contacts.getNumber()));
                buddies.add(buddy);
            }
        }
        if (!buddies.isEmpty()) {
            Intent i = new Intent()
                    .putParcelableArrayListExtra("com.ixsarix.contact_buddies", buddies);
            setResult(RESULT_OK, i);
        }
    }

    /**
     * Keeps a leading '+' and the digits of a number, dropping everything else.
     * 
     * @param number phone number to clean
     * @return sanitized phone number
     */
    public static String sanitizeNumber(String number) {
        // Example: "+1 (555) 123-4567" becomes "+15551234567". A '+' is kept only as the first
        // character. Null or empty input returns "".
        if ((number == null) || (number.length() == 0)) {
            return "";
        } else {
            StringBuilder builder = new StringBuilder(15);
            if (number.charAt(0) == '+') {
                builder.append('+');
            }
            for (int i = 0; i < number.length(); i++) {
                char c = number.charAt(i);
                if (Character.isDigit(c)) {
                    builder.append(c);
                }
            }
            return builder.toString();
        }
    }

    /**
     * Hides the progress view
     */
    protected void hideProgressView() {
        View view = findViewById(R.id.progressing_view);
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    /*
     * (non-Javadoc)
     * @see android.app.Activity#onCreate(android.os.Bundle)
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Builds a fresh model on a first start or when the static model was lost, and otherwise
        // reuses it.
        if ((savedInstanceState == null) || (contactDataModel == null)) {
            contactDataModel = new ContactModel();
            contactDataModel.loadContacts(this);
        }

        setContentView(R.layout.search_box_list);

        contactsAdapter = new ContactRowAdapter(this);
        this.setListAdapter(contactsAdapter);

        final String label = getString(R.string.ws_contacts);
        // Upper-cases the first character, e.g. "contacts" becomes "Contacts".
        this.setTitle(label.subSequence(0, 1).toString().toUpperCase() + label.substring(1));

        numberInput = (EditText) findViewById(R.id.ContactNumber);
        numberInput.addTextChangedListener(new NumberTextWatcher(this));

        Button selectButton = (Button) findViewById(R.id.ButtonSelect);
        selectButton.setOnClickListener(new PickContactDoneClickListener(this));

        // The observer is added before the idle check. When busy, the progress view stays until
        // onPostAsyncAction.
        contactDataModel.addObserver(this);
        if (contactDataModel.isIdle()) {
            contactsAdapter.setItems(contactDataModel.getFilteredContacts());
        } else {
            onPreAsyncAction();
        }
    }

    @Override
    public void onDataChanged() {
        contactsAdapter.setItems(contactDataModel.getFilteredContacts());
    }

    /*
     * (non-Javadoc)
     * @see android.app.Activity#onDestroy()
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        contactDataModel.removeObserver(this);

        // On a configuration change the model is kept for the next instance; it is dropped only
        // when really finishing.
        if (isFinishing()) {
            contactDataModel = null;
        }
    }

    /*
     * (non-Javadoc)
     * @see
     * android.app.ListActivity#onListItemClick(android.widget.ListView,
     * android.view.View, int, long)
     */
    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        Object selectedItem = l.getAdapter().getItem(position);
        // Selection lives on the ContactItem, so the list's own checked state is cleared.
        l.clearChoices();

        if (selectedItem != null) {
            if (selectedItem instanceof ContactItem) {
                ContactItem contacts = (ContactItem) selectedItem;
                contacts.setSelected(!contacts.isSelected());
            }
        }

        // Applies from API 16 on.
        if (Build.VERSION.SDK_INT > 15) {
            // Refresh the list so the toggled selection is shown
            ListAdapter adapter = getListAdapter();

            if ((adapter != null) && (adapter instanceof BaseAdapter)) {
                BaseAdapter listAdapter = (BaseAdapter) getListAdapter();
                listAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onPostAsyncAction() {
        hideProgressView();

        // Reruns a filter the model could not apply while its async action was running.
        if (searchPending) {
            filterContacts();
        }
    }

    @Override
    public void onPreAsyncAction() {
        showProgressView();
    }

    /*
     * (non-Javadoc)
     * @see android.app.Activity#onSaveInstanceState(android.os.Bundle)
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {

        // Intentionally does not save the window's internal state.
    }

    /**
     * Shows the progress view
     */
    protected void showProgressView() {
        View view = findViewById(R.id.progressing_view);
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }
}
