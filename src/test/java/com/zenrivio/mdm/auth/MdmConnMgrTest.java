package com.zenrivio.mdm.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Intent;
import android.os.IBinder;
import android.util.Base64;

import com.zenrivio.mdm.connmgr.IMdmCmd;
import com.zenrivio.mdm.connmgr.IMdmConnMgr;
import com.zenrivio.mdm.connmgr.MdmConnMgrService;
import com.zenrivio.mdm.crypto.SymmetricCrypto;

import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.Signature;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class MdmConnMgrTest {
    private PrivateKey signingKey;
    private ServiceController<MdmConnMgrService> controller;
    private BlackListServer blackListServer;

    @Before
    public void setUp() throws Exception {
        // The shipped key store holds no key whose private half exists: the test trusts its own.
        java.security.KeyPair pair = KeyPairGenerator.getInstance("RSA").generateKeyPair();
        signingKey = pair.getPrivate();
        new MdmAuthServer(RuntimeEnvironment.getApplication());
        MdmAuthServer.sTrustedKeys.add(pair.getPublic().getEncoded());
        MdmBlackList.sInstance = null;
        blackListServer = new BlackListServer(18089, "/mdm/blacklist", "mdm-blacklist");
        controller = Robolectric.buildService(MdmConnMgrService.class).create();
    }

    @After
    public void tearDown() {
        blackListServer.stop();
    }

    private String vendorKey(String vendor, int license, PrivateKey key) throws Exception {
        Signature signature = Signature.getInstance("SHA1withRSA");
        signature.initSign(key);
        signature.update((vendor + ":" + license).getBytes("UTF-8"));
        return vendor + ":" + license + ":" + Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
    }

    private IMdmCmd login(IMdmConnMgr connMgr, String plainKey) throws Exception {
        String session = connMgr.getSessionKey();
        IBinder binder = connMgr.login(SymmetricCrypto.encrypt(plainKey, session));
        return binder == null ? null : IMdmCmd.Stub.asInterface(binder);
    }

    @Test
    public void trustedVendorRunsCommandsUntilUnbind() throws Exception {
        IMdmConnMgr connMgr = IMdmConnMgr.Stub.asInterface(controller.get().onBind(new Intent()));
        IMdmCmd cmd = login(connMgr, vendorKey("vendor-a", 3, signingKey));
        assertNotNull(cmd);
        assertFalse(cmd.isRunning());

        controller.get().onUnbind(new Intent());
        try {
            cmd.isRunning();
            fail("commands must be refused once the session ended");
        } catch (IllegalStateException expected) {
        }
    }

    @Test
    public void untrustedOrBlacklistedVendorIsRefused() throws Exception {
        IMdmConnMgr connMgr = IMdmConnMgr.Stub.asInterface(controller.get().onBind(new Intent()));
        PrivateKey stranger = KeyPairGenerator.getInstance("RSA").generateKeyPair().getPrivate();
        assertNull(login(connMgr, vendorKey("vendor-a", 3, stranger)));
        assertNull(login(connMgr, vendorKey("revoked-vendor", 3, signingKey)));
    }

    @Test
    public void newerBlacklistEndsTheSession() throws Exception {
        blackListServer.publish(2, Arrays.asList("vendor-b"));
        IMdmConnMgr connMgr = IMdmConnMgr.Stub.asInterface(controller.get().onBind(new Intent()));
        IMdmCmd cmd = login(connMgr, vendorKey("vendor-b", 1, signingKey));
        assertNotNull(cmd);
        MdmBlackList blackList = MdmBlackList.getInstance(controller.get(), com.zenrivio.resources.R.raw.vkblacklist);
        for (int i = 0; i < 100 && !blackList.contains("vendor-b"); i++) {
            Thread.sleep(50);
        }
        assertTrue(blackList.contains("vendor-b"));
        try {
            cmd.isRunning();
            fail("the blacklisted vendor's session must end");
        } catch (IllegalStateException expected) {
        }
        assertEquals(null, login(connMgr, vendorKey("vendor-b", 1, signingKey)));
    }
}
