/*
 * Drives an APK upload screen: it scans the device for installed and not-installed APK files,
 * uploads chosen ones to OBS object storage, and tracks each upload until the storage sync
 * finishes. Background threads and network callbacks post ManageEvent objects through EventBus,
 * and the onEventMainThread handlers pass them to the view on the main thread. Upload state is
 * kept in two maps, one keyed by local path and one by display name; quota checks and duplicate
 * detection read them. Server-side limits come from refreshUserInfo and must be loaded before
 * uploads or quota checks run. initData and unInitData bracket the presenter's life: they register
 * and unregister with EventBus, stop scan threads and cancel the two timers.
 */
package com.gallelia.ddy.ui.manage.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.zalrezo.ddy.base.utils.Utils;
import com.zalrezo.ddy.net.bean.base.BaseResultWrapper;
import com.zalrezo.ddy.net.inf.IUIDataListener;
import com.zalrezo.ddy.thirdlib.lib_hwobs.DownloadUtil;
import com.zalrezo.ddy.thirdlib.lib_hwobs.HWYunManager;
import com.zalrezo.ddy.thirdlib.lib_hwobs.ObsCert;
import com.zalrezo.ddy.thirdlib.lib_hwobs.UploadApkInfo;
import com.zalrezo.ddysdk.order.base.bean.OrderInfoRespone;
import com.zalrezo.syvavo.R;
import com.syvavo.ddyobs.ObsContract;
import com.syvavo.ddyobs.ObsRequestHelper;
import com.syvavo.ddyobs.bean.response.CreatCertResponse;
import com.syvavo.ddyobs.bean.response.FileSyncInfoResponse;
import com.syvavo.ddyobs.bean.response.FilesInfoResponse;
import com.syvavo.ddyobs.constans.ObsConstans;
import com.gallelia.ddy.manager.OrderManager;
import com.gallelia.ddy.tools.utils.ObsUtils;
import com.gallelia.ddy.ui.login.manager.LoginManager;
import com.gallelia.ddy.ui.manage.bean.request.UnfinishedTaskRequestInfo;
import com.gallelia.ddy.ui.manage.bean.request.UploadReceiptRequestInfo;
import com.gallelia.ddy.ui.manage.bean.request.UploadTaskRequestInfo;
import com.gallelia.ddy.ui.manage.bean.response.AppBlack;
import com.gallelia.ddy.ui.manage.bean.response.BatchInstallLogResponeInfo;
import com.gallelia.ddy.ui.manage.bean.response.UnfinishedTaskResponeInfo;
import com.gallelia.ddy.ui.manage.bean.response.UploadTaskResponeInfo;
import com.gallelia.ddy.ui.manage.bean.response.UploadUserResponeInfo;
import com.gallelia.ddy.ui.manage.contract.UploadApkContract;
import com.gallelia.ddy.ui.manage.event.ManageEvent;
import com.gallelia.ddy.ui.manage.model.BatchInstallLogInfoModel;
import com.gallelia.ddy.ui.manage.model.UnfinishedTaskInfoModel;
import com.gallelia.ddy.ui.manage.model.UploadApkInfoModel;
import com.gallelia.ddy.ui.manage.model.UploadReceiptInfoModel;
import com.gallelia.ddy.ui.manage.model.UploadTaskInfoModel;
import com.gallelia.ddy.ui.manage.model.UploadUserInfoModel;
import com.gallelia.ddy.ui.ysj.model.YSJCloundHomeModel;
import com.obs.services.ObsClient;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The scan threads and their result maps are static, so they are shared by every presenter
 * instance and outlive any one of them, while upload tracking is per instance.
 */
public class UploadApkPresenter implements UploadApkContract.p {
    /**
     * Handle to the latest installed-APK scan thread; each refreshInstalledApkFiles call replaces
     * it, initData interrupts it and unInitData drops the reference.
     */
    static Thread installedApksInfoThread = null;
    /**
     * Installed APK infos keyed by file path, filled by the scan thread while holding this map's
     * monitor; initUIDataAfterUserPermission iterates it under the same lock. Entries are only
     * added in this code, so a rescan overwrites by path.
     */
    static Map<String, UploadApkInfo> installedApksInfo = new HashMap<>();
    /**
     * Handle to the latest not-installed-APK scan thread, managed the same way as
     * installedApksInfoThread.
     */
    static Thread unInstalledApksInfoThread = null;
    /**
     * Not-installed APK infos keyed by file path, guarded by its own monitor in the same way as
     * installedApksInfo.
     */
    static Map<String, UploadApkInfo> unInstalledApksInfo = new HashMap<>();

    /**
     * Keyed by local file path; UploadObsFileResult keeps only Uploading and UploadFaile entries
     * here, and uploadFile uses it to reject a second upload of the same path.
     */
    Map<String, UploadApkInfo> uploadingFileInfos = new HashMap<>(); //上传中
    /**
     * Keyed by display name, not path, so getUpdateName can tell whether a name is already taken
     * in storage.
     */
    Map<String, UploadApkInfo> uploadSuccessFileInfos = new HashMap<>(); //上传成功
    /**
     * Quota, blacklist and folder data from the server; null until refreshUserInfo succeeds, which
     * isCheckableUserPermission and isUploadedOvertop treat as not ready.
     */
    private UploadUserResponeInfo userResponeInfo; //obs用户获取权限
    private UploadApkContract.v view;
    private Context context;
    /**
     * Whole megabytes, integer-divided from bytes in upTotolFilesSize and compared against
     * userResponeInfo.getPostFileSize().
     */
    private long userTotalFilesMBSize; //已占用容量

    private BatchInstallLogInfoModel installLogInfoModel; //批量安装
    private YSJCloundHomeModel ysjCloundHomeModel; //获取订单详情

    /**
     * Runs getInstallHistory every 15 seconds between startGetInstallHistory and
     * stopGetInstallHistory.
     */
    private Timer getHistoryTimer;
    /**
     * Created lazily by startObsSyncInfoTimer and cancelled once obsSyncList empties or the
     * presenter is torn down.
     */
    private Timer getObsSyncTimer; //obs信息同步
    /**
     * Supplied by the caller; when it equals 1, refreshUserHistoryInfo shows every unfinished
     * server task as failed.
     */
    private int jumpToUploadApkTimes;
    /**
     * Uploads that have reached storage but whose server sync is still running; getObsSyncInfo
     * polls them by file id and removes each one once it is reported done.
     */
    private List<UploadApkInfo> obsSyncList = new ArrayList<>();; //正在同步的文件

    /**
     * Only stores dependencies and builds the two request models; nothing runs until initData and
     * the refresh methods are called.
     */
    public UploadApkPresenter(UploadApkContract.v view, Context context , int jumpToUploadApkTimes) {
        this.view = view;
        this.context = context;
        this.jumpToUploadApkTimes = jumpToUploadApkTimes;
        installLogInfoModel = new BatchInstallLogInfoModel();
        ysjCloundHomeModel = new YSJCloundHomeModel();
    }

    /**
     * Scan threads started by this instance through refreshApkFiles, kept so unInitData can
     * interrupt them even after the static handles have been replaced.
     */
    private List<Thread> saveThreads = new ArrayList<>();

    @Override
    public void initData() {
        // Registration lets the onEventMainThread handlers receive events; it must be paired with
        // unInitData, or the bus keeps a reference to this presenter.
        EventBus.getDefault().register(this);
        // Interrupts any scan left over from an earlier instance, since the handles are static;
        // the scan callbacks report this flag through isInterrupt.
        if (installedApksInfoThread != null) {
            installedApksInfoThread.interrupt();
        }
        if (unInstalledApksInfoThread != null) {
            unInstalledApksInfoThread.interrupt();
        }
    }

    @Override
    public void unInitData() {
        // Unregistering first stops further events reaching the view while the threads and timers
        // below are shut down.
        EventBus.getDefault().unregister(this);
        // Interrupts every scan thread this instance started, not only the latest, because the
        // static handles keep only the newest one.
        for (int i = 0; i < saveThreads.size(); i++) {
            saveThreads.get(i).interrupt();
        }
        installedApksInfoThread = null;
        unInstalledApksInfoThread = null;
        // Both timers are cancelled so no further polling or sync callbacks reach the view after
        // teardown.
        stopGetInstallHistory();
        stopObsSyncInfoTimer();
    }

    /**
     * Static, so it can run without a presenter; results land in the shared map and reach
     * whichever presenter is registered on EventBus at the time.
     */
    public static void refreshInstalledApkFiles(final Context context) {
        installedApksInfoThread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    UploadApkInfoModel uploadApkInfoModel = new UploadApkInfoModel(context);
                    uploadApkInfoModel.getInstalledApkInfos(new UploadApkInfoModel.Callback() {
                        @Override
                        public void addApkInfo(UploadApkInfo info) {
                            // The put and the post happen under the map's lock, so
                            // initUIDataAfterUserPermission never iterates the map halfway through
                            // an insert.
                            synchronized (installedApksInfo) {
                                installedApksInfo.put(info.getPath(), info);
                                EventBus.getDefault().post(new ManageEvent.AddInstallApkInfo(info));
                            }
                        }

                        @Override
                        public boolean isInterrupt() {
                            // Evaluated on the scan thread, so it reads that thread's interrupt
                            // flag as set by initData or unInitData.
                            return Thread.currentThread().isInterrupted();
                        }
                    }, new UploadApkInfoModel.FastInstalledCallback() {
                        @Override
                        public void update(List<AppUtils.AppInfo> data) {
                            // A separate quick pass that delivers the raw installed-app list as
                            // its own event, apart from the per-APK infos above.
                            EventBus.getDefault().post(new ManageEvent.FastScanInstallApkInfo(data));
                        }
                    });

                } catch (Exception e) {
                }
            }
        });
        installedApksInfoThread.start();
    }

    /**
     * Same structure as refreshInstalledApkFiles but for APK files that are not installed, with no
     * fast-pass callback.
     */
    public static void refreshUnInstalledApkFiles(final Context context) {
        unInstalledApksInfoThread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    UploadApkInfoModel uploadApkInfoModel = new UploadApkInfoModel(context);
                    uploadApkInfoModel.getUnInstalledApkInfos(new UploadApkInfoModel.Callback() {
                        @Override
                        public void addApkInfo(UploadApkInfo info) {
                            // Guarded by the map's own monitor for the same reason as the
                            // installed scan.
                            synchronized (unInstalledApksInfo) {
                                unInstalledApksInfo.put(info.getPath(), info);
                                EventBus.getDefault().post(new ManageEvent.AddUnInstallApkInfo(info));
                            }
                        }

                        @Override
                        public boolean isInterrupt() {
                            return Thread.currentThread().isInterrupted();
                        }
                    });
                } catch (Exception e) {
                }
            }
        });
        unInstalledApksInfoThread.start();
    }

    /**
     * Each call starts two new threads and overwrites the static handles; older threads are
     * stopped only through saveThreads in unInitData.
     */
    @Override
    public void refreshApkFiles() {
        refreshInstalledApkFiles(context);
        // Recorded right after starting, because the next refresh call overwrites the static
        // field.
        saveThreads.add(installedApksInfoThread);

        refreshUnInstalledApkFiles(context);
        saveThreads.add(unInstalledApksInfoThread);
    }

    /**
     * Under EventBus's onEventMainThread naming, this runs on the main thread, so the view is
     * touched only there.
     */
    public void onEventMainThread(ManageEvent.AddInstallApkInfo event) {
        view.addInstalledApkInfos(event.getData());
    }

    public void onEventMainThread(ManageEvent.AddUnInstallApkInfo event) {
        view.addUnInstalledApkInfos(event.getData());
    }

    /**
     * A single item comes from the upload flow and is marked as a new upload; a list comes from
     * refreshObsApkFiles and is passed with false.
     */
    public void onEventMainThread(ManageEvent.UploadObsFileResult event) {
        UploadApkInfo data = event.getData();
        if (data != null) {
            UploadObsFileResult(data, true);
        }
        List<UploadApkInfo> datas = event.getDatas();
        if (datas != null){
            for (int i = 0; i < datas.size(); i++){
                UploadObsFileResult(datas.get(i), false);
            }
        }
    }
    /**
     * Keeps the two maps consistent with the item's state: Uploading and UploadFaile stay in the
     * path map and any other state leaves it; UploadSuccess adds the name to the success map,
     * UploadDeleted removes it, and other states leave that map untouched. For example, a
     * cancelled item leaves the path map, while an earlier success with the same name stays.
     */
    private void UploadObsFileResult(UploadApkInfo data, boolean bToUploaded){
        if (data.getState() == UploadApkInfo.EState.Uploading || data.getState() == UploadApkInfo.EState.UploadFaile) {
            uploadingFileInfos.put(data.getPath(), data);
        } else {
            uploadingFileInfos.remove(data.getPath());
        }

        if (data.getState() == UploadApkInfo.EState.UploadSuccess) {
            uploadSuccessFileInfos.put(data.getName(), data);
        } else if (data.getState() == UploadApkInfo.EState.UploadDeleted) {
            uploadSuccessFileInfos.remove(data.getName());
        }

        view.updateUpdoadState(data, bToUploaded);

        // Every state change of an item that has a server task is reported back to the web API.
        tryToRequestUploadReceipt(data);
    }
    private void tryToRequestUploadReceipt(UploadApkInfo data){
        // A task id above zero means the item was registered through UploadTaskInfoModel or came
        // from the unfinished-task list.
        if (data.getTaskID() > 0){
            final UploadReceiptRequestInfo requestInfo = new UploadReceiptRequestInfo();
            requestInfo.setTaskID(data.getTaskID());
            // The status travels as the EState ordinal, so reordering that enum changes the values
            // the server receives.
            requestInfo.setStatus(data.getState().ordinal());
            UploadReceiptInfoModel uploadReceiptInfoModel = new UploadReceiptInfoModel();
            // A successful receipt needs no action; a failure is only logged with the task id and
            // state.
            uploadReceiptInfoModel.request(requestInfo, new IUIDataListener() {
                @Override
                public void uiDataSuccess(Object result) {
                }

                @Override
                public void uiDataError(Exception ex) {
                    LogUtils.eTag("webapi", String.format("taskID>: %d  state:%d  up fail", requestInfo.getTaskID(), requestInfo.getStatus()));
                }
            });
        }
    }

    /**
     * Failed uploads remain in uploadingFileInfos, so they are rejected here too; refreshFile
     * removes them first to allow a retry.
     */
    @Override
    public void uploadFile(final UploadApkInfo info) {
        if (uploadingFileInfos.containsKey(info.getPath())) {
            view.showToast(String.format("%s已在上传中", info.getName()));
        } else {
            // A fresh upload credential is requested for each file; the actual work starts on a
            // worker thread only after it arrives.
            ObsRequestHelper.getInstance().requestObsCreatCert(ObsConstans.OPTYPE_UPLOADFILE, LoginManager.getInstance().getUCID(), new ObsContract.Callback<CreatCertResponse>() {
                @Override
                public void onSuccess(CreatCertResponse certResponse) {
                    uploadThread(info, certResponse);
                }

                @Override
                public void onFail(int code, String msg) {
                    // Falls back to a message built from the numeric code when the server sends no
                    // text.
                    if (TextUtils.isEmpty(msg)){
                        msg = "网络错误：" + code;
                    }
                    view.showToast(msg);
                }
            });
        }
    }

    /**
     * On the worker thread, the item's name is made unique, and then for type 1 the icon is
     * uploaded before the task is created with the new icon URL; other types reuse the existing
     * icon URL.
     */
    private void uploadThread(final UploadApkInfo info, final CreatCertResponse certResponse) {
        view.showToast(String.format("%s正在上传中", info.getName()));
        new Thread(new Runnable() {
            @Override
            public void run() {
                String newName = getUpdateName(info);
                if (info.getType() == 1){
                    doUpdateIcon(info, newName, certResponse);
                }else{
                    createUpdateTask(info, newName, info.getIconUrl(), certResponse);
                }
            }

            // Appends the lowest free "(n)" suffix from 2 upward when the name already exists in
            // storage. Example: with "Foo" and "Foo(2)" in uploadSuccessFileInfos, index 2 is
            // taken, 3 is free, so "Foo(3)" is returned; if "Foo" itself is absent the name is
            // kept.
            private String getUpdateName(UploadApkInfo info){
                String newName = new String(info.getName());
                if (uploadSuccessFileInfos.containsKey(info.getName())) {
                    int index = 2;
                    while (uploadSuccessFileInfos.containsKey(info.getName() + "(" + index + ")")) {
                        index += 1;
                    }
                    newName = info.getName() + "(" + index + ")";
                }
                return newName;
            }

            private void doUpdateIcon(final UploadApkInfo info, final String newName, final CreatCertResponse certResponse){
                // The renamed data1 is what goes to storage, while info keeps its name and only
                // receives the icon URL.
                final UploadApkInfo data1 = info.copy();
                data1.setName(newName);
                // The icon upload always names the file with ".apk", whereas the task and transfer
                // paths use the source file's real extension.
                data1.setFileName(newName + ".apk");
                // The target folder comes from userResponeInfo, so refreshUserInfo must have
                // succeeded before an upload starts.
                HWYunManager.getInstance().uploadApkIcon(userResponeInfo.getPostFolderName(), data1, new HWYunManager.ResultCallback2() {
                    @Override
                    public void onResult(boolean success, String filePath, String objectKey) {
                        // An icon failure ends the upload with a toast only; no task is created
                        // and no state event is posted.
                        if (!success){
                            LogUtils.iTag("uploadApk", String.format("OBS>: %s  icon update fail", data1.getName()));
                            view.showToast(info.getName() + "上传失败");
                        }else{
                            // The public URL is built from the returned object key plus the
                            // endpoint and bucket in this upload's credential.
                            String publicUrl = HWYunManager.getPublicUrl(objectKey, certResponse.EndPoint, certResponse.BucketName);
                            data1.setIconUrl(publicUrl);
                            // Set on both objects so createUpdateTask and every later event carry
                            // the new icon.
                            info.setIconUrl(publicUrl);
                            createUpdateTask(info, newName, publicUrl, certResponse);
                        }
                    }
                }, ObsUtils.FromCertResponse(certResponse));
            }

            private void createUpdateTask(final UploadApkInfo info, final String newName, String iconUrl, final CreatCertResponse certResponse) {
                // An existing task id marks a retry: the id is reused with a new local upload time
                // and the web API is not called again.
                if (info.getTaskID() > 0) {
                    info.setUploadTime(System.currentTimeMillis());
                    notifyUpdateIngState(info, newName, info.getTaskID(), info.getUploadTime());
                    doUpdateApk(info, newName, info.getTaskID(), info.getUploadTime(), certResponse);
                } else {
                    //创建请求
                    final UploadTaskRequestInfo requestInfo = new UploadTaskRequestInfo();
                    requestInfo.setAppName(newName);
                    // The extension is taken from the local path, so the stored name keeps the
                    // source file's extension.
                    requestInfo.setFileName(newName + "." + FileUtils.getFileExtension(info.getPath()));
                    requestInfo.setFilePath(info.getPath());
                    // New tasks are registered with the Uploading ordinal, matching the state
                    // posted next.
                    requestInfo.setStatus(UploadApkInfo.EState.Uploading.ordinal());
                    requestInfo.setFileMD5(info.getMd5());
                    requestInfo.setFileSize(info.getSize());
                    requestInfo.setAppPackageName(info.getPackageName());
                    requestInfo.setAppIcon(iconUrl);
                    UploadTaskInfoModel uploadTaskInfoModel = new UploadTaskInfoModel();
                    uploadTaskInfoModel.request(requestInfo, new IUIDataListener() {
                        @Override
                        public void uiDataSuccess(Object result) {
                            // A response code of 1 is the only value treated as success here, as
                            // in the other web API callbacks in this class.
                            BaseResultWrapper<UploadTaskResponeInfo> resultWrapper = (BaseResultWrapper<UploadTaskResponeInfo>) result;
                            if (resultWrapper == null || resultWrapper.code != 1) {
                                LogUtils.eTag("webapi", String.format("FIleName>: %s  create history fail2", requestInfo.getFileName()));
                                view.showToast(info.getName() + "上传失败");
                            } else {
                                // The server-assigned task id and upload time replace any local
                                // values for both the view update and the transfer.
                                notifyUpdateIngState(info, newName, resultWrapper.data.getTaskID(), resultWrapper.data.getUploadTime());
                                doUpdateApk(info, newName, resultWrapper.data.getTaskID(), resultWrapper.data.getUploadTime(), certResponse);
                            }
                        }

                        @Override
                        public void uiDataError(Exception ex) {
                            // Only logged; no toast and no state event follow, so the file is
                            // never shown as uploading.
                            LogUtils.eTag("webapi", String.format("FIleName>: %s  create task fail.  Exception:%s", requestInfo.getFileName(), ex.getMessage()));
                        }
                    });
                }
            }

            // Posting an Uploading copy puts the item into uploadingFileInfos on the main thread
            // and sends an Uploading receipt for its task id.
            private void notifyUpdateIngState(final UploadApkInfo info, final String newName, final long taskID, long uploadTime){
                final UploadApkInfo data1 = info.copy();
                data1.setName(newName);
                data1.setFileName(newName + "." + FileUtils.getFileExtension(info.getPath()));
                data1.setState(UploadApkInfo.EState.Uploading);
                data1.setTaskID(taskID);
                data1.setUploadTime(uploadTime);
                EventBus.getDefault().post(new ManageEvent.UploadObsFileResult(data1));
            }

            // The transfer runs on its own thread; its result callback picks the final state, or
            // leaves it to the sync timer.
            private void doUpdateApk(final UploadApkInfo info, final String newName, final long taskID, final long uploadTime, final CreatCertResponse cert) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {

                        final UploadApkInfo data1 = info.copy();
                        data1.setName(newName);
                        data1.setFileName(newName + "." + FileUtils.getFileExtension(info.getPath()));
                        data1.setTaskID(taskID);
                        data1.setUploadTime(uploadTime);

                        // Start time kept so the result log can report the elapsed milliseconds.
                        final long useTimes = TimeUtils.getNowMills();
                        LogUtils.iTag("uploadApk", String.format("OBS>: %s  taskID:%d  size:%s  startTime:%s", data1.getName(), data1.getTaskID(), data1.getSsize(), TimeUtils.getNowString()));
                        HWYunManager.getInstance().uploadApk(userResponeInfo.getPostFolderName(), data1, new HWYunManager.ResultCallback2() {
                            @Override
                            public void onResult(boolean success, String path, String objectKey) {
                                LogUtils.iTag("uploadApk", String.format("OBS>: %s  taskID:%d  size:%s  success:%s, cancle:%s useTimes:%dms.",
                                        data1.getName(), data1.getTaskID(), data1.getSsize(), success ? "true" : "false",
                                        HWYunManager.getInstance().isCancle(data1.getTaskID()) ? "true" : "false" , TimeUtils.getNowMills() - useTimes));
                                // A cancelled upload posts nothing here, because cancelFile has
                                // already posted UploadCancle.
                                if (!HWYunManager.getInstance().isCancle(data1.getTaskID())) { //未被取消
                                    // Applied after the transfer, whether or not it succeeded.
                                    // Example: 900 MB used plus a 157,286,400-byte file (150 MB
                                    // after integer division) gives 1050, which is over a 1000 MB
                                    // limit, so the item is cancelled; a file under 1 MB adds 0.
                                    if (userTotalFilesMBSize + info.getSize() / 1024 / 1024 > userResponeInfo.getPostFileSize()){
                                        view.showToast(info.getName() + "上传失败，超出权限总大小");
                                        data1.setState(UploadApkInfo.EState.UploadCancle);
                                        EventBus.getDefault().post(new ManageEvent.UploadObsFileResult(data1));
                                    }else{
                                        // The icon URL is derived from the APK's object key
                                        // through DownloadUtil.getApkIconPath, not from the
                                        // earlier icon upload.
                                        String publicUrlIcon = HWYunManager.getPublicUrl(DownloadUtil.getApkIconPath(objectKey), cert.EndPoint, cert.BucketName);
                                        data1.setIconUrl(publicUrlIcon);
                                        data1.setObjectKey(objectKey);

                                        if (success) {
                                            // A finished transfer still needs a server sync; the
                                            // item is queued with its file id and sync state, and
                                            // it stays Uploading in the view until getObsSyncInfo
                                            // reports it done.
                                            ObsRequestHelper.getInstance().requestObsFileSync(objectKey, LoginManager.getInstance().getUCID(), new ObsContract.Callback<FileSyncInfoResponse>() {
                                                @Override
                                                public void onSuccess(FileSyncInfoResponse fileSyncInfoResponse){
                                                    data1.setFileId(fileSyncInfoResponse.FileId);
                                                    data1.setSyncState(fileSyncInfoResponse.SyncState);
                                                    obsSyncList.add(data1);
                                                    startObsSyncInfoTimer();
                                                }

                                                @Override
                                                public void onFail(int code, String msg) {
                                                    // Marked failed so it stays in uploadingFileInfos,
                                                    // where refreshFile can retry it.
                                                    view.showToast(info.getName() + "同步失败");
                                                    data1.setState(UploadApkInfo.EState.UploadFaile);
                                                    EventBus.getDefault().post(new ManageEvent.UploadObsFileResult(data1));
                                                }
                                            });
                                        } else {
                                            // Failed transfer: the UploadFaile event keeps the
                                            // item in the path map for a later retry.
                                            view.showToast(info.getName() + "上传失败");
                                            data1.setState(UploadApkInfo.EState.UploadFaile);
                                            EventBus.getDefault().post(new ManageEvent.UploadObsFileResult(data1));
                                        }
                                    }
                                }
                            }
                        }, ObsUtils.FromCertResponse(cert));
                    }
                }).start();
            }
    }).

    start();

}

    /**
     * Only an active transfer is stopped; any state is marked cancelled and posted, which drops
     * the path from uploadingFileInfos and sends a receipt when a task id exists.
     */
    @Override
    public void cancelFile(UploadApkInfo info) {
        if (info.getState() == UploadApkInfo.EState.Uploading) {
            HWYunManager.getInstance().stopUpload(info.getTaskID());
        }
        info.setState(UploadApkInfo.EState.UploadCancle);
        EventBus.getDefault().post(new ManageEvent.UploadObsFileResult(info));

    }

    @Override
    public void refreshFile(UploadApkInfo info) {
        // Removing the path lets uploadFile's duplicate check pass, so a failed or stuck item can
        // be sent again.
        if (uploadingFileInfos.containsKey(info.getPath())) {
            uploadingFileInfos.remove(info.getPath());
        }
        info.setState(UploadApkInfo.EState.Init);
        uploadFile(info);
    }

    /**
     * Deletes by object key on the server; on success the UploadDeleted event frees the name in
     * uploadSuccessFileInfos for reuse by getUpdateName.
     */
    @Override
    public void deleteObsApkFile(final UploadApkInfo info) {
        ObsRequestHelper.getInstance().requestObsDelFile(info.getObjectKey(), LoginManager.getInstance().getUCID(), new ObsContract.Callback<Integer>() {
            @Override
            public void onSuccess(Integer integer) {
                info.setState(UploadApkInfo.EState.UploadDeleted);
                EventBus.getDefault().post(new ManageEvent.UploadObsFileResult(info));
                view.showToast(info.getName() + "删除成功");
            }

            @Override
            public void onFail(int code, String msg) {
                view.showToast(info.getName() + "删除失败，请重试");
            }
        });
    }

    /**
     * Chains a file-list credential, the file listing, conversion on a new thread, a list event
     * for the view, and then the unfinished-task merge, which needs the converted list.
     */
    @Override
    public void refreshObsApkFiles() {
        ObsRequestHelper.getInstance().requestObsCreatCert(ObsConstans.OPTYPE_FILELIST, LoginManager.getInstance().getUCID(), new ObsContract.Callback<CreatCertResponse>() {
            @Override
            public void onSuccess(final CreatCertResponse certResponse) {
                ObsRequestHelper.getInstance().requestObsFiles("", LoginManager.getInstance().getUCID(), new ObsContract.Callback<List<FilesInfoResponse>>() {
                    @Override
                    public void onSuccess(final List<FilesInfoResponse> data) {
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                List<UploadApkInfo> infos = fromFilesInfos(data, certResponse);
                                EventBus.getDefault().post(new ManageEvent.UploadObsFileResult(infos));
                                // Passing the converted list lets the history merge detect tasks
                                // whose files already exist in storage.
                                refreshUserHistoryInfo(infos);

                                //若开始就有同步，则启动定时器同步
                                if (!obsSyncList.isEmpty()){
                                    startObsSyncInfoTimer();
                                }
                            }
                        }).start();
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        if (TextUtils.isEmpty(msg)){
                            msg = "网络错误：" + code;
                        }
                        view.showToast(msg);
                    }
                });
            }

            @Override
            public void onFail(int code, String msg) {
                if (TextUtils.isEmpty(msg)){
                    msg = "网络错误：" + code;
                }
                view.showToast(msg);
            }
        });
    }

    @Override
    public void refreshUserInfo() {
        UploadUserInfoModel infoModel = new UploadUserInfoModel();
        infoModel.requestUserInfo(new IUIDataListener() {
            @Override
            public void uiDataSuccess(Object result) {
                BaseResultWrapper<UploadUserResponeInfo> resultWrapper = (BaseResultWrapper<UploadUserResponeInfo>) result;
                if (resultWrapper == null || resultWrapper.code != 1) {
                    LogUtils.eTag("webapi", "获取obs权限失败！");
                    view.updateUserInfoFaile();
                } else {
                    userResponeInfo = resultWrapper.data;
                    // Runs before updateUserInfo because it reads userResponeInfo through
                    // upTotolFilesSize.
                    initUIDataAfterUserPermission();
                    view.updateUserInfo(userResponeInfo);
                }

            }

            @Override
            public void uiDataError(Exception ex) {
                LogUtils.eTag("webapi", "获取obs权限异常！" + ex.getMessage());
                view.updateUserInfoFaile();
            }
        });
    }

    /**
     * Merges the server's unfinished tasks into the view: only Uploading or UploadFaile tasks
     * pass, duplicates by path and name are skipped, tasks already in storage become successes,
     * and still-syncing ones stay Uploading.
     */
    @Override
    public void refreshUserHistoryInfo(final List<UploadApkInfo> refreshObsFiles){
        UnfinishedTaskInfoModel infoModel = new UnfinishedTaskInfoModel();
        final UnfinishedTaskRequestInfo requestInfo = new UnfinishedTaskRequestInfo();
        infoModel.request(requestInfo, new IUIDataListener() {
            @Override
            public void uiDataSuccess(Object result) {
                BaseResultWrapper<List<UnfinishedTaskResponeInfo>> resultWrapper = (BaseResultWrapper<List<UnfinishedTaskResponeInfo>>) result;
                if (resultWrapper != null && resultWrapper.code == 1){
                    boolean isFailHistory = false;
                    for (int i = 0; i < resultWrapper.data.size(); i++){
                        final UploadApkInfo info = resultWrapper.data.get(i).toUpLoadApkInfo();
                        // Any other state is logged and skipped.
                        if (info.getState() != UploadApkInfo.EState.Uploading && info.getState() != UploadApkInfo.EState.UploadFaile){
                            LogUtils.eTag("webapi", String.format("refreshUserHistoryInfo has err state data. %s", info.getName()));
                            continue;
                        }
                        LogUtils.iTag("main", String.format("refreshUserHistoryInfo jumpToUploadApkTimes=%d",jumpToUploadApkTimes));

                        // Applied before the storage and sync checks below, which can still
                        // override it.
                        if (jumpToUploadApkTimes == 1){
                            info.setState(UploadApkInfo.EState.UploadFaile);
                        }

                        // Both path and name must match; the same path under a different name,
                        // such as "Foo(2)", is still added.
                        if (uploadingFileInfos.containsKey(info.getPath()) && uploadingFileInfos.get(info.getPath()).getName().equals(info.getName())){
                            LogUtils.eTag("webapi", String.format("refreshUserHistoryInfo has same data. %s", info.getName()));
                            continue;//相同的数据
                        }

                        //检测是否上传成功过
                        isFailHistory = false;
                        for(int j = 0; j < refreshObsFiles.size(); j++){
                            if (refreshObsFiles.get(j).getName().equals(info.getName())){
                                LogUtils.eTag("webapi", String.format("refreshUserHistoryInfo has in obs data. %s", info.getName()));
                                isFailHistory = true;
                            }
                        }
                        if (isFailHistory){
                            // No event is posted for this task; only a receipt with state
                            // UploadSuccess goes to the server.
                            info.setState(UploadApkInfo.EState.UploadSuccess);
                            tryToRequestUploadReceipt(info);
                            continue;//obs已经有相同的了
                        }
                        
                        //待同步的置位待同步
                        for (UploadApkInfo uploadApkInfo : obsSyncList) {
                            if (TextUtils.equals(uploadApkInfo.getName(), info.getName())) {
                                info.setState(UploadApkInfo.EState.Uploading);
                                info.setSyncState(uploadApkInfo.getSyncState());
                                break;
                            }
                        }

                        // Put directly as well as through the event, so the duplicate check for
                        // later tasks in this loop already sees it.
                        uploadingFileInfos.put(info.getPath(), info);
                        EventBus.getDefault().post(new ManageEvent.UploadObsFileResult(info));
                    }
                }
            }

            @Override
            public void uiDataError(Exception ex) {
                LogUtils.eTag("webapi", String.format("refreshUserHistoryInfo fail.  Exception:%s", ex.getMessage()));
            }
        });
    }

    /**
     * Resets used size to zero, then resends every cached scan entry whose file still exists,
     * reset to Init, so earlier upload states are cleared.
     */
    private void initUIDataAfterUserPermission() {
        upTotolFilesSize(0);
        synchronized (installedApksInfo) {
            for (String path : installedApksInfo.keySet()) {
                if (FileUtils.isFileExists(path)) {
                    // Changes the shared cached objects themselves, so other presenter instances
                    // see the reset state too.
                    installedApksInfo.get(path).setState(UploadApkInfo.EState.Init);
                    view.addInstalledApkInfos(installedApksInfo.get(path));
                }
            }
        }
        synchronized (unInstalledApksInfo) {
            for (String path : unInstalledApksInfo.keySet()) {
                if (FileUtils.isFileExists(path)) {
                    unInstalledApksInfo.get(path).setState(UploadApkInfo.EState.Init);
                    view.addUnInstalledApkInfos(unInstalledApksInfo.get(path));
                }
            }
        }
    }

    /**
     * Converts bytes to whole megabytes, for example 1,572,864,000 bytes to 1500; userResponeInfo
     * must already be set because its limit is sent to the view.
     */
    @Override
    public void upTotolFilesSize(long size) {
        userTotalFilesMBSize = size / 1024 / 1024;
        view.updateUserFilesSize(userResponeInfo.getPostFileSize(), userTotalFilesMBSize);
    }

    /**
     * Returns true to block the selection. Checks run in order: batch count, then each new file's
     * size, blacklist and existence in list order, then total storage; the first failure shows its
     * message and stops.
     */
    @Override
    public boolean isWillBeyondUserPermission(List<UploadApkInfo> datas) {
        int totalErrNums = 0;
        long TotalIngSize = 0;
        // Failed entries are counted so they can be excluded from the batch limit; only Uploading
        // entries add bytes to the pending size.
        for (String key : uploadingFileInfos.keySet()) {
            if (uploadingFileInfos.get(key).getState() == UploadApkInfo.EState.UploadFaile) {
                totalErrNums += 1;
            }else if (uploadingFileInfos.get(key).getState() == UploadApkInfo.EState.Uploading){
                TotalIngSize += uploadingFileInfos.get(key).getSize();
            }
        }
        // Example: 3 tracked entries with 1 failed, adding 2 gives 3 + 2 - 1 = 4, allowed under a
        // limit of 4, while adding 3 is blocked.
        if (uploadingFileInfos.size() + datas.size() - totalErrNums > userResponeInfo.getPostFiles()) {
            view.showToast(String.format("单次可上传应用不能超过%d个", userResponeInfo.getPostFiles()));
            return true;
        }
        int totalNewSize = 0;
        for (int i = 0; i < datas.size(); i++) {
            UploadApkInfo info = datas.get(i);
            totalNewSize += info.getSize();
            // Integer kilobytes are divided by 1024.0f to get fractional megabytes; 52,428,800
            // bytes is 50.0 MB, which passes a 50 MB limit because the test is strictly greater.
            if (info.getSize() / 1024 / 1024.0f > userResponeInfo.getPostPerFileSize()) {
                view.showToast(String.format("单个上传文件不能大于%dM，请重新选择", ((Float) userResponeInfo.getPostPerFileSize()).intValue()));
                return true;
            } else if (isUploadBlack(info)) {
                view.showToast(R.string.upload_app_in_black);
                return true;
            } else if (!FileUtils.isFileExists(info.getPath())) {
                view.showToast(String.format("%s文件不存在", info.getName()));
                return true;
            }
        }
        // New and in-progress bytes are summed before the MB conversion and added to the MB
        // already used; going over offers a purchase instead of a toast.
        if (userTotalFilesMBSize + (totalNewSize + TotalIngSize) / 1024 / 1024 > userResponeInfo.getPostFileSize()) {
            view.toBuyAsk();
            return true;
        }
        return false;
    }

    /**
     * Same batch-count rule as isWillBeyondUserPermission without the size checks; it returns
     * false, meaning not allowed, while the limits have not loaded.
     */
    @Override
    public boolean isCheckableUserPermission(int checkedNums) {
        if (userResponeInfo == null) {
            LogUtils.eTag(UploadApkPresenter.class.getSimpleName(), "用户权限信息未获取！");
            return false;
        }
        int totalErrNums = 0;
        for (String key : uploadingFileInfos.keySet()) {
            if (uploadingFileInfos.get(key).getState() == UploadApkInfo.EState.UploadFaile) {
                totalErrNums += 1;
            }
        }
        if (uploadingFileInfos.size() + checkedNums - totalErrNums > userResponeInfo.getPostFiles()) {
            view.showToast(String.format("单次可上传文件不能超过%d个", userResponeInfo.getPostFiles()));
            return false;
        }
        return true;
    }

    @Override
    public boolean isBeyondInstallPermission(UploadApkInfo info) {
        // Being over the storage quota, or having no user info yet, blocks installs before the
        // blacklist is checked.
        if (isUploadedOvertop()) {
            view.toBuyAsk();
            return true;
        }
        if (isInstallBlack(info)) {
            view.showToast(R.string.install_app_in_black);
            return true;
        }
        return false;
    }

    /**
     * True only when an entry has exactly the same package name and BanUpload equal to 1; a null
     * or empty list allows everything.
     */
    private boolean isUploadBlack(UploadApkInfo info) {
        if (userResponeInfo.getBlackList() == null || userResponeInfo.getBlackList().isEmpty()) {
            return false;
        }
        for (AppBlack appBlack : userResponeInfo.getBlackList()) {
            if (info.getPackageName().equals(appBlack.getAppPackageName()) && 1 == appBlack.getBanUpload()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Same matching as isUploadBlack but on the BanInstall flag.
     */
    private boolean isInstallBlack(UploadApkInfo info) {
        if (userResponeInfo.getBlackList() == null || userResponeInfo.getBlackList().isEmpty()) {
            return false;
        }
        for (AppBlack appBlack : userResponeInfo.getBlackList()) {
            if (info.getPackageName().equals(appBlack.getAppPackageName()) && 1 == appBlack.getBanInstall()) {
                return true;
            }
        }
        return false;
    }

    //开始轮询获取安装历史信息
    @Override
    public void startGetInstallHistory() {
        // Stopping first keeps at most one polling timer; the first request runs immediately, then
        // every 15000 ms on the timer thread.
        stopGetInstallHistory();

        getHistoryTimer = new Timer();
        getHistoryTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                getInstallHistory();
            }
        }, 0, 15000);
    }

    //关闭轮询获取安装历史信息
    @Override
    public void stopGetInstallHistory() {
        // Nulling the field lets startGetInstallHistory and later stops tell that no timer is
        // running.
        if (getHistoryTimer != null) {
            getHistoryTimer.cancel();
            getHistoryTimer = null;
        }
    }

    @Override
    public void getOrderDetail(final int orderID) {
        ysjCloundHomeModel.sendOrderDetialRequest(new IUIDataListener() {
            @Override
            public void uiDataSuccess(Object result) {
                BaseResultWrapper<OrderInfoRespone> orderInfoResponeBaseResultWrapper =
                        (BaseResultWrapper<OrderInfoRespone>) result;
                // The order is shown only for code 1 with data present and OrderStatus other than
                // -1.
                if (orderInfoResponeBaseResultWrapper != null && orderInfoResponeBaseResultWrapper.code == 1 && orderInfoResponeBaseResultWrapper.data != null &&
                        orderInfoResponeBaseResultWrapper.data.OrderStatus != -1) {
                    view.showOrderDetail(orderInfoResponeBaseResultWrapper.data);
                } else if (orderInfoResponeBaseResultWrapper != null && OrderManager.getInstance().checkAndLogout(orderInfoResponeBaseResultWrapper.code)){
                    view.showToast(orderInfoResponeBaseResultWrapper.msg);
                } else {
                    view.showToast(R.string.error_no_order);
                }
            }

            @Override
            public void uiDataError(Exception ex) {
                // A transport error is only logged; the user sees nothing.
                LogUtils.eTag(UploadApkPresenter.class.getSimpleName(), "获取详情失败！");
            }
        }, orderID);
    }

    /**
     * Missing user info counts as over quota; the test is strictly greater, so using exactly the
     * limit still passes.
     */
    public boolean isUploadedOvertop(){
        return userResponeInfo == null || userTotalFilesMBSize > userResponeInfo.getPostFileSize();
    }

    //获取安装历史
    private void getInstallHistory() {
        // Runs on the timer thread; success hands the list to the view and failure shows a toast.
        installLogInfoModel.requestAllOrderGroupInfo(new IUIDataListener() {
            @Override
            public void uiDataSuccess(Object result) {
                BaseResultWrapper<List<BatchInstallLogResponeInfo>> resultWrapper = (BaseResultWrapper<List<BatchInstallLogResponeInfo>>) result;
                if (resultWrapper != null && resultWrapper.code == 1) {
                    view.setHistoryData(resultWrapper.data);
                } else {
                    LogUtils.eTag(UploadApkPresenter.class.getSimpleName(), "批量安装历史失败！");
                    view.showToast(R.string.error_batch_install_history);
                }
            }

            @Override
            public void uiDataError(Exception ex) {
                LogUtils.eTag(UploadApkPresenter.class.getSimpleName(), "批量安装历史失败！" + ex.getMessage());
                view.showToast(R.string.error_batch_install_history);
            }
        });
    }

    /**
     * Created only when none exists, so overlapping uploads share one timer; first run after 3 ms,
     * then every 10000 ms.
     */
    private void startObsSyncInfoTimer(){
        if (getObsSyncTimer == null) {
            getObsSyncTimer = new Timer();
            getObsSyncTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    getObsSyncInfo();
                }
            }, 3, 10000);
        }
    }

    private void stopObsSyncInfoTimer(){
        if (getObsSyncTimer != null) {
            getObsSyncTimer.cancel();
            getObsSyncTimer = null;
        }
    }

    /**
     * Skipped entirely while logged out. If no queued item has a file id, the queue is cleared and
     * the timer stopped, since there is nothing to poll.
     */
    private void getObsSyncInfo(){
        if (LoginManager.getInstance().isLogin()) {
            ArrayList<String> fileIds = new ArrayList<>();
            for (UploadApkInfo info : obsSyncList) {
                if (!TextUtils.isEmpty(info.getFileId())) {
                    fileIds.add(info.getFileId());
                }
            }
            if (fileIds.isEmpty()) {
                obsSyncList.clear();
                stopObsSyncInfoTimer();
                return;
            }

            ObsRequestHelper.getInstance().requestObsFileSyncInfo(fileIds, LoginManager.getInstance().getUCID(), new ObsContract.Callback<List<FileSyncInfoResponse>>() {
                @Override
                public void onSuccess(List<FileSyncInfoResponse> data) {
                    // For each response, removes the first queued item that either has no file id
                    // or matches the id with a state other than syncing, and reports it uploaded.
                    // Example: queue [A id1, B id2] with id2 done removes B and leaves A for the
                    // next tick.
                    for (FileSyncInfoResponse infoResponse : data) {
                        Iterator<UploadApkInfo> iterator = obsSyncList.iterator();
                        while (iterator.hasNext()) {
                            UploadApkInfo uploadApkInfo = iterator.next();
                            if (TextUtils.isEmpty(uploadApkInfo.getFileId())
                                    || (TextUtils.equals(infoResponse.FileId, uploadApkInfo.getFileId())
                                    && infoResponse.SyncState != ObsConstans.STATE_SYNCING)) {
                                view.showToast(uploadApkInfo.getName() + "上传成功，请在云手机内的“已上传应用”中打开");
                                uploadApkInfo.setState(UploadApkInfo.EState.UploadSuccess);
                                EventBus.getDefault().post(new ManageEvent.UploadObsFileResult(uploadApkInfo));
                                iterator.remove();
                                break;
                            }
                        }
                    }
                    // The timer stops itself once every queued file has finished.
                    if (obsSyncList.isEmpty()){
                        stopObsSyncInfoTimer();
                    }
                }

                @Override
                public void onFail(int code, String msg) {}
            });
        }
    }

    /**
     * Converts the storage listing into upload infos; only objects in an "apk" or "file" folder
     * whose metadata can be read are kept, still-syncing ones go to obsSyncList, and the rest are
     * returned sorted.
     */
    private List<UploadApkInfo> fromFilesInfos(List<FilesInfoResponse>  filesInfoResponses, CreatCertResponse certResponse){
        ArrayList<UploadApkInfo> uploadApkInfos = new ArrayList<>();
        if (!Utils.isCollectionEmpty(filesInfoResponses)){
            ObsCert obsCert = ObsUtils.FromCertResponse(certResponse);
            // One temporary client serves every metadata read in the loop and is closed
            // afterwards.
            ObsClient obsClient = HWYunManager.getInstance().initTempClient(obsCert);
            for (FilesInfoResponse filesInfoResponse : filesInfoResponses){
                // Name of the object's immediate parent folder; for "a/apk/Foo.apk" this is "apk".
                String parentPath = FileUtils.getFileByPath(filesInfoResponse.FilePath).getParentFile().getName();

                if (TextUtils.equals(parentPath, "apk") || TextUtils.equals(parentPath, "file")) { //只处理apk或file文件夹下的文件
                    UploadApkInfo info = new UploadApkInfo();
                    if (HWYunManager.getInstance().getObsMetadataInfo(info, filesInfoResponse.FilePath, obsCert, obsClient)) {
                        info.setState(UploadApkInfo.EState.UploadSuccess);
                        // The display name drops the extension, matching how getUpdateName
                        // compares names.
                        info.setName(FileUtils.getFileNameNoExtension(filesInfoResponse.FileName));
                        info.setSize(filesInfoResponse.FileSize);
                        info.setFileName(filesInfoResponse.FileName);
                        info.setSsize(DownloadUtil.convertFileSize(filesInfoResponse.FileSize));
                        info.setObjectKey(filesInfoResponse.FilePath);
                        info.setFileId(filesInfoResponse.FileId);
                        info.setSyncState(filesInfoResponse.SyncState);
                        // Syncing files are left out of the returned list; they reach the view
                        // later through the sync timer's success event.
                        if (filesInfoResponse.SyncState == ObsConstans.STATE_SYNCING) {
                            info.setState(UploadApkInfo.EState.Uploading);
                            obsSyncList.add(info);
                        } else {
                            uploadApkInfos.add(info);
                        }
                    }
                }

            }

            HWYunManager.getInstance().closeObsClient(obsClient);

            // Ordering is left to HWYunManager and applies only to the returned, fully synced
            // items.
            HWYunManager.getInstance().sortUploadInfos(uploadApkInfos);
        }
        return uploadApkInfos;
    }
}
