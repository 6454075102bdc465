package com.gallelia.ddy.ui.other.ui;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.gallelia.ddy.tools.constans.Constants;
import com.gallelia.ddy.tools.utils.IntentUtils;
import com.gallelia.ddy.ui.main.MainActivity;
import com.zalrezo.syvavo.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.ApiServer;
import standin.WebRoutes;
import testsupport.TestApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SimpleWebViewActivityTest {

    private ApiServer server;

    @Before
    public void setUp() {
        server = TestApp.start();
    }

    @After
    public void tearDown() {
        TestApp.finish();
    }

    /** A page opened from the welcome screen shows its title and leads to the main screen when closed. */
    @Test
    public void pageFromWelcomeLeadsHomeWhenClosed() {
        Activity host = TestApp.launch(Activity.class, new Intent());
        String url = server.root() + WebRoutes.H5_PAGES.get("HelpUrl");
        IntentUtils.toTemporary(host, "公告", url, Constants.WHERE_WELCOME);
        Activity page = TestApp.follow(host);
        assertEquals("公告", ((TextView) page.findViewById(R.id.activity_simple_web_view_txt_title)).getText().toString());
        assertEquals(url, shadowOf((WebView) page.findViewById(R.id.activity_simple_web_view_web_view)).getLastLoadedUrl());

        page.findViewById(R.id.activity_simple_web_view_img_back).performClick();

        assertTrue(page.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }
}
