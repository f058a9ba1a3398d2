package com.zenrivio.instrumentation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.zenrivio.inflater.InflatableGroup;
import com.zenrivio.inflater.Inflater;
import com.zenrivio.resources.R;

import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class InstrumentationTest {
    private InstrumentationServer server;
    private InstrumentationManager manager;

    @Before
    public void setUp() throws Exception {
        server = new InstrumentationServer(18090);
        Context app = RuntimeEnvironment.getApplication();
        frameworkComponent().initialize();
        manager = InstrumentationManager.getInstance(app);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void dailyReportGoesToTheServerAsTheCodeBuildsIt() throws Exception {
        // The virus-scan provider that instrumentation.xml names is ready once its engine opens.
        manager.sendRegularInstrumentation();
        InstrumentationServer.Report report = server.getReports().get(0);
        assertEquals("/instrumentation", report.path);
        assertEquals("application/xml", report.contentType);
        String xml = new String(report.body, "UTF-16");
        assertTrue(xml, xml.startsWith("<instrumentation mid=\""));
        assertTrue(xml, xml.contains("<system-info ") && xml.contains("<app-info "));
    }

    @Test
    public void sendTimeIsTheConfiguredTimeAfterMidnightUtcInAnyZone() {
        TimeZone zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Tokyo"));
        try {
            // framework.xml's time_send="03:00", as the manager compares it with the UTC time of day.
            assertEquals(3 * 60 * 60 * 1000L, (long) ReflectionHelpers.getField(frameworkComponent(), "sendTime"));
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void storedVirusReportIsSentThenDeleted() throws Exception {
        InstrumentationInfo info = new InstrumentationInfo();
        info.setStringField("virus_name", "Test.Virus");
        manager.submitHistoryInstrumentationInfo(info);

        manager.sendHistoryInstrumentation();
        assertEquals(1, server.getReports().size());
        String form = new String(server.getReports().get(0).body, "ISO-8859-1");
        assertEquals("/vil", server.getReports().get(0).path);
        assertTrue(form, form.contains("virus_name=Test.Virus") && form.contains("virus_source=mobile"));

        // Accepted by the server, so it is gone from the store.
        manager.sendHistoryInstrumentation();
        assertEquals(1, server.getReports().size());
    }

    /** The component as framework.xml builds it, with the server addresses it names. */
    private static InstrumentationComponent frameworkComponent() {
        InflatableGroup group = (InflatableGroup) new Inflater(RuntimeEnvironment.getApplication())
                .inflate(R.xml.framework, null, "framework", "component");
        InstrumentationComponent component = null;
        for (Object child : group.children()) {
            if (child instanceof InstrumentationComponent) {
                component = (InstrumentationComponent) child;
            }
        }
        return component;
    }
}
