package com.gallelia.ddy.ui.main;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.gallelia.ddy.manager.ADManager;
import com.gallelia.ddy.manager.OrderManager;
import com.gallelia.ddy.application.BaseApplication;
import com.gallelia.ddy.tools.utils.IntentUtils;
import com.gallelia.ddy.ui.dialog.utils.DialogLogicUtils;
import com.gallelia.ddy.ui.dialog.view.BulletinDialog;
import com.gallelia.ddy.ui.dialog.view.DurationCardDialog;
import com.gallelia.ddy.ui.dialog.view.IndexCenterAdDialog;
import com.gallelia.ddy.ui.login.activity.LoginActivity;
import com.gallelia.ddy.ui.login.manager.LoginManager;
import com.gallelia.ddy.ui.login.model.LoginActivityModel;
import com.gallelia.ddy.ui.manage.fragment.TabManageFragment;
import com.gallelia.ddy.ui.my.event.MyEvent;
import com.gallelia.ddy.ui.welcome.model.PresetManger;
import com.gallelia.ddy.ui.ysj.fragment.TabMyFragment;
import com.zalrezo.ddy.base.utils.Utils;
import com.zalrezo.syvavo.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

import de.greenrobot.event.EventBus;
import standin.Accounts;
import standin.Orders;
import standin.StartRoutes;
import testsupport.TestApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main window: its tabs, the events it answers and the dialogs it opens on start. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() {
        TestApp.start();
        TestApp.pastFirstRun();
        StartRoutes.reset();
        DialogLogicUtils.getInstance().bShow_IndexCenterAdDialog = false;
    }

    @After
    public void tearDown() {
        BulletinDialog.dissmissDialog();
        IndexCenterAdDialog.dissmissDialog();
        TestApp.finish();
    }

    @Test
    public void opensTheTabTheIntentNamesAndAnotherThroughANewIntent() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("tableat", 2);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        MainActivity main = controller.get();
        assertTrue(MainActivity.isCreated);
        assertSame(main, OrderManager.getInstance().getmActivity());
        assertTrue(main.findViewById(R.id.activity_main_txt_tab_manage).isSelected());
        Fragment manage = shown(main);
        assertTrue(manage instanceof TabManageFragment);

        IntentUtils.toMainActivity(main, 3);
        controller.newIntent(shadowOf(main).getNextStartedActivity());
        assertTrue(main.findViewById(R.id.activity_main_txt_tab_my).isSelected());
        assertFalse(main.findViewById(R.id.activity_main_txt_tab_manage).isSelected());
        assertTrue(shown(main) instanceof TabMyFragment);
        assertTrue(manage.isHidden());

        controller.pause().stop().destroy();
        assertFalse(MainActivity.isCreated);
        assertNull(OrderManager.getInstance().getmActivity());
    }

    @Test
    public void aLogoutThatAsksForItOpensTheLoginScreen() {
        MainActivity main = TestApp.launch(MainActivity.class, new Intent());
        EventBus.getDefault().post(new MyEvent.LogoutEvent(false));
        assertNull(shadowOf(main).getNextStartedActivity());

        EventBus.getDefault().post(new MyEvent.LogoutEvent(true));
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void showsANewBulletinOnceThenTheIndexCentreAdUpToItsDailyCount() {
        StartRoutes.postBulletin("今晚维护");
        StartRoutes.addAd(2001, 1, "活动");
        PresetManger.getInstance().sendGetRequest();
        ADManager.getInstance().getAdList();
        TestApp.waitUntil("preset and ads", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return PresetManger.getInstance().getBulletinInfo() != null
                        && !Utils.isCollectionEmpty(ADManager.getInstance().getIndextAd());
            }
        });

        TestApp.launch(MainActivity.class, new Intent());
        Dialog bulletin = ShadowDialog.getLatestDialog();
        assertTrue(bulletin instanceof BulletinDialog && bulletin.isShowing());
        assertEquals("今晚维护", ((TextView) bulletin.findViewById(R.id.dulletin_content)).getText().toString());
        TestApp.finish();
        BulletinDialog.dissmissDialog();

        TestApp.launch(MainActivity.class, new Intent());
        assertTrue(ShadowDialog.getLatestDialog() instanceof IndexCenterAdDialog);
        TestApp.finish();
        IndexCenterAdDialog.dissmissDialog();

        // a later session the same day: the ad has had its one show
        DialogLogicUtils.getInstance().bShow_IndexCenterAdDialog = false;
        TestApp.launch(MainActivity.class, new Intent());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aMonthCardRunningOutIsRemindedAfterTheBulletin() {
        final Accounts.User user = TestApp.loginNewUser();
        Orders.Order phone = Orders.create(user.UCID, 0, 10 * 3600 * 1000L, "test");
        StartRoutes.postBulletin("今晚维护");
        PresetManger.getInstance().sendGetRequest();
        new LoginActivityModel(BaseApplication.getInstance()).requestUserInfoToSer(user.UCID);
        TestApp.waitUntil("preset and user", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return PresetManger.getInstance().getBulletinInfo() != null
                        && !Utils.isCollectionEmpty(LoginManager.getInstance().getVMonthRemindInfo());
            }
        });

        TestApp.launch(MainActivity.class, new Intent());
        ShadowDialog.getLatestDialog().findViewById(R.id.dulletin_know).performClick();
        TestApp.idle();
        Dialog cards = ShadowDialog.getLatestDialog();
        assertTrue(cards instanceof DurationCardDialog && cards.isShowing());
        assertEquals("V-" + phone.OrderId, ((TextView) TestApp.row(cards.findViewById(R.id.dialog_duration_card_rcy), 1)
                .findViewById(R.id.pop_time_have)).getText().toString());
        DurationCardDialog.dissmissDialog();
    }

    private static Fragment shown(MainActivity main) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment.isVisible()) {
                return fragment;
            }
        }
        return null;
    }
}
