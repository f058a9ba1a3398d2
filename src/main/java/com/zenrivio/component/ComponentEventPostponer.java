/*
 * Holds copies of broadcast intents, each redirected to a given receiver class, and sends them all
 * through the application context. Call postpone to store one copy and dispatch to send every
 * stored copy in the order added.
 */
package com.zenrivio.component;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.LinkedList;

class ComponentEventPostponer {
    private final Context context;
    private final LinkedList<Intent> pendingIntents = new LinkedList<Intent>(); 

    public ComponentEventPostponer(Context context) {
        this.context = context.getApplicationContext();
    }
    
    public void dispatch() {
        for (Intent pendingIntent : pendingIntents) {
            context.sendBroadcast(pendingIntent);
        }
    }

    public void postpone(BroadcastReceiver notification, Intent intent) {
        // The copy is sent as an explicit broadcast with no action, so the original action
        // survives only as the extra below, and only when it was set.
        Intent target = (Intent) intent.clone();
        target.setClass(context, notification.getClass());
        target.setAction(null);
        if (intent.getAction() != null) {
            target.putExtra("mcafee.postpone.action", intent.getAction());
        }
        pendingIntents.add(target);
    }
}
