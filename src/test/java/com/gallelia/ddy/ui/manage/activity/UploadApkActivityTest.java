package com.gallelia.ddy.ui.manage.activity;

import android.app.Activity;
import android.os.Environment;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.blankj.utilcode.util.FileUtils;
import com.gallelia.ddy.ui.dialog.view.DeleteAppDialog;
import com.gallelia.ddy.ui.dialog.view.SpaceExpiredDialog;
import com.gallelia.ddy.ui.welcome.model.PresetManger;
import com.zalrezo.ddy.thirdlib.lib_hwobs.HWYunManager;
import com.zalrezo.syvavo.R;
import com.zalrezo.syvavo.wxapi.WXPayEntryActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Collections;
import java.util.concurrent.Callable;

import standin.Accounts;
import standin.ObsRoutes;
import testsupport.TestApp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The upload screen: quota, lists, uploads into the stand-in's object storage, cancel, retry, delete. */
@RunWith(RobolectricTestRunner.class)
public class UploadApkActivityTest {

    /** The app's own resource package is an archive the package manager reads: label "Cloud Phone". */
    private static final String APP = "Cloud Phone";

    private Accounts.User user;
    private File apk;

    @Before
    public void setUp() throws IOException {
        TestApp.start();
        ObsRoutes.reset();
        TestApp.pastFirstRun();
        user = TestApp.loginNewUser();
        TestApp.phonePictures(); // the local APK scan asks the media index; no pictures
        apk = new File(Environment.getExternalStorageDirectory(), "Download/cloud.apk");
        apk.getParentFile().mkdirs();
        Files.copy(new File("target/resources.ap_").toPath(), apk.toPath());
    }

    @After
    public void tearDown() {
        SpaceExpiredDialog.dissmissDialog();
        DeleteAppDialog.dissmissDialog();
        TestApp.finish();
    }

    @Test
    public void openingShowsTheQuotaTheUploadedFilesAndWhatIsOnTheStorage() throws IOException {
        ObsRoutes.quota(user).PostFileSize = 100;
        ObsRoutes.addFile(user, "apk/Old.apk", new byte[3 * 1024 * 1024], Collections.singletonMap("package_name", "com.old"));
        fileOnStorage("notes.txt", 10);
        UploadApkActivity screen = open(0, 0);

        waitForText(screen, APP);
        showList(screen, R.id.man_message_tab_item_over);
        waitForText(screen, "Old");
        assertEquals("3MB/100MB", text(screen, R.id.activity_manager_upload_apk_man_tx_footer));

        ((TabLayout) screen.findViewById(R.id.tabLayout)).getTabAt(1).select();
        showMain(screen);
        assertNotNull(waitForText(screen, "notes.txt"));
    }

    @Test
    public void withoutUploadPermissionTheScreenCloses() {
        TestApp.start();
        final UploadApkActivity screen = open(0, 0);
        TestApp.waitUntil("close", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return screen.isFinishing();
            }
        });
        assertEquals("获取用户上传权限失败，请重试", TestApp.lastToast());
    }

    @Test
    public void uploadingAnAppPutsItsIconAndFileAndEndsSynced() throws IOException {
        UploadApkActivity screen = open(0, 0);
        rowOf(waitForText(screen, APP)).performClick();
        screen.findViewById(R.id.activity_manager_upload_apk_btn_upload).performClick();

        waitForText(screen, "上传成功");
        String folder = ObsRoutes.quota(user).PostFolderName;
        ObsRoutes.StoredObject stored = ObsRoutes.object(folder + "/apk/" + APP + ".apk");
        assertArrayEquals(Files.readAllBytes(apk.toPath()), stored.body);
        assertTrue(stored.meta.toString(), stored.meta.containsValue("com.zalrezo.syvavo"));
        ObsRoutes.StoredObject icon = ObsRoutes.object(folder + "/icon/" + APP + ".apk.png");
        assertTrue(icon.publicRead);
        ObsRoutes.Task task = ObsRoutes.tasks(user).get(0);
        assertEquals(3, task.Status);
        assertTrue(task.AppIcon.endsWith("/" + ObsRoutes.BUCKET + "/" + folder + "/icon/" + APP + ".apk.png"));
        assertEquals(2, ObsRoutes.files(user).get(0).SyncState);
        assertEquals(APP + "上传成功，请在云手机内的“已上传应用”中打开", TestApp.lastToast());
    }

    @Test
    public void overTheQuotaNothingIsUploadedAndBuyingSpaceIsOffered() throws IOException {
        PresetManger.getInstance().sendGetRequest();
        ObsRoutes.Quota quota = ObsRoutes.quota(user);
        quota.PostFiles = 1;
        quota.PostPerFileSize = 3;
        quota.PostFileSize = 1;
        fileOnStorage("small.txt", 10);
        fileOnStorage("video.mp4", 2 * 1024 * 1024);
        fileOnStorage("big.zip", 4 * 1024 * 1024);
        UploadApkActivity screen = open(1, 0);
        View upload = screen.findViewById(R.id.uploadFile);
        click(screen, "small.txt", "video.mp4");
        upload.performClick();
        assertEquals("单次可上传应用不能超过1个", TestApp.lastToast());
        click(screen, "small.txt", "video.mp4", "big.zip");
        upload.performClick();
        assertEquals("单个上传文件不能大于3M，请重新选择", TestApp.lastToast());
        click(screen, "big.zip", "video.mp4");
        upload.performClick();

        SpaceExpiredDialog dialog = (SpaceExpiredDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        waitUntilPreset();
        dialog.findViewById(R.id.space_expired_buy).performClick();
        assertEquals(WXPayEntryActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(ObsRoutes.tasks(user).isEmpty());
    }

    @Test
    public void aBlackListedAppCanBeNeitherUploadedNorInstalled() {
        ObsRoutes.Black black = new ObsRoutes.Black();
        black.AppPackageName = "com.zalrezo.syvavo";
        black.BanUpload = 1;
        black.BanInstall = 1;
        ObsRoutes.quota(user).BlackList.add(black);
        ObsRoutes.addFile(user, "apk/Mine.apk", new byte[10], Collections.singletonMap("package_name", "com.zalrezo.syvavo"));
        UploadApkActivity screen = open(0, 0);
        click(screen, APP);
        screen.findViewById(R.id.activity_manager_upload_apk_btn_upload).performClick();
        assertEquals("该应用禁止上传", TestApp.lastToast());

        showList(screen, R.id.man_message_tab_item_over);
        rowOf(waitForText(screen, "Mine")).findViewById(R.id.manage_item_install).performClick();
        assertEquals("该应用禁止安装", TestApp.lastToast());
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertTrue(ObsRoutes.tasks(user).isEmpty());
    }

    @Test
    public void anUploadCancelledPartWayIsNeitherStoredNorSyncedNorListed() throws IOException {
        fileOnStorage("video.mp4", 32 * 1024 * 1024);
        // the storage reads no body meanwhile: the upload stalls part way
        ObsRoutes.holdPuts(true);
        final UploadApkActivity screen = open(1, 0);
        try {
            click(screen, "video.mp4");
            screen.findViewById(R.id.uploadFile).performClick();
            final View row = rowOf(waitForText(screen, "video"));
            TestApp.waitUntil("progress", new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    String percent = ((TextView) row.findViewById(R.id.manage_item_percent)).getText().toString();
                    return ObsRoutes.heldPuts() == 1 && percent.matches("\\d+%");
                }
            });
            row.findViewById(R.id.manage_item_cancle).performClick();
        } finally {
            ObsRoutes.holdPuts(false);
        }
        final long taskID = ObsRoutes.tasks(user).get(0).TaskID;
        TestApp.waitUntil("the upload's end", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return HWYunManager.getInstance().getUploadingStream(taskID) == null && ObsRoutes.tasks(user).get(0).Status == 5;
            }
        });
        TestApp.idle();
        assertNull(ObsRoutes.object(ObsRoutes.quota(user).PostFolderName + "/file/video.mp4"));
        assertTrue(ObsRoutes.files(user).isEmpty());
        assertNull(findText(screen.getWindow().getDecorView(), "video"));
        showList(screen, R.id.man_message_tab_item_over);
        assertNull(findText(screen.getWindow().getDecorView(), "video"));
    }

    @Test
    public void anUploadLeftUnfinishedShowsFailedAndIsRetried() {
        ObsRoutes.Task left = new ObsRoutes.Task();
        left.AppName = APP;
        left.FileName = APP + ".apk";
        left.LocalFilePath = apk.getPath();
        left.FileSize = apk.length();
        left.FileMD5 = FileUtils.getFileMD5ToString(apk);
        left.AppPackageName = "com.zalrezo.syvavo";
        left.Status = 2;
        long taskID = ObsRoutes.addTask(user, left);
        UploadApkActivity screen = open(0, 1);
        showList(screen, R.id.man_message_tab_item_over);
        rowOf(waitForText(screen, "上传失败")).findViewById(R.id.manage_item_refresh).performClick();

        waitForText(screen, "上传成功");
        // The success receipt follows the toast.
        TestApp.waitUntil("the success receipt", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ObsRoutes.tasks(user).get(0).Status == 3;
            }
        });
        assertEquals(1, ObsRoutes.tasks(user).size());
        assertEquals(taskID, ObsRoutes.tasks(user).get(0).TaskID);
        assertNotNull(ObsRoutes.object(ObsRoutes.quota(user).PostFolderName + "/apk/" + APP + ".apk"));
    }

    @Test
    public void deletingAnUploadedAppRemovesItFromStorage() {
        ObsRoutes.FileInfo file = ObsRoutes.addFile(user, "apk/Old.apk", new byte[10], Collections.singletonMap("package_name", "com.old"));
        final UploadApkActivity screen = open(0, 0);
        showList(screen, R.id.man_message_tab_item_over);
        rowOf(waitForText(screen, "Old")).findViewById(R.id.manage_item_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.delete_order_ok).performClick();

        TestApp.waitUntil("removal", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return findText(screen.getWindow().getDecorView(), "Old") == null;
            }
        });
        assertEquals("Old删除成功", TestApp.lastToast());
        assertTrue(ObsRoutes.files(user).isEmpty());
        assertNull(ObsRoutes.object(file.FilePath));
    }

    private static UploadApkActivity open(int tab, int jumpTimes) {
        Activity from = Robolectric.buildActivity(Activity.class).create().get();
        UploadApkActivity.toUploadApkActivity(from, jumpTimes, null, tab);
        return (UploadApkActivity) TestApp.follow(from);
    }

    private static void waitUntilPreset() {
        TestApp.waitUntil("preset", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return PresetManger.getInstance().getPreset() != null;
            }
        });
    }

    private static void fileOnStorage(String name, int size) throws IOException {
        FileOutputStream out = new FileOutputStream(new File(Environment.getExternalStorageDirectory(), name));
        out.write(new byte[size]);
        out.close();
    }

    /** Clicks the list rows with these texts, once each shows. */
    private static void click(Activity screen, String... texts) {
        for (String text : texts) {
            rowOf(waitForText(screen, text)).performClick();
        }
    }

    /** The manager panel with one of its lists. */
    private static void showList(Activity screen, int tab) {
        screen.findViewById(R.id.activity_manager_upload_apk_go_to_manager).performClick();
        screen.findViewById(tab).performClick();
    }

    private static void showMain(Activity screen) {
        screen.findViewById(R.id.activity_manager_upload_apk_back_main).performClick();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The shown text view with this text, once it appears. */
    static TextView waitForText(final Activity screen, final String text) {
        final TextView[] found = new TextView[1];
        TestApp.waitUntil("\"" + text + "\"", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                found[0] = findText(screen.getWindow().getDecorView(), text);
                return found[0] != null;
            }
        });
        return found[0];
    }

    static TextView findText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The list row holding the view. */
    static View rowOf(View view) {
        while (!(view.getParent() instanceof android.widget.AdapterView)
                && !(view.getParent() instanceof android.support.v7.widget.RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }
}
