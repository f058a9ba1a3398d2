package com.ixsarix.commands;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.zenrivio.wsstorage.ConfigManager;
import com.zenrivio.wsstorage.ConfigManager.Configuration;
import com.zenrivio.wsstorage.Singletons;
import com.ixsarix.core.services.LockService;
import com.ixsarix.dataStorage.PolicyManager;
import com.ixsarix.server.CommandServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

/**
 * What the command tests share: the stand-in command server that the app's settings point at, the
 * activated state set through the app's own storage, and running what the app starts (services
 * and the threads behind them).
 */
public final class CommandTestSupport {
    public static final String KEY_ID = "Bk";
    public static final String KEY = "00112233445566778899aabbccddeeff";
    public static final String PIN = "123456";

    private static final String[][] STATICS = {
        {"com.ixsarix.core.CommandQueue", "instance"},
        {"com.ixsarix.msslib.WSComponentManager", "serverInterfaceImpl"},
        {"com.ixsarix.msslib.WSComponentManager", "componentInfoImpl"},
        {"com.zenrivio.mss.MSSComponentManager", "serverInterface"},
        {"com.ixsarix.c2dm.C2DMManager", "instance"},
        {"com.ixsarix.managers.DeviceManager", "instance"},
        {"com.ixsarix.dataStorage.WSConfigManager", "instance"},
        {"com.ixsarix.restore.RestoreManager", "instance"},
        {"com.ixsarix.backup.BackupManager", "instance"},
    };

    public final Application app = RuntimeEnvironment.getApplication();
    public final CommandServer server;

    public CommandTestSupport() throws Exception {
        Singletons.reset();
        for (String[] f : STATICS) {
            Field field = Class.forName(f[0]).getDeclaredField(f[1]);
            field.setAccessible(true);
            field.set(null, null);
        }
        WSBaseCommand.commandCounter = 0;
        server = new CommandServer();
        TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(tm).setNetworkOperator("310260");
        shadowOf(tm).setSimOperator("310260");
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_TELEPHONY, true);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_TELEPHONY_MESSAGING, true);
        registerSmsService();
        // The home screen on top, as on a phone at rest.
        android.app.ActivityManager.RunningTaskInfo home = new android.app.ActivityManager.RunningTaskInfo();
        home.topActivity = new android.content.ComponentName("com.android.launcher", "com.android.launcher.Launcher");
        shadowOf((android.app.ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setTasks(java.util.Collections.singletonList(home));
    }

    /** The activated, licensed (trial) state with the device key, as activation leaves it. */
    public void activate() {
        ConfigManager config = ConfigManager.getInstance(app);
        config.updateDB(Configuration.ENC_KEY, KEY);
        config.updateDB(Configuration.ENC_KEY_ID, KEY_ID);
        config.setIntegerConfig(Configuration.LICENSE_TYPE, 1);
        PolicyManager policy = PolicyManager.getInstance(app);
        policy.setActivated(true);
        policy.setUserPIN(PIN);
        server.addDevice(KEY_ID, KEY);
    }

    public void close() {
        server.stop();
        LockService.stopLockThread();
    }

    /**
     * The phone's SMS service, which Robolectric lacks (SmsManager.divideMessage asks it for the
     * subscription): every call gets its type's default answer.
     */
    private static void registerSmsService() throws Exception {
        final Class<?> iSms = Class.forName("com.android.internal.telephony.ISms");
        final android.os.Binder binder = new android.os.Binder();
        Object service = java.lang.reflect.Proxy.newProxyInstance(iSms.getClassLoader(), new Class<?>[] { iSms },
                (proxy, method, args) -> {
                    Class<?> type = method.getReturnType();
                    if (method.getName().equals("asBinder")) {
                        return binder;
                    }
                    if (type == boolean.class) {
                        return false;
                    }
                    if (type == int.class || type == long.class || type == short.class || type == byte.class) {
                        return type == long.class ? (Object) 0L : (Object) 0;
                    }
                    return null;
                });
        org.robolectric.shadows.ShadowServiceManager.addBinderService("isms",
                iSms.asSubclass(android.os.IInterface.class), (android.os.IInterface) service);
    }

    /** An SMS from the given number, as the phone broadcasts it. */
    public void receiveSms(String from, String body) {
        Intent intent = new Intent("android.provider.Telephony.SMS_RECEIVED");
        intent.putExtra("pdus", new Object[] { deliverPdu(from, body) });
        intent.putExtra("format", "3gpp");
        app.sendOrderedBroadcast(intent, null);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the heartbeat as its alarm does. */
    public void heartBeat(boolean forced) {
        Intent intent = com.ixsarix.utils.QuaveVexIntents.START_HEART_BEAT.getIntentObj(app);
        intent.putExtra(com.ixsarix.core.HeartBeatScheduler.FORCE_HEART_BEAT, forced);
        app.startService(intent);
    }

    /** The acknowledgements that the server has for a token. */
    public java.util.List<String> acks(String token) {
        java.util.List<String> found = new java.util.ArrayList<String>();
        for (String ack : server.getAcks(KEY_ID)) {
            if (ack.startsWith(token + " ")) {
                found.add(ack);
            }
        }
        return found;
    }

    /** The lines that the server received from the device and that start with the prefix. */
    public java.util.List<String> received(String prefix) {
        java.util.List<String> found = new java.util.ArrayList<String>();
        for (String line : server.getReceived(KEY_ID)) {
            if (line.startsWith(prefix)) {
                found.add(line);
            }
        }
        return found;
    }

    /** The texts the phone sent by SMS so far, as "number: text". */
    public java.util.List<String> sentSms() {
        java.util.List<String> sent = new java.util.ArrayList<String>();
        for (org.robolectric.shadows.ShadowSmsManager.TextSmsParams p : sentTexts) {
            sent.add(p.getDestinationAddress() + ": " + p.getText());
        }
        return sent;
    }

    private final java.util.List<org.robolectric.shadows.ShadowSmsManager.TextSmsParams> sentTexts =
            new java.util.ArrayList<org.robolectric.shadows.ShadowSmsManager.TextSmsParams>();

    /** Takes the last text sent, if it is new. */
    public void collectSms() {
        org.robolectric.shadows.ShadowSmsManager.TextSmsParams last =
                shadowOf(android.telephony.SmsManager.getDefault()).getLastSentTextMessageParams();
        if (last != null && (sentTexts.isEmpty() || sentTexts.get(sentTexts.size() - 1) != last)) {
            sentTexts.add(last);
        }
    }

    /** An SMS-DELIVER PDU in the GSM 7-bit alphabet (letters, digits, space and punctuation). */
    static byte[] deliverPdu(String from, String body) {
        java.io.ByteArrayOutputStream pdu = new java.io.ByteArrayOutputStream();
        pdu.write(0x00); // no SMSC
        pdu.write(0x04); // SMS-DELIVER
        String digits = from.replace("+", "");
        pdu.write(digits.length());
        pdu.write(from.startsWith("+") ? 0x91 : 0x81);
        for (int i = 0; i < digits.length(); i += 2) {
            int lo = digits.charAt(i) - '0';
            int hi = i + 1 < digits.length() ? digits.charAt(i + 1) - '0' : 0xF;
            pdu.write((hi << 4) | lo);
        }
        pdu.write(0x00); // PID
        pdu.write(0x00); // DCS: 7-bit
        byte[] scts = { 0x52, 0x10, 0x10, 0x21, 0x43, 0x65, 0x00 };
        pdu.write(scts, 0, scts.length);
        pdu.write(body.length());
        byte[] packed = new byte[(body.length() * 7 + 7) / 8];
        for (int i = 0; i < body.length(); i++) {
            int septet = body.charAt(i) & 0x7F;
            int bit = i * 7;
            packed[bit / 8] |= (byte) (septet << (bit % 8));
            if (bit % 8 > 1 && bit / 8 + 1 < packed.length) {
                packed[bit / 8 + 1] |= (byte) (septet >> (8 - bit % 8));
            }
        }
        pdu.write(packed, 0, packed.length);
        return pdu.toByteArray();
    }

    /**
     * Runs the services that the app started, until none is left and the condition holds (or the
     * time is up).
     */
    public boolean runUntil(Callable<Boolean> condition, long timeoutMs) throws Exception {
        long end = System.currentTimeMillis() + timeoutMs;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            collectSms();
            Intent started = shadowOf(app).getNextStartedService();
            if (started != null) {
                runService(app, started);
                continue;
            }
            if (condition.call()) {
                return true;
            }
            Thread.sleep(50);
        }
        collectSms();
        return condition.call();
    }

    /**
     * Waits for the app to start a service with the given action, without running it.
     */
    public boolean runUntilStarted(String action, Intent[] started, long timeoutMs) throws Exception {
        long end = System.currentTimeMillis() + timeoutMs;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent intent = shadowOf(app).getNextStartedService();
            if (intent != null && action.equals(intent.getAction())) {
                started[0] = intent;
                return true;
            }
            Thread.sleep(50);
        }
        return false;
    }

    /** Runs a service that the app started, as the host does; another app's service is left alone. */
    @SuppressWarnings("unchecked")
    public static void runService(Application app, Intent intent) throws Exception {
        String name = null;
        if (intent.getComponent() != null) {
            name = intent.getComponent().getClassName();
        } else {
            ResolveInfo info = app.getPackageManager().resolveService(intent, 0);
            if (info != null && app.getPackageName().equals(info.serviceInfo.packageName)) {
                name = info.serviceInfo.name;
            }
        }
        if (name == null) {
            return; // another app's service (the push service)
        }
        Class<? extends Service> cls = (Class<? extends Service>) Class.forName(name);
        Robolectric.buildService(cls, intent).create().startCommand(0, 1);
    }
}
