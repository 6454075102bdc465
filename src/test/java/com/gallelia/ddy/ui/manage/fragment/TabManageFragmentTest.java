package com.gallelia.ddy.ui.manage.fragment;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.gallelia.ddy.manager.ADManager;
import com.gallelia.ddy.ui.main.MainActivity;
import com.zalrezo.ddy.base.utils.Utils;
import com.zalrezo.syvavo.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import standin.Accounts;
import standin.ApiServer;
import standin.StartRoutes;
import standin.WebRoutes;
import testsupport.TestApp;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Tab 2 shows the page of the manage-top ad. */
@RunWith(RobolectricTestRunner.class)
public class TabManageFragmentTest {

    private ApiServer server;

    @Before
    public void setUp() {
        server = TestApp.start();
        TestApp.pastFirstRun();
        StartRoutes.reset();
    }

    @After
    public void tearDown() {
        TestApp.finish();
    }

    @Test
    public void theManageTabLoadsTheManageTopAdsPageForTheUser() {
        Accounts.User user = TestApp.loginNewUser();
        ADManager.getInstance().getAdList();
        TestApp.waitUntil("ads", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !Utils.isCollectionEmpty(ADManager.getInstance().getManagerTopAd());
            }
        });
        MainActivity main = TestApp.launch(MainActivity.class, new Intent());
        main.findViewById(R.id.activity_main_txt_tab_manage).performClick();
        TestApp.idle();

        WebView page = webView(main.findViewById(R.id.activity_main_fl_content));
        String loaded = shadowOf(page).getLastLoadedUrl();
        assertTrue(loaded, loaded.startsWith(server.root() + WebRoutes.MANAGE_PAGE + "?UCID=" + user.UCID + "&"));
    }

    private static WebView webView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            WebView found = webView(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
