package com.gallelia.ddy.ui.my.activity;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.gallelia.ddy.application.BaseApplication;
import com.gallelia.ddy.ui.login.manager.LoginManager;
import com.gallelia.ddy.ui.my.MyTab;
import com.gallelia.ddy.ui.my.dialog.AmendNickDialog;
import com.zalrezo.syvavo.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.Callable;

import standin.Accounts;
import standin.MyRoutes;
import testsupport.TestApp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** The profile opened from the my tab's head: avatar, nickname and phone. */
@RunWith(RobolectricTestRunner.class)
public class PersonalCenterActivityTest {

    private Accounts.User user;
    private Activity main;
    private Activity profile;

    @Before
    public void setUp() {
        TestApp.start();
        user = TestApp.loginNewUser();
        main = MyTab.open();
    }

    @After
    public void tearDown() {
        AmendNickDialog.dissmissDialog();
        TestApp.finish();
    }

    @Test
    public void aPictureFromThePhoneIsUploadedAsTheAvatar() throws Exception {
        profile = MyTab.tapTo(main, R.id.view_my_lla_head);
        File picture = new File(BaseApplication.getInstance().getFilesDir(), "face.png");
        final byte[] bytes = new byte[3000];
        Arrays.fill(bytes, (byte) 0x5a);
        Files.write(picture.toPath(), bytes);
        TestApp.phonePictures("/sdcard/other.png", picture.getAbsolutePath());

        profile.findViewById(R.id.activity_personal_center_rla_head).performClick();
        MyTab.pickPicture(1);

        final MyRoutes.Mine mine = MyRoutes.mine(user);
        TestApp.waitUntil("avatar stored", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return mine.avatar != null;
            }
        });
        assertArrayEquals(bytes, mine.avatar);
        assertFalse(user.Avatar.isEmpty());
    }

    @Test
    public void theNicknameIsChangedOnTheServerAndBothScreens() throws Exception {
        profile = MyTab.tapTo(main, R.id.view_my_lla_head);
        profile.findViewById(R.id.activity_personal_center_rla_nick).performClick();
        AmendNickDialog dialog = MyTab.dialog(AmendNickDialog.class);
        EditText nick = (EditText) dialog.findViewById(R.id.dialog_amend_nick_edt_nick);
        assertEquals(user.PhoneNumber, nick.getText().toString());

        nick.setText("云端小明");
        dialog.findViewById(R.id.dialog_amend_nick_txt_save).performClick();

        final TextView shown = (TextView) profile.findViewById(R.id.activity_personal_center_txt_nick);
        TestApp.waitUntil("new nickname shown", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "云端小明".equals(shown.getText().toString());
            }
        });
        assertEquals("云端小明", ((TextView) main.findViewById(R.id.view_my_txt_user_name)).getText().toString());
        assertEquals("云端小明", user.NickName);
    }

    @Test
    public void anUnboundAccountBindsAPhoneWithItsSmsCode() {
        // As after a third-party sign-in without a phone: the app knows of no bound phone.
        LoginManager.getInstance().setUesrInfoPhone("");
        profile = MyTab.tapTo(main, R.id.view_my_lla_head);
        final TextView phone = (TextView) profile.findViewById(R.id.activity_personal_center_txt_phone);
        assertEquals(profile.getString(R.string.personal_center_phone_unbound), phone.getText().toString());
        Activity bind = MyTab.tapTo(profile, R.id.activity_personal_center_rla_phone);
        final String newPhone = "139" + user.PhoneNumber.substring(3);

        ((EditText) bind.findViewById(R.id.activity_phone_bind_edt_phone_number)).setText(newPhone);
        bind.findViewById(R.id.login_verifi_view_txt_send_verificatio_code).performClick();
        TestApp.waitUntil("sms code", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return Accounts.sentCode("Account", newPhone) != null;
            }
        });
        ((EditText) bind.findViewById(R.id.login_verifi_view_edt_verificatio_code)).setText(Accounts.sentCode("Account", newPhone));
        bind.findViewById(R.id.activity_phone_bind_txt_bind).performClick();

        TestApp.waitUntil("phone shown", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return newPhone.equals(phone.getText().toString());
            }
        });
        assertTrue(bind.isFinishing());
        assertSame(user, Accounts.byPhone(newPhone));
    }
}
