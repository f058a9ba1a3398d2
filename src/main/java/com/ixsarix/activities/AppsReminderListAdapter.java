/*
 * Shows each third-party app from a reminder list as a row with icon, name and description, and
 * turns a row tap into a store page request. The list, its entries and its count live in static
 * fields shared by all instances, so every adapter reads whatever the last constructor stored.
 * getView picks the description for the device language, falling back to English, and loads the
 * icon from the app's private files directory. onItemClick opens the store page and then finishes
 * the hosting activity.
 */
package com.ixsarix.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenrivio.debug.Tracer;
import com.zenrivio.resources.R;
import com.ixsarix.appReminder.InstallReminderAppList;
import com.ixsarix.appReminder.ThirdPartyApp;
import com.ixsarix.utils.StringUtils;

import java.util.List;
import java.util.Locale;

public class AppsReminderListAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {

    private Context context;
    private Activity activity;
    /**
     * Assigned on every construction, even when the passed list is null.
     */
    private static InstallReminderAppList appList;
    private static List<ThirdPartyApp> thirdPartyApps;
    /**
     * Row count for the list view. It is left unchanged when the constructor receives a null list.
     */
    private static int appCount;

    public AppsReminderListAdapter(Context context, Activity a, InstallReminderAppList appList) {
        this.context = context;
        activity = a;
        this.appList = appList;
        if (this.appList != null) {
            this.thirdPartyApps = appList.getThirdPartyAppList();
            this.appCount = appList.getCount();
        }
    }

    private void openPlayStore(int index) {
        ThirdPartyApp pickedApp = thirdPartyApps.get(index);
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Tracer.d("AppsReminderListAdapter", "ListItemSelected, index: " + index + " , opening playstore for: " + pickedApp.getPackageName());
        i.setData(Uri.parse("market://details?id=" + pickedApp.getPackageName()));
        context.startActivity(i);
    }


    @Override
    public int getCount() {
        return appCount;
    }

    @Override
    public Object getItem(int i) {
        // Returns null only when the list itself is null. Otherwise i must be within
        // thirdPartyApps, or get throws.
        return appList != null ? thirdPartyApps.get(i) : null;
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the row id.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = convertView;
        // A recycled row is reused when given and inflation happens only otherwise. Passing false
        // keeps the list view in charge of attaching the row.
        if (v == null)
            v = vi.inflate(R.layout.apps_reminder_item, viewGroup, false);

        // on the call level load correct locale, default is english
        Locale l = Locale.getDefault();
        // Only the language code is used, such as "fr" for any French locale, as the key into the
        // description map.
        String locale = l.getLanguage();
        Tracer.d("AppsReminderListAdapter", "device locale is set to: " + locale);
        // Falls back to "en" when the language has no entry or an empty one. The English entry is
        // then assumed to exist.
        if (StringUtils.isNullOrEmpty(thirdPartyApps.get(position).getAppDescription().get(locale))) {
            Tracer.d("AppsReminderListAdapter", "could not find content for locale " + locale + ", setting to EN default");
            locale = "en";
        }

        // assign to objects
        String iconPath = thirdPartyApps.get(position).getFileIcon();
        // The name is always the English one, whatever the language. It also fills the single
        // placeholder of the description.
        String tempAppName = thirdPartyApps.get(position).getAppName().get("en");
        String appDescription = StringUtils.populateResourceString(thirdPartyApps.get(position).getAppDescription().get(locale), new String[]{tempAppName});

        ImageView imageView = (ImageView) v.findViewById(R.id.id_imageview_icon);
        TextView textViewName = (TextView) v.findViewById(R.id.id_textview_appname);
        TextView textViewDescription = (TextView) v.findViewById(R.id.id_textview_description);

        // The icon path is relative to the app's files directory, so icons/x.png becomes
        // <filesDir>/icons/x.png. createFromPath returns null when the file cannot be decoded,
        // which leaves the image empty.
        String iconAbsolutePath = context.getFilesDir().getAbsolutePath()+"/"+iconPath;
        Drawable d = Drawable.createFromPath(iconAbsolutePath);
        imageView.setImageDrawable(d);
        textViewName.setText(tempAppName);
        textViewDescription.setText(appDescription);

        return v;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The store is opened first and then the popup is closed, so it does not stay behind the
        // store page.
        openPlayStore(i);
        activity.finish();
    }
}
