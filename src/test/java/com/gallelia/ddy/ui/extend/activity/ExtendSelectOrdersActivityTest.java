package com.gallelia.ddy.ui.extend.activity;

import android.app.Activity;
import android.content.Intent;

import com.gallelia.ddy.application.BaseApplication;
import com.gallelia.ddy.ui.my.event.MyEvent;
import com.zalrezo.syvavo.R;
import com.zalrezo.syvavo.wxapi.WXPayEntryActivity;
import com.zalrezo.syvavo.wxapi.js.JsCallAndroid;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import de.greenrobot.event.EventBus;
import standin.ApiServer;
import testsupport.TestApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The order picker that an extend purchase page opens through the web bridge. */
@RunWith(RobolectricTestRunner.class)
public class ExtendSelectOrdersActivityTest {

    private List<Long> picked;

    @Before
    public void setUp() {
        TestApp.start();
        TestApp.pastFirstRun();
        TestApp.loginNewUser();
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        TestApp.finish();
    }

    public void onEvent(MyEvent.ExtendSelectedOrders event) {
        picked = event.orderIDs;
    }

    @Test
    public void thePickedOrdersGoBackAndNoneIsRefused() {
        ApiServer server = ApiServer.start();
        Intent intent = new Intent(BaseApplication.getInstance(), WXPayEntryActivity.class);
        intent.putExtra("url", server.root() + "H5/ExtendService/Buy?ServiceCode=XNDW");
        WXPayEntryActivity page = TestApp.launch(WXPayEntryActivity.class, intent);
        new JsCallAndroid(page).toExtendSelectOrdersActivity("[{\"OrderIdPrefix\":\"V-\",\"OrderIdSuffix\":\"\",\"OrderId\":880101,"
                + "\"IsSelected\":true,\"Status\":\"运行中\",\"CardType\":1},{\"OrderIdPrefix\":\"V-\",\"OrderIdSuffix\":\"\","
                + "\"OrderId\":880102,\"IsSelected\":false,\"Status\":\"已关机\",\"CardType\":2}]");
        Activity picker = TestApp.follow(page);
        assertEquals("V-880101", text(picker, 0));

        TestApp.row(picker.findViewById(R.id.activity_extend_select_orders_rcy), 0).performClick();
        picker.findViewById(R.id.activity_extend_select_orders_txt_confirm).performClick();
        TestApp.idle();
        assertEquals(picker.getString(R.string.extend_select_orders_empty), TestApp.lastToast());
        assertNull(picked);

        TestApp.row(picker.findViewById(R.id.activity_extend_select_orders_rcy), 1).performClick();
        picker.findViewById(R.id.activity_extend_select_orders_txt_confirm).performClick();
        TestApp.idle();
        assertEquals(Arrays.asList(880102L), picked);
        assertTrue(picker.isFinishing());
    }

    private static String text(Activity picker, int row) {
        return ((android.widget.TextView) TestApp.row(picker.findViewById(R.id.activity_extend_select_orders_rcy), row)
                .findViewById(R.id.select_add_devices_item_text)).getText().toString();
    }
}
