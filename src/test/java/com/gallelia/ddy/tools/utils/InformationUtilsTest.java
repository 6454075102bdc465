package com.gallelia.ddy.tools.utils;

import android.os.Build;

import com.gallelia.ddy.application.BaseApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class InformationUtilsTest {

    /** The device report's fields are read from the device: build properties, ROM, SIM. */
    @Test
    public void readsDeviceProperties() {
        assertEquals(Build.MODEL, InformationUtils.getSystemProperty("ro.product.model"));
        assertEquals("", InformationUtils.getSystemProperty("ro.no.such.property"));
        assertEquals("Android", InformationUtils.getRomName());
        assertEquals(Build.DISPLAY, InformationUtils.getRomVersion());
        assertEquals("", InformationUtils.getICCID(BaseApplication.getInstance()));
    }
}
