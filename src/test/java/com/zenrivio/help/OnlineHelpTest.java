package com.zenrivio.help;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.text.Spannable;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.ixsarix.utils.QuaveVexIntents;
import com.zenrivio.app.InternalIntent;
import com.zenrivio.resources.R;
import com.zenrivio.wsstorage.ConfigManager;
import com.zenrivio.wsstorage.Singletons;

import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Help, started by its action with a HELP_CONTEXT: the help page of the locale, then the context's
 * anchor; with no network, the dialog that leads to the tutorial.
 */
@RunWith(RobolectricTestRunner.class)
public class OnlineHelpTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        Singletons.reset();
    }

    private OnlineHelp start(String context) {
        Intent intent = InternalIntent.get(app, InternalIntent.ACTION_HELP).putExtra("HELP_CONTEXT", context);
        assertEquals(OnlineHelp.class.getName(),
                app.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        OnlineHelp help = Robolectric.buildActivity(OnlineHelp.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return help;
    }

    @Test
    public void loadsThePageOfTheContext() {
        OnlineHelp help = start(OnlineHelp.HELP_AC_VSM);
        WebView web = (WebView) help.findViewById(R.id.helpWebView);
        String page = ConfigManager.getInstance(app).getMMSHelpURL()
                .replace("{0}", Locale.getDefault().toString().replace('_', '-'));
        assertEquals(page, shadowOf(web).getLastLoadedUrl());

        // Once the page is in, the context's anchor is applied.
        shadowOf(web).getWebViewClient().onPageFinished(web, page);
        assertEquals(page + "#unique_2", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void aLinkOpensWithoutTheContextAnchor() {
        OnlineHelp.anchorApplied = false;
        OnlineHelp help = start(OnlineHelp.HELP_AC_VSM);
        WebView web = (WebView) help.findViewById(R.id.helpWebView);
        WebViewClient client = shadowOf(web).getWebViewClient();
        String link = "http://127.0.0.1/help/other.htm";
        client.shouldOverrideUrlLoading(web, link);
        client.onPageStarted(web, link, null);
        client.onPageFinished(web, link);
        assertFalse(shadowOf(web).getLastLoadedUrl(), shadowOf(web).getLastLoadedUrl().endsWith("#unique_2"));
    }

    @Test
    public void withoutNetworkOffersTheTutorial() {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        OnlineHelp help = start(OnlineHelp.HELP_AC_WS);
        TextView text = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.NoConnectionText);
        assertNotNull(text);
        Spannable spans = (Spannable) text.getText();
        ClickableSpan[] links = spans.getSpans(0, spans.length(), ClickableSpan.class);
        assertEquals(1, links.length);

        links[0].onClick(text);
        Intent tutorial = shadowOf(help).getNextStartedActivity();
        assertEquals(QuaveVexIntents.SHOW_TUTORIAL.toString(), tutorial.getAction());
        assertTrue(tutorial.hasExtra("TUTORIAL_CONTEXT"));
    }
}
