/*
 * Shows a live device stream in a full-screen container and hands the streaming work to a
 * presenter, which it creates only after the phone-state and storage permissions are granted on
 * the first window focus after onCreate. Both static launchers refuse to start it when the bean
 * lacks a pull stream URL or device host. Volume keys go to the presenter, and the back key needs
 * a second press within three seconds before a quit dialog or a direct close. Close requests pass
 * through a main-looper handler that destroys the presenter and finishes, and onPause does the
 * same teardown, so leaving the foreground ends the screen. An ACTION_MAIN launch builds a fixed
 * bean and sends a start command over a control socket, and reboot events from EventBus open a
 * confirmation dialog.
 */
package com.gallelia.ddy.yun;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.zalrezo.ddy.base.utils.CLog;
import com.zalrezo.ddy.base.utils.SharepreferenceUtils;
import com.zalrezo.ddy.media.bean.CommandResponseInfo;
import com.zalrezo.ddy.media.beaninner.MWYSdkBean;
import com.zalrezo.ddy.media.oksocket.ControlSocket;
import com.zalrezo.ddy.media.oksocket.IControlSocketListener;
import com.zalrezo.ddysdk.device.camera.DdyDeviceCameraHelper;
import com.zalrezo.ddysdk.order.DdyOrderContract;
import com.zalrezo.ddysdk.order.DdyOrderHelper;
import com.zalrezo.ddysdk.order.base.constants.DdyOrderErrorConstants;
import com.zalrezo.syvavo.R;
import com.gallelia.ddy.manager.OrderManager;
import com.gallelia.ddy.tools.base.activity.LocalActivity;
import com.gallelia.ddy.ui.dialog.inf.ICommonTipCallBack;
import com.gallelia.ddy.ui.dialog.inf.INetWorkCallBack;
import com.gallelia.ddy.ui.dialog.view.EnvironmentDialog;
import com.gallelia.ddy.ui.dialog.view.LongTimeDialog;
import com.gallelia.ddy.ui.dialog.view.QuitLiveDialog;
import com.gallelia.ddy.ui.extend.presenter.ExtendViewPresenter;
import com.gallelia.ddy.ui.login.manager.LoginManager;
import com.gallelia.ddy.ui.my.event.MyEvent;
import com.gallelia.ddy.ui.ysj.event.LiveEvent;
import com.gallelia.ddy.ui.ysj.presenter.live.huawei.HWLiveUIHelper;
import com.evvario.permission.PermissionCallback;
import com.evvario.permission.PermissionsUtil;
import com.evvario.permission.bean.PermissionBean;
import com.xuhao.didi.socket.common.interfaces.utils.TextUtils;

import de.greenrobot.event.EventBus;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Implements the view side of the contract. The presenter reference is null until permissions are
 * granted and is reset to null whenever it is destroyed, so each use checks for null first and
 * getHuaWeiLiveActivityPresenter may return null.
 */
public class HuaWeiLiveActivity extends LocalActivity implements HuaWeiLiveActivityConstract.IView {
    private HuaWeiLiveActivityConstract.IPresenter iPresenter;
    /**
     * Bean read from the launch intent by initOrderInfo; getSdkBean returns it only while no
     * presenter exists.
     */
    private MWYSdkBean mwySdkBean;
    private LinearLayout hwyMediaLayout;
    private RelativeLayout rootView;
    private HomeListener homeListener;

    /**
     * Control sockets keyed by websocket URL. A stored key means a start command for that host is
     * still open, and onDestroy closes any socket left here.
     */
    private Map<String, ControlSocket> socketExecRemoteTars = new HashMap<String, ControlSocket>();

    /**
     * 华为直播跳转
     */
    public static void toHuaWeiLiveActivity(Context context, MWYSdkBean bean) {
        // Both launchers share this guard: an empty pull stream URL or device host shows a toast
        // and no activity is started.
        if (TextUtils.isEmpty(bean.PullStreamUrl) || TextUtils.isEmpty(bean.DeviceHost)) {
            ToastUtils.showLong("订单信息错误");
        } else {
            Intent i = new Intent(context, HuaWeiLiveActivity.class);
            // Callers may pass a non-activity context, and starting an activity from such a
            // context requires NEW_TASK.
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The bean goes in as a parcelable extra keyed by its class name, the same key
            // initOrderInfo reads back.
            i.putExtra(MWYSdkBean.class.getName(), bean);
            context.startActivity(i);
        }
    }

    /**
     * 华为直播跳转
     */
    public static void toHuaWeiLiveActivityResult(int requestCode, Activity context, MWYSdkBean bean) {
        if (TextUtils.isEmpty(bean.PullStreamUrl) || TextUtils.isEmpty(bean.DeviceHost)) {
            ToastUtils.showLong("订单信息错误");
        } else {
            // Unlike the other launcher, this one adds no NEW_TASK flag and starts through the
            // caller activity, so the result comes back to the requestCode the caller supplied.
            Intent i = new Intent(context, HuaWeiLiveActivity.class);
            i.putExtra(MWYSdkBean.class.getName(), bean);
            context.startActivityForResult(i, requestCode);
        }
    }

    /**
     * Gate for reboot events: it is false for 1.5 seconds after one is handled, so events arriving
     * in that window are ignored.
     */
    private boolean isOver = true;
    /**
     * Set at the end of onCreate and cleared on the first focus gain, so invoke runs once per
     * creation and not every time focus returns.
     */
    private boolean onCreate = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_media_player);
        hwyMediaLayout = (LinearLayout) findViewById(R.id.container);
        rootView = (RelativeLayout) findViewById(R.id.rootView);
        String action = getIntent().getAction();
        // An ACTION_MAIN launch carries no caller bean, so a fixed one is built, stored as this
        // activity's intent so that initOrderInfo later finds it, and its device host is used as
        // the control socket URL passed to startGame.
        if (action != null && action.equals(Intent.ACTION_MAIN)) {
            MWYSdkBean request = new MWYSdkBean("02602",
                    "ws://203.0.113.10:20102",
                    "ws://203.0.113.20:10001",
                    "1500",
                    "ws://203.0.113.20:10001",
                    "172.16.253.190:40001", 0, 1, "", false, false);
            Intent intent = new Intent(HuaWeiLiveActivity.this, HuaWeiLiveActivity.class);
            intent.putExtra(MWYSdkBean.class.getName(), request);
            setIntent(intent);
            startGame("startgame-sgz-360", request.DeviceHost);
        }
        onCreate = true;
        // Home press marks a manual exit and finishes; recent and long-home presses only log.
        // Listening starts in onResume and stops in onPause.
        homeListener = new HomeListener(this);
        homeListener.setInterface(new HomeListener.KeyFun() {
            @Override
            public void home() {
                Log.e("HuaWeiLiveActivity", "home: ");
                setManualExit();
                finish();
            }

            @Override
            public void recent() {
                Log.e("HuaWeiLiveActivity", "recent: ");
            }

            @Override
            public void longHome() {
                Log.e("HuaWeiLiveActivity", "longHome: ");
            }
        });
        // Started here and stopped in onDestroy.
        mScreenshotObserver = new ScreenshotObserver();
        mScreenshotObserver.startObserve();
    }

    @Override
    public LinearLayout getMediaPlayerLayout() {
        return hwyMediaLayout;
    }

    @Override
    public RelativeLayout getRootView() {
        return rootView;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Permissions are requested only once the window has focus; clearing the flag makes later
        // focus changes do nothing.
        if (hasFocus && onCreate) {
            onCreate = false;
            invoke();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        // Only volume up and down reach the presenter, and every key still goes through
        // super.onKeyDown afterwards.
        if (null != iPresenter) {
            if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
                iPresenter.doKeyEvent(keyCode);
            } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
                iPresenter.doKeyEvent(keyCode);
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    public HuaWeiLiveActivityConstract.IPresenter getHuaWeiLiveActivityPresenter() {
        return iPresenter;
    }

    @Override
    public Context getCurrentContext() {
        return this;
    }

    @Override
    public Activity getCurrentActivity() {
        return this;
    }

    @Override
    public Intent getCurrentIntent() {
        return getIntent();
    }

    @Override
    public void setPresenter(HuaWeiLiveActivityConstract.IPresenter presenter) {
        iPresenter = presenter;
    }

    /**
     * type =  1 用户手动退出
     */
    @Override
    public void close(int type) {
        CLog.i("HuaWeiLiveActivity", "close: " + type);
        // The close is posted as message 7 with the type in arg1 (1 after the quit dialog, 7 for a
        // direct quit), so the teardown runs on the main looper.
        mHander.sendMessage(mHander.obtainMessage(7, type, type));
    }

    @Override
    public void showLongTimeDialog(INetWorkCallBack iNetWorkCallBack) {
        if (!isFinishing()) {
            LongTimeDialog.showDialog(this, iNetWorkCallBack, HWLiveUIHelper.isbIsLand());
        }
    }

    /**
     * Handles only message 7: it logs the close type, destroys and drops the presenter, then
     * finishes. onPause removes pending messages, so a close posted just before pausing is
     * dropped, but onPause performs the same teardown itself.
     */
    private Handler mHander = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 7) {
                int closePos = msg.arg1;
                if (iPresenter != null) {
                    iPresenter.logCloseMsg("closeP:" + closePos);
                    iPresenter.destory();
                    iPresenter = null;
                }
                HuaWeiLiveActivity.this.finish();
            }
        }
    };

    @Override//重写该方法,然后back事件不再执行finish()等操作
    public void onBackPressed() {
        // Back is routed through the two-press check in eixt.
        eixt();
    }

    /**
     * Time of the last counted back press; 0 means no press yet.
     */
    private long clickBackTime = 0;

    private void eixt() {
        CLog.e("HuaWeiLiveActivity", "eixt: ");
        // Example: a first press at 10000 ms stores the time, shows the list and the hint; a press
        // at 12000 (2000 ms later) quits; a press at 14000 (4000 ms later) instead restarts the
        // window at 14000 and shows the hint again.
        if (clickBackTime == 0) {
            clickBackTime = System.currentTimeMillis();

            EventBus.getDefault().post(new LiveEvent.LiveListViewVisibleEvent());
            ToastUtils.showLong("再次点击退出设备画面");

        } else {
            long nowTime = System.currentTimeMillis();
            if ((nowTime - clickBackTime) > 3 * 1000) {
                clickBackTime = nowTime;
                EventBus.getDefault().post(new LiveEvent.LiveListViewVisibleEvent());
                ToastUtils.showLong("再次点击退出设备画面");
            } else {//再次退出
                quitActivity(true);
            }
        }
    }

    /**
     * 退出活动
     *
     * @param tryToAskQuit 尝试询问是否退出，如果用户之前设置过不在弹出此对话框，则不弹出。
     */
    public void quitActivity(boolean tryToAskQuit) {
        CLog.e("HuaWeiLiveActivity", "quitActivity: ");
        // The preference defaults to true, so the dialog appears unless it was switched off.
        // Confirming it closes with type 1, while skipping the dialog closes with type 7 at once.
        boolean quitLiveWarn = SharepreferenceUtils.getSharedPreferencesToBoolean("quit_live_warn", true);
        if (tryToAskQuit && quitLiveWarn) {
            QuitLiveDialog.showDialog(this, new INetWorkCallBack() {
                @Override
                public void callback() {
                    setManualExit();
                    close(1);
                }
            }, HWLiveUIHelper.isbIsLand());
        } else {
            setManualExit();
            close(7);
        }
    }

    /**
     * Marks the exit as user-initiated before teardown; before the presenter exists nothing is
     * recorded.
     */
    private void setManualExit() {
        if (iPresenter != null) {
            iPresenter.setManualExit(true);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (homeListener != null) {
            homeListener.startListen();
        }
        // On resume the ShotSwitch event is posted with (false, true), and onPause posts it with
        // (true, false).
        EventBus.getDefault().post(new MyEvent.ShotSwitch(false, true));
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (homeListener != null) {
            homeListener.stopListen();
        }
        // Leaving the foreground ends the session: dialogs are dismissed, pending close messages
        // dropped, FreashType set to 4 with a refresh event, the presenter destroyed, the camera
        // helper stopped and the activity finished.
        dismissDialog();
        mHander.removeCallbacksAndMessages(null);
        OrderManager.getInstance().FreashType = 4;
        EventBus.getDefault().post(new MyEvent.RefreshOrderInfo());
        EventBus.getDefault().post(new MyEvent.ShotSwitch(true, false));

        if (iPresenter != null) {
            iPresenter.logCloseMsg("onPause");
            iPresenter.destory();
            iPresenter = null;
        }
        CLog.e("HuaWeiLiveActivity", "onPause: ");
        DdyDeviceCameraHelper.getInstance().stop();
        finish();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Dialogs tied to this activity are dismissed here as well as in onPause and onDestroy.
        dismissDialog();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        dismissDialog();
        EventBus.getDefault().unregister(this);
        // Closes every socket still stored, skipping null entries.
        for (String key : socketExecRemoteTars.keySet()) {
            if (socketExecRemoteTars.get(key) != null) {
                socketExecRemoteTars.get(key).close();
            }
        }
        String action = getIntent().getAction();
        if (action != null && action.equals(Intent.ACTION_MAIN)) {
            finish();
        }
        // Leaving while in landscape requests portrait again.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        if (mScreenshotObserver != null) {
            mScreenshotObserver.stopObserve();
        }
    }

    private void dismissDialog() {
        QuitLiveDialog.dissmissDialog();
        LongTimeDialog.dissmissDialog();
    }

    public void initOrderInfo() {
        // Yields null if the intent carries no bean. It runs only after permissions succeed, right
        // before the presenter is built.
        mwySdkBean = getIntent().getParcelableExtra(MWYSdkBean.class.getName());
    }

    public MWYSdkBean getSdkBean() {
        // Once the presenter exists, the bean comes from the presenter instead of the intent copy.
        if (iPresenter == null) {
            return mwySdkBean;
        } else {
            return iPresenter.getSdkBean();
        }
    }

    /**
     * Asks for phone state and external storage, each with an explanation string. Success reads
     * the bean, creates the presenter with this activity passed twice, stores it and starts it.
     * Either kind of denial, including deny and do not ask again, finishes the activity.
     */
    public void invoke() {
        List<PermissionBean> permissionBeans = new ArrayList<>();
        PermissionBean permissionBean1 = new PermissionBean();
        permissionBean1.PermissionName = Manifest.permission.READ_PHONE_STATE;
        permissionBean1.Remarks = getString(R.string.authority_use_phone_state);
        PermissionBean permissionBean2 = new PermissionBean();
        permissionBean2.PermissionName = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        permissionBean2.Remarks = getString(R.string.authority_use_external_storage);

        permissionBeans.add(permissionBean1);
        permissionBeans.add(permissionBean2);
        PermissionsUtil.requestPermissions(this, new PermissionCallback() {

            @Override
            public void requestPermissionsSuccess() {
                CLog.i("LBSSSS", "权限成功");
                initOrderInfo();
                setPresenter(new HuaWeiLiveActivityPresenter(HuaWeiLiveActivity.this, HuaWeiLiveActivity.this));
                iPresenter.start();
            }

            @Override
            public void denyPermission(@NonNull String[] permissions) {
                CLog.i("LBSSSS", "权限失败");
                HuaWeiLiveActivity.this.finish();
            }

            @Override//用户点击了不再显示去设置
            public void denyNotRemindPermission(@NonNull String[] permissions) {
                CLog.i("LBSSSS", "权限失败");
                HuaWeiLiveActivity.this.finish();
            }
        }, permissionBeans);
    }


    /**
     * A repeat call for a URL whose socket is still stored only shows a toast. Otherwise a socket
     * is created and stored, and once connected it sends execremotetar with a URL-encoded JSON
     * object giving a remote tar, a local directory, the tar file name and a shell name built from
     * the prefix; for example, startgame-sgz-360 gives startgame-sgz-360.tar and
     * startgame-sgz-360.sh.
     */
    private void startGame(String gamePrefix, final String websocketUrl) {

        if (socketExecRemoteTars.containsKey(websocketUrl)) {
            ToastUtils.showLong("启动游戏中...");
        } else {
            ControlSocket wsControlWebSocket = new ControlSocket(websocketUrl, "", new IControlSocketListener.OnCommandResponseInfoMessageListener() {
                @Override
                public void onConnected(ControlSocket socket) {
                    String s = String.format("{\"remoteurl\":\"%s\",\"localdir\":\"%s\",\"localname\":\"%s\",\"shellname\":\"%s\"}"
                            , "https://files.example/DevOps/Temp/quickgame/" + gamePrefix + ".tar", "/data/local/tmp/quickgame", gamePrefix + ".tar", gamePrefix + ".sh");
                    String testData;
                    // If encoding fails, a toast shows and no command is sent.
                    try {
                        testData = URLEncoder.encode(s, "utf-8");
                    } catch (UnsupportedEncodingException e) {
                        ToastUtils.showLong(e.getMessage());
                        return;
                    }
                    socket.sendMsg("execremotetar", testData);

                }

                @Override
                public void onSended(ControlSocket socket) {
                }

                @Override
                public void onMessage(CommandResponseInfo info, ControlSocket socket) {
                    // Only execremotetar replies are handled. Text containing error: or Error:
                    // shows a failure toast, the brought-to-front reply waits three seconds before
                    // toLive, and any other text goes straight to toLive. In each case the socket
                    // is then closed and removed, even after a caught exception.
                    if (info.command.equals("execremotetar")) {
                        try {
                            String msg = URLDecoder.decode(info.data, "utf-8");
                            Log.i("HuaWeiLiveActivity", "onMessage: " + msg);
                            if (msg.contains("error:") || msg.contains("Error:")) {
                                ToastUtils.showLong("启动游戏失败! \n" + msg);
                            } else if (msg.contains("its current task has been brought to the front")) {
                                ToastUtils.showShort("后台初始化游戏中，请稍候...");
                                Thread.sleep(3000);
                                toLive();
                            } else {
                                toLive();
                            }
                        } catch (UnsupportedEncodingException e) {
                            ToastUtils.showLong("启动游戏失败! " + e.getMessage());
                            HuaWeiLiveActivity.this.finish();
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                            HuaWeiLiveActivity.this.finish();
                        }
                        if (socketExecRemoteTars.containsKey(websocketUrl)) {
                            socketExecRemoteTars.get(websocketUrl).close();
                            socketExecRemoteTars.remove(websocketUrl);
                        }
                    }
                }

                @Override
                public void onFailure(ControlSocket socket, String err) {
                    Log.i("HuaWeiLiveActivity", "onFailure " + err);
                    // An EBADF failure skips the toast but still closes the socket, removes it and
                    // finishes.
                    if (!err.contains("EBADF")) {
                        ToastUtils.showLong("启动游戏失败! " + err);
                    }
                    if (socketExecRemoteTars.containsKey(websocketUrl)) {
                        socketExecRemoteTars.get(websocketUrl).close();
                        socketExecRemoteTars.remove(websocketUrl);
                    }
                    HuaWeiLiveActivity.this.finish();
                }

                @Override
                public void onClosed(String reason) {
                    // Any close of the control socket is reported as a failed start and finishes
                    // the activity.
                    ToastUtils.showLong("启动游戏失败! " + reason);
                    if (socketExecRemoteTars.containsKey(websocketUrl)) {
                        socketExecRemoteTars.get(websocketUrl).close();
                        socketExecRemoteTars.remove(websocketUrl);
                    }
                    HuaWeiLiveActivity.this.finish();
                }

                private void toLive() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                        }
                    });

                }


            });
            // This entry is what blocks a repeated start for the same URL and what the callbacks
            // close and remove.
            socketExecRemoteTars.put(websocketUrl, wsControlWebSocket);
        }

    }

    private ScreenshotObserver mScreenshotObserver;

    /**
     * EventBus delivers this on the main thread. isOver drops repeat events for 1500 ms, reset by
     * a Timer task. Confirming finishes the activity and requests a reboot of the current order
     * with the user's id and token, and a failure code goes to checkAndLogout; cancel does
     * nothing.
     */
    public void onEventMainThread(MyEvent.Reboot event) {
        LogUtils.iTag(ExtendViewPresenter.class.getSimpleName(), "getMyEvent.Reboot");
        if (isOver) {
            isOver = false;
            Timer timer = new Timer();
            TimerTask task = new TimerTask() {
                @Override
                public void run() {
                    isOver = true;
                }
            };
            timer.schedule(task, 1500); //1.5秒后允许再次处理
            EnvironmentDialog dialog = new EnvironmentDialog(this);
            dialog.showDialog(this, new ICommonTipCallBack() {
                @Override
                public void onOK() {
                    finish();
                    DdyOrderHelper.getInstance().requestOrderReboot(OrderManager.getInstance().orderInfos.OrderId, LoginManager.getInstance().getUCID(), "", LoginManager.getInstance().getUserToken(), new DdyOrderContract.Callback() {
                        @Override
                        public void onSuccess(Object object) {
                            LogUtils.iTag(ExtendViewPresenter.class.getSimpleName(), "restartSuccess");
                        }

                        @Override
                        public void onFail(DdyOrderErrorConstants code, String msg) {
                            LogUtils.iTag(ExtendViewPresenter.class.getSimpleName(), "restartFail" + msg);
                            OrderManager.getInstance().checkAndLogout(code);
                        }
                    });
                }

                @Override
                public void onCancel() {
                }
            });
        }
    }
}
