/*
 * Cancel handler for the page-loading progress dialog: it stops the web view's loading, clears the
 * activity's web view reference, and finishes the activity.
 */
package com.zenrivio.help;

import android.content.DialogInterface;

class ProgressCancelListener implements DialogInterface.OnCancelListener
{
    final HelpWebViewClient owner;

    ProgressCancelListener( final HelpWebViewClient owner )
    {
        this.owner = owner;
    }

    public void onCancel( final DialogInterface dialog )
    {

        dialog.dismiss();

        if( owner.owner.mWebView != null )
        {
            owner.owner.mWebView.stopLoading();
            // onRestart looks the view up again when this reference is null.
            owner.owner.mWebView = null;
        }

        owner.owner.finish();
    }
}
