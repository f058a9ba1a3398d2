package com.ixsarix.managers;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.ixsarix.commands.CommandTestSupport;
import com.ixsarix.dataStorage.PolicyManager;
import com.ixsarix.utils.DeviceIdUtils;
import com.ixsarix.utils.QuaveVexIntents;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The command file on the SD card, read when the SIM state changes: its signature is checked with
 * the server key that the app holds, and this build holds none, so no file is acted on.
 */
@RunWith(RobolectricTestRunner.class)
public class SdCardCommandFileTest {
    private CommandTestSupport support;

    @Before
    public void setUp() throws Exception {
        support = new CommandTestSupport();
        support.activate();
    }

    @After
    public void tearDown() {
        support.close();
    }

    /** The file's root tag, as SIMManager's pattern names it. */
    private static String rootTag() throws Exception {
        InputStream in = SIMManager.class.getResourceAsStream("SIMManager.class");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        in.close();
        Matcher m = Pattern.compile("<(\\w+)>\\[\\\\s\\]\\*<EncryptedData>")
                .matcher(new String(out.toByteArray(), StandardCharsets.ISO_8859_1));
        assertTrue(m.find());
        return m.group(1);
    }

    @Test
    public void unverifiedFileIsLeftAndNotRun() throws Exception {
        PolicyManager policy = PolicyManager.getInstance(support.app);
        String sim = "310260000000001";
        policy.addSafeSIM(sim);
        policy.setCurrentSIM(sim);
        TelephonyManager tm = (TelephonyManager) support.app.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(tm).setSimState(TelephonyManager.SIM_STATE_READY);
        shadowOf(tm).setSubscriberId(sim);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File file = new File(Environment.getExternalStorageDirectory(), "ixsarix");
        String root = rootTag();
        String body = DeviceIdUtils.getDeviceId(support.app) + "\nlk -m From the card -a 0 -lr 0\n";
        FileOutputStream out = new FileOutputStream(file);
        out.write(("<" + root + "><EncryptedData>" + java.util.Base64.getEncoder().encodeToString(
                body.getBytes(StandardCharsets.UTF_8)) + "</EncryptedData><Signature>c2lnbmF0dXJl</Signature></"
                + root + ">").getBytes(StandardCharsets.UTF_8));
        out.close();

        support.app.sendBroadcast(new Intent(QuaveVexIntents.ACTION_SIM_STATE_CHANGED.toString()));
        shadowOf(Looper.getMainLooper()).idle();
        support.runUntil(() -> false, 6000);
        assertTrue(file.exists());
        assertFalse(policy.isDeviceLocked());
        assertTrue(support.server.getReceived(CommandTestSupport.KEY_ID).isEmpty());
    }
}
