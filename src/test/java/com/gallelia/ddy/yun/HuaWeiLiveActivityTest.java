package com.gallelia.ddy.yun;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.blankj.utilcode.util.SPUtils;
import com.gallelia.ddy.application.BaseApplication;
import com.gallelia.ddy.manager.OrderManager;
import com.gallelia.ddy.ui.ysj.view.live.LiveLoadingView;
import com.gallelia.ddy.ui.ysj.view.live.huawei.HWLiveControlView;
import com.gallelia.ddy.ui.ysj.view.live.huawei.HWLiveListView;
import com.gallelia.ddy.ui.ysj.view.live.huawei.HWLiveOperaView;
import com.gallelia.ddy.ui.ysj.view.live.huawei.HWLiveProfessionView;
import com.zalrezo.ddy.media.beaninner.MWYSdkBean;
import com.zalrezo.ddy.media.media.listener.IHwyManagerListener;
import com.zalrezo.ddysdk.order.base.bean.OrderInfoRespone;
import com.zalrezo.syvavo.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import standin.DeviceServer;
import standin.LiveRoutes;
import testsupport.TestApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The live screen from a started phone: the stream stand-in (HwyManager) plays into the screen,
 * the device stand-in answers the control socket, the API stand-in takes the receipts.
 */
@RunWith(RobolectricTestRunner.class)
public class HuaWeiLiveActivityTest {
    private static final int ORDER = 870001;
    private DeviceServer device;
    private HuaWeiLiveActivity live;

    @Before
    public void setUp() {
        TestApp.start();
        TestApp.pastFirstRun();
        device = DeviceServer.start();
        device.reset();
        LiveRoutes.reset();
        SPUtils.getInstance().clear();
        TestApp.loginNewUser();
    }

    @After
    public void tearDown() {
        TestApp.finish();
    }

    /** The screen as OrderManager opens it for a started phone, with its window focused. */
    private HuaWeiLiveActivity open(int orderId) {
        OrderInfoRespone order = new OrderInfoRespone();
        order.OrderId = orderId;
        order.PhoneName = "P" + orderId;
        order.DeviceHost = device.address();
        order.DeviceTcpHost = device.address();
        OrderManager.getInstance().orderInfos = order;
        MWYSdkBean bean = new MWYSdkBean(order.PhoneName, device.address(), device.address(), "1500",
                device.address(), "", orderId, 1, "", false, false);
        Intent intent = new Intent(BaseApplication.getInstance(), HuaWeiLiveActivity.class);
        intent.putExtra(MWYSdkBean.class.getName(), bean);
        HuaWeiLiveActivity activity = TestApp.launch(HuaWeiLiveActivity.class, intent);
        activity.onWindowFocusChanged(true);
        advance(200);
        return activity;
    }

    private static void advance(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(millis, TimeUnit.MILLISECONDS);
    }

    private View panel(Class<?> type) {
        return ((RelativeLayout) live.findViewById(R.id.rootView)).findViewWithTag(type.getSimpleName());
    }

    private View loading() {
        return ((RelativeLayout) live.findViewById(R.id.rootView)).findViewWithTag(LiveLoadingView.class.getName());
    }

    private IHwyManagerListener sdkSide() {
        return (IHwyManagerListener) live.getHuaWeiLiveActivityPresenter();
    }

    private void waitForDevice(final String command) {
        TestApp.waitUntil(command, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return device.last(command) != null;
            }
        });
    }

    private static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        TestApp.idle();
    }

    @Test
    public void opensStreamAndLeavesLoadingOnFirstFrame() {
        live = open(ORDER);

        LinearLayout stream = (LinearLayout) live.findViewById(R.id.container);
        assertEquals(1, stream.getChildCount());
        assertNull(loading());
        assertNotNull(panel(HWLiveControlView.class));
        assertNotNull(panel(HWLiveProfessionView.class));
        TestApp.waitUntil("start receipt", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !LiveRoutes.receipts(ORDER).isEmpty();
            }
        });
        assertEquals("1", LiveRoutes.receipts(ORDER).get(0).get("ReceiptType"));
    }

    @Test
    public void errorActionCodesCloseTheScreen() {
        live = open(ORDER);
        sdkSide().actionCodeCallback(8002, "");
        TestApp.idle();
        assertFalse(live.isFinishing());

        sdkSide().actionCodeCallback(1022, "【1022.4】");
        TestApp.idle();
        assertEquals("网络连接中断，请检查网络后重新连接（1022.4）", TestApp.lastToast());
        assertTrue(live.isFinishing());

        live = open(ORDER + 1);
        sdkSide().actionCodeCallback(1046, "");
        TestApp.idle();
        assertEquals("设备连接失败，请联系客服处理【err:1046】", TestApp.lastToast());
        assertTrue(live.isFinishing());
    }

    @Test
    public void floatingPanelsOpenFromTheBall() {
        live = open(ORDER);
        View keys = panel(HWLiveOperaView.class);
        assertTrue(keys.isShown());
        keys.findViewById(R.id.iv_opera_back).performClick();
        waitForDevice("keyEvent");
        assertEquals(String.valueOf(KeyEvent.KEYCODE_BACK), device.last("keyEvent"));

        panel(HWLiveControlView.class).findViewById(R.id.iv_list).performClick();
        View list = panel(HWLiveListView.class);
        assertTrue(list.isShown());
        list.findViewById(R.id.iv_home_txt).performClick();
        assertFalse(keys.isShown());

        list.findViewById(R.id.modeSwitch).performClick();
        assertNull(panel(HWLiveControlView.class));
        assertNull(panel(HWLiveListView.class));
        assertTrue(panel(HWLiveProfessionView.class).findViewById(R.id.mode_major_topBar).isShown());
        assertTrue(keys.isShown());
    }

    @Test
    public void qualityChangeReplaysTheStream() {
        live = open(ORDER);
        panel(HWLiveControlView.class).findViewById(R.id.iv_list).performClick();
        panel(HWLiveListView.class).findViewById(R.id.rate480).performClick();
        TestApp.idle();

        assertEquals("已切换至普通 480P", TestApp.lastToast());
        assertEquals("1000", live.getSdkBean().PullStreamRate);
        advance(200);
        assertNull(loading());
        assertNotNull(panel(HWLiveControlView.class));
    }

    @Test
    public void volumeKeysGoToThePhoneAndBackTwiceAsksToQuit() {
        live = open(ORDER);
        live.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        waitForDevice("keyEvent");
        assertEquals(String.valueOf(KeyEvent.KEYCODE_VOLUME_UP), device.last("keyEvent"));

        live.onBackPressed();
        assertEquals("再次点击退出设备画面", TestApp.lastToast());
        live.onBackPressed();
        TestApp.idle();
        Dialog quit = ShadowDialog.getLatestDialog();
        assertTrue(quit.isShowing());
        click(quit, R.id.netwrok_ok);
        assertTrue(live.isFinishing());
    }

    @Test
    public void idlePromptClosesTheScreen() {
        live = open(ORDER);
        advance(5 * 60 * 1000);
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        click(prompt, R.id.netwrok_ok);
        assertTrue(live.isFinishing());
    }

    @Test
    public void pingIsShown() {
        live = open(ORDER);
        advance(1000);
        android.widget.TextView ping = (android.widget.TextView) panel(HWLiveProfessionView.class).findViewById(R.id.showPing);
        assertEquals("20ms", ping.getText().toString());
    }

    @Test
    public void clipboardGoesBothWays() {
        live = open(ORDER);
        com.zalrezo.ddy.base.utils.ClipboardUtils.copyText("from the app");
        TestApp.waitUntil("clipboard on the phone", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "from the app".equals(device.clipboard());
            }
        });
        int sent = device.received("setClipBoard").size();

        sdkSide().upClipboard("from the phone");
        TestApp.idle();
        assertEquals("from the phone", com.zalrezo.ddy.base.utils.ClipboardUtils.getText().toString());
        assertEquals(sent, device.received("setClipBoard").size());
    }

    @Test
    public void microphoneFollowsThePhone() {
        live = open(ORDER);
        TestApp.waitUntil("voice socket", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return device.openConnections() > 0;
            }
        });
        device.push("voiceEvent", "start");
        TestApp.waitUntil("voice", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return device.voiceBytes() > 0;
            }
        });
        device.push("voiceEvent", "close");
        TestApp.idle();
    }
}
