/*
 * Untrusted app list whose Keep button marks the checked apps trusted in the database, then
 * removes them from the adapter and clears their notifications, updating the reminder after each
 * removal. The Keep button is enabled only while at least one item is checked, which selectAll,
 * deselectAll and updateButtons maintain. If loading ends with no items, the host activity is
 * finished instead of showing an empty list.
 */
package com.zenrivio.mobile.privacy.app;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.zenrivio.debug.Tracer;
import com.zenrivio.mobile.privacy.db.AppData;
import com.zenrivio.mobile.privacy.db.PrivacyAppDB;
import com.zenrivio.resources.R;

/**
 * List fragment of the untrusted applications.
 */
public class UntrustedAppListFragment extends MutableAppListFragment {
    protected Button mBtnKeep;

    // Marks the checked apps as trusted and removes them from the list.
    private void registerPackageObservers() {
        PrivacyAppDB appDB = null;
        boolean marked = false;

        int sizeOfList = 0;
        sizeOfList = mAdapter.getCount();

        // All marks share one transaction. marked becomes true only if every markAppTrusted call
        // returns without throwing; otherwise the list is left as it was.
        try {
            appDB = new PrivacyAppDB(mActivity);
            appDB.beginTransaction();
            for (int i = sizeOfList - 1; i >= 0; i--) {
                if (mAdapter.isItemChecked(i)) {
                    AppData appData = (AppData) mAdapter.getItem(i);

                    appDB.markAppTrusted(appData.appid);
                }
            }
            appDB.setTransactionSuccessful();
            marked = true;
        } catch (Exception e) {
            Tracer.d("UntrustedAppListFragment", "*** AA Exception ***", e); //$NON-NLS-1$
        } finally {
            if (appDB != null) {
                appDB.endTransaction();
                appDB.close();
            }
        }

        if (marked) {
            // Walks from the end so removing index i never shifts the indexes still to visit.
            // Example: with 4 items and 1 and 3 checked, index 3 is removed (count 3, reminder 3),
            // then index 1 (count 2, reminder 2).
            for (int i = sizeOfList - 1; i >= 0; i--) {
                if (mAdapter.isItemChecked(i)) {
                    AppData appData = (AppData) mAdapter.getItem(i);

                    mAdapter.removeItem(i);
                    sizeOfList--;
                    updateReminder(sizeOfList);
					NotificationMgr
							.getInstance(mActivity)
							.removeNotification(appData.appid);
                }
            }
        }

        // Runs whether or not marking succeeded, so the buttons and the listener see the current
        // list.
        updateButtons();
        notifyListChangeListener();
    }

    @Override
    protected AppListAdapter createAppAdapter() {
        return new UnTrustedAppListAdapter(mActivity);
    }

    @Override
    protected void deselectAll() {
        super.deselectAll();

        mBtnKeep.setEnabled(false);
    }

    @Override
    protected View getViewRoot() {
        return mRoot;
    }
    
    @Override
    public void onActivityCreated(Bundle savedInstance) {
        super.onActivityCreated(savedInstance);
        
        mBtnKeep = (Button)getViewRoot().findViewById(R.id.btn_keep);
        mBtnKeep.setOnClickListener(this);
    }

    @Override
    public void onClick(View view){
        super.onClick(view);
        if (view.getId() == R.id.btn_keep) {
            registerPackageObservers();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState) {
        mRoot = inflater
                .inflate(R.layout.aa_untrusted_app_list_fragment, container, false);
        return mRoot;
    }

    @Override
    protected void onLoadEnd() {
        // An empty result closes the host activity and skips the base load-end handling.
        if (mAdapter.getCount() <= 0) {
            mActivity.finish();
        }
        else
            super.onLoadEnd();    
    }

    @Override
    protected void selectAll() {
        super.selectAll();

        mBtnKeep.setEnabled(true);
    }

    @Override
    protected void updateButtons() {
        super.updateButtons();
        
        mBtnKeep.setEnabled(mAdapter.haveItemChecked());
    }
}
