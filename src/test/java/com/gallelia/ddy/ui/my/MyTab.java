package com.gallelia.ddy.ui.my;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.gallelia.ddy.application.BaseApplication;
import com.gallelia.ddy.tools.constans.Constants;
import com.gallelia.ddy.ui.main.MainActivity;

import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

import testsupport.TestApp;

import static org.robolectric.Shadows.shadowOf;

/**
 * What the my-tab tests share: the main screen opened on tab 3 (MyView), a tap that opens the
 * next screen, the dialog on top, a pattern drawn on a Lock9View, and a picture picked.
 */
public final class MyTab {

    private MyTab() {
    }

    /** The main screen on the "my" tab, for the user logged in now. */
    public static MainActivity open() {
        Intent intent = new Intent(BaseApplication.getInstance(), MainActivity.class);
        intent.putExtra("tableat", Constants.MYVIEW);
        return TestApp.launch(MainActivity.class, intent);
    }

    /** Taps the view and opens the screen the tap started. */
    public static Activity tapTo(Activity from, int viewId) {
        from.findViewById(viewId).performClick();
        TestApp.idle();
        Activity next = TestApp.follow(from);
        if (next == null) {
            throw new AssertionError("no screen started");
        }
        return next;
    }

    /** Waits until a dialog of the type is the latest shown and showing. */
    public static <T extends Dialog> T dialog(final Class<T> type) {
        TestApp.waitUntil(type.getSimpleName(), new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Dialog d = ShadowDialog.getLatestDialog();
                return type.isInstance(d) && d.isShowing();
            }
        });
        return type.cast(ShadowDialog.getLatestDialog());
    }

    /** Draws the nodes (1-9, row by row) on a 3x3 pattern view in one stroke. */
    public static void draw(View lock9, int... nodes) {
        float cell = Math.min(lock9.getWidth(), lock9.getHeight()) / 3f;
        if (cell <= 0) {
            throw new AssertionError("pattern view not laid out");
        }
        long down = SystemClock.uptimeMillis();
        for (int i = 0; i < nodes.length; i++) {
            float x = cell * ((nodes[i] - 1) % 3) + cell / 2f;
            float y = cell * ((nodes[i] - 1) / 3) + cell / 2f;
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            touch(lock9, down, action, x, y);
            if (i == nodes.length - 1) {
                touch(lock9, down, MotionEvent.ACTION_UP, x, y);
            }
        }
        TestApp.idle();
    }

    /** Picks the picture at position in the open UserPicChangePop. */
    public static void pickPicture(int position) {
        PopupWindow pop = shadowOf(BaseApplication.getInstance()).getLatestPopupWindow();
        if (pop == null || !pop.isShowing()) {
            throw new AssertionError("no picture list shown");
        }
        GridView grid = (GridView) pop.getContentView();
        grid.performItemClick(null, position, position);
        TestApp.idle();
    }

    private static void touch(View view, long down, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }
}
