package com.gallelia.ddy.ui.login.model;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import com.gallelia.ddy.application.BaseApplication;
import com.gallelia.ddy.manager.OrderManager;
import com.gallelia.ddy.ui.login.activity.LoginActivity;
import com.gallelia.ddy.ui.login.manager.LoginManager;
import com.gallelia.ddy.ui.main.MainActivity;
import com.zalrezo.syvavo.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import standin.Accounts;
import testsupport.TestApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/** Logout when the server ends the session (the start screen's auto-login: WelcomeActivityTest). */
@RunWith(RobolectricTestRunner.class)
public class AutoLoginAndLogoutTest {

    @Before
    public void setUp() {
        TestApp.start();
        TestApp.pastFirstRun();
    }

    @After
    public void tearDown() {
        TestApp.finish();
    }

    @Test
    public void anEndedSessionClearsTheUserAndTheMainWindowOpensLogin() {
        final Accounts.User user = TestApp.loginNewUser();
        MainActivity main = TestApp.launch(MainActivity.class, new Intent(BaseApplication.getInstance(), MainActivity.class));
        assertTrue(OrderManager.getInstance().checkAndLogout(15));
        TestApp.idle();
        assertFalse(LoginManager.getInstance().isLogin());
        assertEquals("", storedUser());

        Activity login = TestApp.follow(main);
        assertTrue(login instanceof LoginActivity);
        ((EditText) login.findViewById(R.id.activity_login_edt_number)).setText(user.PhoneNumber);
        ((EditText) login.findViewById(R.id.activity_login_edt_password)).setText("secret123");
        login.findViewById(R.id.activity_login_txt_login).performClick();
        TestApp.waitUntil("login again", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return LoginManager.getInstance().isLogin();
            }
        });
        assertTrue(login.isFinishing());
        assertFalse(main.isFinishing());
        assertNotEquals("", storedUser());
    }

    private static String storedUser() {
        return BaseApplication.getInstance().getSharedPreferences("share_name_file", Context.MODE_PRIVATE).getString("user_Info", "");
    }
}
