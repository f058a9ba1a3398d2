package com.zenrivio.vsm.mss.commands;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import com.ixsarix.commands.CommandTestSupport;
import com.zenrivio.command.Command;
import com.zenrivio.command.CommandManager;
import com.zenrivio.vsm.engine.EngineWrapper;
import com.zenrivio.vsm.ext.extensions.partner.modules.scanner.FileBaseScanObj;
import com.zenrivio.vsm.ext.extensions.partner.modules.scanner.InfectedObjectBase;
import com.zenrivio.vsm.server.SignatureUpdateServer;
import com.zenrivio.vsmandroid.InfectionAlert;
import com.zenrivio.vsmandroid.InfectionListMgr;
import com.zenrivio.vsmandroid.ScanService;
import com.zenrivio.vsmandroid.UpdateService;
import com.zenrivio.vsmandroid.VSMCfgParser;
import com.zenrivio.vsmandroid.VsmTestSupport;
import com.zenrivio.vsmandroid.config.Customization;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VsmCommandsTest {
    private CommandTestSupport support;
    private Application app;
    private SignatureUpdateServer updates;

    @Before
    public void setUp() throws Exception {
        VsmTestSupport.reset();
        support = new CommandTestSupport();
        app = support.app;
        support.activate();
        VsmTestSupport.licence(app, true);
        VsmTestSupport.config(app);
        updates = new SignatureUpdateServer(SignatureUpdateServer.PORT);
        EngineWrapper engine = new EngineWrapper();
        engine.open(app, null, 0);
        engine.close();
        // what bindService reaches: the app's own scan and update services
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, ScanService.class),
                new ComponentName(app, ScanService.class),
                Robolectric.buildService(ScanService.class).create().get().onBind(new Intent()));
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, UpdateService.class),
                new ComponentName(app, UpdateService.class),
                Robolectric.buildService(UpdateService.class).create().get().onBind(new Intent()));
    }

    @After
    public void tearDown() {
        updates.stop();
        support.close();
    }

    private String received(final String token) throws Exception {
        final String[] line = new String[1];
        VsmTestSupport.waitFor(() -> {
            for (String l : support.server.getReceived(CommandTestSupport.KEY_ID)) {
                if (l.startsWith(token + " ")) {
                    line[0] = l;
                }
            }
            return line[0] != null;
        });
        return line[0];
    }

    @Test
    public void remoteCommandsRunAndTheirReportsGoOut() throws Exception {
        CommandManager commands = CommandManager.getInstance(app);
        assertNull(commands.createCommand("vdetect"));

        // vsettings: the weekly schedule becomes daily, and the change is acknowledged
        Command settings = commands.createCommand("vsettings");
        settings.putField("si", "1");
        settings.execute();
        VsmTestSupport.waitFor(() -> VSMCfgParser.getIntValue(app, "SETTINGS", "OssInterval", 0) == 2);
        assertNotNull(received("vsettings"));

        // vupdate: the new signatures are installed and the result reported with their version
        updates.publish("1001", VsmTestSupport.newerSignatures(app, "1001", "Android/NewThreat||1|str|VSM-NEW-THREAT"));
        commands.createCommand("vupdate").execute();
        String update = received("vupdate");
        assertEquals(true, update.contains("-dv 1001"));

        // vscan: a full scan starts; stopped, the server hears it was canceled (rs 2)
        Command scan = commands.createCommand("vscan");
        scan.putField("sa", "0");
        scan.execute();
        VsmTestSupport.waitFor(() -> {
            app.sendBroadcast(new Intent(Customization.getInstance(app)
                    .getCustomizedString(Customization.CustomizedString.ACTION_STOP_SCAN)));
            return support.server.getReceived(CommandTestSupport.KEY_ID).toString().contains("vscan ");
        });
        assertEquals(true, received("vscan").contains("-rs 2"));

        // vdetect: a threat removed is reported
        File file = VsmTestSupport.write(app.getCacheDir(), "eicar.com", VsmTestSupport.EICAR.getBytes());
        EngineWrapper engine = new EngineWrapper();
        engine.open(app, null, 0);
        InfectedObjectBase threat = engine.scanObject(new FileBaseScanObj(app, file.getPath()), EngineWrapper.createDefaultScanConfig(0, true));
        InfectionAlert.addInfecitonInfo(app, threat, false);
        InfectionListMgr.getInstance().deleteInfectedObj(null, threat);
        assertEquals(true, received("vdetect").contains("-mw EICAR~Test~File"));
    }
}
