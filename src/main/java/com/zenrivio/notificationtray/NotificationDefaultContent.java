/*
 * Default notification content: an icon given either as a resource id or as a Drawable, plus a
 * title and a text, all fixed at construction. onCreateView inflates the default layout and fills
 * its icon, title and summary views, skipping any view that is missing or of the wrong type.
 * onDestroyView has nothing to release.
 */
package com.zenrivio.notificationtray;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenrivio.resources.R;

public class NotificationDefaultContent implements NotificationContent {
    public final int mIcon;

    public final Drawable mDrawableIcon;

    public final CharSequence mTitle;

    public final CharSequence mText;

    public NotificationDefaultContent(int icon, CharSequence title, CharSequence content) {
        mIcon = icon;
        mTitle = title;
        mText = content;
        mDrawableIcon = null;
    }

    public NotificationDefaultContent(Drawable icon, CharSequence title, CharSequence content) {
        mIcon = 0;
        mTitle = title;
        mText = content;
        mDrawableIcon = icon;
    }

    @Override
    public void onDestroyView() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater) {
        View that = inflater.inflate(R.layout.notification_default_content, null);

        View view = that.findViewById(R.id.icon);
        if (view != null && view instanceof ImageView) {
            // The Drawable is used when it is non-null, otherwise mIcon is used. The Drawable
            // constructor sets mIcon to 0, so passing it a null Drawable leads to
            // setImageResource(0).
            if (mDrawableIcon == null) {
                ((ImageView) view).setImageResource(mIcon);
            } else {
                ((ImageView) view).setImageDrawable(mDrawableIcon);
            }
        }
        view = that.findViewById(R.id.title);
        if (view != null && view instanceof TextView) {
            ((TextView) view).setText(mTitle);
        }
        view = that.findViewById(R.id.summary);
        if (view != null && view instanceof TextView) {
            ((TextView) view).setText(mText);
        }

        return that;
    }

}
