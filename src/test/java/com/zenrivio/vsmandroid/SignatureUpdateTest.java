package com.zenrivio.vsmandroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.Messenger;

import com.zenrivio.vsm.engine.EngineWrapper;
import com.zenrivio.vsm.ext.extensions.partner.modules.scanner.FileBaseScanObj;
import com.zenrivio.vsm.server.SignatureUpdateServer;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SignatureUpdateTest {
    private Application app;
    private SignatureUpdateServer server;
    private HandlerThread replyThread;

    @Before
    public void setUp() throws Exception {
        VsmTestSupport.reset();
        app = RuntimeEnvironment.getApplication();
        VsmTestSupport.config(app);
        server = new SignatureUpdateServer(SignatureUpdateServer.PORT);
        replyThread = new HandlerThread("replies");
        replyThread.start();
    }

    @After
    public void tearDown() {
        server.stop();
        replyThread.quit();
    }

    private Message update() throws Exception {
        final List<Message> replies = Collections.synchronizedList(new ArrayList<Message>());
        UpdateService service = Robolectric.buildService(UpdateService.class).create().get();
        Message start = Message.obtain(null, UpdateService.MSG_UPDATE_START, 3, -1);
        start.replyTo = new Messenger(new Handler(replyThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                replies.add(Message.obtain(msg));
            }
        });
        new Messenger(service.onBind(new Intent())).send(start);
        final Message[] end = new Message[1];
        VsmTestSupport.waitFor(() -> {
            synchronized (replies) {
                for (Message m : replies) {
                    if (m.what >= 3007 && m.what <= 3009) {
                        end[0] = m;
                    }
                }
            }
            return end[0] != null;
        });
        return end[0];
    }

    private String verdict(File file) {
        EngineWrapper engine = new EngineWrapper();
        engine.open(app, null, 0);
        try {
            com.zenrivio.vsm.ext.extensions.partner.modules.scanner.InfectedObjectBase found =
                    engine.scanObject(new FileBaseScanObj(app, file.getPath()), EngineWrapper.createDefaultScanConfig(0, true));
            return found == null ? null : found.getVirusName();
        } finally {
            engine.close();
        }
    }

    @Test
    public void updateInstallsTheNewSignaturesAndReportsAFailedDownload() throws Exception {
        File sample = VsmTestSupport.write(app.getCacheDir(), "new.bin", "VSM-NEW-THREAT".getBytes());
        assertNull(verdict(sample));

        server.publish("1001", VsmTestSupport.newerSignatures(app, "1001", "Android/NewThreat||1|str|VSM-NEW-THREAT"));
        Message done = update();
        assertEquals(3007, done.what);
        assertEquals("1001", done.obj);
        assertEquals("Android/NewThreat", verdict(sample));
        assertNotNull(VSMCfgParser.getValue(app, "UPDATE", "LastUpdateDate"));

        // a newer version whose signature file can't be had
        server.publish("1002", null);
        assertEquals(3009, update().what);
        assertEquals("1001", new com.zenrivio.securityscancontrol.SSControl_Update(app).getSignatureVersion());
    }
}
