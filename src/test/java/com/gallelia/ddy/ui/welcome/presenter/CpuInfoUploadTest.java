package com.gallelia.ddy.ui.welcome.presenter;

import android.app.Application;
import android.os.Looper;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.gallelia.ddy.ui.welcome.activity.WelcomeActivity;
import com.zalrezo.syvavo.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.concurrent.Callable;

import standin.Accounts;
import standin.ObsRoutes;
import standin.StartRoutes;
import testsupport.TestApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The CPU information the welcome screen uploads into object storage on its way out. */
@RunWith(RobolectricTestRunner.class)
public class CpuInfoUploadTest {

    @Before
    public void setUp() {
        TestApp.start();
        ObsRoutes.reset();
        StartRoutes.reset();
        SPUtils.getInstance().clear();
        TestApp.pastFirstRun();
    }

    @After
    public void tearDown() {
        TestApp.finish();
    }

    @Test
    public void leavingTheWelcomeScreenStoresTheZipAndReportsItsAddress() throws Exception {
        final Accounts.User user = TestApp.loginNewUser();
        Application app = RuntimeEnvironment.getApplication();
        WelcomeActivity welcome = TestApp.launch(WelcomeActivity.class, app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        // the count-down starts once the start-up settings have come; its first tick sets the
        // skip text
        final TextView skip = (TextView) welcome.findViewById(R.id.activity_welcome_txt_skip);
        TestApp.waitUntil("count-down", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return skip.getText().length() > 0;
            }
        });
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));

        TestApp.waitUntil("device information", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return StartRoutes.deviceInfo(user.UCID) != null;
            }
        });
        String url = new JSONObject(StartRoutes.deviceInfo(user.UCID).get("OtherInfo")).getString("cpuInfoUrl");
        String key = url.substring(url.indexOf("/" + ObsRoutes.BUCKET + "/") + ObsRoutes.BUCKET.length() + 2);
        assertTrue(key, key.startsWith("cpuinfo/") && key.endsWith("/cpuInfo.zip"));
        ObsRoutes.StoredObject zip = ObsRoutes.object(key);
        assertTrue(zip.publicRead);
        assertEquals("PK", new String(zip.body, 0, 2, "ISO-8859-1"));
    }
}
