package com.zalrezo.syvavo;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.gallelia.ddy.application.BaseApplication;
import com.gallelia.ddy.ui.main.MainActivity;
import com.zalrezo.ddy.lib_test.util.HWDeviceUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import standin.Accounts;
import standin.DeviceServer;
import standin.DeviceStateServer;
import standin.DeviceTable;
import standin.Orders;
import testsupport.TestApp;

/**
 * The debug console as the tests reach it: over the main window (its tool groups show only then),
 * the phones' control service and the device-state server standing in, the device table loaded.
 */
public final class DebugConsole {

    public static DeviceServer device;
    private static int controlPort;

    private DebugConsole() {
    }

    /** Starts the stand-ins, empties the devices and the console's lists, logs a new user in. */
    public static Accounts.User setUp() {
        TestApp.start();
        TestApp.pastFirstRun();
        device = DeviceServer.start();
        device.reset();
        controlPort = Orders.controlPort;
        DeviceStateServer.start();
        DeviceTable.reset();
        HuaweiManager.getInstance().clear();
        SPUtils.getInstance("mediaserver").clear();
        MainActivity.isCreated = true;
        return TestApp.loginNewUser();
    }

    public static void tearDown() {
        TestApp.finish();
        Orders.controlPort = controlPort;
        MainActivity.isCreated = false;
    }

    /** Opens the console and waits until its device table points at the control stand-in. */
    public static HuaweiListActivity open() {
        HuaweiListActivity console = TestApp.launch(HuaweiListActivity.class,
                new Intent(BaseApplication.getInstance(), HuaweiListActivity.class));
        waitForTable(console);
        return console;
    }

    /**
     * Waits until the table is loaded with the control stand-in's port and no load is running. It
     * reads HWDeviceUtils' fields: each of its getters starts another load, which would turn away
     * the console's own update while it runs.
     */
    public static void waitForTable(final Activity console) {
        TestApp.waitUntil("device table", new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                Field updating = HWDeviceUtils.class.getDeclaredField("mIsUpdating");
                Field datas = HWDeviceUtils.class.getDeclaredField("mDatas");
                updating.setAccessible(true);
                datas.setAccessible(true);
                Map<?, ?> table = (Map<?, ?>) datas.get(null);
                synchronized (table) {
                    for (Object value : table.values()) {
                        HWDeviceUtils.Data data = (HWDeviceUtils.Data) value;
                        if ("00001".equals(data.getPhoneID())) {
                            return !updating.getBoolean(null)
                                    && ("127.0.0.1:" + Orders.controlPort).equals(data.getTcpControlUrl());
                        }
                    }
                }
                return false;
            }
        });
    }

    public static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** Clicks the view showing the text of a string resource. */
    public static void click(Activity screen, int text) {
        String label = screen.getString(text);
        List<View> views = new ArrayList<>();
        views.add(screen.getWindow().getDecorView());
        for (int i = 0; i < views.size(); i++) {
            View view = views.get(i);
            if (view instanceof TextView && label.contentEquals(((TextView) view).getText())) {
                view.performClick();
                TestApp.idle();
                return;
            }
            if (view instanceof ViewGroup) {
                for (int c = 0; c < ((ViewGroup) view).getChildCount(); c++) {
                    views.add(((ViewGroup) view).getChildAt(c));
                }
            }
        }
        throw new AssertionError("nothing shows " + label);
    }

    public static String clipboard() {
        ClipboardManager clipboard = (ClipboardManager) BaseApplication.getInstance().getSystemService(Context.CLIPBOARD_SERVICE);
        return clipboard.hasPrimaryClip() ? clipboard.getPrimaryClip().getItemAt(0).getText().toString() : null;
    }
}
