/*
 * Treats an editor action in the subscription key field as a press of the OK button, passing that
 * button's view to the activity's onClick.
 */
package com.ixsarix.activities;

import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.zenrivio.resources.R;

class SubscriptionEditorActionListener implements TextView.OnEditorActionListener
{
    final SubscriptionKeyActivity activity;
    SubscriptionEditorActionListener(final SubscriptionKeyActivity activity)
    {
        this.activity = activity;
    }
       
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent)
    {
        // Only key-down events submit, so the matching key-up does not submit again. A null event
        // submits nothing but is still consumed.
        if ( null != keyEvent 
             && (KeyEvent.ACTION_DOWN == keyEvent.getAction() ) )
        {
            View buttonView = activity.findViewById(R.id.ButtonOk);
            activity.onClick(buttonView);
        }
        
        return true;
    }
}
