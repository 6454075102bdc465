package com.gallelia.ddy.tools.utils;

import com.gallelia.ddy.ui.login.bean.AccountInfo;
import com.zalrezo.ddy.base.utils.SharepreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** The saved account list, kept encoded by AccountUtils with EncryptUtils. */
@RunWith(RobolectricTestRunner.class)
public class AccountUtilsTest {

    @Test
    public void accountsAreStoredEncodedAndReadBack() {
        AccountInfo first = new AccountInfo();
        first.userName = "13800000001";
        first.passWord = "first-pass";
        AccountInfo second = new AccountInfo();
        second.userName = "13800000002";
        second.passWord = "second-pass";
        AccountUtils.getInstance().putAccount(first);
        AccountUtils.getInstance().putAccount(second);

        String stored = SharepreferenceUtils.getSharedPreferencesToString("account_info_list", "");
        assertFalse(stored.contains("first-pass"));
        List<AccountInfo> accounts = AccountUtils.getInstance().getAllAccount();
        assertEquals("first-pass", find(accounts, "13800000001").passWord);
        assertEquals("second-pass", find(accounts, "13800000002").passWord);
    }

    private static AccountInfo find(List<AccountInfo> accounts, String userName) {
        for (AccountInfo info : accounts) {
            if (userName.equals(info.userName)) {
                return info;
            }
        }
        throw new AssertionError("no account " + userName);
    }
}
