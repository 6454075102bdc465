package com.gallelia.ddy.ui.manage.activity;

import android.app.Activity;

import com.zalrezo.syvavo.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.Collections;
import java.util.concurrent.Callable;

import standin.Accounts;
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

        Activity from = Robolectric.buildActivity(Activity.class).create().get();
        UploadApkActivity.toUploadApkActivity(from, 0, null, 0);
        final UploadApkActivity screen = (UploadApkActivity) TestApp.follow(from);
        screen.findViewById(R.id.activity_manager_upload_apk_go_to_manager).performClick();
        screen.findViewById(R.id.man_message_tab_item_over).performClick();
        rowOf(waitForText(screen, "Game")).findViewById(R.id.manage_item_install).performClick();
        final Activity select = TestApp.follow(screen);
        rowOf(waitForText(select, "V-" + running.OrderId)).performClick();
        assertNull(findText(select.getWindow().getDecorView(), "V-" + stopped.OrderId));
        select.findViewById(R.id.activity_select_devices_txt_commit).performClick();

        TestApp.waitUntil("the receipt", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return select.isFinishing() && !ObsRoutes.batches(user).isEmpty()
                        && ObsRoutes.batches(user).get(0).InstallStatus == 1;
            }
        });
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
}
