/*
 * Adds an About menu entry whose action shows a dialog with the application name, version and
 * feedback link, built with this package's AlertDialog.Builder. The builder is filled in once, on
 * the first onCreateDialog call, and then reused. The message text is therefore fixed at that
 * point, and each later call only creates a fresh dialog from the same builder.
 */
package com.zenrivio.app;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.zenrivio.debug.Tracer;
import com.zenrivio.fragment.toolkit.MenuFragment;
import com.zenrivio.license.LicenseManager;
import com.zenrivio.resources.R;
public class AboutMenu extends MenuFragment {
    /**
     * Static, so one listener object serves every AboutMenu.
     */
    private final static DialogInterface.OnClickListener buttonListener = new DismissClickListener();
    private final static DialogInterface.OnKeyListener keyListener = new SearchKeyListener();
    private AlertDialog.Builder dialogBuilder = null;

    /**
     * Looks up this package's own PackageInfo; if the lookup fails, it logs a warning and returns
     * the initial empty string.
     */
    private String getVersionName() {
        String versionName = "";

        try {
            Activity context = this.getActivity();
            PackageManager manager = context.getPackageManager();
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            versionName = info.versionName;
        } catch(PackageManager.NameNotFoundException e) {
            Tracer.w("AboutMenu", "getVersion()",e);
        }
        return versionName;
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        // Lazily built; the application name and version are read only on this first call.
        if (this.dialogBuilder == null) {
            this.dialogBuilder = new AlertDialog.Builder(this.getActivity());
            this.dialogBuilder.setTitle(R.string.about_title);
            this.dialogBuilder.setMessage(this.getString(R.string.about_msg,
                    LicenseManager.getInstance(this.getActivity()).getApplicationName(),
                    this.getVersionName(), this.getText(R.string.about_feedback_url)));
            this.dialogBuilder.setCancelable(true);
            this.dialogBuilder.setNeutralButton(R.string.btn_ok, AlertDialog.BTN_STYLE_SECONDARY, buttonListener);
        }

        // The id argument is never consulted, so any id yields this same About dialog.
        Dialog dialog = this.dialogBuilder.create();
        dialog.setOnKeyListener(keyListener);
        return dialog;
    }

    @Override
    protected void onInitializeAttributes(Activity context) {
        super.onInitializeAttributes(context);
        mAttrResId = R.menu.about;
        mAttrItemId = R.id.menu_about;
    }

    @Override
    protected boolean takeAction() {
        return this.showDialog(1);
    }
}
