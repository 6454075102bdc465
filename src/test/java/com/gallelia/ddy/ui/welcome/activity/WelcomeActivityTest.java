package com.gallelia.ddy.ui.welcome.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.gallelia.ddy.manager.ADManager;
import com.gallelia.ddy.ui.dialog.view.PermissionDialog;
import com.gallelia.ddy.ui.login.manager.LoginManager;
import com.gallelia.ddy.ui.main.MainActivity;
import com.gallelia.ddy.ui.my.fragment.TabYSJFragment;
import com.gallelia.ddy.ui.welcome.model.PresetManger;
import com.zalrezo.ddy.base.utils.Utils;
import com.zalrezo.syvavo.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Arrays;
import java.util.concurrent.Callable;

import standin.Accounts;
import standin.ApiServer;
import standin.StartRoutes;
import testsupport.TestApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The launch chain from the manifest's launcher to the main window. */
@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    private ApiServer server;

    @Before
    public void setUp() {
        server = TestApp.start();
        StartRoutes.reset();
        // blankj keeps its preferences object across tests: today's ad count lives there
        SPUtils.getInstance().clear();
        // the CPU information upload has its own test (CpuInfoUploadTest); started here, its copy
        // and upload would run on in the background into the next test
        SPUtils.getInstance().put("cpu_data_need_upload", true);
    }

    @After
    public void tearDown() {
        PermissionDialog.dissmissDialog();
        TestApp.finish();
    }

    @Test
    public void firstStartAsksPrivacyAndPermissionsShowsTheGuidesAndOpensTheFirstTab() {
        WelcomeActivity welcome = launcher();
        Dialog privacy = ShadowDialog.getLatestDialog();
        assertTrue(privacy.isShowing());
        privacy.findViewById(R.id.btn_ok).performClick();

        ShadowActivity.PermissionsRequest request = shadowOf(welcome).getLastRequestedPermission();
        assertEquals(Arrays.asList(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE),
                Arrays.asList(request.requestedPermissions));
        answer(welcome, request, PackageManager.PERMISSION_GRANTED);

        Activity first = TestApp.follow(welcome);
        assertTrue(first instanceof FirstGuideActivity);
        assertTrue(welcome.isFinishing());
        first.findViewById(R.id.activity_first_guide_txt_enter).performClick();
        Activity second = TestApp.follow(first);
        assertTrue(second instanceof NewUserGuideActivity);
        second.findViewById(R.id.activity_new_user_guide_txt_enter).performClick();
        MainActivity main = (MainActivity) TestApp.follow(second);

        assertTrue(main.findViewById(R.id.activity_main_txt_tab_index).isSelected());
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.activity_main_fl_content) instanceof TabYSJFragment);
        // the preset asked for on the way points the app's pages at this server
        TestApp.waitUntil("preset", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return PresetManger.getInstance().getPreset() != null;
            }
        });
        assertTrue(PresetManger.getInstance().getAgreeMentPage().startsWith(server.root()));
    }

    @Test
    public void countDownShowsTheAdForSixSecondsThenThreeWithoutOnceTodaysLimitIsReached() {
        TestApp.pastFirstRun();
        adsFetchedByAnEarlierStart();

        WelcomeActivity welcome = launcher();
        TextView skip = countDownStarted(welcome);
        assertEquals(View.VISIBLE, skip.getVisibility());
        assertEquals(View.VISIBLE, welcome.findViewById(R.id.activity_welcome_img_ad).getVisibility());
        assertEquals("跳过 6", skip.getText().toString());
        assertNull(after(5500, welcome));
        assertMainOnFirstTab(after(1000, welcome));
        assertTrue(welcome.isFinishing());

        // the preset allows one ad a day
        WelcomeActivity again = launcher();
        skip = countDownStarted(again);
        assertEquals(View.GONE, skip.getVisibility());
        assertEquals(View.GONE, again.findViewById(R.id.activity_welcome_img_ad).getVisibility());
        assertEquals("跳过 3", skip.getText().toString());
        assertNull(after(2500, again));
        assertMainOnFirstTab(after(1000, again));
    }

    @Test
    public void skippingTheAdOpensTheMainWindowOnce() {
        TestApp.pastFirstRun();
        adsFetchedByAnEarlierStart();
        WelcomeActivity welcome = launcher();
        countDownStarted(welcome).performClick();

        assertMainOnFirstTab(shadowOf(welcome).getNextStartedActivity());
        assertNull(after(7000, welcome));
    }

    @Test
    public void autoLoginRenewsTheSession() {
        TestApp.pastFirstRun();
        final Accounts.User user = TestApp.loginNewUser();
        final String stored = LoginManager.getInstance().getAutoLoginToken();
        launcher();

        TestApp.waitUntil("auto-login", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !stored.equals(LoginManager.getInstance().getAutoLoginToken());
            }
        });
        assertEquals(user.AutoLoginToken, LoginManager.getInstance().getAutoLoginToken());
        assertTrue(LoginManager.getInstance().isLogin());
    }

    @Test
    public void autoLoginTokenTheServerRefusesLogsTheUserOut() {
        TestApp.pastFirstRun();
        Accounts.User user = TestApp.loginNewUser();
        // a login on another phone replaces the tokens this one holds
        Accounts.login(user.PhoneNumber, "secret123");
        launcher();

        TestApp.waitUntil("refusal", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !LoginManager.getInstance().isLogin();
            }
        });
        TestApp.idle();
        assertEquals("登录已过期，请重新登录", TestApp.lastToast());
    }

    @Test
    public void refusedPrivacyClosesTheAppWithoutAskingForPermissions() {
        WelcomeActivity welcome = launcher();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel).performClick();

        assertTrue(welcome.isFinishing());
        assertNull(shadowOf(welcome).getLastRequestedPermission());
    }

    @Test
    public void refusedPermissionLeadsToTheSettingsAndClosesTheWelcomeScreen() {
        WelcomeActivity welcome = launcher();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        answer(welcome, shadowOf(welcome).getLastRequestedPermission(), PackageManager.PERMISSION_DENIED);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof PermissionDialog);
        dialog.findViewById(R.id.dialog_permission_txt_close).performClick();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(welcome).getNextStartedActivity().getAction());
        assertTrue(welcome.isFinishing());
        assertFalse(dialog.isShowing());
    }

    private static WelcomeActivity launcher() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return TestApp.launch(WelcomeActivity.class, intent);
    }

    /** What the system hands back once the user has answered the permission request. */
    private static void answer(Activity activity, ShadowActivity.PermissionsRequest request, int result) {
        int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, result);
        if (result == PackageManager.PERMISSION_GRANTED) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        }
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        TestApp.idle();
    }

    private static void adsFetchedByAnEarlierStart() {
        ADManager.getInstance().getAdList();
        TestApp.waitUntil("ads", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !Utils.isCollectionEmpty(ADManager.getInstance().getwelcomeAd());
            }
        });
    }

    /** The skip text is set from the first tick, shown or not. */
    private static TextView countDownStarted(WelcomeActivity welcome) {
        final TextView skip = (TextView) welcome.findViewById(R.id.activity_welcome_txt_skip);
        TestApp.waitUntil("count-down", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return skip.getText().length() > 0;
            }
        });
        return skip;
    }

    private static Intent after(long millis, Activity activity) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        return shadowOf(activity).getNextStartedActivity();
    }

    private static void assertMainOnFirstTab(Intent intent) {
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(0, intent.getIntExtra("tableat", -1));
    }
}
