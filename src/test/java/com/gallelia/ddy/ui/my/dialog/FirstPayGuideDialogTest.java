package com.gallelia.ddy.ui.my.dialog;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.gallelia.ddy.ui.main.MainActivity;
import com.zalrezo.syvavo.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testsupport.TestApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The first-pay guide (nothing opens it): three steps, the last one leads to the main screen. */
@RunWith(RobolectricTestRunner.class)
public class FirstPayGuideDialogTest {

    @Before
    public void setUp() {
        TestApp.start();
        TestApp.loginNewUser();
    }

    @After
    public void tearDown() {
        FirstPayGuideDialog.dissmissDialog();
        TestApp.finish();
    }

    @Test
    public void theGuideStepsThroughThenOpensTheMainScreen() {
        Activity host = TestApp.launch(Activity.class, new Intent());
        FirstPayGuideDialog dialog = FirstPayGuideDialog.showDialog(host);
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());

        dialog.findViewById(R.id.dialog_first_pay_guide_txt_guide_one).performClick();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.dialog_first_pay_guide_rla_guide_two).getVisibility());
        dialog.findViewById(R.id.dialog_first_pay_guide_txt_guide_two).performClick();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.dialog_first_pay_guide_rla_guide_three).getVisibility());
        dialog.findViewById(R.id.dialog_first_pay_guide_txt_guide_three).performClick();

        assertFalse(dialog.isShowing());
        assertEquals(MainActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }
}
