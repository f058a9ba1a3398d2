/*
 * Turns notification clicks, clears and redirects into work done inside this started service.
 * PendingIntentBuilder packs an operation code into extras of an intent aimed at this service,
 * along with an optional redirect PendingIntent, cancel id and toast text. onStart reads these
 * back, runs the matching handler, then shows any toast, cancels any marked notification and stops
 * itself. The click handler opens the notifications screen, the launcher or the existing task,
 * depending on activation and the activity stack; the clear handler calls the tray's clearShowing.
 */
package com.zenrivio.notificationtray;

import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;
import android.widget.Toast;

import com.zenrivio.activitystack.ActivityStack;
import com.zenrivio.app.InternalIntent;
import com.zenrivio.app.ToastUtils;
import com.zenrivio.debug.Tracer;
import com.zenrivio.license.LicenseManager;

/**
 * <code>NotificationHelperService</code> handles the operations requested by
 * the pending intents of notification messages, such as a click or a clear.
 */
public class NotificationHelperService extends Service {
    /**
     * Operation codes travel in the int extra mfe.notification.cmd. OPERATION_NULL is the default
     * when that extra is absent, and onStart runs no handler for it.
     */
    public static final int OPERATION_NULL = 0;
    public static final int OPERATION_ON_TRAY_CLICKED = 1;
    public static final int OPERATION_ON_TRAY_CLEARED = 2;
    public static final int OPERATION_ON_REDIRECT = 3;

    public static class PendingIntentBuilder {
        private final int notificationId;
        private final int operation;
        private final Context context;
        private boolean autoCancel;
        private CharSequence toastText;
        private PendingIntent redirectIntent;

        public PendingIntentBuilder(Context context, int operation, int id) {
            this.context = context.getApplicationContext();
            this.autoCancel = false;
            this.toastText = null;
            this.redirectIntent = null;
            this.operation = operation;
            this.notificationId = id;
        }

        /**
         * Without an id, notificationId is Integer.MIN_VALUE. A non-click, non-clear action then
         * becomes mfe.nhs.-2147483648, and setAutoCancel would send that value as the cancel id.
         */
        public PendingIntentBuilder(Context context, int operation) {
            this.context = context.getApplicationContext();
            this.autoCancel = false;
            this.toastText = null;
            this.redirectIntent = null;
            this.operation = operation;
            this.notificationId = Integer.MIN_VALUE;
        }

        public PendingIntent getPendingIntent() {
            Intent service = InternalIntent.get(context, NotificationHelperService.class);
            // The action keeps intents distinct. PendingIntents match on action and component but
            // not on extras, so with request code 0 and FLAG_UPDATE_CURRENT every click intent
            // shares one PendingIntent whose extras the latest build replaces. Other operations
            // get mfe.nhs.<id>; for example, id 7 gives mfe.nhs.7.
            switch (operation) {
            case NotificationHelperService.OPERATION_ON_TRAY_CLICKED:
                service.setAction("mfe.nhs.clicked");
                break;
            case NotificationHelperService.OPERATION_ON_TRAY_CLEARED:
                service.setAction("mfe.nhs.cleared");
                break;
            default:
                service.setAction("mfe.nhs." + String.valueOf(notificationId));
                break;
            }
            service.putExtra("mfe.notification.cmd", operation);
            // The redirect extra is attached only for OPERATION_ON_REDIRECT; a redirect set with
            // any other operation is dropped.
            if (OPERATION_ON_REDIRECT == operation && redirectIntent != null) {
                service.putExtra("mfe.notification.redirect", redirectIntent);
            }
            // The cancel extra carries the notification id. onStart tests for the key itself
            // rather than its value, so an id of 0 still cancels.
            if (autoCancel) {
                service.putExtra("mfe.notification.cancel", notificationId);
            }
            if (toastText != null) {
                service.putExtra("mfe.notification.tocast", toastText);
            }

            return PendingIntent.getService(context, 0, service,
                    PendingIntent.FLAG_UPDATE_CURRENT);
        }

        public PendingIntentBuilder setAutoCancel() {
            this.autoCancel = true;
            return this;
        }

        public PendingIntentBuilder setRedirectIntent(PendingIntent pending) {
            this.redirectIntent = pending;
            return this;
        }

        public PendingIntentBuilder setToast(CharSequence toast) {
            this.toastText = toast;
            return this;
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public IBinder onBind(Intent intent) {
        // Returns null, so clients cannot bind; the service handles start requests only.
        return null;
    }

    /**
     * Activated users get the notifications screen through the activity stack. Otherwise, the
     * launcher starts in a new task when the main task holds no activities; if it does, the main
     * task is brought to the front.
     */
    private void showMainScreen(Intent intent) {
        Context context = getApplicationContext();
        ActivityStack stack = ActivityStack.getInstance(context);
        if (LicenseManager.getInstance(context).isUserActivated()) {
            Tracer.d("NotificationHelperService", "Show notifiation screen.");
            stack.startActivity(InternalIntent.get(context,
                    "mcafee.intent.action.notifications"),
                    false);
        } else if (stack.numberOfActivitiesInMainTask() == 0) {
            Tracer.d("NotificationHelperService", "Show launcher screen.");
            startActivity(InternalIntent.get(context, "mcafee.intent.action.launcher")
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } else {
            Tracer.d("NotificationHelperService", "Move task to front.");
            stack.moveMainTaskToFront();
        }
    }

    private void handleTrayCleared(Intent intent) {
        Context context = getApplicationContext();
        NotificationTray tray = NotificationTray.getInstance(context);
        tray.clearShowing();
    }

    /**
     * Sends the redirect PendingIntent wrapped in the extra
     * "mfe.notification.redirect".
     */
    private void sendRedirectIntent(Intent intent) {
        // A missing extra, or one that is not a PendingIntent, is ignored. A send failure, such as
        // a cancelled target, is caught and only traced at debug level.
        Object obj = intent.getParcelableExtra("mfe.notification.redirect");
        if (obj != null && obj instanceof PendingIntent) {
            try {
                ((PendingIntent) obj).send();
            } catch (Exception e) {
                if (Tracer.isLoggable("NotificationHelperService", Log.DEBUG)) {
                    Tracer.d("NotificationHelperService", "Send: " + obj.toString(), e);
                }
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    @SuppressWarnings("deprecation")
    @Override
    public void onStart(Intent intent, int startId) {
        switch (intent.getIntExtra("mfe.notification.cmd", OPERATION_NULL)) {
        case OPERATION_ON_TRAY_CLICKED:
            showMainScreen(intent);
            break;
        case OPERATION_ON_TRAY_CLEARED:
            handleTrayCleared(intent);
            break;
        case OPERATION_ON_REDIRECT:
            sendRedirectIntent(intent);
            break;
        }

        // The toast and cancel steps run after every operation, including OPERATION_NULL and
        // unknown codes.
        CharSequence toastText = intent.getCharSequenceExtra("mfe.notification.tocast");
        if (toastText != null) {
            ToastUtils.makeText(getApplicationContext(), toastText, Toast.LENGTH_LONG).show();
        }

        if (intent.hasExtra("mfe.notification.cancel")) {
            NotificationTray tray = NotificationTray.getInstance(this);
            tray.cancel(intent.getIntExtra("mfe.notification.cancel", 0));
        }

        // stopSelf(startId) stops the service only if no newer start request has arrived since
        // this one.
        this.stopSelf(startId);
    }
}
