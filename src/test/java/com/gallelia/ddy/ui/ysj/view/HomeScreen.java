package com.gallelia.ddy.ui.ysj.view;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gallelia.ddy.application.BaseApplication;
import com.gallelia.ddy.manager.OrderManager;
import com.gallelia.ddy.tools.constans.Constants;
import com.gallelia.ddy.ui.main.MainActivity;
import com.zalrezo.syvavo.R;

import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.concurrent.Callable;

import de.greenrobot.event.EventBus;
import standin.Accounts;
import standin.Orders;
import testsupport.TestApp;

/**
 * The home tab as the order tests use it: the main window opened for a logged-in user with the
 * list loaded, its cards, and the dialog on top.
 */
public final class HomeScreen {

    private HomeScreen() {
    }

    /** Forgets what the last test left in the order singletons and sticky events. */
    public static void reset() {
        EventBus.getDefault().removeAllStickyEvents();
        OrderManager.getInstance().GroupId = -1;
        OrderManager.getInstance().FreashType = 2;
        OrderManager.getInstance().infolist = null;
        OrderManager.getInstance().init();
        Constants.POSITON = 0;
    }

    /**
     * Opens the main window on tab 0 and waits until the list shows the user's phones, and until
     * the several list requests of the start are all answered (a late one would show the count of
     * its own time).
     */
    public static MainActivity open(Accounts.User user) {
        MainActivity main = TestApp.launch(MainActivity.class,
                new Intent(BaseApplication.getInstance(), MainActivity.class));
        TestApp.settle();
        waitForCount(main, Orders.list(user.UCID, -1).size());
        return main;
    }

    public static void waitForCount(MainActivity main, int count) {
        final TextView text = (TextView) main.findViewById(R.id.view_ysj_indext_txt_order_num);
        final String expected = count + "项";
        TestApp.waitUntil("order count " + expected, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return expected.contentEquals(text.getText());
            }
        });
    }

    /** The card of an order, paged to and drawn from the server's detail. */
    public static YSJCloudHomePageView card(MainActivity main, final long orderId) {
        ViewPager pager = (ViewPager) main.findViewById(R.id.vp_card);
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            pager.setCurrentItem(i, false);
            TestApp.idle();
            final YSJCloudHomePageView card = find(pager, orderId);
            if (card != null) {
                TestApp.waitUntil("card of " + orderId, new Callable<Boolean>() {
                    @Override
                    public Boolean call() {
                        return ((TextView) card.findViewById(R.id.index_phone_title)).getText().toString().contains(String.valueOf(orderId));
                    }
                });
                return card;
            }
        }
        throw new AssertionError("no card for order " + orderId);
    }

    private static YSJCloudHomePageView find(View view, long orderId) {
        if (view instanceof YSJCloudHomePageView) {
            YSJCloudHomePageView card = (YSJCloudHomePageView) view;
            return card.getOrderInfo() != null && card.getOrderInfo().OrderId == orderId ? card : null;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                YSJCloudHomePageView card = find(group.getChildAt(i), orderId);
                if (card != null) {
                    return card;
                }
            }
        }
        return null;
    }

    /** The latest dialog of the type that is showing. */
    public static <T extends Dialog> T dialog(Class<T> type) {
        TestApp.idle();
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (type.isInstance(shown.get(i)) && shown.get(i).isShowing()) {
                return type.cast(shown.get(i));
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " showing");
    }

    /** Clicks a view of the dialog on top. */
    public static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        TestApp.idle();
    }

    public static void click(View root, int id) {
        root.findViewById(id).performClick();
        TestApp.idle();
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Waits until the server's order has the status. */
    public static void waitForStatus(final Accounts.User user, final long orderId, final int status) {
        TestApp.waitUntil("status " + status + " of " + orderId, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Orders.Order order = Orders.get(user.UCID, orderId);
                return order != null && order.OrderStatus == status;
            }
        });
    }
}
