/*
 * Runs a cloud phone live-streaming screen. It reads the session bean from the activity intent,
 * starts the media manager on the view's player layout, and reacts to the manager's status
 * callbacks: it swaps a loading overlay for control overlays, or it closes the screen with a
 * numeric close code. A main-thread Handler carries the loading, success, failure and idle-check
 * steps. EventBus events carry quality changes, order switches, screen clicks and voice recording
 * requests. A second control socket to the device host carries voice start and stop commands and
 * the recorded audio. start() must run first, because it sets the bean, model and manager that
 * later callbacks use, and destory() undoes what start() and later steps set up.
 */
package com.gallelia.ddy.yun;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Log;
import android.widget.RelativeLayout;

import com.blankj.utilcode.util.EncodeUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.zalrezo.ddy.base.utils.CLog;
import com.zalrezo.ddy.base.utils.ClipboardUtils;
import com.zalrezo.ddy.base.utils.JsonUtil;
import com.zalrezo.ddy.base.utils.Log2FileUtil;
import com.zalrezo.ddy.base.utils.SharepreferenceUtils;
import com.zalrezo.ddy.media.bean.CommandResponseInfo;
import com.zalrezo.ddy.media.bean.OrderReceiptRequestInfo;
import com.zalrezo.ddy.media.beaninner.MWYSdkBean;
import com.zalrezo.ddy.media.beaninner.XBYUserInfo;
import com.zalrezo.ddy.media.constant.ResultTypeConstant;
import com.zalrezo.ddy.media.media.ActionCode;
import com.zalrezo.ddy.media.media.HwyManager;
import com.zalrezo.ddy.media.media.listener.IHwyManager;
import com.zalrezo.ddy.media.media.listener.IHwyManagerListener;
import com.zalrezo.ddy.media.media.listener.IHwySdkFuncProcess;
import com.zalrezo.ddy.media.oksocket.ControlSocket;
import com.zalrezo.ddy.media.oksocket.IControlSocketListener;
import com.zalrezo.ddy.media.oksocket.SocketHelper;
import com.zalrezo.ddy.net.inf.IUIDataListener;
import com.zalrezo.ddy.xbylib.XBYCallbackEvent;
import com.zalrezo.ddysdk.device.camera.DdyDeviceCameraHelper;
import com.zalrezo.ddysdk.device.record.AudioRecordModel;
import com.zalrezo.ddysdk.order.DdyOrderContract;
import com.zalrezo.ddysdk.order.DdyOrderHelperEx;
import com.zalrezo.ddysdk.order.base.bean.DdyOrderStatusAlterRespone;
import com.zalrezo.ddysdk.order.base.bean.ExtendInfo;
import com.zalrezo.ddysdk.order.base.bean.NoticeSyncInfo;
import com.zalrezo.ddysdk.order.base.bean.OrderInfoRespone;
import com.zalrezo.ddysdk.order.base.constants.DdyOrderErrorConstants;
import com.zalrezo.syvavo.R;
import com.zalrezo.syvavo.wxapi.WXPayEntryActivity;
import com.gallelia.ddy.application.BaseApplication;
import com.gallelia.ddy.bean.JpushOrderInfo;
import com.gallelia.ddy.manager.AfterStartOrderMananger;
import com.gallelia.ddy.manager.DeviceLockManager;
import com.gallelia.ddy.manager.OrderManager;
import com.gallelia.ddy.manager.StatisticsManager;
import com.gallelia.ddy.manager.live.HuaweiCommandManager;
import com.gallelia.ddy.tools.constans.BroadConstants;
import com.gallelia.ddy.tools.constans.Constants;
import com.gallelia.ddy.tools.constans.StatisticsConstants;
import com.gallelia.ddy.tools.utils.BuildUtils;
import com.gallelia.ddy.tools.utils.LiveControlScreenRecordHelper;
import com.gallelia.ddy.tools.utils.OnClipChangedListener;
import com.gallelia.ddy.ui.camera.activity.CameraImageSelectionActivity;
import com.gallelia.ddy.ui.dialog.inf.IMonthCardExpireCallback;
import com.gallelia.ddy.ui.dialog.inf.INetWorkCallBack;
import com.gallelia.ddy.ui.dialog.view.DeviceLock9Dialog;
import com.gallelia.ddy.ui.dialog.view.MonthCardExpireDialog;
import com.gallelia.ddy.ui.dialog.view.RootStateTipsDialog;
import com.gallelia.ddy.ui.login.activity.LoginActivity;
import com.gallelia.ddy.ui.login.manager.LoginManager;
import com.gallelia.ddy.ui.manage.event.ManageEvent;
import com.gallelia.ddy.ui.my.event.MyEvent;
import com.gallelia.ddy.ui.my.inf.IDeviceLock9View;
import com.gallelia.ddy.ui.my.inf.IDeviceLockEnableLockLoad;
import com.gallelia.ddy.ui.welcome.model.PresetManger;
import com.gallelia.ddy.ui.ysj.bean.PhotographInfo;
import com.gallelia.ddy.ui.ysj.contract.QualityDefinition;
import com.gallelia.ddy.ui.ysj.contract.XBYLiveActivityConstract;
import com.gallelia.ddy.ui.ysj.event.LiveEvent;
import com.gallelia.ddy.ui.ysj.model.live.XBYLiveActivityModel;
import com.gallelia.ddy.ui.ysj.presenter.live.huawei.HWLiveUIHelper;
import com.gallelia.ddy.ui.ysj.view.live.LiveSpeedView;
import com.gallelia.ddy.ui.ysj.view.live.LiveTouchCheckView;
import com.gallelia.ddy.ui.ysj.view.live.huawei.HWLiveControlView;
import com.gallelia.ddy.ui.ysj.view.live.huawei.HWLiveOperaView;
import com.gallelia.ddy.ui.ysj.view.live.huawei.HWLiveProfessionView;

import de.greenrobot.event.EventBus;

/**
 * Serves as the screen's presenter and as the media manager's listener, so the manager calls back
 * into actionCodeCallback and the up* methods. An order switch replaces mwySdkBean as a whole, so
 * callbacks read the bean of the order that is streaming now.
 */
public class HuaWeiLiveActivityPresenter implements HuaWeiLiveActivityConstract.IPresenter, IHwyManagerListener {
    private Context context;
    private HuaWeiLiveActivityConstract.IView iView;
    private RelativeLayout rootlayout;
    private XBYLiveActivityConstract.IModel iModel;
    /**
     * Created in initRecordSocket and closed in destory; the recorder callback writes audio chunks
     * to it.
     */
    private ControlSocket mDdyDeviceExCommandHelper;
    private boolean isManualExit;
    /**
     * Created lazily once the voice socket connects; it stays null until then, which is why
     * startRecord and stopRecord check it.
     */
    private AudioRecordModel audioRecordModel;
    private String TAG = "HwyPresenter";
    private MWYSdkBean mwySdkBean;
    private IHwyManager hwyManager;
    private OnClipChangedListener onClipChangedListener = new OnClipChangedListener();
    /**
     * Order info from the most recent order switch, returned by getOrderInfo; null until
     * handleChangeOrder runs.
     */
    private OrderInfoRespone eventInfo;
    /**
     * Fallback quality, used only when no rate has been saved under lasted_video_rate; each
     * ChangeVideoQuality event updates it.
     */
    private QualityDefinition qualityDefinition = QualityDefinition.High;
    private String logCloseMsg;
    private boolean inLiveChange;
    /**
     * Bound to the main looper so delayed overlay changes and dialogs run on the UI thread;
     * destory clears all pending messages.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // The three ResultTypeConstant codes show loading, build the controls or report a
            // failed start. The what value 6 is the idle check: ScreenClickEvent schedules it, and
            // refreshOrderInfo and destory cancel it.
            switch (msg.what) {
                case ResultTypeConstant.MWYSDK_LOADING:
                    CLog.i("LiveHuaWeiYun", "ResultTypeConstant.MWYSDK_LOADING");
                    CLog.i("LiveHuaWeiYun", "addLoadingView: 1");
                    addLoadingView();
                    CLog.i("LiveHuaWeiYun", "addLoadingView: 2");
                    break;
                case ResultTypeConstant.MWYSDK_START_SUCCESS:
                    CLog.i("LiveHuaWeiYun", "ResultTypeConstant.MWYSDK_START_SUCCESS");
                    CLog.i("LiveHuaWeiYun", "removeLoadingView: 1");
                    removeLoadingView();
                    CLog.i("LiveHuaWeiYun", "removeLoadingView: 2");
                    break;
                case ResultTypeConstant.MWYSDK_START_FAIL:
                    CLog.i("LiveHuaWeiYun", "ResultTypeConstant.MWYSDK_START_FAIL");
                    CLog.i("LiveHuaWeiYun", "startSdkFail: 1");
                    startSdkFail();
                    CLog.i("LiveHuaWeiYun", "startSdkFail: 2");
                    break;
                // Shows the toast in every case but closes with code 3 only while a view is
                // attached.
                case XBYCallbackEvent.XBY_ERROR_CLOSE:
                    CLog.i("LiveHuaWeiYun", "XBY_ERROR_CLOSE: 1");
                    Log2FileUtil.writeXBYLiveLog("XBYLiveActivityPresenter - mHander XBY_ERROR_CLOSE:" + mwySdkBean.OrderId, true);
                    ToastUtils.showLong(BaseApplication.getInstance().getString(R.string.no_wifi_notice));
                    if (iView != null) {
                        Log2FileUtil.writeXBYLiveLog("XBYLiveActivityPresenter - mHander - 1 XBY_ERROR_CLOSE:" + mwySdkBean.OrderId, true);
                        iView.close(3);
                    }
                    CLog.i("LiveHuaWeiYun", "XBY_ERROR_CLOSE: 2");
                    break;
                // Fires five minutes after the most recent ScreenClickEvent, since every click
                // removes and reposts this message.
                case 6:
                    CLog.i("LiveHuaWeiYun", "handleLongTimeCheck: 1");
                    handleLongTimeCheck();
                    CLog.i("LiveHuaWeiYun", "handleLongTimeCheck: 2");
                    break;
                default:
                    CLog.e("LiveHuaWeiYun", "ResultTypeConstant.*  not process : " + msg.what);
                    break;
            }
        }
    };
    /**
     * Receives the outcome of the failure receipt sent by initSDKError. Both outcomes end the
     * session while a view is attached: close code 9 with a toast after success, and close code 2
     * after an error.
     */
    private IUIDataListener initErrorUICallback = new IUIDataListener() {
        @Override
        public void uiDataSuccess(Object object) {
            Log2FileUtil.writeXBYLiveLog("XBYLiveActivityPresenter - initErrorUICallback - uiDataError:" + mwySdkBean.OrderId, true);
            if (iView != null) {
                Log2FileUtil.writeXBYLiveLog("XBYLiveActivityPresenter - initErrorUICallback - 1 - uiDataError:" + mwySdkBean.OrderId, true);
                ToastUtils.showLong("设备连接异常，请稍后再试（err：-20）");
                iView.close(9);
            }
        }

        @Override
        public void uiDataError(Exception error) {
            Log2FileUtil.writeXBYLiveLog("XBYLiveActivityPresenter - initErrorUICallback - uiDataError:" + mwySdkBean.OrderId, true);
            if (iView != null) {
                Log2FileUtil.writeXBYLiveLog("XBYLiveActivityPresenter - initErrorUICallback - 1 - uiDataError:" + mwySdkBean.OrderId, true);
                iView.close(2);
            }
        }
    };
    /**
     * Receives the outcome of the success receipt sent by startSdkSuccess; both branches only
     * write log lines and never touch the UI.
     */
    private IUIDataListener receipUICallback = new IUIDataListener() {
        @Override
        public void uiDataSuccess(Object object) {
            Log.e("LiveHuaWeiYun", "receipUICallback: "+mwySdkBean.OrderId );
            Log2FileUtil.writeXBYLiveLog("XBYLiveActivityPresenter - receipUICallback - uiDataSuccess:" + mwySdkBean.OrderId, true);
            if (NetworkUtils.isConnected()) {
                Log2FileUtil.writeXBYLiveLog("XBYLiveActivityPresenter - receipUICallback - 1 - uiDataSuccess:" + mwySdkBean.OrderId, true);
            }
        }

        @Override
        public void uiDataError(Exception error) {
            Log2FileUtil.writeXBYLiveLog("XBYLiveActivityPresenter - receipUICallback - uiDataError:" + mwySdkBean.OrderId, true);
        }
    };

    /**
     * Takes the root layout from the view at once; setRootView can replace it later, and the
     * overlay helpers act on whichever layout is current.
     */
    public HuaWeiLiveActivityPresenter(Context context, HuaWeiLiveActivityConstract.IView iView) {
        this.context = context;
        this.iView = iView;
        rootlayout = iView.getRootView();
    }

    @Override
    public void setRootView(RelativeLayout rootView) {
        rootlayout = rootView;
    }

    @Override
    public void start() {
        // The push receiver is registered before anything else, so end-of-order broadcasts that
        // arrive during startup can still close the screen.
        register();
        iModel = new XBYLiveActivityModel();
        // The bean must be read before the steps below, because the manager, screen recorder,
        // clipboard listener and voice socket all use its OrderId or DeviceHost.
        mwySdkBean = (MWYSdkBean) iView.getCurrentIntent().getParcelableExtra(MWYSdkBean.class.getName());
        // Registration lets the onEventMainThread methods below receive events.
        EventBus.getDefault().register(this);
        hwyManager = new HwyManager(iView.getRootView().getContext());
        XBYUserInfo xbyUserInfo = HuaweiCommandManager.getInstance().getNewInfo(mwySdkBean.OrderId);
        // The user info is looked up by the order id, and this presenter is passed as the listener
        // for action codes, rotation and statistics.
        hwyManager.init(xbyUserInfo, "", this, iView.getMediaPlayerLayout(),1);
        // The named command handlers are registered before playMedia starts the stream.
        addProcess();
        // Shows the loading overlay 100 ms later on the main thread; it stays until code 8001
        // leads to MWYSDK_START_SUCCESS.
        mHandler.sendEmptyMessageDelayed(ResultTypeConstant.MWYSDK_LOADING, 100);
        LiveControlScreenRecordHelper.init(xbyUserInfo.UCID, xbyUserInfo.isNewUser, mwySdkBean.OrderId);
        //连接设备
        hwyManager.playMedia(mwySdkBean.OrderId, mwySdkBean);
        onClipChangedListener.setControlUrl(mwySdkBean.DeviceHost);
        onClipChangedListener.sendCopyText();
        // Removing before adding keeps one registration even if start runs again. setReceive is
        // set to true only by upClipboard just before it copies text in, so it starts false here.
        ClipboardUtils.removeClipChangedListener(onClipChangedListener);
        onClipChangedListener.setReceive(false);
        ClipboardUtils.addClipChangedListener(onClipChangedListener);
        // The voice socket opens last and builds the recorder only after it connects.
        initRecordSocket();

    }

    /**
     * Registers handlers that the media manager calls by command name with a data string. Most
     * forward to EventBus or open an activity; openCamera and photograph parse data as
     * PhotographInfo JSON to read width, height and the face flag.
     */
    private void addProcess() {
        hwyManager.addProcessRequest("shake", new IHwySdkFuncProcess() {
            @Override
            public void request(String data) {
                EventBus.getDefault().post(new MyEvent.ProcessEvent("shake", data));
            }
        });

        hwyManager.addProcessRequest("scan", new IHwySdkFuncProcess() {
            @Override
            public void request(String data) {
                EventBus.getDefault().post(new MyEvent.ProcessEvent("scan", data));
            }
        });

        hwyManager.addProcessRequest("nroot", new IHwySdkFuncProcess() {
            @Override
            public void request(String data) {
                EventBus.getDefault().post(new MyEvent.ProcessEvent("nroot"));
            }
        });

        hwyManager.addProcessRequest("getQRCode", new IHwySdkFuncProcess() {
            @Override
            public void request(String data) {
                CLog.e("HuaWeiLive","handle getQRCode");
                // Casts context to the live activity, so this presenter must be built with that
                // activity as its context. The camera event here carries width 0, height 0 and
                // face true.
                HuaWeiLiveActivity activity = (HuaWeiLiveActivity)context;
                MWYSdkBean mwySdkBean = activity.getSdkBean();
                EventBus.getDefault().post(new LiveEvent.LiveCameraEvent(mwySdkBean,0,0,true));
            }
        });

        hwyManager.addProcessRequest("openCamera", new IHwySdkFuncProcess() {
            @Override
            public void request(String data) {
                CLog.e("HuaWeiLive","handle openCamera");
                HuaWeiLiveActivity activity = (HuaWeiLiveActivity)context;
                MWYSdkBean mwySdkBean = activity.getSdkBean();
                PhotographInfo photographInfo = (PhotographInfo) JsonUtil.parsData(data,PhotographInfo.class);
                EventBus.getDefault().post(new LiveEvent.LiveCameraEvent(mwySdkBean,photographInfo.getWidth(),photographInfo.getHeight(),photographInfo.isFace()));
            }
        });

        hwyManager.addProcessRequest("closeCamera", new IHwySdkFuncProcess() {
            @Override
            public void request(String data) {
                CLog.e("HuaWeiLive","handle closeCamera");
                // Stops the shared camera helper directly, with no event in between.
                DdyDeviceCameraHelper.getInstance().stop();
            }
        });

        hwyManager.addProcessRequest("photograph", new IHwySdkFuncProcess() {
            @Override
            public void request(String data) {
                CLog.e("HuaWeiLive","handle openOutfile");
                PhotographInfo photographInfo = (PhotographInfo) JsonUtil.parsData(data,PhotographInfo.class);

                HuaWeiLiveActivity activity = (HuaWeiLiveActivity)context;
                MWYSdkBean huaWeiSDKBean = activity.getSdkBean();
                CameraImageSelectionActivity.startActivity(context, huaWeiSDKBean,
                        photographInfo.getWidth(),photographInfo.getHeight(),false);
            }
        });

        hwyManager.addProcessRequest("toDDYBuy", new IHwySdkFuncProcess() {
            @Override
            public void request(String data) {
                CLog.e("HuaWeiLive","handle toDDYBuy, [data]= " + data);
                // The purchase flow runs only where isFX2 is true; other builds just show a toast.
                // Inside it, a null parse result does nothing, a logged-out user is sent to login,
                // and an empty BuyExServiceUrl does nothing.
                if (BuildUtils.isFX2()) {
                    ExtendInfo extendInfo = (ExtendInfo) JsonUtil.parsData(data,
                            ExtendInfo.class);
                    if (extendInfo != null) {
                        if (LoginManager.getInstance().isLogin()) {
                            if (!TextUtils.isEmpty(extendInfo.BuyExServiceUrl)) {
                                String url = PresetManger.getInstance().getExtendUrl(
                                        extendInfo.OrderId, extendInfo.BuyExServiceUrl);
                                // Passes this presenter's current session bean, not the one read
                                // from the activity.
                                WXPayEntryActivity.toWXPayEntryActivity(context, url, "", 0,
                                        mwySdkBean);
                            }
                        } else {
                            LoginActivity.toLoginActivity(context);
                        }
                    }
                } else {
                    ToastUtils.showLong(R.string.buy_extend);
                }
            }
        });

        hwyManager.addProcessRequest("toUploadFile", new IHwySdkFuncProcess() {
            @Override
            public void request(String data) {
                // Finishes the live screen first, then posts the upload event with the session
                // bean and the file tab. Any other context type ignores the request.
                if (context instanceof HuaWeiLiveActivity) {
                    HuaWeiLiveActivity activity = (HuaWeiLiveActivity)context;
                    MWYSdkBean mwySdkBean = activity.getSdkBean();

                    activity.finish();
                    EventBus.getDefault().post(new ManageEvent.StartUploadApkActivity(mwySdkBean, Constants.TAB_FILE));
                }
            }
        });
    }

    /**
     * Separate control socket to the device host, used only for the voice channel. "voiceEvent"
     * with "start" or "close" becomes RecordEvent EVENT_START or EVENT_STOP.
     */
    private void initRecordSocket() {
        // Connecting creates the recorder. voiceEvent messages become RecordEvents, which
        // onEventMainThread(RecordEvent) checks for permission before it starts or stops
        // recording.
        mDdyDeviceExCommandHelper = new ControlSocket(mwySdkBean.DeviceHost, "",
                new IControlSocketListener.OnCommandResponseInfoMessageListener() {

                    @Override
                    public void onMessage(CommandResponseInfo responseInfo,
                                          ControlSocket mDdyDeviceExCommandHelper) {
                        Log.d("RecordSocket", "onMessage()");
                        String command = responseInfo.command;

                        // Other commands, and voiceEvent data other than start or close, are
                        // ignored.
                        if (TextUtils.equals("voiceEvent", command)) {
                            String responseData = responseInfo.data;
                            Log.i(TAG, "" + responseData);
                            if (TextUtils.equals("start", responseData)) {
                                EventBus.getDefault().post(new LiveEvent.RecordEvent(LiveEvent.RecordEvent.EVENT_START));
                            } else if (TextUtils.equals("close", responseData)) {
                                EventBus.getDefault().post(new LiveEvent.RecordEvent(LiveEvent.RecordEvent.EVENT_STOP));
                            }
                        }

                    }

                    @Override
                    public void onConnected(ControlSocket mDdyDeviceExCommandHelper) {
                        Log.d("RecordSocket", "onConnected()");
                        // Recorder setup waits for the connection, so no audio is captured before
                        // the socket can carry it.
                        initRecordParams();
                    }

                    @Override
                    public void onSended(ControlSocket mDdyDeviceExCommandHelper) {
                        Log.d("RecordSocket", "onSended()");
                    }

                    @Override
                    public void onFailure(ControlSocket mDdyDeviceExCommandHelper, String error) {
                        Log.d("RecordSocket", "onFailure()" + error);
                    }

                    @Override
                    public void onClosed(String error) {
                        Log.d("RecordSocket", "onClosed()" + error);
                    }
                });

    }

    /**
     * Builds the recorder only once: a later reconnect finds audioRecordModel already set and
     * keeps the first recorder and its callback.
     */
    private void initRecordParams() {
        if (audioRecordModel == null) {
            audioRecordModel = new AudioRecordModel();
            int samplingRate = 8000;
            int channel = 1;
            int bitsPerSample = 16;
            int framSize = 320;
            // The arguments go in the order sampling rate, bits per sample, channel count, frame
            // size, which differs from the order of the local declarations above.
            audioRecordModel.setAudioParameters(samplingRate, bitsPerSample, channel, framSize);
            audioRecordModel.initRecord();
            audioRecordModel.setRecordDataCallBack(new AudioRecordModel.RecordDataCallBack() {
                @Override
                public void onRecordData(byte[] data) {
                    // Each recorded buffer is Base64-encoded, wrapped as a voiceData command
                    // request and written to the voice socket.
                    String jsonRequest = SocketHelper.getCommandRequestMsgJson("voiceData",
                            EncodeUtils.base64Encode2String(data), 5, "");
                    mDdyDeviceExCommandHelper.sendMsg(jsonRequest);
                }
            });
        }
    }

    /**
     * Does nothing until the socket has connected and created the recorder.
     */
    public void startRecord() {
        if (audioRecordModel != null)
            audioRecordModel.start();
    }

    /**
     * Does nothing when no recorder exists, so destory can call it even if the socket never
     * connected.
     */
    public void stopRecord() {
        if (audioRecordModel != null)
            audioRecordModel.stop();
    }

    /**
     * Every event except EVENT_PERMISSION needs RECORD_AUDIO first. Without it, the live screen
     * finishes and EVENT_PERMISSION is reposted with the session bean. If this presenter receives
     * that repost, it matches neither start nor stop and does nothing.
     */
    @SuppressWarnings("unused")
    public void onEventMainThread(LiveEvent.RecordEvent recordEvent) {
        int event = recordEvent.event;
        if (event != LiveEvent.RecordEvent.EVENT_PERMISSION) {
            if (ActivityCompat.checkSelfPermission(iView.getCurrentActivity(),
                    Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                // If context is not the live activity, the missing permission just stops the event
                // with no repost.
                if (context instanceof HuaWeiLiveActivity) {
                    HuaWeiLiveActivity activity = (HuaWeiLiveActivity)context;
                    MWYSdkBean mwySdkBean = activity.getSdkBean();
                    activity.finish();

                    EventBus.getDefault().post(new LiveEvent.RecordEvent(LiveEvent.RecordEvent.EVENT_PERMISSION, mwySdkBean));
                }
                return;
            }
        }
        if (event == LiveEvent.RecordEvent.EVENT_START) {
            startRecord();
        } else if (event == LiveEvent.RecordEvent.EVENT_STOP) {
            stopRecord();
        }
    }

    @Override
    public void doKeyEvent(int keyCode) {
        // Sends the key code together with the current order id, so after an order switch keys go
        // to the new device.
        hwyManager.doKeyEvent(this.mwySdkBean.OrderId, keyCode);
    }

    @Override
    public void destory() {
        unregister();
        Log.i("HuaWeiYun", "destory()");
        ClipboardUtils.removeClipChangedListener(onClipChangedListener);
        if (mHandler != null) {
            mHandler.removeMessages(6);
            // Passing null clears every pending message and runnable, not only the idle check
            // removed just above.
            mHandler.removeCallbacksAndMessages(null);
        }
        // Guarded so that unregistering is skipped when this presenter was never registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        stopRecord();
        if (mDdyDeviceExCommandHelper != null) {
            mDdyDeviceExCommandHelper.close();
        }
        iView.getCurrentActivity().finish();
    }

    /**
     * Three independent steps. First, code 8001 starts screen recording, records a statistic,
     * shows the controls after 100 ms and may show the root tip. Second, a toast is chosen. Third,
     * error-exit codes close the screen. For example, 1022 with the 1022.4 marker shows the
     * network toast and, if ActionCode counts 1022 as an error exit, still closes with 15.
     */
    @Override
    public void actionCodeCallback(int code, String msg) {
        if (code == 8001) {
            screenrecordStart();
            StatisticsManager.getInstance().BuriedPoint(StatisticsConstants.UserTran_MediaConnected);
            mHandler.sendEmptyMessageDelayed(ResultTypeConstant.MWYSDK_START_SUCCESS, 100);
            showRootStateTip(getSdkBean().OrderId);
        }
        boolean isErrCode = ActionCode.isErrExitAction(code);
        // msg is read only when code is 1022. Without the bracketed marker, a 1022 message falls
        // through to the generic error toast if 1022 is an error exit.
        if (1022 == code && msg.contains("【1022.4】")) {
            showToast("网络连接中断，请检查网络后重新连接（1022.4）");
        } else if (isErrCode) {
            showToast("设备连接失败，请联系客服处理【err:" + code + "】");
        }
        if (isErrCode) {
            Log.e(TAG, String.format("actionCodeCallback: code=%d msg=%s", code, msg));
            screenrecordPause();
            // Among error exits, only 1046 gets close code 12; all others get 15. A non-error 8002
            // only pauses screen recording.
            if (code == 1046) {
                iView.close(12);
            } else {
                iView.close(15);
            }
        } else if (8002 == code) {
            screenrecordPause();
        }
    }

    @Override
    public void autoRotateScreen(int i) {
        // Rotation from the media manager goes through onRotate, which posts it to the root
        // layout.
        onRotate(i);
    }

    @Override
    public void upFps(String m) {
        // Frame-rate text is forwarded unchanged to EventBus subscribers.
        EventBus.getDefault().post(new MyEvent.FPSShow(m));
    }

    @Override
    public void upPing(String m) {
        MyEvent.PingShow pingShow = new MyEvent.PingShow(m);
        // Keeps the integer part of avg by cutting at the first dot; for example, "42.7" becomes
        // "42" and then 42, which goes to the camera helper before the event is posted.
        String p = pingShow.avg.substring(0, pingShow.avg.indexOf("."));
        DdyDeviceCameraHelper.getInstance().setPing(Integer.valueOf(p));
        EventBus.getDefault().post(pingShow);
    }

    @Override
    public void upLeftPacketLength(int aL, int vl) {
        EventBus.getDefault().post(new MyEvent.LeftPackets(aL, vl));
    }

    @Override
    public void upConnTimes(long l) {
        // Records each threshold at most once per day and user. The preference key in the
        // statistics store is the date formatted as MMddyy, an underscore, the real ucid and a
        // suffix. Both checks are independent, so the first report above 300000 sets both flags at
        // once.
        if (l > 5 * 60 * 1000) {
            long ucid = LoginManager.getInstance().getRealUcid();
            String key = DateFormat.format("MMddyy", System.currentTimeMillis()) + "_" + ucid;
            if (!SPUtils.getInstance("statistics").contains(key + "MediaConnBeyond5Min")) {
                SPUtils.getInstance("statistics").put(key + "MediaConnBeyond5Min", true);
                StatisticsManager.getInstance().BuriedPoint(StatisticsConstants.UserTran_MediaConnBeyond5Min);
            }
        }
        // Any value above 60000 also passes this check, so reports between 60000 and 300000 set
        // only the one-minute flag.
        if (l > 60 * 1000) {
            long ucid = LoginManager.getInstance().getRealUcid();
            String key = DateFormat.format("MMddyy", System.currentTimeMillis()) + "_" + ucid;
            if (!SPUtils.getInstance("statistics").contains(key + "MediaConnBeyond1Min")) {
                SPUtils.getInstance("statistics").put(key + "MediaConnBeyond1Min", true);
                StatisticsManager.getInstance().BuriedPoint(StatisticsConstants.UserTran_MediaConnBeyond1Min);
            }
        }
    }

    int tempTimes = 0;

    @Override
    public void upMsgBroadcast(String key, String value) {
    }

    @Override
    public void upClipboard(String text) {
        CLog.e("HuaWeiLive","handle copyClipBoard, [text]= " + text);
        onClipChangedListener.setReceive(true);
        ClipboardUtils.copyText(text);
    }

    @Override
    public void upNoticeSyncInfo(NoticeSyncInfo noticeSyncInfo) {

    }

    /**
     * Screen recording runs from code 8001 until code 8002 or an error exit pauses it.
     */
    private void screenrecordStart() {
        Log.i("screenrecord", "I'm In " + mwySdkBean.OrderId);
        LiveControlScreenRecordHelper.Start(mwySdkBean.OrderId, mwySdkBean);
    }

    private void screenrecordPause() {
        Log.i("screenrecord", "I'm Out " + mwySdkBean.OrderId);
        LiveControlScreenRecordHelper.Pause(mwySdkBean.OrderId, mwySdkBean);
    }

    /**
     * Reports the failed start as receipt type 2 with error code 1004 and message startSdkFail.
     */
    private void startSdkFail() {
        initSDKError("1004", "startSdkFail");
    }

    /**
     * Sends receipt type 1. removeLoadingView calls this, so every success message, including
     * those after a quality change or an order switch, sends another receipt.
     */
    private void startSdkSuccess() {
        OrderReceiptRequestInfo requestInfo = new OrderReceiptRequestInfo();
        requestInfo.ReceiptType = 1;

        if (mwySdkBean != null) {
            requestInfo.OrderId = mwySdkBean.OrderId;
        }

        iModel.requestOrderReceiptType(receipUICallback, requestInfo);
    }

    /**
     * Sends receipt type 2 with a numeric error code. For example, "1004" is sent as 1004, while a
     * non-numeric "abc" and an empty or null code both become 10001. The reply goes to
     * initErrorUICallback, which closes the screen.
     */
    public void initSDKError(String errCode, String msg) {
        OrderReceiptRequestInfo requestInfo = new OrderReceiptRequestInfo();
        requestInfo.ReceiptType = 2;
        requestInfo.OrderId = mwySdkBean.OrderId;
        if (!TextUtils.isEmpty(errCode)) {
            try {
                requestInfo.ErrorCode = Integer.parseInt(errCode);
            } catch (NumberFormatException e) {
                requestInfo.ErrorCode = 10001;
                e.printStackTrace();
            }
        } else {
            requestInfo.ErrorCode = 10001;
        }
        requestInfo.ErrorMsg = msg;
        iModel.requestOrderReceiptType(initErrorUICallback, requestInfo);
    }

    /**
     * Shows the long-session dialog; its callback closes the screen with code 8.
     */
    private void handleLongTimeCheck() {
        CLog.e("LiveHuaWeiYun MINUTE_15", "receive MINUTE_15");
        if (iView != null) {
            iView.showLongTimeDialog(new INetWorkCallBack() {
                @Override
                public void callback() {
                    iView.close(8);
                }
            });
        }
    }

    /**
     * Reads width and height as strings from the message bundle and posts a
     * ScreenOrientationEvent; Integer.valueOf needs both strings to be numeric.
     */
    private void handleScreenOrientation(Message msg) {
        CLog.i("LiveHuaWeiYun", "handleScreenOrientation: 1");
        if (msg != null && msg.getData() != null) {
            String widthStr = msg.getData().getString("HANDLER_KEY_TYPEMSG");
            String heightStr = msg.getData().getString("HANDLER_KEY_MSG");

            int width = Integer.valueOf(widthStr);
            int height = Integer.valueOf(heightStr);
            EventBus.getDefault().post(new LiveEvent.ScreenOrientationEvent(width, height));
        }
    }

    /**
     * Sends the success receipt, then replaces the loading view with the controls. The profession
     * view is always added, but the saved flag decides its visibility: false hides it and adds the
     * control view, true shows it and adds the opera view.
     */
    private void removeLoadingView() {
        startSdkSuccess();
        HWLiveUIHelper.removeLoadingView(rootlayout);
        if (iView != null && rootlayout != null) {
            // 添加全局操作界面
            HWLiveUIHelper.addProfessionView(iView.getCurrentContext(), rootlayout);
            //保存是单机界面还是多机界面
            boolean showOrHideProfessionView = SharepreferenceUtils.getSharedPreferencesToBoolean("PROFESSION_VIEW_SHOW_OR_HIDE", false);
            if (!showOrHideProfessionView) {
                //单机界面
                HWLiveUIHelper.showProfessionView(false, rootlayout);
                HWLiveUIHelper.addControlView(iView.getCurrentContext(), rootlayout);
            } else {
                //多机界面
                HWLiveUIHelper.showProfessionView(true, rootlayout);
                HWLiveUIHelper.addOperaView(iView.getCurrentContext(), rootlayout);
            }
            // The speed view and the touch-intercept view are added in both layouts, after the
            // layout-specific view.
            HWLiveUIHelper.addSpeedView(iView.getCurrentContext(), rootlayout);
            // 添加遮罩
            HWLiveUIHelper.addInterceptTouchView(iView.getCurrentContext(), rootlayout);
            // 点击屏幕
            EventBus.getDefault().post(new LiveEvent.ScreenClickEvent());
        }
        CLog.i("LiveHuaWeiYun", "handleScreenOrientation: 2");
    }

    /**
     * Adds the loading view, then removes the five overlays by their simple class names, so the
     * player shows only the loading view while the stream starts or restarts. removeLoadingView
     * adds the overlays back.
     */
    private void addLoadingView() {
        if (iView != null && rootlayout != null) {
            HWLiveUIHelper.addLoadingView(iView.getCurrentContext(), rootlayout);
            // 移除所有view
            HWLiveUIHelper.removeView(rootlayout, HWLiveControlView.class.getSimpleName());
            HWLiveUIHelper.removeView(rootlayout, LiveTouchCheckView.class.getSimpleName());
            HWLiveUIHelper.removeView(rootlayout, HWLiveOperaView.class.getSimpleName());
            HWLiveUIHelper.removeView(rootlayout, HWLiveProfessionView.class.getSimpleName());
            HWLiveUIHelper.removeView(rootlayout, LiveSpeedView.class.getSimpleName());

        }
    }

    /**
     * Returns false when no bean has been read yet, whatever id is passed.
     */
    public boolean isCurrentOrder(long orderId) {
        if (mwySdkBean != null && mwySdkBean.OrderId == orderId) {
            return true;
        }
        return false;
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(LiveEvent.ScreenClickEvent event) {
        CLog.e("MINUTE_15", "send MINUTE_15");
        mHandler.removeMessages(6);
        mHandler.sendEmptyMessageDelayed(6, 5 * 60 * 1000);
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(final LiveEvent.ChangeVideoQuality event) {
        // 切换清晰度
        qualityDefinition = event.qualityDefinition;
        String rate = qualityDefinition.value;
        SPUtils.getInstance().put("lasted_video_rate", rate);
        mwySdkBean.setPullStreamRate(rate);
        mHandler.sendEmptyMessageDelayed(ResultTypeConstant.MWYSDK_LOADING, 100);
        hwyManager.changeMedia(this.mwySdkBean.OrderId,mwySdkBean);
    }

    @Override
    public QualityDefinition getQualityDefinition() {
        // A saved rate wins over the field, so the choice survives a new presenter; an empty
        // string falls back to qualityDefinition.
        String rateStr = SPUtils.getInstance().getString("lasted_video_rate", "");
        if (!TextUtils.isEmpty(rateStr)) {
            return QualityDefinition.parseValue(rateStr);
        }
        return qualityDefinition;
    }

    @Override
    public OrderInfoRespone getOrderInfo() {
        return eventInfo;
    }

    @Override
    public MWYSdkBean getSdkBean() {
        return mwySdkBean;
    }

    /**
     * Selecting the order already streaming only refreshes the list. For any other order, the
     * device-lock setting is checked first: a locked device must pass the pattern dialog before
     * the switch, an unlocked one switches at once, and a failed check drops the request silently.
     */
    @SuppressWarnings("unused")
    public void onEventMainThread(final LiveEvent.ChangeOrder event) {
        final Context mContext = iView.getCurrentActivity();
        OrderInfoRespone orderInfo = event.orderInfo;
        if (mwySdkBean != null && mwySdkBean.OrderId == orderInfo.OrderId) {
            EventBus.getDefault().post(new LiveEvent.ListViewEvent());
        } else {
            DeviceLockManager.getInstance(mContext).deviceLockEnableLockLoad(new IDeviceLockEnableLockLoad() {
                @Override
                public void success(boolean isLock) {
                    if (isLock) {
                        DeviceLock9Dialog.showDialog(mContext, new IDeviceLock9View() {
                            @Override
                            public void LockSuccess(String msg) {
                                DeviceLock9Dialog.dissmissDialog();
                                handleChangeOrder(event);
                            }

                            @Override
                            public void LockFail(String msg) {
                                // A failed unlock keeps the dialog flow and the current order; it
                                // only shows the message when there is one.
                                if (!TextUtils.isEmpty(msg)) {
                                    ToastUtils.showLong(msg);
                                }
                            }
                        });
                    } else handleChangeOrder(event);
                }

                @Override
                public void failed() {
                }
            }, orderInfo.OrderId);
        }
    }

    /**
     * Starts the selected order on the server, then moves this screen over to it. It checks the
     * same-order case again because it can run after the lock dialog. A failure leaves the current
     * stream untouched.
     */
    public void handleChangeOrder(final LiveEvent.ChangeOrder event) {
        inLiveChange = true;
        eventInfo = event.orderInfo;
        Log.e("HuaWeiLivePresenter", "onEventMainThread1: " + eventInfo.OrderId + " " + eventInfo.toString());
        Log.e("HuaWeiLivePresenter", "onEventMainThread2: " + mwySdkBean.OrderId + " " + mwySdkBean.toString());
        if (mwySdkBean != null && mwySdkBean.OrderId == eventInfo.OrderId) {
            EventBus.getDefault().post(new LiveEvent.ListViewEvent());
        } else {
            DdyOrderHelperEx.getInstance().requestOrderStart(eventInfo.OrderId,
                    LoginManager.getInstance().getUCID(),
                    LoginManager.getInstance().getUserToken(), "",
                    null,
                    new DdyOrderContract.Callback() {
                        @Override
                        public void onSuccess(Object object) {
                            DdyOrderStatusAlterRespone data = (DdyOrderStatusAlterRespone) object;
                            startOrder(data);

                        }

                        @Override
                        public void onFail(DdyOrderErrorConstants code, String msg) {
                            // This error code also clears the stored login and posts a logout
                            // event before the toast.
                            if (code == DdyOrderErrorConstants.DOE_NET_WRAPPER_CODE_15) {
                                LoginManager.getInstance().clearUserInfo();
                                EventBus.getDefault().post(new MyEvent.LogoutEvent(true));
                            }
                            ToastUtils.showShort(msg);
                        }

                        // Copies the new hosts into the order info, publishes it to OrderManager
                        // and the activity, then builds a new bean. The rate comes from
                        // lasted_video_rate, defaulting to "3000", and the bean uses DeviceTcpHost
                        // as its host. The clipboard listener is pointed at the new host, and the
                        // stream restarts with changeMedia under the loading overlay.
                        private void startOrder(DdyOrderStatusAlterRespone data) {
                            eventInfo.DeviceHost = data.DeviceHost;
                            eventInfo.DeviceTcpHost = data.DeviceTcpHost;
                            OrderManager.getInstance().orderInfos = eventInfo;
                            refreshOrderInfo(eventInfo);
                            refreshOrder();
                            mwySdkBean = new MWYSdkBean(data.PhoneName,
                                    data.PullStreamTcpUrl, data.PullStreamParam,
                                    SPUtils.getInstance().getString("lasted_video_rate", "3000"), data.DeviceTcpHost,
                                    data.AdbUrl, data.OrderId, data.YunDeviceType, data.DeviceSigner,
                                    data.isH265, false);
                            onClipChangedListener.setControlUrl(mwySdkBean.DeviceHost);
                            onClipChangedListener.sendCopyText();
                            EventBus.getDefault().post(new LiveEvent.ListViewEvent());
                            mHandler.sendEmptyMessageDelayed(ResultTypeConstant.MWYSDK_LOADING, 100);
                            hwyManager.changeMedia(mwySdkBean.OrderId, mwySdkBean);
                            AfterStartOrderMananger.getInstance().afterStartOrder(data);
                        }
                    });
        }
    }

    @Override
    public void refreshOrder() {
    }

    /**
     * Cancels the idle check, then stores the info in the intent and asks the activity to reload
     * it, but only while the activity exists and is not finishing.
     */
    private void refreshOrderInfo(OrderInfoRespone info) {
        mHandler.removeMessages(6);
        if (iView != null) {
            if (iView.getCurrentActivity() != null && !iView.getCurrentActivity().isFinishing()) {
                iView.getCurrentIntent().putExtra(OrderInfoRespone.class.getName(), info);
                ((HuaWeiLiveActivity) iView.getCurrentActivity()).initOrderInfo();
            }
        }
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(final LiveEvent.LiveTimeoutCloseEvent event) {
        // Closes with code 5 when a view is attached.
        if (iView != null) {
            iView.close(5);
        }
    }

    @Override
    public void setManualExit(boolean isManualExit) {
        Log.i("HuaWeiPresenter", "setManualExit: ");
        this.isManualExit = isManualExit;
    }

    @Override
    public void logCloseMsg(String msg) {
        Log.i("logCloseMsg", "" + msg);
        logCloseMsg = msg;
    }

    /**
     * Posting to the root layout runs the rotation on the UI thread after the layout's queued
     * work, whichever thread the manager called from.
     */
    public void onRotate(final int rotateType) {
        rootlayout.post(new Runnable() {
            @Override
            public void run() {
                HWLiveUIHelper.rotateUI(rotateType, rootlayout);
            }
        });
    }

    /**
     * Handles the broadcast actions that register() subscribes to. An end-of-order push closes the
     * screen with code 10, an audio-thread failure closes it with 11, and a month-card expiry
     * shows a dialog that closes it with 13.
     */
    private BroadcastReceiver mPushHandlerReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                Log.e("HuaWeiLivePushPresenter", "onReceive: action= " + intent.getAction());
                if (BroadConstants.BROADCAST_ACTION_PUSH_ACTION.equals(intent.getAction())) {
                    Parcelable msgObj = null;
                    try {
                        // Extraction is wrapped in a try block, so a bad extra leaves msgObj null
                        // and the instanceof check below skips it.
                        msgObj = intent
                                .getParcelableExtra("broadcast_action_push_action_msg");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (msgObj instanceof JpushOrderInfo) {
                        JpushOrderInfo hookInfo = (JpushOrderInfo) msgObj;
                        if (hookInfo.orderStatus != null) {
                            String statusString = hookInfo.orderStatus.trim();
                            Log.e("HuaWeiLivePushPresenter", "onReceive: status= " + statusString + " local: " + mwySdkBean.OrderId + " push: " + hookInfo.orderId);
                            // Only these ending, abnormal, maintenance and deleted states, in word
                            // or numeric form, close the screen; any other status is ignored.
                            if (TextUtils.equals("Ended", statusString)
                                    || TextUtils.equals("4", statusString)
                                    || TextUtils.equals("Ending", statusString)
                                    || TextUtils.equals("3", statusString)
                                    || TextUtils.equals("AbnormalEnd", statusString)
                                    || TextUtils.equals("Maintaining", statusString)
                                    || TextUtils.equals("-2", statusString)
                                    || TextUtils.equals("Deleted", statusString)
                                    || TextUtils.equals("-1", statusString)) {
                                if (iView != null && mwySdkBean != null) {
                                    // An empty push order id counts as a match. For example, a
                                    // push for order 123 while order 456 is streaming is ignored,
                                    // but a push with no order id closes the stream.
                                    if (TextUtils.isEmpty(hookInfo.orderId)
                                            || TextUtils.equals(hookInfo.orderId,
                                            String.valueOf(mwySdkBean.OrderId))) {
                                        ToastUtils.showShort("网络连接中断，请重新登录(1024."
                                                + statusString + ")");
                                        iView.close(10);
                                    }
                                }
                            }
                        }
                    }
                } else if ("broadcast_action_live_audio_thread".equals(intent
                        .getAction())) {
                    // The extra is shown inside the toast's code suffix, and the screen closes
                    // with 11 whether or not the extra is present.
                    String msgObj = intent
                            .getStringExtra("broadcast_action_push_action_msg");
                    Log.e("HuaWeiLivePushPresenter", "onReceive STATE_UNINITIALIZED : msg= " + msgObj);
                    ToastUtils.showShort("网络连接中断，请重新登录(1025." + msgObj + ")");
                    if (iView != null) {
                        iView.close(11);
                    }

                } else if ("broadcast_action_moth_card_expire".equals(intent
                        .getAction())) {
                    // The screen stays open until the user answers the dialog, whose callback
                    // closes it with code 13.
                    MonthCardExpireDialog.showDialog(iView.getCurrentContext(), new IMonthCardExpireCallback() {
                        @Override
                        public void callback() {
                            Log.e("HuaWeiLivePushPresenter", "MonthCardExpireDialog callback:");
                            if (iView != null) {
                                iView.close(13);
                            }
                        }
                    });

                }
            }
        }

    };

    /**
     * Subscribes to the push action and the audio-thread action on the view's context;
     * unregister() removes the subscription.
     */
    public void register() {
        Log.i("HuaWeiLivePushPresenter", "register: mPushHandlerReceiver");
        IntentFilter filter = new IntentFilter();
        filter.addAction(BroadConstants.BROADCAST_ACTION_PUSH_ACTION);
        filter.addAction("broadcast_action_live_audio_thread");
        iView.getCurrentContext().registerReceiver(mPushHandlerReceiver, filter);
    }

    /**
     * Also dismisses any open lock dialog. The try block absorbs the exception unregisterReceiver
     * throws when the receiver is not registered, for example on a second teardown.
     */
    public void unregister() {
        DeviceLock9Dialog.dissmissDialog();
        Log.e("HuaWeiLivePushPresenter", "unregister: mPushHandlerReceiver");
        if (mPushHandlerReceiver != null && iView != null) {
            try {
                iView.getCurrentContext().unregisterReceiver(mPushHandlerReceiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void showToast(String msg) {
        ToastUtils.showLong(msg);
    }

    /**
     * Reads the per-order root tip state. Switch-on and switch-off each show their own dialog
     * once, then reset the state to no-tip, so the next 8001 for the same order shows nothing. Any
     * other stored value shows nothing.
     */
    private void showRootStateTip(long orderId) {
        int rootTipState = SPUtils.getInstance().getInt("root_tip_"+orderId, Constants.ROOT_STATE_NOTIP);
        if (rootTipState == Constants.ROOT_SWITCH_ON) {
            RootStateTipsDialog.showDialog(context, context.getString(R.string.text_root_tip));
            SPUtils.getInstance().put("root_tip_"+orderId, Constants.ROOT_STATE_NOTIP);
        } else if (rootTipState == Constants.ROOT_SWITCH_OFF){
            RootStateTipsDialog.showDialog(context, context.getString(R.string.text_root_pop_report_progress));
            SPUtils.getInstance().put("root_tip_"+orderId, Constants.ROOT_STATE_NOTIP);
        } else {
            return;
        }
    }
}
