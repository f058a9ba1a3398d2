/*
 * Shows an export-compliance alert when the SIM is ready and PhoneUtils reports the country as not
 * export compliant. execute hands this fragment to a LegalCheckRetryTask on BackgroundWorker.
 * checkExportCompliance posts LegalCheckDialogTask to the UI thread when the check fails and
 * finishes in every case. onCreateDialog builds the alert for IDD_DIALOG_EXPORT_COMPLIANT.
 */
package com.ixsarix.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;

import com.zenrivio.app.AlertDialog;
import com.zenrivio.concurrent.BackgroundWorker;
import com.zenrivio.fragment.toolkit.TaskFragment;
import com.zenrivio.license.LicenseManager;
import com.zenrivio.resources.R;
import com.ixsarix.utils.PhoneUtils;
import com.ixsarix.utils.StringUtils;

public class LegalCheckTaskFragment extends TaskFragment {

    private static final int IDD_DIALOG_EXPORT_COMPLIANT = 1;

    private static final DialogInterface.OnKeyListener exportCompliantDialogKeyListener = new FocusKeyBlocker();

    @Override
    public void execute() {
        // the check runs on a background thread
        BackgroundWorker.submit(new LegalCheckRetryTask(this));
    }

    final void checkExportCompliance() {
        Activity activity = getActivity();
        if(activity != null) {
            // Without a ready SIM the country is not tested, so no dialog is posted.
            if (PhoneUtils.isSIMReady(activity) && !PhoneUtils.isExportCompliantCountry(activity)) {
                activity.runOnUiThread(new LegalCheckDialogTask(this));
            }
        }
        // Runs whether or not the dialog was posted, and also when the activity is gone.
        finish();
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog = null;
        Activity activity = getActivity();

        if(activity != null) {
            if (IDD_DIALOG_EXPORT_COMPLIANT == id) {
                AlertDialog.Builder ecb = new AlertDialog.Builder(activity);
                final LicenseManager LM = LicenseManager.getInstance(activity);
                final String product_name = LM.getApplicationName();
                // The application name fills the string's placeholder and is also used as the
                // dialog title.
                final String message = StringUtils.populateResourceString(activity.getResources().getString(R.string.ws_error_export_compliant_block), new String[]{product_name});

                ecb.setTitle(product_name);
                ecb.setMessage(message);
                // The dialog is cancelable, so back can close it; every dismissal reaches
                // LegalCheckDismissListener.
                ecb.setCancelable(true);
                ecb.setNeutralButton(R.string.btn_ok, 1, new ExportControlLinkListener(this));
                dialog = ecb.create();

                dialog.setOnKeyListener(exportCompliantDialogKeyListener);
                dialog.setOnDismissListener(new LegalCheckDismissListener(this, activity));
            }
        }
        return dialog;
    }
}
