package com.zenrivio.help;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zenrivio.resources.R;

/**
 * Drives the progress dialog and the anchor reload for OnlineHelp.
 */
class HelpWebViewClient extends WebViewClient
{
    final OnlineHelp owner;

    HelpWebViewClient( final OnlineHelp onlineHelp )
    {
        this.owner = onlineHelp;
    }

    public void onPageFinished( final WebView view, final String url )
    {
        // Completes only for the page last started after a link request, or for any page when no link
        // is pending. The anchor is applied only to pages not reached through a link.
        if( owner.pendingUrl == null || url.contentEquals( owner.pendingUrl ) )
        {
            final boolean linkLoad = owner.pendingUrl != null;
            owner.pendingUrl = null;

            if( !linkLoad && owner.mAnchor != null && owner.mWebView != null )
            {
                // The first finish reloads the URL with the anchor appended, unless it already ends
                // with it. The second finish clears the flag and falls through to dismiss the
                // progress dialog.
                if( OnlineHelp.anchorApplied == false && !url.endsWith( owner.mAnchor ) )
                {
                    // reload page with anchor
                    owner.mWebView.loadUrl( url + owner.mAnchor );
                    OnlineHelp.anchorApplied = true;
                    // need to return here and wait for anchored URL to be finished
                    return;
                }
                else
                {
                    OnlineHelp.anchorApplied = false;
                }
            }
            if( owner.progressDialog != null )
            {
                try
                {
                    owner.progressDialog.dismiss();
                    owner.progressDialog = null;
                }
                catch( final Exception ex )
                {
                    ;
                }
            }
        }
    }

    /**
     * Shows a cancelable wait dialog unless one is already showing. Failures here are ignored.
     */
    public void onPageStarted( final WebView view, final String url, final Bitmap favicon )
    {
        super.onPageStarted( view, url, favicon );
        if( owner.pendingUrl != null )
        {
            owner.pendingUrl = url;
        }

        try
        {
            if( owner.progressDialog == null || owner.progressDialog.isShowing() == false )
            {
                owner.progressDialog = ProgressDialog.show( owner, "",
                        owner.getString( R.string.help_wait ), true, true, new ProgressCancelListener( this ) );
                owner.progressDialog.setCanceledOnTouchOutside( false );
            }
        }
        catch( final Exception ex )
        {
            ;
        }
    }

    /**
     * Any load error replaces the wait dialog with an alert whose OK does not finish the activity.
     */
    public void onReceivedError( final WebView view, final int errorCode, final String description, final String failingUrl )
    {
        if( owner.progressDialog != null )
        {
            owner.progressDialog.dismiss();
            owner.progressDialog = null;
        }
        owner.showAlertDialog( R.string.help_error_title, R.string.help_error_text, false );
    }

    /**
     * Records the link target so onPageFinished ignores completions of other pages.
     */
    public boolean shouldOverrideUrlLoading( final WebView view, final String url )
    {
        owner.pendingUrl = url;
        return super.shouldOverrideUrlLoading( view, url );
    }
}
