/*
 * Shows the phone ID passed in the intent and rejects IDs above 100, then on a background thread
 * lists entries under a fixed storage prefix and logs the text fetched for each. The manager is
 * initialized in onCreate before initData uses it, and uninitialized in onDestroy.
 */
package com.zalrezo.ddy.lib_test;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.zalrezo.ddy.thirdlib.lib_hwobs.devops.DevOpsAndroidManager;

import java.util.List;

public class DepolyActivity extends Activity {


    DevOpsAndroidManager  devOpsAndroidManager = new DevOpsAndroidManager();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_depoly);

        devOpsAndroidManager.init();

        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        devOpsAndroidManager.uninit();
    }

    private void initData() {
        String phoneID = getIntent().getStringExtra("phoneID");
        LogUtils.iTag("DepolyActivity","phoneID "+phoneID);
        // Integer.valueOf throws NumberFormatException if the "phoneID" extra is absent or not
        // numeric; for example, "105" parses to 105, which is above 100, so a toast is shown and
        // finish is called.
        if (Integer.valueOf(phoneID)>100)
        {
            ToastUtils.showShort("该phoneID，不在支持部署的范围内(目前仅支持第1组)。");
            this.finish();
        }

        TextView tvPhoneID = findViewById(R.id.textview_phoneid);
        tvPhoneID.setText("Phone-"+phoneID);

        // Listing and fetching run off the main thread; each result is only logged, not shown.
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<String> list = devOpsAndroidManager.getObsTarList("DevOps/App/android/Rom/");
                for (String l: list)
                {
                    String txt = devOpsAndroidManager.getObsTarText(DepolyActivity.this,l);
                    LogUtils.iTag("DepolyActivity",l+":"+txt);
                }
            }
        }).start();

    }
}
