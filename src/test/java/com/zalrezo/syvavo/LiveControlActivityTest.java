package com.zalrezo.syvavo;

import android.content.Intent;

import com.gallelia.ddy.application.BaseApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testsupport.TestApp;

import static org.junit.Assert.assertEquals;

/** The demo screen that nothing in the app starts: its layout binds the two handlers. */
@RunWith(RobolectricTestRunner.class)
public class LiveControlActivityTest {

    @Before
    public void setUp() {
        TestApp.start();
    }

    @After
    public void tearDown() {
        TestApp.finish();
    }

    @Test
    public void helloButtonGreets() {
        LiveControlActivity screen = TestApp.launch(LiveControlActivity.class,
                new Intent(BaseApplication.getInstance(), LiveControlActivity.class));
        DebugConsole.click(screen, R.string.live_control_play_music);
        DebugConsole.click(screen, R.string.live_control_hello);
        assertEquals("Hello World!", TestApp.lastToast());
    }
}
