package com.zenrivio.android.salive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.net.Uri;

import org.robolectric.RuntimeEnvironment;

import com.zenrivio.android.configuration.Configuration;
import com.zenrivio.android.configuration.ConfigurationUtils;
import com.zenrivio.wp.sdk.WPConfiguration;
import com.zenrivio.wp.sdk.WPReputation;
import com.zenrivio.wp.server.SiteRatingServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SDKClientTest {
    private SiteRatingServer server;

    @Before
    public void setUp() throws Throwable {
        Application app = RuntimeEnvironment.getApplication();
        server = new SiteRatingServer(SiteRatingServer.PORT);
        Configuration.initialize(app);
        SDKClient.initialize(new SDKConfiguration(Configuration.getInstance().oem.saliveSDKConfigFilePath, app), app);
        WPConfiguration.setServiceUrl(ConfigurationUtils.extractPropertiesFromFile(app,
                Configuration.getInstance().oem.saliveSDKConfigFilePath).getProperty("SALiveServerURL"));
    }

    @After
    public void tearDown() {
        SDKClient.release();
        server.stop();
    }

    private static boolean blocked(String url) throws SDKException {
        return SDKClient.singleURLQuery(url).redirectUrl.length() != 0;
    }

    @Test
    public void shippedPolicyBlocksMediumAndHighRiskAndTheRiskyCategories() throws Throwable {
        assertFalse(blocked("http://safe.example/"));
        assertFalse(blocked("http://unverified.example/"));
        assertTrue(blocked("http://medium.example/"));
        assertTrue(blocked("http://www.risky.example/"));
        // a negative score is phishing; a green score in a malicious category
        assertTrue(blocked("http://phish.example/"));
        assertTrue(blocked("http://malware.example/"));
        assertEquals(WPReputation.Risk.Unverified, SDKClient.singleURLQuery("http://unverified.example/").urlRisk);

        SDKQueryResponse response = SDKClient.singleURLQuery("http://www.risky.example/p?a=1");
        assertEquals("http://www.risky.example/p?a=1",
                Uri.parse(response.redirectUrl).getQueryParameter("url"));
        assertTrue(response.redirectUrl.startsWith("http://127.0.0.1:" + server.getPort() + "/block.html?"));
    }

    @Test
    public void gListAndCacheAnswerWithoutTheService() throws Throwable {
        assertFalse(blocked("http://en.wikipedia.org/wiki/Web"));
        assertFalse(blocked("http://safe.example/x"));
        assertFalse(blocked("http://safe.example/x"));
        assertEquals(1, server.getRatedUrls().size());
    }
}
