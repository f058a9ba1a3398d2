package com.zenrivio.notificationtray;

import android.app.PendingIntent;

/**
 * A simple class defines the "notification message".
 */
public class Notification implements Cloneable {
    /**
     * Priority values
     */
    public static final int PRIORITY_URGENT = 200000000;
    /**
     * Levels are 100000000 apart, so custom priorities can sit between them.
     */
    public static final int PRIORITY_HIGH = 100000000;
    public static final int PRIORITY_NORMAL = 0;
    public static final int PRIORITY_LOW = -100000000;

    /**
     * Flag values
     */
    public static final int FLAG_NO_CLEAR = 1;
    public static final int FLAG_AUTO_CANCEL = 2;
    public static final int FLAG_DISABLE_TICKER = 4;

    /**
     * Notification unique id. Used to update or cancel the notification
     * message.
     */
    public int mId;

    /**
     * Priority of notification message.
     */
    public int mPriority;

    /**
     * An integer which is a bit-mask of flags described above.
     */
    public int mFlags;

    /**
     * Ticker text
     */
    public CharSequence mTickerText;

    /**
     * Custom content viewer
     */
    public NotificationContent mContent;

    /**
     * Notification content intent.
     */
    public PendingIntent mContentIntent;

    /**
     * Notification delete intent.
     */
    public PendingIntent mDeleteIntent;

    /**
     * The timestamp of the creation of the notification.
     */
    long creationTime;

    boolean hasFlag(int mask) {
        // True only if every bit in mask is set. For example, with mFlags = 3, hasFlag(1 | 4) is
        // false.
        return (mFlags & mask) == mask;
    }

    @Override
    public Notification clone() {
        // A shallow copy that always yields a plain Notification. Text, content and intents are
        // shared with the original.
        Notification clone = new Notification();
        clone.mId = mId;
        clone.mPriority = mPriority;
        clone.mFlags = mFlags;
        clone.mTickerText = mTickerText;
        clone.mContent = mContent;
        clone.mContentIntent = mContentIntent;
        clone.mDeleteIntent = mDeleteIntent;
        // The clone gets a fresh timestamp instead of the original's. nanoTime values are only
        // good for comparing with each other.
        clone.creationTime = System.nanoTime();
        return clone;
    }

    @Override
    public String toString() {
        return "Notification@" + Integer.toHexString(this.hashCode())
                + ", mId = " + Integer.toString(mId)
                + ", mPriority = " + Integer.toString(mPriority)
                + ", mFlags = " + Integer.toHexString(mFlags)
                + ", mTickerText = " + mTickerText
                ;
    }
}
