package com.zalrezo.ddy.thirdlib.lib_hwobs.devops;

import android.content.Context;

import com.blankj.utilcode.util.LogUtils;
import com.gallelia.ddy.tools.utils.ObsUtils;
import com.gallelia.ddy.ui.login.manager.LoginManager;
import com.obs.services.ObsClient;
import com.obs.services.model.ListObjectsRequest;
import com.obs.services.model.ObjectListing;
import com.obs.services.model.ObsObject;
import com.syvavo.ddyobs.ObsContract;
import com.syvavo.ddyobs.ObsRequestHelper;
import com.syvavo.ddyobs.bean.response.CreatCertResponse;
import com.syvavo.ddyobs.constans.ObsConstans;
import com.zalrezo.ddy.thirdlib.lib_hwobs.HWYunManager;
import com.zalrezo.ddy.thirdlib.lib_hwobs.ObsCert;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Reads the deployment packages (tar objects) kept in object storage for the test tools. init()
 * asks for listing credentials; the reads wait for them on the caller's (background) thread.
 */
public class DevOpsAndroidManager {

    private static final String TAG = "DevOpsAndroidManager";

    private final CountDownLatch certReady = new CountDownLatch(1);
    private volatile ObsCert cert;
    private volatile ObsClient client;
    private volatile boolean released;

    public void init() {
        ObsRequestHelper.getInstance().requestObsCreatCert(ObsConstans.OPTYPE_FILELIST, LoginManager.getInstance().getUCID(), new ObsContract.Callback<CreatCertResponse>() {
            @Override
            public void onSuccess(CreatCertResponse data) {
                if (!released) {
                    cert = ObsUtils.FromCertResponse(data);
                    client = HWYunManager.getInstance().initTempClient(cert);
                }
                certReady.countDown();
            }

            @Override
            public void onFail(int code, String msg) {
                LogUtils.eTag(TAG, "no credentials: " + code + " " + msg);
                certReady.countDown();
            }
        });
    }

    public void uninit() {
        released = true;
        ObsClient c = client;
        client = null;
        if (c != null) {
            HWYunManager.getInstance().closeObsClient(c);
        }
    }

    /**
     * Keys of the ".tar" objects under prefix; empty when the credentials or the listing failed.
     */
    public List<String> getObsTarList(String prefix) {
        List<String> keys = new ArrayList<>();
        ObsClient c = awaitClient();
        if (c == null) {
            return keys;
        }
        try {
            ListObjectsRequest request = new ListObjectsRequest(cert.bucketName);
            request.setPrefix(prefix);
            ObjectListing listing;
            do {
                listing = c.listObjects(request);
                for (ObsObject object : listing.getObjects()) {
                    if (object.getObjectKey().endsWith(".tar")) {
                        keys.add(object.getObjectKey());
                    }
                }
                request.setMarker(listing.getNextMarker());
            } while (listing.isTruncated());
        } catch (Exception e) {
            LogUtils.eTag(TAG, "list " + prefix + " failed: " + e.getMessage());
        }
        return keys;
    }

    /**
     * The description kept beside a tar package: the text of "&lt;name&gt;.txt" for
     * "&lt;name&gt;.tar", or "" when there is none.
     */
    public String getObsTarText(Context context, String tarKey) {
        ObsClient c = awaitClient();
        if (c == null) {
            return "";
        }
        String textKey = tarKey.substring(0, tarKey.length() - ".tar".length()) + ".txt";
        try {
            InputStream in = c.getObject(cert.bucketName, textKey).getObjectContent();
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
                return out.toString("UTF-8");
            } finally {
                in.close();
            }
        } catch (Exception e) {
            LogUtils.eTag(TAG, "read " + textKey + " failed: " + e.getMessage());
            return "";
        }
    }

    private ObsClient awaitClient() {
        try {
            certReady.await(30, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return client;
    }
}
