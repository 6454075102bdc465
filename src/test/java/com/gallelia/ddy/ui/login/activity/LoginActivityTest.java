package com.gallelia.ddy.ui.login.activity;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.gallelia.ddy.application.BaseApplication;
import com.gallelia.ddy.tools.utils.AccountUtils;
import com.gallelia.ddy.ui.login.bean.AccountInfo;
import com.gallelia.ddy.ui.login.manager.LoginManager;
import com.google.gson.reflect.TypeToken;
import com.zalrezo.ddy.base.utils.GsonUtils;
import com.zalrezo.ddy.base.utils.SharepreferenceUtils;
import com.zalrezo.ddy.cjencrypt.EncryptUtils;
import com.zalrezo.syvavo.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.Callable;

import standin.Accounts;
import testsupport.TestApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Logging in with phone and password on LoginActivity, its checks, and the saved-accounts pop. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private LoginActivity screen;

    @Before
    public void setUp() {
        TestApp.start();
        screen = TestApp.launch(LoginActivity.class, new Intent(BaseApplication.getInstance(), LoginActivity.class));
    }

    @After
    public void tearDown() {
        TestApp.finish();
    }

    @Test
    public void phoneAndPasswordLogInSaveTheUserAndTheAccountAndCloseTheScreen() throws Exception {
        Accounts.register("13911110001", "pass-0001");
        login("13911110001", "pass-0001");
        TestApp.waitUntil("login", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return screen.isFinishing();
            }
        });

        Accounts.User user = Accounts.byPhone("13911110001");
        assertTrue(LoginManager.getInstance().isLogin());
        assertEquals(user.UserToken, LoginManager.getInstance().getUserToken());
        assertEquals(user.AutoLoginToken, LoginManager.getInstance().getAutoLoginToken());
        AccountInfo current = AccountUtils.getInstance().getCurrentAccount();
        assertEquals("13911110001", current.userName);
        assertEquals("pass-0001", current.passWord);
        assertEquals("13911110001", AccountUtils.getInstance().getAllAccount().get(0).userName);
        // What a restarted AccountUtils reads first (it can't be restarted in-process: a private
        // singleton): the stored list, decoded as its constructor does.
        List<AccountInfo> stored = GsonUtils.fromJson(EncryptUtils.decode(
                SharepreferenceUtils.getSharedPreferencesToString("account_info_list", "")),
                new TypeToken<List<AccountInfo>>() {
                }.getType());
        assertEquals("13911110001", stored.get(0).userName);
        assertEquals("pass-0001", stored.get(0).passWord);
    }

    @Test
    public void phoneAndPasswordAreCheckedBeforeAnythingIsSent() {
        String[][] cases = {
                {"", "pass-0002", screen.getString(R.string.login_phone_empty)},
                {"1391111", "pass-0002", screen.getString(R.string.phone_format)},
                {"13911110002", "", screen.getString(R.string.login_pwd_empty)},
                {"13911110002", "pass", screen.getString(R.string.login_pwd_six)},
                {"13911110002", "密码密码密码", screen.getString(R.string.mmgssryw)},
        };
        Accounts.register("13911110002", "pass-0002");
        for (String[] c : cases) {
            login(c[0], c[1]);
            assertEquals(c[2], TestApp.lastToast());
        }
        TestApp.idle();
        assertNull(Accounts.byPhone("13911110002").UserToken);
        assertFalse(screen.isFinishing());
    }

    @Test
    public void wrongPasswordShowsTheServersRefusal() {
        Accounts.register("13911110003", "pass-0003");
        login("13911110003", "wrong-0003");
        TestApp.waitUntil("the refusal", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "账号或密码错误".equals(TestApp.lastToast());
            }
        });
        assertFalse(LoginManager.getInstance().isLogin());
        assertFalse(screen.isFinishing());
        assertFalse("13911110003".equals(AccountUtils.getInstance().getCurrentAccount().userName));
    }

    @Test
    public void savedAccountsPopFillsInAPickedAccountAndDeletesOne() {
        AccountInfo kept = account("13911110004", "pass-0004");
        AccountInfo dropped = account("13911110005", "pass-0005");
        AccountUtils.getInstance().putAccount(kept);
        AccountUtils.getInstance().putAccount(dropped);

        screen.findViewById(R.id.activity_login_input_more_drop).performClick();
        PopupWindow pop = shadowOf(BaseApplication.getInstance()).getLatestPopupWindow();
        ListView list = (ListView) pop.getContentView().findViewById(R.id.pop_account_list_lv);
        int droppedRow = rowOf(list, "13911110005");
        list.getAdapter().getView(droppedRow, null, list).findViewById(R.id.item_pop_account_list_img_delete).performClick();
        assertEquals(-1, rowOf(list, "13911110005"));
        assertEquals(-1, indexOf("13911110005"));

        list.getAdapter().getView(rowOf(list, "13911110004"), null, list).performClick();
        assertFalse(pop.isShowing());
        assertEquals("13911110004", text(R.id.activity_login_edt_number));
        assertEquals("pass-0004", text(R.id.activity_login_edt_password));
        assertTrue(indexOf("13911110004") >= 0);
    }

    private void login(String phone, String password) {
        ((EditText) screen.findViewById(R.id.activity_login_edt_number)).setText(phone);
        ((EditText) screen.findViewById(R.id.activity_login_edt_password)).setText(password);
        screen.findViewById(R.id.activity_login_txt_login).performClick();
    }

    private String text(int id) {
        return ((EditText) screen.findViewById(id)).getText().toString();
    }

    private static AccountInfo account(String phone, String password) {
        AccountInfo info = new AccountInfo();
        info.userName = phone;
        info.passWord = password;
        return info;
    }

    private static int rowOf(ListView list, String phone) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (phone.equals(((AccountInfo) list.getAdapter().getItem(i)).userName)) {
                return i;
            }
        }
        return -1;
    }

    private static int indexOf(String phone) {
        for (int i = 0; i < AccountUtils.getInstance().getAllAccount().size(); i++) {
            if (phone.equals(AccountUtils.getInstance().getAllAccount().get(i).userName)) {
                return i;
            }
        }
        return -1;
    }
}
