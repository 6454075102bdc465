package com.zalrezo.ddy.lib_test;

import android.app.Activity;
import android.content.Intent;

import com.gallelia.ddy.yun.HuaWeiLiveActivity;
import com.zalrezo.syvavo.DebugConsole;
import com.zalrezo.syvavo.HuaweiListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import java.util.concurrent.Callable;

import standin.ObsRoutes;
import testsupport.TestApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The test screens the debug console opens by their actions: the game chooser, the ROM deployment
 * listing and the screen recording test, against the phone's control service and the storage.
 */
@RunWith(RobolectricTestRunner.class)
public class LibTestScreensTest {

    @Before
    public void setUp() {
        DebugConsole.setUp();
    }

    @After
    public void tearDown() {
        DebugConsole.tearDown();
    }

    private static String text(Activity screen, int id) {
        return ((android.widget.TextView) screen.findViewById(id)).getText().toString();
    }

    private static void waitForDevice(final String command, final int count) {
        TestApp.waitUntil(command, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return DebugConsole.device.received(command).size() >= count;
            }
        });
    }

    @Test
    public void chosenGameStartsOnThePhoneAndItsLiveScreenOpens() {
        HuaweiListActivity console = DebugConsole.open();
        DebugConsole.click(console, com.zalrezo.syvavo.R.string.debug_choose_game);
        ShadowActivity.IntentForResult request = shadowOf(console).peekNextStartedActivityForResult();
        assertEquals(2, request.requestCode);
        final ChooseGameActivity chooser = (ChooseGameActivity) TestApp.follow(console);
        assertEquals("Phone-02601", text(chooser, R.id.textview_phone));

        DebugConsole.click(chooser, R.string.debug_start_game);
        TestApp.waitUntil("game started", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return chooser.isFinishing();
            }
        });
        assertTrue(DebugConsole.device.last("execremotetar").contains("startgame-sgz-huawei.tar"));
        Intent result = shadowOf(chooser).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(chooser).getResultCode());

        shadowOf(console).receiveResult(request.intent, Activity.RESULT_OK, result);
        ShadowActivity.IntentForResult live = shadowOf(console).getNextStartedActivityForResult();
        assertEquals(HuaWeiLiveActivity.class.getName(), live.intent.getComponent().getClassName());
        assertEquals(3, live.requestCode);
    }

    @Test
    public void deploymentListsTheRomPackagesOfAGroupOnePhone() {
        ObsRoutes.putObject("DevOps/App/android/Rom/rom-7.tar", new byte[]{1}, false);
        ObsRoutes.putObject("DevOps/App/android/Rom/rom-7.txt", "ROM 7 notes".getBytes(), false);
        HuaweiListActivity console = DebugConsole.open();
        DebugConsole.type(console, com.zalrezo.syvavo.R.id.edtPhoneID, "00001");
        DebugConsole.click(console, com.zalrezo.syvavo.R.string.debug_deploy);
        DepolyActivity deploy = (DepolyActivity) TestApp.follow(console);
        assertEquals("Phone-00001", text(deploy, R.id.textview_phoneid));
        TestApp.waitUntil("package listed", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("DepolyActivity")) {
                    if (item.msg.contains("DevOps/App/android/Rom/rom-7.tar:ROM 7 notes")) {
                        return true;
                    }
                }
                return false;
            }
        });
    }

    @Test
    public void deploymentRefusesPhonesBeyondTheFirstGroup() {
        HuaweiListActivity console = DebugConsole.open();
        DebugConsole.type(console, com.zalrezo.syvavo.R.id.edtPhoneID, "02601");
        DebugConsole.click(console, com.zalrezo.syvavo.R.string.debug_deploy);
        DepolyActivity deploy = (DepolyActivity) TestApp.follow(console);
        assertTrue(deploy.isFinishing());
        assertEquals("该phoneID，不在支持部署的范围内(目前仅支持第1组)。", TestApp.lastToast());
    }

    @Test
    public void screenRecordingStartsAndPausesOnTheTypedPhone() {
        HuaweiListActivity console = DebugConsole.open();
        DebugConsole.click(console, com.zalrezo.syvavo.R.string.debug_other_test);
        OtherTestActivity other = (OtherTestActivity) TestApp.follow(console);
        DebugConsole.type(other, R.id.editview_phoneid, "12345");
        DebugConsole.click(other, R.string.debug_record_start);
        assertEquals("查无此设备编号，可尝试点击“更新设备编号”", TestApp.lastToast());

        DebugConsole.type(other, R.id.editview_phoneid, "00001");
        DebugConsole.click(other, R.string.debug_record_start);
        waitForDevice("screenrecord", 1);
        // The start's reply closes the socket the screen holds for the phone: the latest one.
        TestApp.waitUntil("the start answered", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return DebugConsole.device.openConnections() == 0;
            }
        });
        DebugConsole.click(other, R.string.debug_record_pause);
        waitForDevice("screenrecord", 2);
        assertTrue(DebugConsole.device.received("screenrecord").get(0).data.contains("\"phoneid\":\"00001\",\"play\":true"));
        assertTrue(DebugConsole.device.last("screenrecord").contains("\"play\":false"));
    }
}
