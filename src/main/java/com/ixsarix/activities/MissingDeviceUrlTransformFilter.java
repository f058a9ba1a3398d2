/*
 * Linkify filter that sends every matched link to the server login URL read from the
 * configuration, ignoring the matched text.
 */
package com.ixsarix.activities;

import android.text.util.Linkify.TransformFilter;

import com.zenrivio.debug.Tracer;
import com.zenrivio.exceptions.UseConfigSpecificMethod;
import com.zenrivio.wsstorage.ConfigManager;
import com.zenrivio.wsstorage.ConfigManager.Configuration;

import java.util.regex.Matcher;

class MissingDeviceUrlTransformFilter implements TransformFilter {
    final MissingDeviceActivity activity;

    MissingDeviceUrlTransformFilter(MissingDeviceActivity activity) {
        this.activity = activity;
    }

    @Override
    public final String transformUrl(Matcher match,
                                     String url) {
        // Hard-coded fallback for when the configuration lookup throws UseConfigSpecificMethod; it
        // is replaced only once getValue returns.
        String homeUrl = "https://portal.example";
        try {
            homeUrl = ConfigManager.getInstance(
                    activity.getApplicationContext()).getConfig(
                            Configuration.SERVER_LOGIN_URL).getValue();
        } catch (UseConfigSpecificMethod e) {
            // Only this exception type is caught; any other failure from the lookup propagates out
            // of transformUrl.
            Tracer.d("MissingDeviceActivity",
                    "Exception while retrieving server url. So setting Vendor home as https://portal.example");
        }
        return homeUrl;
    }
}
