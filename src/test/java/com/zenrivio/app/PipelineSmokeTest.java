package com.zenrivio.app;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.zenrivio.resources.R;

@RunWith(RobolectricTestRunner.class)
public class PipelineSmokeTest {
    @Test
    public void appNameLoads() {
        assertEquals("Security", RuntimeEnvironment.getApplication().getString(R.string.app_name));
    }
}
