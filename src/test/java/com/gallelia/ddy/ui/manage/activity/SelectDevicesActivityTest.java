package com.gallelia.ddy.ui.manage.activity;

import android.app.Activity;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zalrezo.syvavo.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Callable;

import standin.Accounts;
import standin.DeviceServer;
import standin.ObsRoutes;
import standin.Orders;
import testsupport.TestApp;

import static com.gallelia.ddy.ui.manage.activity.UploadApkActivityTest.findText;
import static com.gallelia.ddy.ui.manage.activity.UploadApkActivityTest.rowOf;
import static com.gallelia.ddy.ui.manage.activity.UploadApkActivityTest.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Installing an uploaded app on chosen phones, and the install history. */
@RunWith(RobolectricTestRunner.class)
public class SelectDevicesActivityTest {

    private Accounts.User user;
    private int controlPort;
    private Activity select;

    @Before
    public void setUp() {
        TestApp.start();
        ObsRoutes.reset();
        TestApp.pastFirstRun();
        user = TestApp.loginNewUser();
        controlPort = Orders.controlPort;
    }

    @After
    public void tearDown() {
        Orders.controlPort = controlPort;
        TestApp.finish();
    }

    @Test
    public void phonesThatCannotBeReachedAreReportedFailedInTheHistory() throws IOException {
        Orders.Order running = Orders.create(user.UCID, 0, 86400000L, "test");
        Orders.Order stopped = Orders.create(user.UCID, 0, 86400000L, "test");
        Orders.setStatus(stopped, 4);
        ServerSocket closed = new ServerSocket(0);
        Orders.controlPort = closed.getLocalPort();
        closed.close();
        ObsRoutes.addFile(user, "apk/Game.apk", new byte[10], Collections.singletonMap("package_name", "com.game"));

        UploadApkActivity screen = installOn(running);
        assertNull(findText(select.getWindow().getDecorView(), "V-" + stopped.OrderId));
        ObsRoutes.Batch batch = ObsRoutes.batches(user).get(0);
        assertEquals("Game", batch.AppName);
        assertEquals(running.OrderId, batch.InstallLogFail.get(0).OrderID);
        assertEquals("设备连接失败", batch.InstallLogFail.get(0).ErrorLog);
        assertTrue(screen.findViewById(R.id.activity_install_history_expand).isShown());
        // the history is asked for again when its list is shown again
        screen.findViewById(R.id.man_message_tab_item_over).performClick();
        screen.findViewById(R.id.man_message_tab_item_install_history).performClick();
        waitForText(screen, "查看详情").performClick();
        waitForText(screen, "成功 0 台，失败 1 台");
    }

    @Test
    public void eachChosenPhoneIsSentTheInstallAndReportsItsResult() {
        Orders.Order first = Orders.create(user.UCID, 0, 86400000L, "test");
        Orders.Order second = Orders.create(user.UCID, 0, 86400000L, "test");
        DeviceServer device = DeviceServer.start();
        device.reset();
        ObsRoutes.FileInfo apk = ObsRoutes.addFile(user, "apk/Game.apk", new byte[10], Collections.singletonMap("package_name", "com.game"));

        installOn(first, second);

        Set<Long> phones = new HashSet<>();
        Set<String> tasks = new HashSet<>();
        for (DeviceServer.Received frame : device.received("installApk")) {
            JsonObject extra = new JsonParser().parse(frame.data).getAsJsonObject().getAsJsonObject("extra");
            assertEquals(user.UCID, extra.get("UCID").getAsString());
            assertEquals(apk.FilePath, extra.get("OBKey").getAsString());
            phones.add(extra.get("OrderID").getAsLong());
            tasks.add(extra.get("TaskID").getAsString());
        }
        assertEquals(2, device.received("installApk").size());
        assertEquals(new HashSet<>(Arrays.asList(first.OrderId, second.OrderId)), phones);
        assertEquals(2, tasks.size());
        // the phones' own reports matched their tasks
        ObsRoutes.Batch batch = ObsRoutes.batches(user).get(0);
        assertEquals(2, batch.SuccessCount);
        assertEquals(0, batch.FailCount);
    }

    /** Opens the upload screen's uploaded apps, installs "Game" on the phones; waits until the batch is done. */
    private UploadApkActivity installOn(Orders.Order... phones) {
        Activity from = Robolectric.buildActivity(Activity.class).create().get();
        UploadApkActivity.toUploadApkActivity(from, 0, null, 0);
        UploadApkActivity screen = (UploadApkActivity) TestApp.follow(from);
        screen.findViewById(R.id.activity_manager_upload_apk_go_to_manager).performClick();
        screen.findViewById(R.id.man_message_tab_item_over).performClick();
        rowOf(waitForText(screen, "Game")).findViewById(R.id.manage_item_install).performClick();
        select = TestApp.follow(screen);
        for (Orders.Order phone : phones) {
            rowOf(waitForText(select, "V-" + phone.OrderId)).performClick();
        }
        select.findViewById(R.id.activity_select_devices_txt_commit).performClick();
        TestApp.waitUntil("the batch done", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return select.isFinishing() && !ObsRoutes.batches(user).isEmpty()
                        && ObsRoutes.batches(user).get(0).InstallStatus == 1;
            }
        });
        return screen;
    }
}
