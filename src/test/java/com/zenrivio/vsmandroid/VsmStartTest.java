package com.zenrivio.vsmandroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.zenrivio.vsm.VSMComponent;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class VsmStartTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        VsmTestSupport.reset();
        app = RuntimeEnvironment.getApplication();
        new File(VSMGlobal.getVSMHome(app), VSMCfgParser.getFileName()).delete();
    }

    private ServiceController<InitService> launch(Intent launcher) throws Exception {
        Robolectric.buildActivity(Launcher.class, launcher).create();
        Intent start = VsmTestSupport.startedService(app, InitService.class);
        final ServiceController<InitService> init = Robolectric.buildService(InitService.class, start).create().startCommand(0, 1);
        VsmTestSupport.waitFor(() -> init.get().launchStatus != 1);
        return init;
    }

    @Test
    public void theLicensedComponentLaunchesTheChain() throws Exception {
        // without the licence nothing is launched
        new VSMComponent(app, null).initialize();
        assertNull(VsmTestSupport.started(app, Launcher.class));

        VsmTestSupport.licence(app, true);
        new VSMComponent(app, null).initialize();
        Intent launcher = VsmTestSupport.started(app, Launcher.class);
        assertTrue(launcher.getBooleanExtra(Launcher.STR_EXTRA_HIDE_APP, false));
        ServiceController<InitService> init = launch(launcher);

        assertEquals(2, init.get().launchStatus);
        // first run: the configuration copied and the engine directory made
        assertTrue(VSMCfgParser.getBoolValue(app, "APP", "AppRun", false));
        assertTrue(new File(VSMGlobal.getXMHome(app)).isDirectory());
        // features enabled: the schedules are armed
        List<String> armed = new ArrayList<String>();
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms()) {
            Intent fired = shadowOf(alarm.operation).getSavedIntent();
            armed.add(fired.getComponent() == null ? fired.getAction() : fired.getComponent().getClassName());
        }
        assertTrue(armed.contains(ScanSchedule.class.getName()));
        assertTrue(armed.contains(UpdateSchedule.class.getName()));
        init.destroy();

        // opened with its UI, the first run asks for the first update; declined, the page opens
        Robolectric.buildActivity(Launcher.class, Launcher.createIntent(app, false)).create();
        final ServiceController<InitService> again = Robolectric.buildService(InitService.class,
                VsmTestSupport.startedService(app, InitService.class)).create().startCommand(0, 1);
        VsmTestSupport.waitFor(() -> VsmTestSupport.started(app, FirstUpdateAlert.class) != null);
        Field listener = FirstUpdateAlert.class.getDeclaredField("listener");
        listener.setAccessible(true);
        ((FirstUpdateAlert.OnFirstUpdateListener) listener.get(null)).onFirstUpdateStatusChanged(false);
        VsmTestSupport.waitFor(() -> again.get().launchStatus == 2);
        assertNotNull(VsmTestSupport.started(app, "mcafee.intent.action.vsm.main"));
        again.destroy();
    }
}
