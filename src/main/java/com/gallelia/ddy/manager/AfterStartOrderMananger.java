/*
 * Runs the follow-up work once an order has started on a remote device. afterStartOrder starts two
 * independent paths, and both read the current order from OrderManager. One fetches a preset app
 * list from the server and uninstalls and installs those apps on the device from a background
 * thread. The other asks the device for its root state and reports it to the server. A separate
 * IStartOrderDecorator sends the locally installed app list held by this singleton to the device
 * over a control socket, and the "UserLocalInstalleds" preferences keep per-order flags plus the
 * last shortcut package signature.
 */
package com.gallelia.ddy.manager;

import android.text.TextUtils;
import android.util.Log;

import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.zalrezo.ddy.media.bean.CommandResponseInfo;
import com.zalrezo.ddy.media.oksocket.ControlSocket;
import com.zalrezo.ddy.media.oksocket.IControlSocketListener;
import com.zalrezo.ddy.net.bean.base.BaseResultWrapper;
import com.zalrezo.ddy.net.helper.ActivityHttpHelper;
import com.zalrezo.ddy.net.inf.IUIDataListener;
import com.zalrezo.ddysdk.device.base.constants.DdyDeviceErrorConstants;
import com.zalrezo.ddysdk.device.command.DdyDeviceCommandContract;
import com.zalrezo.ddysdk.device.command.DdyDeviceCommandHelper;
import com.zalrezo.ddysdk.order.base.bean.DdyOrderStatusAlterRespone;
import com.zalrezo.ddysdk.order.base.bean.OrderInfoRespone;
import com.google.gson.reflect.TypeToken;
import com.gallelia.ddy.bean.request.FxPresetAppRequest;
import com.gallelia.ddy.bean.request.SyncRootStautsRequest;
import com.gallelia.ddy.bean.request.base.BaseHttpRequest;
import com.gallelia.ddy.bean.response.FxPresetAppInfo;
import com.gallelia.ddy.manager.live.HuaweiCommandManager;
import com.gallelia.ddy.tools.constans.HttpConstants;
import com.gallelia.ddy.ui.my.bean.response.ResponeAppsShortcut;
import com.gallelia.ddy.ui.ysj.model.UserLocalInstalledAppInfoRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * 下单成功后续处理逻辑
 */
public class AfterStartOrderMananger {
    private static final String TAG = "AfterStartOrderMananger";

    private static AfterStartOrderMananger afterStartOrderMananger;

    /**
     * Creates the single instance on the first call and returns that same object afterwards, so
     * the installed list, the first-send flag and the HTTP helpers below are shared by all
     * callers.
     */
    public static AfterStartOrderMananger getInstance() {
        if (afterStartOrderMananger == null)
            afterStartOrderMananger = new AfterStartOrderMananger();
        return afterStartOrderMananger;
    }

    private AfterStartOrderMananger() {
    }

    /**
     * Package names of the user's locally installed apps, set by UpdateUserLocalInstalledApkinfo
     * and read when the control socket connects; it is null until first set.
     */
    private List<String> installedAppInfos;

    /**
     * Keeps the caller's list by reference, so later changes to it show up when a request is
     * built; a null argument throws at the size log.
     */
    public void UpdateUserLocalInstalledApkinfo(List<String> info) {
        installedAppInfos = info;
        LogUtils.iTag("BroadHW", "UpdateUserLocalInstalledApkinfo size=" + info.size());
    }

    /**
     * Passing 0 wipes every entry in the "UserLocalInstalleds" preferences with a synchronous
     * commit, including the stored shortcut signature; any other id only stores false under that
     * id's string key.
     */
    public void ResetUserLocalInstalled(long orderid) {
        LogUtils.iTag("BroadHW", "ResetUserLocalInstalled " + orderid);
        if (orderid == 0) {
            SPUtils.getInstance("UserLocalInstalleds").clear(true);
        } else
            SPUtils.getInstance("UserLocalInstalleds").put(String.valueOf(orderid), false);
    }

    /**
     * Compares the given shortcut list with the package signature saved last time and, when they
     * differ, wipes the preferences and saves the new signature. The signature is each package
     * name followed by a comma, e.g. packages "a.b" and "c.d" give "a.b,c.d," of length 8.
     */
    public void TryResetUserLocalInstalled(List<ResponeAppsShortcut> applists) {
        boolean bfindall = true;
        String Key = SPUtils.getInstance("UserLocalInstalleds").getString("ResponeAppsShortcut");
        String key = "";
        for (ResponeAppsShortcut shutinfo : applists) {
            key += shutinfo.getPackageName();
            key += ",";
            // This is a substring test on the whole stored string, so the length check below is
            // what catches a list that shrank or grew, e.g. stored "a.b,c.d," against a new list
            // of just "a.b" (length 4).
            if (!Key.contains(shutinfo.getPackageName()))
                bfindall = false;
        }
        if (Key.length() != key.length())
            bfindall = false;
        // The reset must come before the put, because clearing with 0 also removes the
        // "ResponeAppsShortcut" entry that the next line writes back.
        if (bfindall == false) {
            ResetUserLocalInstalled(0);
            SPUtils.getInstance("UserLocalInstalleds").put("ResponeAppsShortcut", key);
        }
    }

    /**
     * Lives on the singleton rather than on an order, so once any order has sent its app list,
     * requests for later orders are built with the flag off as well.
     */
    private boolean bRecommendMsged = false;
    /**
     * 下单成功后执行的操作
     */
    private IStartOrderDecorator mDecoratorUserLocalInstalled = new IStartOrderDecorator() {
        @Override
        public void afterStartOrder(DdyOrderStatusAlterRespone ddyOrderStatusAlterRespone) {

            if (installedAppInfos == null)
                LogUtils.eTag("BroadHW", "installedAppInfos == null.");
            else {
                final DdyOrderStatusAlterRespone finalDdyOrderStatusAlterRespone = ddyOrderStatusAlterRespone;
                ControlSocket socket = new ControlSocket(finalDdyOrderStatusAlterRespone.DeviceTcpHost,
                        "", new IControlSocketListener.OnCommandResponseInfoMessageListener() {
                            @Override
                            public void onConnected(ControlSocket sk) {
                                UserLocalInstalledAppInfoRequest u = new UserLocalInstalledAppInfoRequest();
                                // The request carries a copy of installedAppInfos, whose size is
                                // also logged below.
                                u.init(new ArrayList<String>(installedAppInfos), !bRecommendMsged,
                                        HuaweiCommandManager.getInstance().getNewInfo(finalDdyOrderStatusAlterRespone.OrderId));// 仅第一次发送时为 true
                                bRecommendMsged = true;

                                Log.i("BroadHW", "send " + finalDdyOrderStatusAlterRespone.DeviceTcpHost + " appinfos's size=" + installedAppInfos.size());
                                sk.sendMsg(u, UserLocalInstalledAppInfoRequest.class);
                            }

                            @Override
                            public void onMessage(CommandResponseInfo message, ControlSocket sk) {
                            }

                            @Override
                            public void onFailure(ControlSocket sk, String message) {
                            }

                            @Override
                            public void onClosed(String message) {
                            }

                            // Closing here ends the connection as soon as the single message is
                            // out; replies, failures and close notices are not handled.
                            @Override
                            public void onSended(ControlSocket sk) {
                                sk.close();
                            }
                        });
            }
        }
    };

    private ActivityHttpHelper syncRootHelper;
    /**
     * Results of the root-state sync are not acted on; this listener only gives the helper
     * somewhere to deliver them.
     */
    private IUIDataListener syncRootListener = new IUIDataListener() {
        @Override
        public void uiDataSuccess(Object object) {
        }

        @Override
        public void uiDataError(Exception exception) {
        }
    };

    /**
     * 下单成功后执行的操作
     */
    public void afterStartOrder(DdyOrderStatusAlterRespone ddyOrderStatusAlterRespone) {
        FxPresetApp();
        queryRootState();
    }

    private void queryRootState() {
        DdyDeviceCommandHelper.getInstance().queryRootState(OrderManager.getInstance().orderInfos, new DdyDeviceCommandContract.Callback<Boolean>() {

            @Override
            public void success(Boolean obj) {
                // A true result is sent as 0 and false as 1 in the hasRoot argument, which fills
                // RoComCphNonRoot.
                syncRootSatus(OrderManager.getInstance().orderInfos.OrderId, obj?0:1, syncRootListener);
            }

            // A failed query is dropped, so no sync request is sent for it.
            @Override
            public void failuer(DdyDeviceErrorConstants errCode, String errStr) {
            }
        });
    }

    /**
     * Builds the HTTP helper once and reuses it; the listener is replaced on every call, so only
     * the latest listener receives a response. Any exception while building or sending is printed
     * and swallowed.
     */
    private void syncRootSatus(long orderId, int hasRoot, final IUIDataListener listener) {
        try {
            if (syncRootHelper == null) {
                TypeToken<BaseResultWrapper> token = new TypeToken<BaseResultWrapper>() {
                };
                syncRootHelper = new ActivityHttpHelper<>(token);
            }
            SyncRootStautsRequest requestInfo = new SyncRootStautsRequest();
            requestInfo.OrderId = orderId;
            requestInfo.RoComCphNonRoot = hasRoot;

            syncRootHelper.UpdateUIDataListener(listener);
            BaseHttpRequest baseHttpRequest = new BaseHttpRequest();
            // The request object is flattened into a parameter map and posted to
            // APP_SYNC_ORDERROOT with a 30000 timeout.
            syncRootHelper.sendPostRequest(HttpConstants.APP_SYNC_ORDERROOT, baseHttpRequest.toMapPrames(requestInfo), 30000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private ActivityHttpHelper fxPresetHelper;
    private void FxPresetApp() {
        // Captured once so the thread and callbacks below act on the order that was current when
        // this started, even if OrderManager's orderInfos changes meanwhile.
        final OrderInfoRespone orderInfos = OrderManager.getInstance().orderInfos;
        getFxPresetApp(orderInfos.OrderId, new IUIDataListener() {
            @Override
            public void uiDataSuccess(Object object) {
                final BaseResultWrapper<FxPresetAppInfo> wrapper = (BaseResultWrapper)object;
                // Only a wrapper with code 1 and non-null data leads to device work; any other
                // response is ignored without a log.
                if (wrapper != null && wrapper.code == 1 && wrapper.data != null) {
                    // The device commands and sleeps run on a new thread so the pauses do not
                    // block the thread that delivers the HTTP result.
                    Thread thread = new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // 卸载APP
                            if (!CollectionUtils.isEmpty(wrapper.data.UnInstallApps)) {
                                ArrayList<String> packageLists = new ArrayList<>();
                                for (FxPresetAppInfo.UnInstallAppsBean unApp: wrapper.data.UnInstallApps) {
                                    packageLists.add(unApp.AppPackageName);
                                }
                                // All listed packages are uninstalled with one command and no
                                // callback; the one-second pause that follows separates the
                                // uninstall from the installs, and an interrupted sleep is
                                // ignored.
                                DdyDeviceCommandHelper.getInstance().uninstallApps(orderInfos, packageLists, null);
                                try {
                                    Thread.sleep(1000);
                                }
                                catch (Exception e) {
                                }
                            }
                            // 安装APP
                            if (!CollectionUtils.isEmpty(wrapper.data.InstallApps)) {
                                for (FxPresetAppInfo.InstallAppsBean app: wrapper.data.InstallApps) {
                                    // Entries missing a package name or a download URL are skipped
                                    // without any pause.
                                    if (!TextUtils.isEmpty(app.AppPackageName) && !TextUtils.isEmpty(app.AppUrl)) {
                                        final FxPresetAppInfo.InstallAppsBean presetAppInfo = app;
                                        DdyDeviceCommandHelper.getInstance().getInstallState(orderInfos, app.AppPackageName, new DdyDeviceCommandContract.Callback<String>() {
                                            @Override
                                            public void success(String obj) {
                                                // Installs only when the reported state string
                                                // equals "6"; any other state leaves the app as it
                                                // is.
                                                if (TextUtils.equals(obj, "6")) {
                                                    DdyDeviceCommandHelper.getInstance().installApp(orderInfos, presetAppInfo.AppUrl, presetAppInfo.AppPackageName, "", false, null, null);
                                                }
                                            }
                                            @Override
                                            public void failuer(DdyDeviceErrorConstants errCode, String errStr) {
                                                Log.d(TAG, String.format("getInstallState error: %s; msg: %s", errCode, errStr));
                                            }
                                        });
                                        try {
                                            // Two seconds between successive state queries spaces
                                            // out the commands sent to the device; the pause is
                                            // not tied to the callback above.
                                            Thread.sleep(2000);
                                        }
                                        catch (Exception e) {
                                        }
                                    }
                                }
                            }
                        }
                    });
                    thread.start();
                }
            }

            @Override
            public void uiDataError(Exception exception) {
                // A request error is only logged, and no device commands are sent.
                Log.d(TAG, "getFxPresetApp error: " + exception.toString());
            }
        });
    }

    /**
     * Follows the same reuse pattern as syncRootSatus, with a helper typed for FxPresetAppInfo so
     * the success result can be cast to that wrapper.
     */
    private void getFxPresetApp(long orderId, final IUIDataListener listener) {
        try {
            if (fxPresetHelper == null) {
                TypeToken<BaseResultWrapper<FxPresetAppInfo>> token = new TypeToken<BaseResultWrapper<FxPresetAppInfo>>() {
                };
                fxPresetHelper = new ActivityHttpHelper<>(token);
            }
            FxPresetAppRequest requestInfo = new FxPresetAppRequest();
            requestInfo.OrderId = orderId;

            fxPresetHelper.UpdateUIDataListener(listener);
            BaseHttpRequest baseHttpRequest = new BaseHttpRequest();
            fxPresetHelper.sendPostRequest(HttpConstants.APP_PRESET_APP, baseHttpRequest.toMapPrames(requestInfo), 30000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hook for work that runs after an order has started; mDecoratorUserLocalInstalled is the
     * implementation in this class.
     */
    public interface IStartOrderDecorator {
        void afterStartOrder(DdyOrderStatusAlterRespone ddyOrderStatusAlterRespone);
    }
}
