package com.gallelia.ddy.ui.dialog;

import android.app.Activity;
import android.view.View;

import com.gallelia.ddy.ui.dialog.inf.ICommonTipCallBack;
import com.gallelia.ddy.ui.dialog.view.LockTipDialog;
import com.zalrezo.syvavo.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** A first-commit CommonDialog subclass built through CommonDialog's init sequence. */
@RunWith(RobolectricTestRunner.class)
public class CommonDialogTest {

    @After
    public void tearDown() {
        LockTipDialog.dissmissDialog();
    }

    @Test
    public void lockTipShowsTheUnlockChoiceAndReportsIt() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        final String[] answer = new String[1];
        LockTipDialog dialog = LockTipDialog.showDialog(host, true, new ICommonTipCallBack() {
            @Override
            public void onOK() {
                answer[0] = "ok";
            }

            @Override
            public void onCancel() {
                answer[0] = "cancel";
            }
        });

        assertTrue(dialog.isShowing());
        assertEquals(View.GONE, dialog.findViewById(R.id.pop_open_lock).getVisibility());
        View off = dialog.findViewById(R.id.pop_off);
        assertEquals(View.VISIBLE, off.getVisibility());
        off.performClick();
        assertEquals("ok", answer[0]);
        assertFalse(dialog.isShowing());
    }
}
