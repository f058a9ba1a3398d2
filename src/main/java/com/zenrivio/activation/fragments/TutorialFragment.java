/*
 * Base class for feature tutorials. Taking the feature action shows dialog 1, which subclasses
 * fill with a title and a content view, and which has one close button that dismisses it. The
 * fragment receives the dialog's dismissal and forwards it to an optional listener set from
 * outside. The listener field is written and read under the fragment's lock, but the callback
 * itself runs outside the lock.
 */
package com.zenrivio.activation.fragments;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;

import com.zenrivio.app.AlertDialog;
import com.zenrivio.fragment.toolkit.FeatureFragment;
import com.zenrivio.resources.R;

public abstract class TutorialFragment extends FeatureFragment implements DialogInterface.OnDismissListener {
    /**
     * One stateless dismiss listener shared by all tutorial dialogs.
     */
    private static final DialogInterface.OnClickListener closeButtonListener = new DismissClickListener();

    private DialogInterface.OnDismissListener dismissListener = null;

    protected abstract View getTutorialContent();

    protected abstract CharSequence getTutorialTitle();

    @Override
    protected Dialog onCreateDialog(int id) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        builder.setTitle(getTutorialTitle())
            .setView(getTutorialContent());

        builder.setPositiveButton(R.string.btn_close, 1, closeButtonListener);

        AlertDialog dialog = builder.create();
        dialog.setOnDismissListener(this);
        return dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        DialogInterface.OnDismissListener listener;
        synchronized (this) {
            // The listener is copied under the lock and then called outside it, so the callback
            // never runs while the lock is held.
            listener = dismissListener;
        }

        if (null != listener) {
            listener.onDismiss(dialog);
        }
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        synchronized (this) {
            dismissListener = listener;
        }
    }

    @Override
    protected boolean takeAction() {
        // Id 1 asks for the dialog built by onCreateDialog, which ignores the id.
        return showDialog(1);
    }
}
