package com.gallelia.ddy.yun;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Looper;
import android.view.KeyEvent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import android.provider.MediaStore;

import com.blankj.utilcode.util.SPUtils;
import com.gallelia.ddy.tools.constans.BroadConstants;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.gallelia.ddy.application.BaseApplication;
import com.gallelia.ddy.manager.OrderManager;
import com.gallelia.ddy.ui.ysj.view.live.LiveLoadingView;
import com.gallelia.ddy.ui.ysj.view.live.LiveSpeedView;
import com.gallelia.ddy.ui.ysj.view.live.huawei.HWLiveControlView;
import com.gallelia.ddy.ui.ysj.view.live.huawei.HWLiveListView;
import com.gallelia.ddy.ui.ysj.view.live.huawei.HWLiveOperaView;
import com.gallelia.ddy.ui.ysj.view.live.huawei.HWLiveProfessionView;
import com.gallelia.ddy.ui.ysj.view.live.huawei.HWLiveSlowNetView;
import com.gallelia.ddy.ui.camera.activity.CameraImageSelectionActivity;
import com.gallelia.ddy.ui.widget.adapter.CYJHRecyclerAdapter;
import com.zalrezo.ddy.media.beaninner.MWYSdkBean;
import com.zalrezo.ddy.media.media.HwyManager;
import com.zalrezo.ddy.media.media.listener.IHwyManagerListener;
import com.zalrezo.ddysdk.device.camera.DdyDeviceCameraHelper;
import com.zalrezo.ddysdk.order.base.bean.OrderInfoRespone;
import com.zalrezo.syvavo.R;
import com.zalrezo.syvavo.wxapi.WXPayEntryActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import standin.Accounts;
import standin.DeviceServer;
import standin.ExtendRoutes;
import standin.LiveRoutes;
import standin.ObsRoutes;
import standin.Orders;
import testsupport.TestApp;

import static org.junit.Assert.assertArrayEquals;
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
    private static final long DAYS = 24L * 3600 * 1000;
    private static final Gson GSON = new Gson();
    private DeviceServer device;
    private int controlPort;
    private Accounts.User user;
    private Orders.Order phone;
    private HuaWeiLiveActivity live;

    @Before
    public void setUp() {
        TestApp.start();
        TestApp.pastFirstRun();
        device = DeviceServer.start();
        device.reset();
        SPUtils.getInstance().clear();
        controlPort = Orders.controlPort;
        user = TestApp.loginNewUser();
        phone = Orders.create(user.UCID, 0, 10 * DAYS, "test");
    }

    @After
    public void tearDown() {
        TestApp.finish();
        OrderManager.getInstance().setmActivity(null);
        Orders.controlPort = controlPort;
    }

    /** The screen as the home tab opens it: the app starts the phone, the server answers where it is. */
    private HuaWeiLiveActivity open(Orders.Order order) {
        OrderInfoRespone info = GSON.fromJson(GSON.toJson(Orders.get(user.UCID, order.OrderId)), OrderInfoRespone.class);
        final Activity host = TestApp.launch(Activity.class, new Intent(BaseApplication.getInstance(), Activity.class));
        OrderManager.getInstance().setmActivity(host);
        OrderManager.getInstance().starOrder(info, 0, host);
        TestApp.waitUntil("start", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(host).peekNextStartedActivity() != null;
            }
        });
        HuaWeiLiveActivity activity = (HuaWeiLiveActivity) TestApp.follow(host);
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
        live = open(phone);

        LinearLayout stream = (LinearLayout) live.findViewById(R.id.container);
        assertEquals(1, stream.getChildCount());
        assertNull(loading());
        assertNotNull(panel(HWLiveControlView.class));
        assertNotNull(panel(HWLiveProfessionView.class));
        TestApp.waitUntil("start receipt", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !LiveRoutes.receipts(phone.OrderId).isEmpty();
            }
        });
        assertEquals("1", LiveRoutes.receipts(phone.OrderId).get(0).get("ReceiptType"));
    }

    @Test
    public void errorActionCodesCloseTheScreen() {
        live = open(phone);
        sdkSide().actionCodeCallback(8002, "");
        TestApp.idle();
        assertFalse(live.isFinishing());

        sdkSide().actionCodeCallback(1022, "【1022.4】");
        TestApp.idle();
        assertEquals("网络连接中断，请检查网络后重新连接（1022.4）", TestApp.lastToast());
        assertTrue(live.isFinishing());

        live = open(Orders.create(user.UCID, 0, 10 * DAYS, "test"));
        sdkSide().actionCodeCallback(1046, "");
        TestApp.idle();
        assertEquals("设备连接失败，请联系客服处理【err:1046】", TestApp.lastToast());
        assertTrue(live.isFinishing());
    }

    @Test
    public void floatingPanelsOpenFromTheBall() {
        live = open(phone);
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
        live = open(phone);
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
        live = open(phone);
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
        live = open(phone);
        advance(5 * 60 * 1000);
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        click(prompt, R.id.netwrok_ok);
        assertTrue(live.isFinishing());
    }

    @Test
    public void pingAndFrameRateAreShown() {
        live = open(phone);
        advance(1000);
        TextView ping = (TextView) panel(HWLiveProfessionView.class).findViewById(R.id.showPing);
        assertEquals("20ms", ping.getText().toString());
        assertEquals("FPS:30", ((TextView) panel(LiveSpeedView.class).findViewById(R.id.tvFPS)).getText().toString());
    }

    @Test
    public void phoneCameraOpensAsAskedAndIsReleased() {
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(0, back);
        ShadowCamera.addCameraInfo(1, front);
        live = open(phone);
        HwyManager sdk = ReflectionHelpers.getField(live.getHuaWeiLiveActivityPresenter(), "hwyManager");
        sdk.onDeviceRequest("openCamera", "{\"width\":640,\"height\":480,\"face\":true}");
        TestApp.idle();
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        Camera camera = ReflectionHelpers.getField(DdyDeviceCameraHelper.getInstance(), "camera");
        assertEquals(640, camera.getParameters().getPreviewSize().width);
        assertTrue(shadowOf(camera).isPreviewing());

        sdk.onDeviceRequest("closeCamera", "");
        TestApp.idle();
        assertTrue(shadowOf(camera).isReleased());
    }

    @Test
    public void clipboardGoesBothWays() {
        live = open(phone);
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
        live = open(phone);
        waitForVoiceSocket();
        device.push("voiceEvent", "start");
        TestApp.waitUntil("voice", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return device.voiceBytes() > 0;
            }
        });
        device.push("voiceEvent", "close");
        TestApp.waitUntil("voice to stop", new Callable<Boolean>() {
            @Override
            public Boolean call() throws InterruptedException {
                long before = device.voiceBytes();
                Thread.sleep(100);
                return device.voiceBytes() == before;
            }
        });
        assertFalse(live.isFinishing());
    }

    @Test
    public void microphoneRefusedClosesTheScreen() {
        shadowOf(BaseApplication.getInstance()).denyPermissions(Manifest.permission.RECORD_AUDIO);
        live = open(phone);
        waitForVoiceSocket();
        device.push("voiceEvent", "start");
        TestApp.waitUntil("screen to close", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return live.isFinishing();
            }
        });
        assertEquals(0, device.voiceBytes());
    }

    private void waitForVoiceSocket() {
        TestApp.waitUntil("voice socket", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return device.openConnections() > 0;
            }
        });
    }

    @Test
    public void screenRecordingFollowsTheStream() {
        live = open(phone);
        waitForDevice("screenrecord");
        JsonObject start = new JsonParser().parse(device.last("screenrecord")).getAsJsonObject();
        assertTrue(start.get("play").getAsBoolean());
        assertEquals(phone.PhoneName, start.get("phoneid").getAsString());
        assertTrue(start.has("time"));

        sdkSide().actionCodeCallback(8002, "");
        TestApp.waitUntil("pause", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return device.received("screenrecord").size() == 2;
            }
        });
        assertFalse(new JsonParser().parse(device.last("screenrecord")).getAsJsonObject().get("play").getAsBoolean());
    }

    @Test
    public void refusedPermissionClosesTheScreen() {
        shadowOf(BaseApplication.getInstance()).denyPermissions(
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        live = open(phone);
        Dialog ask = ShadowDialog.getLatestDialog();
        click(ask, R.id.iv_know);

        Intent request = shadowOf(live).getNextStartedActivityForResult().intent;
        String[] names = request.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
        Intent answer = new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{
                        PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        shadowOf(live).receiveResult(request, Activity.RESULT_OK, answer);
        TestApp.idle();

        assertTrue(live.isFinishing());
        assertNull(live.getHuaWeiLiveActivityPresenter());
    }

    /** The push service's order-ended message closes that phone's screen; a repeat of it does nothing. */
    @Test
    public void pushedOrderEndClosesItsScreenOnce() {
        live = open(phone);
        push("m1", phone.OrderId + 1000);
        assertFalse(live.isFinishing());

        push("m2", phone.OrderId);
        push("m2", phone.OrderId);
        assertEquals("网络连接中断，请重新登录(1024.Ended)", TestApp.lastToast());
        assertTrue(live.isFinishing());
        int statuses = 0;
        for (Intent sent : shadowOf(BaseApplication.getInstance()).getBroadcastIntents()) {
            if (BroadConstants.BROADCAST_ACTION_PUSH_ACTION.equals(sent.getAction())) {
                statuses++;
            }
        }
        assertEquals(2, statuses);
    }

    /** As the push service sends a custom message to the app. */
    private static void push(String messageId, long orderId) {
        BaseApplication.getInstance().sendBroadcast(new Intent("cn.jpush.android.intent.MESSAGE_RECEIVED")
                .setPackage(BaseApplication.getInstance().getPackageName())
                .putExtra("cn.jpush.android.MSG_ID", messageId)
                .putExtra("cn.jpush.android.TITLE", "云手机已到期")
                .putExtra("cn.jpush.android.MESSAGE", "{\"orderId\":\"" + orderId + "\",\"orderStatus\":\"Ended\"}"));
        TestApp.idle();
    }

    @Test
    public void homeKeyClosesAndWatchersStop() {
        live = open(phone);
        ShadowContentResolver media = shadowOf(BaseApplication.getInstance().getContentResolver());
        assertEquals(1, media.getContentObservers(MediaStore.Images.Media.EXTERNAL_CONTENT_URI).size());

        BaseApplication.getInstance().sendBroadcast(
                new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        TestApp.idle();
        assertTrue(live.isFinishing());
        TestApp.finish();
        assertEquals(0, media.getContentObservers(MediaStore.Images.Media.EXTERNAL_CONTENT_URI).size());
    }

    private View pro(int id) {
        return panel(HWLiveProfessionView.class).findViewById(id);
    }

    @Test
    public void screenshotIsTakenOnThePhone() {
        // started from its card while stopped: the list entry learns where the phone is
        Orders.setStatus(phone, 4);
        live = open(phone);
        pro(R.id.screenShot).performClick();
        waitForDevice("screenshot");
    }

    @Test
    public void scanRunsOnceTheEnvironmentIsReady() {
        ExtendRoutes.grant(phone, "ESYS", 30);
        device.setEnvironment("3");
        Orders.setStatus(phone, 4);
        live = open(phone);
        pro(R.id.scanQRCode).performClick();
        waitForDevice("scan");
        assertEquals(1, device.received("haveSysEnvironment").size());
    }

    @Test
    public void shakeInstallsTheEnvironmentAndOffersAReboot() {
        ExtendRoutes.grant(phone, "EYYY", 30);
        live = open(phone);
        pro(R.id.sharkPhone).performClick();
        TestApp.waitUntil("reboot offer", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Dialog dialog = ShadowDialog.getLatestDialog();
                return dialog != null && dialog.isShowing();
            }
        });
        assertEquals("2", device.environment());
        assertTrue(device.received("shake").isEmpty());
        click(ShadowDialog.getLatestDialog(), R.id.ok);
        assertTrue(live.isFinishing());
        TestApp.waitUntil("reboot", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return Orders.get(user.UCID, phone.OrderId).OrderStatus == 5;
            }
        });
    }

    @Test
    public void phoneAsksToShakeWithItsEnvironmentCode() {
        device.setEnvironment("3");
        live = open(phone);
        HwyManager sdk = ReflectionHelpers.getField(live.getHuaWeiLiveActivityPresenter(), "hwyManager");
        sdk.onDeviceRequest("shake", "3");
        TestApp.idle();
        waitForDevice("shake");
    }

    @Test
    public void unpaidServiceOffersToBuy() throws Exception {
        live = open(phone);
        pro(R.id.scanQRCode).performClick();
        TestApp.waitUntil("buy page", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(live).peekNextStartedActivity() != null;
            }
        });
        Intent buy = shadowOf(live).getNextStartedActivity();
        assertEquals(WXPayEntryActivity.class.getName(), buy.getComponent().getClassName());
        String url = URLDecoder.decode(buy.getStringExtra("url"), "UTF-8");
        assertTrue(url, url.contains("\"ServiceCode\":\"ESYS\",\"OrderId\":\"" + phone.OrderId + "\""));
        assertTrue(device.received("haveSysEnvironment").isEmpty());
    }

    @Test
    public void rootSwitchTurnsRootOnAndTellsOnReturn() {
        ExtendRoutes.grant(phone, "NROOT", 30);
        live = open(phone);
        pro(R.id.rootSwitchContainer).performClick();
        TestApp.waitUntil("root dialog", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return pro(R.id.rootDeviceDialog).getVisibility() == View.VISIBLE;
            }
        });
        pro(R.id.okRebootBtn).performClick();
        TestApp.waitUntil("screen to close", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return live.isFinishing();
            }
        });
        assertEquals(0, Orders.get(user.UCID, phone.OrderId).RoComCphNonRoot);

        live = open(phone);
        Dialog tip = ShadowDialog.getLatestDialog();
        assertTrue(tip.isShowing());
        assertEquals(live.getString(R.string.text_root_tip),
                ((TextView) tip.findViewById(R.id.root_state_tip)).getText().toString());
    }

    @Test
    public void slowNetworkHintsOnceThenAutoQualityDrops() {
        live = open(phone);
        for (int i = 0; i < 6; i++) {
            sdkSide().upPing("300.0/350.5/400.0/5.0");
        }
        TestApp.idle();
        View hint = ((RelativeLayout) live.findViewById(R.id.rootView)).findViewWithTag(HWLiveSlowNetView.class.getName());
        assertEquals("当前网络较慢，建议切换到流畅画质",
                ((TextView) hint.findViewById(R.id.tv_slow_net_tip)).getText().toString());
        assertEquals("1500", live.getSdkBean().PullStreamRate);

        SPUtils.getInstance().put("video_rate_is_auto", true);
        for (int i = 0; i < 6; i++) {
            sdkSide().upPing("300.0/350.5/400.0/5.0");
        }
        TestApp.idle();
        assertEquals("600", live.getSdkBean().PullStreamRate);
    }

    @Test
    public void photographRequestSendsTheChosenPictureThroughStorage() throws Exception {
        File picture = new File(BaseApplication.getInstance().getFilesDir(), "Camera/cat.jpg");
        picture.getParentFile().mkdirs();
        byte[] bytes = new byte[4000];
        Arrays.fill(bytes, (byte) 7);
        Files.write(picture.toPath(), bytes);
        TestApp.phonePictures(picture.getAbsolutePath());
        live = open(phone);
        HwyManager sdk = ReflectionHelpers.getField(live.getHuaWeiLiveActivityPresenter(), "hwyManager");
        sdk.onDeviceRequest("photograph", "{\"width\":640,\"height\":480,\"face\":false}");
        TestApp.idle();
        Activity picker = TestApp.follow(live);
        assertTrue(picker instanceof CameraImageSelectionActivity);

        TestApp.row(picker.findViewById(R.id.activity_camera_image_selection_rcy_images), 0).performClick();
        picker.findViewById(R.id.activity_camera_image_selection_txt_confirm).performClick();
        assertTrue(picker.isFinishing());
        waitForDevice("photograph");
        JsonObject sent = new JsonParser().parse(device.last("photograph")).getAsJsonObject();
        assertEquals("/sdcard/screenImg/cat.jpg", sent.get("path").getAsString());
        String key = "photograph/" + phone.OrderId + "/cat.jpg";
        assertTrue(URLDecoder.decode(sent.get("url").getAsString(), "UTF-8").endsWith(ObsRoutes.BUCKET + "/" + key));
        assertArrayEquals(bytes, ObsRoutes.object(key).body);
    }

    @Test
    public void unreachablePhoneStillPlays() throws Exception {
        java.net.ServerSocket gone = new java.net.ServerSocket(0);
        Orders.controlPort = gone.getLocalPort();
        gone.close();
        live = open(phone);

        pro(R.id.screenShot).performClick();
        live.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        Thread.sleep(300);
        TestApp.idle();
        assertNull(loading());
        assertFalse(live.isFinishing());
    }

    @Test
    public void switchingToAnotherRunningPhone() {
        final Orders.Order other = Orders.create(user.UCID, 0, 10 * DAYS, "test");
        live = open(phone);
        panel(HWLiveControlView.class).findViewById(R.id.iv_list).performClick();
        TestApp.waitUntil("running phones", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                advance(100);
                RecyclerView items = find(panel(HWLiveListView.class), RecyclerView.class);
                return items != null && items.getChildCount() == 2;
            }
        });
        RecyclerView items = find(panel(HWLiveListView.class), RecyclerView.class);
        for (int i = 0; i < items.getChildCount(); i++) {
            View item = items.getChildAt(i);
            OrderInfoRespone info = (OrderInfoRespone) ((CYJHRecyclerAdapter) items.getAdapter()).getItem(items.getChildAdapterPosition(item));
            if (info.OrderId == other.OrderId) {
                item.performClick();
            }
        }
        TestApp.waitUntil("the other phone", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return live.getSdkBean().OrderId == other.OrderId;
            }
        });
        assertEquals(other.OrderId, OrderManager.getInstance().orderInfos.OrderId);
        advance(200);
        assertNull(loading());
        assertNull(panel(HWLiveListView.class));
    }

    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
