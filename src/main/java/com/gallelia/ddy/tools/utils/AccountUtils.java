/*
 * Keeps the saved login accounts and the current account in memory. Both are loaded once from
 * shared preferences and written back as encrypted JSON after each change. The singleton
 * constructor fills both caches, so putAccount and removeAccount can iterate the list without a
 * null check. The list is stored under "account_info_list" and the current account under
 * "account_info_current". Reads decrypt and then parse with Gson; writes serialize and then
 * encrypt, and a failed step yields an empty string.
 */
package com.gallelia.ddy.tools.utils;

import android.text.TextUtils;

import com.zalrezo.ddy.base.utils.GsonUtils;
import com.zalrezo.ddy.base.utils.SharepreferenceUtils;
import com.zalrezo.ddy.base.utils.Utils;
import com.zalrezo.ddy.cjencrypt.EncryptUtils;
import com.google.gson.reflect.TypeToken;
import com.gallelia.ddy.ui.login.bean.AccountInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AccountUtils {
    /**
     * Cached account list, null only before getAllAccount first runs; after that it is a non-null
     * list that putAccount and removeAccount change in place.
     */
    private List<AccountInfo> accountInfos;

    public List<AccountInfo> getAllAccount() {
        if (accountInfos == null) {
            // A missing preference or a decoding failure becomes an empty string here, and the
            // check below covers a parse that yields null.
            String accountString = decString(SharepreferenceUtils.getSharedPreferencesToString("account_info_list", ""));
            accountInfos = GsonUtils.fromJson(accountString, new TypeToken<List<AccountInfo>>() {
            }.getType());
        }
        // Falls back to an empty ArrayList so that callers get a list they can add to and remove
        // from.
        if (accountInfos == null) {
            accountInfos = new ArrayList<>();
        }
        return accountInfos;
    }

    public void putAccount(AccountInfo accountInfo) {
        boolean bFind = false;
        // Matches by userName only, so re-saving user "a" with a new password replaces just the
        // password and leaves the list order unchanged.
        for (AccountInfo info : accountInfos) {
            if (info.userName.equals(accountInfo.userName)) {
                info.passWord = accountInfo.passWord;
                bFind = true;
                break;
            }
        }

        if (!bFind) {
            // New accounts go to the front, so the most recently added account is listed first.
            accountInfos.add(0, accountInfo);
        }

        saveAccountList();
    }

    public void removeAccount(AccountInfo accountInfo) {
        // Iterator.remove lets the entry be dropped during traversal without a
        // ConcurrentModificationException; only the first entry with a matching userName is
        // removed.
        Iterator<AccountInfo> it = accountInfos.iterator();
        while (it.hasNext()) {
            AccountInfo info = it.next();
            if (info.userName.equals(accountInfo.userName)) {
                it.remove();
                break;
            }
        }

        saveAccountList();
    }

    private AccountInfo currentAccount;

    public AccountInfo getCurrentAccount() {
        if (currentAccount == null) {
            String accountString = decString(SharepreferenceUtils.getSharedPreferencesToString("account_info_current", ""));
            currentAccount = GsonUtils.fromJson(accountString, AccountInfo.class);
        }

        // The blank account, with an empty name and password, lets callers read its fields without
        // null checks; it is cached but not written to storage.
        if (currentAccount == null) {
            currentAccount = new AccountInfo();
            currentAccount.userName = "";
            currentAccount.passWord = "";
        }

        return currentAccount;
    }


    /**
     * Replaces the cached current account; passing null stores an empty string under
     * "account_info_current".
     */
    public void saveCurrentAccount(AccountInfo accountInfo) {
        this.currentAccount = accountInfo;

        String accountStirng = "";
        if (currentAccount != null) {
            accountStirng = encString(GsonUtils.toJson(currentAccount));
        }
        SharepreferenceUtils.setSharedPreferencesToString("account_info_current", accountStirng);
    }


    private void saveAccountList() {
        String accountStirng = "";
        // An empty list is stored as an empty string, not as "[]".
        if (!Utils.isCollectionEmpty(accountInfos)) {
            accountStirng = encString(GsonUtils.toJson(accountInfos));
        }
        SharepreferenceUtils.setSharedPreferencesToString("account_info_list", accountStirng);
    }


    /**
     * Returns "" for empty input or when encoding throws, so a failed encryption overwrites the
     * stored value with an empty string.
     */
    private String encString(String inString) {
        String outString = "";
        if (!TextUtils.isEmpty(inString)) {
            try {
                outString = EncryptUtils.encode(inString);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return outString;
    }

    /**
     * Returns "" for empty input or when decoding throws, which the getters then treat as no saved
     * data.
     */
    private String decString(String inString) {
        String outString = "";
        if (!TextUtils.isEmpty(inString)) {
            try {
                outString = EncryptUtils.decode(inString);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return outString;
    }



    /**
     * Loading both caches here makes accountInfos non-null before any putAccount or removeAccount
     * call iterates it.
     */
    private AccountUtils() {
        //默认加载一次
        getAllAccount();
        getCurrentAccount();
    }

    /**
     * Initialization-on-demand holder: the JVM creates INSTANCE once, thread-safely, on the first
     * getInstance call.
     */
    private static class LazyHolder {
        private static final AccountUtils INSTANCE = new AccountUtils();
    }

    public static AccountUtils getInstance() {
        return LazyHolder.INSTANCE;
    }

}
