package com.gallelia.ddy.ui.update.model;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.base.download.kernel.BaseDownloadInfo;
import com.gallelia.ddy.application.BaseApplication;
import com.gallelia.ddy.ui.update.bean.ApkDownloadInfo;
import com.gallelia.ddy.ui.update.dao.DDYOrmLiteOpenHelper;
import com.j256.ormlite.dao.Dao;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.sql.SQLException;
import java.util.HashSet;
import java.util.Set;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads files into the app's files folder ("download") with OkHttp and keeps each download's
 * record (ApkDownloadInfo, keyed by identification) in the DDYOrmLiteOpenHelper database. Every
 * change of a download is told to its callback on the main thread; progress at most once per
 * percent.
 */
public class DownloadModel {
    private static final String TAG = "DownloadModel";
    private static final String DOWNLOAD_DIR = "download";

    private static OkHttpClient sClient;
    private static DDYOrmLiteOpenHelper sOpenHelper;
    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());
    /**
     * identifications being downloaded by this process
     */
    private static final Set<String> sRunning = new HashSet<>();

    /**
     * The record of the download known as identification, or a new one when there is none. A
     * record left DOWNLOADING by an earlier run counts as FAILED, and a FINISHED one whose file is
     * gone starts over.
     */
    public static ApkDownloadInfo createApkDownloadInfo(String url, String appName, String packageName, String appId,
                                                        String identification, BaseDownloadInfo.CallBack callBack) {
        return obtain(url, appName, packageName, appId, identification, appName + ".apk", callBack);
    }

    /**
     * Downloads url into the files folder under name (asked for by a web page).
     */
    public static void loadFile(String url, String name) {
        if (!name.equals(new File(name).getName()) || "..".equals(name)) {
            Log.e(TAG, "refused file name " + name);
            return;
        }
        ApkDownloadInfo info = obtain(url, name, "", "", url, name, null);
        if (info.getState() == BaseDownloadInfo.State.FINISHED) {
            info.setState(BaseDownloadInfo.State.NONE);
        }
        start(info);
    }

    /**
     * Starts the download unless it is running already.
     */
    public static void start(final ApkDownloadInfo info) {
        synchronized (sRunning) {
            if (!sRunning.add(info.identification)) {
                return;
            }
        }
        info.setdSize(0);
        info.setSpeed(0);
        info.setState(BaseDownloadInfo.State.DOWNLOADING);
        save(info);
        notifyChanged(info);
        Request request;
        try {
            request = new Request.Builder().url(info.getUrl()).build();
        } catch (IllegalArgumentException e) {
            Log.e(TAG, "download " + info.getUrl() + " failed: " + e.getMessage());
            finish(info, false);
            return;
        }
        getClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e(TAG, "download " + info.getUrl() + " failed: " + e.getMessage());
                finish(info, false);
            }

            @Override
            public void onResponse(Call call, Response response) {
                boolean ok = false;
                try {
                    if (response.isSuccessful()) {
                        write(info, response);
                        ok = true;
                    } else {
                        Log.e(TAG, "download " + info.getUrl() + " http " + response.code());
                    }
                } catch (IOException e) {
                    Log.e(TAG, "download " + info.getUrl() + " failed: " + e.getMessage());
                } finally {
                    response.close();
                }
                finish(info, ok);
            }
        });
    }

    /**
     * Streams the body into saveName.tmp and renames it when complete.
     */
    private static void write(ApkDownloadInfo info, Response response) throws IOException {
        File dir = new File(info.getSaveDir());
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        File tmp = new File(dir, info.getSaveName() + ".tmp");
        info.setfSize(response.body().contentLength());
        InputStream in = response.body().byteStream();
        OutputStream out = new FileOutputStream(tmp);
        try {
            byte[] buffer = new byte[8192];
            long done = 0;
            long lastTime = System.currentTimeMillis();
            long lastDone = 0;
            int lastPercent = -1;
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
                done += read;
                info.setdSize(done);
                long now = System.currentTimeMillis();
                if (now - lastTime >= 1000) {
                    info.setSpeed((done - lastDone) * 1000 / (now - lastTime));
                    lastTime = now;
                    lastDone = done;
                }
                int percent = info.getfSize() > 0 ? (int) (done * 100 / info.getfSize()) : 0;
                if (percent != lastPercent) {
                    lastPercent = percent;
                    notifyChanged(info);
                }
            }
        } finally {
            out.close();
        }
        if (info.getfSize() <= 0) {
            info.setfSize(info.getdSize());
        }
        File target = new File(dir, info.getSaveName());
        if (target.exists() && !target.delete() || !tmp.renameTo(target)) {
            throw new IOException("cannot move " + tmp + " to " + target);
        }
    }

    /**
     * Ends a download on the main thread, after any progress still queued there, so the callback
     * sees the final state last and once.
     */
    private static void finish(final ApkDownloadInfo info, final boolean ok) {
        sMainHandler.post(new Runnable() {
            @Override
            public void run() {
                info.setSpeed(0);
                if (ok) {
                    info.setDownloadedTime(System.currentTimeMillis());
                    info.setState(BaseDownloadInfo.State.FINISHED);
                } else {
                    info.setState(BaseDownloadInfo.State.FAILED);
                }
                save(info);
                synchronized (sRunning) {
                    sRunning.remove(info.identification);
                }
                if (info.getCallBack() != null) {
                    info.getCallBack().onChanged(info);
                }
            }
        });
    }

    private static ApkDownloadInfo obtain(String url, String appName, String packageName, String appId,
                                          String identification, String saveName, BaseDownloadInfo.CallBack callBack) {
        ApkDownloadInfo info = null;
        try {
            info = getDao().queryForId(identification);
        } catch (SQLException e) {
            Log.e(TAG, "query " + identification + " failed: " + e.getMessage());
        }
        if (info == null) {
            info = new ApkDownloadInfo();
            info.identification = identification;
            info.setCreateTime(System.currentTimeMillis());
            info.setState(BaseDownloadInfo.State.NONE);
        } else {
            boolean running;
            synchronized (sRunning) {
                running = sRunning.contains(identification);
            }
            if (info.getState() == BaseDownloadInfo.State.DOWNLOADING && !running) {
                info.setState(BaseDownloadInfo.State.FAILED);
            } else if (info.getState() == BaseDownloadInfo.State.FINISHED
                    && !new File(info.getSaveDir(), info.getSaveName()).exists()) {
                info.setState(BaseDownloadInfo.State.NONE);
            }
        }
        // The file moves with a new name or address: what was downloaded before no longer counts.
        if (!TextUtils.equals(url, info.getUrl()) || !TextUtils.equals(saveName, info.getSaveName())) {
            info.setState(BaseDownloadInfo.State.NONE);
            info.setdSize(0);
        }
        info.setUrl(url);
        info.appName = appName;
        info.packageName = packageName;
        info.appId = appId;
        info.setSaveDir(new File(getContext().getFilesDir(), DOWNLOAD_DIR).getAbsolutePath());
        info.setSaveName(saveName);
        info.setDownloadWorkerClassName(DownloadModel.class.getName());
        info.setCallBack(callBack);
        save(info);
        return info;
    }

    private static void notifyChanged(final ApkDownloadInfo info) {
        final BaseDownloadInfo.CallBack callBack = info.getCallBack();
        if (callBack == null) {
            return;
        }
        sMainHandler.post(new Runnable() {
            @Override
            public void run() {
                callBack.onChanged(info);
            }
        });
    }

    private static void save(ApkDownloadInfo info) {
        try {
            getDao().createOrUpdate(info);
        } catch (SQLException e) {
            Log.e(TAG, "save " + info.identification + " failed: " + e.getMessage());
        }
    }

    private static Context getContext() {
        return BaseApplication.getInstance();
    }

    private static synchronized Dao<ApkDownloadInfo, String> getDao() throws SQLException {
        if (sOpenHelper == null) {
            sOpenHelper = new DDYOrmLiteOpenHelper(getContext());
        }
        return sOpenHelper.getDao(ApkDownloadInfo.class);
    }

    private static synchronized OkHttpClient getClient() {
        if (sClient == null) {
            sClient = new OkHttpClient();
        }
        return sClient;
    }
}
