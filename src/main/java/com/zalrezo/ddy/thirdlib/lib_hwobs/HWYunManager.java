package com.zalrezo.ddy.thirdlib.lib_hwobs;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.LogUtils;
import com.obs.services.ObsClient;
import com.obs.services.model.AccessControlList;
import com.obs.services.model.ObjectMetadata;
import com.obs.services.model.ProgressListener;
import com.obs.services.model.ProgressStatus;
import com.obs.services.model.PutObjectRequest;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Puts files into object storage (OBS) with the temporary credentials of an {@link ObsCert}, one
 * client per upload. Uploads run on the caller's thread. Each upload task (by task ID) or plain
 * object upload (by key) can be stopped; APK uploads report progress as (task ID, percent, bytes
 * per second) to the {@link OnUploadListener}.
 */
public class HWYunManager {

    private static final String TAG = "HWYunManager";
    private static final int UPLOAD_SUCCESS = 1;
    private static final int UPLOAD_FAIL = 0;
    private static final int UPLOAD_CANCELLED = -1;

    private static HWYunManager instance;

    /**
     * Progress of a single object upload: percent done and bytes per second.
     */
    public interface UploadProgressCallback {
        void onProgress(int progress, long speed);
    }

    /**
     * End of an APK or icon upload: whether it was stored, the local file and the object key.
     */
    public interface ResultCallback2 {
        void onResult(boolean success, String filePath, String objectKey);
    }

    private final Map<Long, Boolean> cancelFlags = new HashMap<>();
    private final Map<Long, UploadFileInputStream> uploadingStreams = new HashMap<>();
    private final Map<String, UploadFileInputStream> keyStreams = new HashMap<>();
    /**
     * Keys stopped before their upload began.
     */
    private final Set<String> cancelledKeys = new HashSet<>();
    private volatile OnUploadListener onUploadListener;

    public static synchronized HWYunManager getInstance() {
        if (instance == null) {
            instance = new HWYunManager();
        }
        return instance;
    }

    /**
     * Address of a publicly readable object. An endpoint without a scheme is taken as https; an
     * endpoint whose host is an IP address is addressed path-style (as the OBS client does), any
     * other host virtual-host style: "http://127.0.0.1:9000" gives http://127.0.0.1:9000/bucket/key,
     * "obs.example.com" gives https://bucket.obs.example.com/key.
     */
    public static String getPublicUrl(String objectKey, String endPoint, String bucketName) {
        String scheme = "https";
        String host = endPoint;
        int schemeEnd = host.indexOf("://");
        if (schemeEnd >= 0) {
            scheme = host.substring(0, schemeEnd);
            host = host.substring(schemeEnd + 3);
        }
        if (host.endsWith("/")) {
            host = host.substring(0, host.length() - 1);
        }
        String hostName = host.contains(":") ? host.substring(0, host.lastIndexOf(':')) : host;
        if (hostName.matches("\\d{1,3}(\\.\\d{1,3}){3}")) {
            return scheme + "://" + host + "/" + bucketName + "/" + objectKey;
        }
        return scheme + "://" + bucketName + "." + host + "/" + objectKey;
    }

    public void setOnUploadListener(OnUploadListener listener) {
        this.onUploadListener = listener;
    }

    /**
     * Uploads one local file under objectKey, publicly readable if asked.
     *
     * @return 1 when stored, 0 when it failed, -1 when it was stopped with stopUpload(objectKey)
     */
    public int uploadObject(String objectKey, String filePath, boolean publicRead, final UploadProgressCallback callback, ObsCert cert) {
        File file = new File(filePath);
        final UploadFileInputStream in;
        synchronized (this) {
            if (cancelledKeys.remove(objectKey)) {
                return UPLOAD_CANCELLED;
            }
            try {
                in = new UploadFileInputStream(file);
            } catch (FileNotFoundException e) {
                LogUtils.eTag(TAG, "upload file missing: " + filePath);
                return UPLOAD_FAIL;
            }
            keyStreams.put(objectKey, in);
        }
        try {
            boolean success = putObject(cert, objectKey, in, file.length(), new ObjectMetadata(), publicRead, new ProgressListener() {
                @Override
                public void progressChanged(ProgressStatus status) {
                    callback.onProgress(status.getTransferPercentage(), in.getSpeedByte());
                }
            });
            if (success) {
                return UPLOAD_SUCCESS;
            }
            return in.isCancelled() ? UPLOAD_CANCELLED : UPLOAD_FAIL;
        } finally {
            synchronized (this) {
                keyStreams.remove(objectKey);
            }
        }
    }

    /**
     * Uploads the APK (type 1) or file (type 2) of an upload task to
     * "&lt;folder&gt;/apk|file/&lt;FileName&gt;" with metadata package_name, version_code and
     * upload_time. Starting a task clears an earlier stop of the same task ID (a retry).
     */
    public void uploadApk(String folder, UploadApkInfo info, ResultCallback2 callback, ObsCert cert) {
        final long taskID = info.getTaskID();
        String objectKey = folder + "/" + (info.getType() == 2 ? "file" : "apk") + "/" + info.getFileName();
        File file = new File(info.getPath());
        final UploadFileInputStream in;
        synchronized (this) {
            cancelFlags.put(taskID, false);
            try {
                in = new UploadFileInputStream(file);
            } catch (FileNotFoundException e) {
                LogUtils.eTag(TAG, "upload file missing: " + info.getPath());
                callback.onResult(false, info.getPath(), objectKey);
                return;
            }
            uploadingStreams.put(taskID, in);
        }
        ObjectMetadata metadata = new ObjectMetadata();
        metadata.addUserMetadata("package_name", info.getPackageName());
        metadata.addUserMetadata("version_code", String.valueOf(info.getVercode()));
        metadata.addUserMetadata("upload_time", String.valueOf(info.getUploadTime()));
        boolean success;
        try {
            success = putObject(cert, objectKey, in, file.length(), metadata, false, new ProgressListener() {
                @Override
                public void progressChanged(ProgressStatus status) {
                    OnUploadListener listener = onUploadListener;
                    if (listener != null) {
                        listener.progress(taskID, status.getTransferPercentage(), in.getSpeedByte());
                    }
                }
            });
        } finally {
            synchronized (this) {
                uploadingStreams.remove(taskID);
            }
        }
        callback.onResult(success, info.getPath(), objectKey);
    }

    /**
     * Uploads the APK's icon as a public PNG at DownloadUtil.getApkIconPath of the APK's key. The
     * icon is the one already loaded, else read from the APK file.
     */
    public void uploadApkIcon(String folder, UploadApkInfo info, ResultCallback2 callback, ObsCert cert) {
        String iconKey = DownloadUtil.getApkIconPath(folder + "/apk/" + info.getFileName());
        Drawable icon = info.getIcon();
        if (icon == null) {
            AppUtils.AppInfo appInfo = AppUtils.getApkInfo(info.getPath());
            if (appInfo != null) {
                icon = appInfo.getIcon();
            }
        }
        if (icon == null) {
            callback.onResult(false, info.getPath(), iconKey);
            return;
        }
        byte[] png = ImageUtils.bitmap2Bytes(ImageUtils.drawable2Bitmap(icon), Bitmap.CompressFormat.PNG, 100);
        ObjectMetadata metadata = new ObjectMetadata();
        metadata.setContentType("image/png");
        boolean success = putObject(cert, iconKey, new ByteArrayInputStream(png), png.length, metadata, true, null);
        callback.onResult(success, info.getPath(), iconKey);
    }

    private boolean putObject(ObsCert cert, String objectKey, InputStream in, long length, ObjectMetadata metadata,
                              boolean publicRead, ProgressListener listener) {
        ObsClient client = initTempClient(cert);
        try {
            PutObjectRequest request = new PutObjectRequest(cert.bucketName, objectKey, in);
            metadata.setContentLength(length);
            request.setMetadata(metadata);
            if (publicRead) {
                request.setAcl(AccessControlList.REST_CANNED_PUBLIC_READ);
            }
            request.setProgressListener(listener);
            client.putObject(request);
            return true;
        } catch (Exception e) {
            LogUtils.eTag(TAG, "put " + objectKey + " failed: " + e.getMessage());
            return false;
        } finally {
            try {
                in.close();
            } catch (IOException ignored) {
            }
            closeObsClient(client);
        }
    }

    /**
     * Stops the APK upload of a task; isCancle(taskID) stays true until the task is uploaded again.
     */
    public synchronized void stopUpload(long taskID) {
        cancelFlags.put(taskID, true);
        UploadFileInputStream in = uploadingStreams.get(taskID);
        if (in != null) {
            in.cancel();
        }
    }

    /**
     * Stops the uploadObject call for this key, or makes it stop at once if it has not begun.
     */
    public synchronized void stopUpload(String objectKey) {
        UploadFileInputStream in = keyStreams.get(objectKey);
        if (in != null) {
            in.cancel();
        } else {
            cancelledKeys.add(objectKey);
        }
    }

    public synchronized boolean isCancle(long taskID) {
        Boolean cancelled = cancelFlags.get(taskID);
        return cancelled != null && cancelled;
    }

    /**
     * The stream a task is being uploaded from, or null when the task is not uploading.
     */
    public synchronized UploadFileInputStream getUploadingStream(long taskID) {
        return uploadingStreams.get(taskID);
    }

    public ObsClient initTempClient(ObsCert cert) {
        return new ObsClient(cert.ak, cert.sk, cert.securityToken, cert.endPoint);
    }

    public void closeObsClient(ObsClient client) {
        try {
            client.close();
        } catch (IOException e) {
            LogUtils.eTag(TAG, "close client failed: " + e.getMessage());
        }
    }

    /**
     * Reads a stored object's metadata into info: package name, version code, upload time, MD5
     * (from the ETag, upper-case hex), type (2 under a "file" folder, else 1) and, for APKs, the
     * icon's public URL.
     *
     * @return false when the metadata could not be read
     */
    public boolean getObsMetadataInfo(UploadApkInfo info, String objectKey, ObsCert cert, ObsClient client) {
        try {
            ObjectMetadata metadata = client.getObjectMetadata(cert.bucketName, objectKey);
            info.setPackageName((String) metadata.getUserMetadata("package_name"));
            String versionCode = (String) metadata.getUserMetadata("version_code");
            if (!TextUtils.isEmpty(versionCode)) {
                info.setVercode(Integer.parseInt(versionCode));
            }
            String uploadTime = (String) metadata.getUserMetadata("upload_time");
            if (!TextUtils.isEmpty(uploadTime)) {
                info.setUploadTime(Long.parseLong(uploadTime));
            }
            String etag = metadata.getEtag() == null ? "" : metadata.getEtag();
            info.setMd5(etag.replace("\"", "").toUpperCase());
            int nameStart = objectKey.lastIndexOf('/');
            String folder = nameStart > 0 ? objectKey.substring(0, nameStart) : "";
            boolean isFile = folder.equals("file") || folder.endsWith("/file");
            info.setType(isFile ? 2 : 1);
            info.setIconUrl(isFile ? "" : getPublicUrl(DownloadUtil.getApkIconPath(objectKey), cert.endPoint, cert.bucketName));
            return true;
        } catch (Exception e) {
            LogUtils.eTag(TAG, "metadata of " + objectKey + " failed: " + e.getMessage());
            return false;
        }
    }

    /**
     * Newest upload first.
     */
    public void sortUploadInfos(List<UploadApkInfo> infos) {
        Collections.sort(infos, new Comparator<UploadApkInfo>() {
            @Override
            public int compare(UploadApkInfo o1, UploadApkInfo o2) {
                return Long.compare(o2.getUploadTime(), o1.getUploadTime());
            }
        });
    }
}
