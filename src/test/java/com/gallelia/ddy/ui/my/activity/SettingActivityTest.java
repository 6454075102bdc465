package com.gallelia.ddy.ui.my.activity;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import android.support.v7.widget.RecyclerView;

import com.blankj.utilcode.util.AppUtils;
import com.gallelia.ddy.application.BaseApplication;
import com.gallelia.ddy.ui.dialog.view.CommonTipDialog;
import com.gallelia.ddy.ui.login.manager.LoginManager;
import com.gallelia.ddy.ui.my.MyTab;
import com.gallelia.ddy.ui.update.bean.ApkDownloadInfo;
import com.gallelia.ddy.ui.update.dao.DDYOrmLiteOpenHelper;
import com.gallelia.ddy.ui.update.view.VersionLatestDialog;
import com.gallelia.ddy.ui.update.view.VersionUpdateDialog;
import com.base.download.kernel.BaseDownloadInfo;
import com.j256.ormlite.dao.Dao;
import com.zalrezo.syvavo.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.Callable;

import standin.MyRoutes;
import standin.StartRoutes;
import testsupport.TestApp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Settings from the my tab: the version check, the update download and logout. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    private Activity main;

    @Before
    public void setUp() {
        TestApp.start();
        TestApp.loginNewUser();
        main = MyTab.open();
    }

    @After
    public void tearDown() {
        VersionUpdateDialog.dissmissDialog();
        VersionLatestDialog.dissmissDialog();
        TestApp.finish();
        StartRoutes.reset();
    }

    @Test
    public void versionCheckWithNoNewerReleaseSaysLatest() {
        StartRoutes.setLatestVersion(AppUtils.getAppVersionCode(), 1, "当前版本");
        Activity setting = MyTab.tapTo(main, R.id.view_my_img_setting);

        setting.findViewById(R.id.activity_setting_rla_version).performClick();

        assertTrue(MyTab.dialog(VersionLatestDialog.class).isShowing());
    }

    @Test
    public void forcedUpdateCannotBeClosedAndDownloadsTheApkWithItsRecord() throws Exception {
        final byte[] apk = new byte[200000];
        Arrays.fill(apk, (byte) 7);
        StartRoutes.setLatestVersion(AppUtils.getAppVersionCode() + 1, 2, "修复问题\r\n提升速度");
        String url = MyRoutes.apk(AppUtils.getAppVersionCode() + 1, apk);
        Activity setting = MyTab.tapTo(main, R.id.view_my_img_setting);

        setting.findViewById(R.id.activity_setting_rla_version).performClick();

        final VersionUpdateDialog dialog = MyTab.dialog(VersionUpdateDialog.class);
        assertEquals(View.GONE, dialog.findViewById(R.id.cancelBtn).getVisibility());
        assertEquals(2, ((RecyclerView) dialog.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());

        final TextView ok = (TextView) dialog.findViewById(R.id.okBtn);
        ok.performClick();
        TestApp.waitUntil("download finished", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ok.getText().toString().equals(BaseApplication.getInstance().getString(R.string.update_version_install));
            }
        });
        // The progress broadcast reached the dialog, and the record and file are kept.
        assertEquals(View.GONE, dialog.findViewById(R.id.updateProgress).getVisibility());
        Dao<ApkDownloadInfo, String> records = new DDYOrmLiteOpenHelper(BaseApplication.getInstance())
                .getDao(ApkDownloadInfo.class);
        ApkDownloadInfo record = records.queryForId(url);
        assertEquals(BaseDownloadInfo.State.FINISHED, record.getState());
        assertEquals(apk.length, record.getfSize());
        assertArrayEquals(apk, Files.readAllBytes(new File(record.getSaveDir(), record.getSaveName()).toPath()));
    }

    @Test
    public void logoutClearsTheUserAndMyView() {
        Activity setting = MyTab.tapTo(main, R.id.view_my_img_setting);

        setting.findViewById(R.id.activity_setting_txt_logout).performClick();
        CommonTipDialog ask = MyTab.dialog(CommonTipDialog.class);
        ask.findViewById(R.id.dialog_closed_confirm).performClick();
        TestApp.idle();

        assertFalse(LoginManager.getInstance().isLogin());
        assertTrue(setting.isFinishing());
        assertEquals(main.getString(R.string.onclick_login),
                ((TextView) main.findViewById(R.id.view_my_txt_user_name)).getText().toString());
    }
}
