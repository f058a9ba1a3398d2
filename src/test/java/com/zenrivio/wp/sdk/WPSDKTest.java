package com.zenrivio.wp.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.zenrivio.android.configuration.Configuration;
import com.zenrivio.android.configuration.ConfigurationUtils;
import com.zenrivio.android.salive.Log;
import com.zenrivio.android.salive.net.HttpRequestFactory;
import com.zenrivio.wp.server.SiteRatingServer;

import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WPSDKTest {
    private SiteRatingServer server;

    @Before
    public void setUp() throws Exception {
        server = new SiteRatingServer(SiteRatingServer.PORT);
        // the service address of the shipped settings, as the web protection service sets it
        Configuration.initialize(RuntimeEnvironment.getApplication());
        WPConfiguration.setServiceUrl(ConfigurationUtils.extractPropertiesFromFile(RuntimeEnvironment.getApplication(),
                Configuration.getInstance().oem.saliveSDKConfigFilePath).getProperty("SALiveServerURL"));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void ratesUrlsThroughTheObfuscatedRequestAndTheJsonReply() throws Exception {
        WPConfiguration configuration = new WPConfiguration("examplevendor", "{00000000-0000-0000-0000-000000000000}",
                new HttpRequestFactory(5000, 5000), true, true, true, new Log());
        String risky = "http://www.risky.example/a?q=\"x\"";
        WPURLRatingResult result = new WPSDK(configuration).rateURLs(true, risky, "http://safe.example/",
                "http://unlisted.example/");

        assertEquals(80, result.getRating(risky).getScore());
        assertEquals(5, result.getRating("http://safe.example/").getScore());
        assertTrue(result.getRating("http://unlisted.example/").isRated());
        assertEquals("www.risky.example", result.getRating(risky).getDst());
        assertTrue(result.getRedirectUrl().endsWith("/block.html?spid=examplevendor&url="));
        assertEquals(3, server.getRatedUrls().size());
    }

    @Test
    public void replyParserKeepsToTheRatingsAskedForAndRejectsAnotherVersion() throws Exception {
        WPURLRatingResult result = new WPURLRatingResult(null, new String[] { "http://a.example/" });
        JsonResponseHandler handler = new JsonResponseHandler(result);
        byte[] reply = ("{\"version\":1,\"response\":{\"http://other.example/\":{\"score\":70},"
                + "\"http://a.example/\":{\"mhr\":\"00\",\"score\":-20}}}").getBytes(StandardCharsets.US_ASCII);
        for (int i = 0; i < reply.length; i += 7) {
            handler.parseChunk(java.util.Arrays.copyOfRange(reply, i, Math.min(i + 7, reply.length)),
                    Math.min(7, reply.length - i));
        }
        assertEquals(-20, result.getRating("http://a.example/").getScore());
        assertEquals("00", result.getRating("http://a.example/").getMhr());
        assertNull(result.getRating("http://other.example/"));

        byte[] badVersion = "{\"version\":2}".getBytes(StandardCharsets.US_ASCII);
        try {
            new JsonResponseHandler(result).parseChunk(badVersion, badVersion.length);
            fail("version 2 accepted");
        } catch (WPSDKException expected) {
        }
    }
}
