package com.gallelia.ddy.ui.my.activity;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.gallelia.ddy.application.BaseApplication;
import com.gallelia.ddy.ui.my.MyTab;
import com.gallelia.ddy.ui.my.dialog.ReportAppDialog;
import com.zalrezo.syvavo.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.Callable;

import standin.Accounts;
import standin.MyRoutes;
import standin.ObsRoutes;
import testsupport.TestApp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Reporting an app from the my tab: the picture goes to object storage, then the report is filed. */
@RunWith(RobolectricTestRunner.class)
public class ReportAppActivityTest {

    private Accounts.User user;
    private Activity main;

    @Before
    public void setUp() {
        TestApp.start();
        ObsRoutes.reset();
        user = TestApp.loginNewUser();
        main = MyTab.open();
    }

    @After
    public void tearDown() {
        ReportAppDialog.dismissDialog();
        TestApp.finish();
    }

    @Test
    public void theReportIsFiledWithThePictureStoredForAll() throws Exception {
        Activity report = MyTab.tapTo(main, R.id.view_my_rla_report);
        File picture = new File(BaseApplication.getInstance().getFilesDir(), "proof.png");
        byte[] bytes = new byte[5000];
        Arrays.fill(bytes, (byte) 0x3c);
        Files.write(picture.toPath(), bytes);
        TestApp.phonePictures(picture.getAbsolutePath());

        ((EditText) report.findViewById(R.id.activity_report_app_edt_app_name)).setText("刷量助手");
        ((EditText) report.findViewById(R.id.activity_report_app_edt_reason)).setText("盗取账号");
        report.findViewById(R.id.activity_report_app_img_pic).performClick();
        MyTab.pickPicture(0);
        report.findViewById(R.id.activity_report_app_txt_submit).performClick();

        final ReportAppDialog dialog = MyTab.dialog(ReportAppDialog.class);
        final MyRoutes.Mine mine = MyRoutes.mine(user);
        TestApp.waitUntil("report filed and shown done", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !mine.reports.isEmpty() && tip(dialog).equals("举报已提交");
            }
        });
        Map<String, String> filed = mine.reports.get(0);
        assertEquals("刷量助手", filed.get("AppName"));
        assertEquals("盗取账号", filed.get("DemoReason"));
        String url = filed.get("DemoUrl");
        ObsRoutes.StoredObject stored = ObsRoutes.object(url.substring(url.indexOf(ObsRoutes.BUCKET + "/") + ObsRoutes.BUCKET.length() + 1));
        assertArrayEquals(bytes, stored.body);
        assertTrue(stored.publicRead);
        assertEquals(100, ((ProgressBar) dialog.findViewById(R.id.pop_report_progress)).getProgress());

        // the finished dialog's button closes the report screen
        dialog.findViewById(R.id.btn_pop_report_cancel).performClick();
        assertTrue(report.isFinishing());
    }

    private static String tip(ReportAppDialog dialog) {
        return ((TextView) dialog.findViewById(R.id.text_upload_tip)).getText().toString();
    }
}
