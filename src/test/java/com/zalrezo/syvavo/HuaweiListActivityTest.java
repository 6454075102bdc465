package com.zalrezo.syvavo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.SDCardUtils;
import com.blankj.utilcode.util.SPUtils;
import com.gallelia.ddy.ui.dialog.view.utils.AlertDialogEdit;
import com.gallelia.ddy.ui.main.MainActivity;
import com.gallelia.ddy.ui.ysj.view.HomeScreen;
import com.gallelia.ddy.yun.HuaWeiLiveActivity;
import com.zalrezo.ddy.lib_test.VisitDirFileActivity;
import com.zalrezo.ddy.media.beaninner.MWYSdkBean;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.ServerSocket;
import java.util.concurrent.Callable;

import standin.Accounts;
import standin.DebugRoutes;
import standin.DeviceTable;
import standin.ObsRoutes;
import standin.Orders;
import testsupport.TestApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The debug console: its hidden entry, the device table and order queries against the API
 * stand-in, the device list, and the remote tests against the phone's control service and the
 * device-state server.
 */
@RunWith(RobolectricTestRunner.class)
public class HuaweiListActivityTest {
    private static final long DAYS = 24L * 3600 * 1000;
    private Accounts.User user;

    @Before
    public void setUp() {
        user = DebugConsole.setUp();
    }

    @After
    public void tearDown() {
        DebugConsole.tearDown();
    }

    /** The message of the dialog that shows next. */
    private static String dialogMessage() {
        TestApp.waitUntil("dialog", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowDialog.getLatestDialog() != null;
            }
        });
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    private static void waitForToast(final String text) {
        TestApp.waitUntil(text, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(TestApp.lastToast());
            }
        });
    }

    @Test
    public void opensFromTheHomeTabOnlyWithTheAccountsNumber() {
        SPUtils.getInstance("skipHuaWeiLive").clear();
        MainActivity main = HomeScreen.open(user);
        View entry = main.findViewById(R.id.skipHuaWeiLive);
        assertEquals(View.GONE, entry.getVisibility());

        entry.performClick();
        answerPassword(String.valueOf(user.RealUCID + 1));
        assertNull(shadowOf(main).getNextStartedActivity());

        entry.performClick();
        answerPassword(String.valueOf(user.RealUCID));
        assertEquals(HuaweiListActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        entry.performClick();
        assertEquals("no password the second time", HuaweiListActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    private static void answerPassword(String text) {
        AlertDialogEdit dialog = HomeScreen.dialog(AlertDialogEdit.class);
        find(dialog.getWindow().getDecorView()).setText(text);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestApp.idle();
    }

    private static EditText find(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void updatesTheTableAndShowsAndCopiesTheOrdersOfADevice() {
        Orders.Order phone = Orders.create(user.UCID, 0, 10 * DAYS, "test");
        assertEquals(DeviceTable.byId("00001").imei, DeviceTable.seat(phone));
        HuaweiListActivity console = DebugConsole.open();
        DebugConsole.click(console, R.string.debug_update_devices);
        waitForToast("更新设备编号成功");

        DebugConsole.type(console, R.id.edtPhoneID, "00001");
        DebugConsole.click(console, R.string.debug_orders_of_device);
        assertEquals(String.valueOf(phone.OrderId), dialogMessage());
        assertEquals(String.valueOf(phone.OrderId), DebugConsole.clipboard());
        assertEquals("已拷贝", TestApp.lastToast());
    }

    @Test
    public void showsTheDevicesOfAnOrderAndTheOrdersOfADevicesGroup() {
        Orders.Order first = Orders.create(user.UCID, 0, 10 * DAYS, "test");
        Orders.Order second = Orders.create(user.UCID, 0, 10 * DAYS, "test");
        HuaweiListActivity console = DebugConsole.open();

        DebugConsole.type(console, R.id.edt_order_id, String.valueOf(second.OrderId));
        DebugConsole.click(console, R.string.debug_devices_of_order);
        assertEquals("00002,", dialogMessage());
        assertEquals(DeviceTable.byId("00002").imei, DebugConsole.clipboard());

        ShadowDialog.reset();
        DebugConsole.type(console, R.id.edtPhoneID, "00002");
        DebugConsole.click(console, R.string.debug_orders_of_group);
        assertEquals(first.OrderId + "," + second.OrderId + ",", dialogMessage());
    }

    @Test
    public void aDeviceWithoutOrdersOrUnknownShowsNoDialog() {
        HuaweiListActivity console = DebugConsole.open();
        DebugConsole.type(console, R.id.edtPhoneID, "02601");
        DebugConsole.click(console, R.string.debug_orders_of_device);
        waitForToast("无数据");

        DebugConsole.type(console, R.id.edtPhoneID, "12345");
        DebugConsole.click(console, R.string.debug_orders_of_device);
        assertEquals("该设备编号没有获取到PhoneIMEI", TestApp.lastToast());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void bindsAnOrderToADebugMediaServer() {
        Orders.Order phone = Orders.create(user.UCID, 0, 10 * DAYS, "test");
        HuaweiListActivity console = DebugConsole.open();
        DebugConsole.type(console, R.id.edt_order_id, String.valueOf(phone.OrderId));
        DebugConsole.type(console, R.id.edt_media_server, "127.0.0.1:9090");
        DebugConsole.type(console, R.id.edt_media_server_type, "2");
        DebugConsole.click(console, R.string.debug_set_media_server);
        waitForToast(phone.OrderId + "订单，已指定编码127.0.0.1:9090(2)，10分钟后失效");
        assertEquals("127.0.0.1:9090", DebugRoutes.debugServer(phone.OrderId).address);
        assertEquals(2, DebugRoutes.debugServer(phone.OrderId).serverType);

        // An empty address sends the order's last binding again.
        DebugConsole.type(console, R.id.edt_media_server, "");
        DebugConsole.type(console, R.id.edt_media_server_type, "");
        ShadowToast.reset();
        DebugConsole.click(console, R.string.debug_set_media_server);
        waitForToast(phone.OrderId + "订单，已指定编码127.0.0.1:9090(2)，10分钟后失效");
    }

    @Test
    public void aMediaServerOfAnotherTypeOrFormIsRefused() {
        Orders.Order phone = Orders.create(user.UCID, 0, 10 * DAYS, "test");
        HuaweiListActivity console = DebugConsole.open();
        DebugConsole.type(console, R.id.edt_order_id, String.valueOf(phone.OrderId));
        DebugConsole.type(console, R.id.edt_media_server, "127.0.0.1:9090");
        DebugConsole.type(console, R.id.edt_media_server_type, "3");
        DebugConsole.click(console, R.string.debug_set_media_server);
        waitForToast("服务器类型只能是1或2");
        assertNull(DebugRoutes.debugServer(phone.OrderId));

        DebugConsole.type(console, R.id.edt_media_server, "127.0.0.1");
        DebugConsole.click(console, R.string.debug_set_media_server);
        assertEquals("指定编码信息格式错误，请重试", TestApp.lastToast());

        DebugConsole.type(console, R.id.edt_order_id, "99999999999");
        DebugConsole.type(console, R.id.edt_media_server, "127.0.0.1:9090");
        DebugConsole.type(console, R.id.edt_media_server_type, "2");
        DebugConsole.click(console, R.string.debug_set_media_server);
        assertEquals("指定编码信息格式错误，请重试", TestApp.lastToast());
    }

    @Test
    public void listsTypedInAndQueriedDevicesAndATapOpensTheLiveScreen() throws Exception {
        final HuaweiListActivity console = DebugConsole.open();
        DebugConsole.type(console, R.id.edtphone, "00009");
        DebugConsole.type(console, R.id.edtstream, "127.0.0.1");
        DebugConsole.type(console, R.id.edtcontrol, "127.0.0.1:" + Orders.controlPort);
        DebugConsole.type(console, R.id.edtparam, "10.8.0.9:20009");
        DebugConsole.click(console, R.string.debug_add_manual);
        assertEquals("an address without its port is refused", 0, console.getListAdapter().getCount());
        DebugConsole.type(console, R.id.edtstream, "127.0.0.1:9360");
        DebugConsole.click(console, R.string.debug_add_manual);
        assertEquals(1, console.getListAdapter().getCount());

        DebugConsole.type(console, R.id.edtPhoneID, "2701");
        DebugConsole.click(console, R.string.debug_query_add);
        waitForToast("已添加Phone-02701");
        // The toast and the list's refresh are both handed from the query's thread.
        TestApp.waitUntil("an anbox phone twice: its c3 stream too", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return console.getListAdapter().getCount() == 3;
            }
        });
        JSONObject c3 = new JSONObject((String) console.getListAdapter().getItem(0));
        assertEquals("02701", c3.getString("phone"));
        assertEquals("c3", c3.getString("streamtype"));

        DebugConsole.type(console, R.id.edtPhoneID, "99999");
        DebugConsole.click(console, R.string.debug_query_add);
        waitForToast("查询无结果。没有设备匹配[-99999]");

        console.getListView().performItemClick(null, 1, 1);
        JSONObject row = new JSONObject(DebugConsole.clipboard());
        assertEquals("02701", HomeScreen.text(console.getWindow().getDecorView(), R.id.edtPhoneID));
        MWYSdkBean bean = shadowOf(console).peekNextStartedActivity().getParcelableExtra(MWYSdkBean.class.getName());
        assertEquals(row.getString("stream"), bean.PullStreamUrl);
        assertEquals("127.0.0.1:" + Orders.controlPort, bean.DeviceHost);
        assertEquals(2, bean.YunDeviceType);
        HuaWeiLiveActivity live = (HuaWeiLiveActivity) TestApp.follow(console);
        live.onWindowFocusChanged(true);
        TestApp.idle();
        assertEquals("the stream plays", 1, ((LinearLayout) live.findViewById(R.id.container)).getChildCount());
    }

    @Test
    public void runsTheRemoteTestAndOpensItsResultFile() {
        HuaweiListActivity console = DebugConsole.open();
        DebugConsole.type(console, R.id.edtPhoneID, "00001");
        DebugConsole.click(console, R.string.debug_test_sys);
        String root = SDCardUtils.isSDCardEnableByEnvironment() ? SDCardUtils.getSDCardPathByEnvironment()
                : console.getFilesDir().getAbsolutePath();
        final File folder = new File(root, "syvavo/runTest/1");
        TestApp.waitUntil("test result", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return TestApp.lastToast() != null && TestApp.lastToast().endsWith("_test.txt Saved.");
            }
        });
        assertTrue(DebugConsole.device.last("execremotetar").contains("runTest.sh"));
        File[] results = folder.listFiles();
        assertEquals(1, results.length);
        assertTrue(results[0].getName().endsWith("sub.sys_test.txt"));
        assertEquals("unpacked deviceEnvirCheck.tar into /data/local/tmp/deviceEnvirCheck\nran runTest.sh",
                FileIOUtils.readFile2String(results[0]));

        DebugConsole.click(console, R.string.debug_test_results);
        VisitDirFileActivity files = (VisitDirFileActivity) TestApp.follow(console);
        assertEquals(folder.getAbsolutePath() + "/", HomeScreen.text(files.getWindow().getDecorView(), com.zalrezo.ddy.lib_test.R.id.edittext_path));
        DebugConsole.click(files, R.string.debug_open_file);
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(picker).clickOnItem(1);
        assertEquals(FileIOUtils.readFile2String(results[0]),
                HomeScreen.text(files.getWindow().getDecorView(), com.zalrezo.ddy.lib_test.R.id.edittext_content));
    }

    @Test
    public void copiesTheLogcatAddressFromTheControlService() {
        HuaweiListActivity console = DebugConsole.open();
        DebugConsole.type(console, R.id.edtPhoneID, "00001");
        DebugConsole.click(console, R.string.debug_logcat);
        waitForToast("logcat地址已复制到黏贴板！true");
        assertTrue(DebugConsole.clipboard().startsWith("http://" + DebugConsole.device.address() + "/logcat/"));
    }

    @Test
    public void adbTestAndAdbLogcatGoThroughTheDeviceStateServer() throws Exception {
        HuaweiListActivity console = DebugConsole.open();
        DebugConsole.type(console, R.id.edtPhoneID, "00001");
        DebugConsole.click(console, R.string.debug_adb_test);
        waitForToast("Phone-00001 adb 连接正常");
        DebugConsole.waitForTable(console);

        ServerSocket gone = new ServerSocket(0);
        Orders.controlPort = gone.getLocalPort();
        gone.close();
        DebugConsole.click(console, R.string.debug_update_devices);
        DebugConsole.waitForTable(console);
        DebugConsole.click(console, R.string.debug_logcat);
        waitForToast("logcat地址已复制到黏贴板！true");
        String url = DebugConsole.clipboard();
        String key = url.substring(url.indexOf(ObsRoutes.BUCKET) + ObsRoutes.BUCKET.length() + 1);
        assertTrue(new String(ObsRoutes.object(key).body, "UTF-8").startsWith("Phone-00001 (10.8.0.1:5555) logcat"));
    }
}
