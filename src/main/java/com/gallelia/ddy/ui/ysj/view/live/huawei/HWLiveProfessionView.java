/*
 * Builds the landscape-capable "profession mode" overlay for a cloud phone live session: a layout
 * of toolbars whose buttons report an analytics event and then switch modes, open order or quality
 * lists, exit, upload, take screenshots, or start paid extension services (QR scan, shake, root
 * toggle). Extension buttons flow through requestExtendService, which fetches the order's
 * extension list and either starts the purchase flow or runs the handler registered under that
 * service code in nextProcessHashMap. Scan and shake first ask the device whether its system
 * environment is ready, and checkEnvironment decides whether to install it, request a reboot or
 * run the action. The view also listens on EventBus for ping updates and for process commands. The
 * current order comes from OrderManager's shared orderInfos throughout.
 */
package com.gallelia.ddy.ui.ysj.view.live.huawei;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.zalrezo.ddy.base.utils.NiceUtil;
import com.zalrezo.ddy.base.utils.SharepreferenceUtils;
import com.zalrezo.ddy.base.utils.Utils;
import com.zalrezo.ddy.media.beaninner.MWYSdkBean;
import com.zalrezo.ddy.net.bean.base.BaseResultWrapper;
import com.zalrezo.ddy.net.inf.IUIDataListener;
import com.zalrezo.ddy.thirdlib.UmengStatisticalManager;
import com.zalrezo.ddysdk.device.base.constants.DdyDeviceErrorConstants;
import com.zalrezo.ddysdk.device.command.DdyDeviceCommandContract;
import com.zalrezo.ddysdk.device.command.DdyDeviceCommandHelper;
import com.zalrezo.ddysdk.order.DdyOrderContract;
import com.zalrezo.ddysdk.order.DdyOrderHelper;
import com.zalrezo.ddysdk.order.base.bean.DdyOrderInfo;
import com.zalrezo.ddysdk.order.base.bean.ExtendInfo;
import com.zalrezo.ddysdk.order.base.bean.OrderInfoRespone;
import com.zalrezo.ddysdk.order.base.constants.DdyOrderErrorConstants;
import com.zalrezo.syvavo.R;
import com.zalrezo.syvavo.wxapi.WXPayEntryActivity;
import com.gallelia.ddy.manager.OrderManager;
import com.gallelia.ddy.tools.constans.Constants;
import com.gallelia.ddy.tools.utils.BuildUtils;
import com.gallelia.ddy.ui.extend.model.ExtendViewModel;
import com.gallelia.ddy.ui.extend.presenter.ExtendViewPresenter;
import com.gallelia.ddy.ui.login.manager.LoginManager;
import com.gallelia.ddy.ui.manage.event.ManageEvent;
import com.gallelia.ddy.ui.my.event.MyEvent;
import com.gallelia.ddy.ui.welcome.model.PresetManger;
import com.gallelia.ddy.ui.ysj.contract.QualityDefinition;
import com.gallelia.ddy.ui.ysj.inf.ExtendNextProcess;
import com.gallelia.ddy.ui.ysj.presenter.live.huawei.HWLiveUIHelper;
import com.gallelia.ddy.yun.HuaWeiLiveActivity;
import com.gallelia.ddy.yun.HuaWeiLiveActivityConstract;
import com.gallelia.ddy.yun.HuaWeiLiveActivityPresenter;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The constructor order matters: initView must run first because rotateView needs container and
 * the parent-derived lengths, initListener needs every inflated view, and initData needs the
 * listeners in place before it may show the root dialog.
 */
public class HWLiveProfessionView extends LinearLayout {
    public static final int HEIGHT = SizeUtils.dp2px(26);
    /**
     * Status codes matched against the string returned by the device's environment check and
     * against ProcessEvent data; checkEnvironment handles only these three values and ignores any
     * other.
     */
    public static String UNINSTALL = "1";
    public static String UNRESTART = "2";
    public static String ALLRIGHT = "3";
    /**
     * Longer and shorter side of parentView in pixels, captured by setScreenXY and used by
     * rotateView to size and turn the container.
     */
    private int mMaxLenth = 0;
    private int mMinLenth = 0;

    private TextView modeSwitch;
    private View rootSwitchContainer;
    private View mode_major_topBar;
    private View mode_major_rightBar;
    private RelativeLayout container;
    private View sharkPhone;
    private View uploadBtn;
    private View scanQRCode;
    private View screenShot;
    private View sharkView;
    private ImageView sharkImageView;
    private CheckBox rootCheckBox;
    private View exitBtn;
    private TextView showPing;
    private TextView qualityBtn;
    private TextView changeOrderBtn;
    private QualityDefinition qualityDefinition;
    private View cancelDialog;
    private View okRebootBtn;
    private View rootDeviceDialog;
    private TextView dialogSubTitle;
    private View parentView;

    /**
     * Maps an extension service code ("ESYS", "EYYY", "NROOT") to the action run once that service
     * is paid for; filled by registerExtendService, so a code with no entry is silently skipped by
     * executeFunction.
     */
    private Map<String, ExtendNextProcess> nextProcessHashMap = new HashMap<>();

    public HWLiveProfessionView(Context context, boolean bIsLand, View parentView) {
        super(context);
        this.parentView = parentView;
        initView();
        rotateView(bIsLand);
        initListener();
        initData();
    }

    private void initListener() {
        // Leaves profession mode: hides this view inside its parent and adds the plain control
        // view there, so the parent must be a RelativeLayout.
        modeSwitch.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                UmengStatisticalManager.onEvent(v.getContext(), "50009");
                HWLiveUIHelper.showProfessionView(false, (RelativeLayout) getParent());
                HWLiveUIHelper.addControlView(getContext(), (RelativeLayout) getParent());
            }
        });
        changeOrderBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                UmengStatisticalManager.onEvent(v.getContext(), "50007");
                HWLiveUIHelper.addListView(getContext(), (RelativeLayout) getParent(), HWLiveListView.UI_ORDER_LIST);
            }
        });
        qualityBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                UmengStatisticalManager.onEvent(v.getContext(), "50008");
                HWLiveUIHelper.addListView(getContext(), (RelativeLayout) getParent(), HWLiveListView.UI_QUALITY);
            }
        });
        exitBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                UmengStatisticalManager.onEvent(v.getContext(), "50015");
                quitActivity();
            }
        });
        uploadBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                UmengStatisticalManager.onEvent(v.getContext(), "50013");
                // The SDK bean is read before finish() so it can travel with the upload event; the
                // context is expected to be the live activity itself.
                HuaWeiLiveActivity activity = ((HuaWeiLiveActivity) getContext());
                MWYSdkBean mwySdkBean = null;
                if (activity != null) {
                    mwySdkBean = activity.getSdkBean();
                    activity.finish();
                }
                EventBus.getDefault().post(new ManageEvent.StartUploadApkActivity(mwySdkBean));
            }
        });
        rootSwitchContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                UmengStatisticalManager.onEvent(v.getContext(), "50014");
                // Passing true marks this as a user-initiated root request, which sendToDDYBuyMsg
                // needs before it will open the purchase page for an unpaid root service.
                requestRootExtendService(true);
            }
        });
        cancelDialog.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissRootDialog();
            }
        });
        okRebootBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissRootDialog();
                // The checkbox mirrors the device's current root state from queryRootState, so the
                // negation asks the server for the opposite state, e.g. checked (rooted) sends
                // false to turn root off.
                executeRoot(!rootCheckBox.isChecked());
            }
        });
        screenShot.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                UmengStatisticalManager.onEvent(v.getContext(), "50010");
                screenshot();
            }
        });
        scanQRCode.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                UmengStatisticalManager.onEvent(v.getContext(), "50011");
                requestExtendService("ESYS");
            }
        });
        sharkPhone.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                UmengStatisticalManager.onEvent(v.getContext(), "50012");
                requestExtendService("EYYY");
            }
        });
    }

    /**
     * Time of the last accepted screenshot request in milliseconds; zero means no screenshot has
     * been taken yet.
     */
    private long clickTime = 0;

    /**
     * Throttles screenshots to at most one per second; a rejected click does not move clickTime,
     * so the window counts from the last accepted click, e.g. accepted at 0 ms, rejected at 600
     * ms, accepted again at 1100 ms.
     */
    private void screenshot() {
        if (clickTime == 0) {
            clickTime = System.currentTimeMillis();
        } else {
            long nowTime = System.currentTimeMillis();

            if (nowTime - clickTime < 1000) {
                ToastUtils.showShort("点击太频繁，请稍候");
                return;
            }

            clickTime = nowTime;
        }

        DdyDeviceCommandHelper.getInstance().screenshot(OrderManager.getInstance().orderInfos, new DdyDeviceCommandContract.Callback<String>() {
            @Override
            public void success(String obj) {
                LogUtils.iTag("screenshot", "success");
            }

            @Override
            public void failuer(DdyDeviceErrorConstants errcode, String msg) {
                LogUtils.iTag("screenshot", "failuer" + msg);
            }
        });
    }

    /**
     * Saves the show/hide choice in shared preferences, toggles both toolbars together, and then
     * refreshes the quality and order labels.
     */
    public void showOrHideProfessionView(boolean bShowProfessionView) {
        SharepreferenceUtils.setSharePreferencesToBoolean("PROFESSION_VIEW_SHOW_OR_HIDE", bShowProfessionView);

        if (mode_major_topBar != null) {
            mode_major_topBar.setVisibility(bShowProfessionView ? View.VISIBLE : View.GONE);
        }

        if (mode_major_rightBar != null) {
            mode_major_rightBar.setVisibility(bShowProfessionView ? View.VISIBLE : View.GONE);
        }

        flushData();
    }

    /**
     * Stores the flag in a field because the server reply arrives asynchronously and
     * sendToDDYBuyMsg reads it later.
     */
    private void requestRootExtendService(boolean needSkipBuyPage) {
        skipBuyPage = needSkipBuyPage;
        requestExtendService("NROOT");
    }

    private void dismissRootDialog() {
        if (rootDeviceDialog != null) {
            rootDeviceDialog.setVisibility(GONE);
        }
    }

    private void quitActivity() {
        UmengStatisticalManager.onEvent(getContext(), "50004");
        HuaWeiLiveActivity activity = ((HuaWeiLiveActivity) getContext());
        if (activity != null) {
            activity.quitActivity(false);
        }
    }

    /**
     * Set only by requestRootExtendService; true for a button press and false for the automatic
     * retry from initData.
     */
    private boolean skipBuyPage;

    /**
     * Looks up the first entry of the order's extension list whose ServiceCode equals the
     * requested code; pay type 0 starts the purchase flow, any other value runs the registered
     * handler, and no match or a null list does nothing.
     */
    private void requestExtendService(final String serveicCode) {
        ExtendViewModel model = new ExtendViewModel();

        IUIDataListener listener = new IUIDataListener() {
            @SuppressWarnings("unchecked")
            @Override
            public void uiDataSuccess(Object object) {
                BaseResultWrapper<List<ExtendInfo>> bean = (BaseResultWrapper<List<ExtendInfo>>) object;
                // A result code of 1 counts as success; any other code or a null wrapper is logged
                // and its message, when present, is shown as a toast.
                if (bean != null && bean.code == 1) {
                    LogUtils.iTag(ExtendViewPresenter.class.getSimpleName(), "扩展列表接口请求成功！");
                    List<ExtendInfo> data = bean.data;
                    if (data != null) {
                        for (ExtendInfo item : data) {
                            if (TextUtils.equals(item.ServiceCode, serveicCode)) {
                                if (item.SeveicePayType == 0) {
                                    sendToDDYBuyMsg(item);
                                } else {
                                    executeFunction(item);
                                }
                                break;
                            }
                        }
                    }
                } else {
                    LogUtils.eTag(ExtendViewPresenter.class.getSimpleName(), "扩展列表接口请求失败！");
                    if (bean != null && !TextUtils.isEmpty(bean.msg)) {
                        ToastUtils.showLong(bean.msg);
                    }
                }
            }

            @Override
            public void uiDataError(Exception e) {
                LogUtils.eTag(ExtendViewPresenter.class.getSimpleName(), "扩展列表接口请求异常！");
            }
        };
        model.requestExtendInfo(listener, getOrderId());
    }

    /**
     * Runs the handler registered for the service code; codes without a handler are ignored.
     */
    private void executeFunction(ExtendInfo extendInfo) {
        ExtendNextProcess nextProcess = nextProcessHashMap.get(extendInfo.ServiceCode);
        if (nextProcess != null) {
            nextProcess.process(extendInfo);
        }
    }

    /**
     * For the root service the purchase page opens only on a user-initiated request, and the saved
     * "buy_root_service_flag" makes the next construction of this view recheck root automatically;
     * the automatic recheck arrives with skipBuyPage false and so returns here quietly if the
     * service is still unpaid.
     */
    private void sendToDDYBuyMsg(ExtendInfo bean) {
        if ("NROOT".equals(bean.ServiceCode)) {
            if (skipBuyPage) {
                SPUtils.getInstance().put("buy_root_service_flag", true);
            } else {
                return;
            }
        }

        // Only FX2 builds open the in-app payment page, built from the order id and the item's
        // purchase URL; other builds only show a toast.
        if (BuildUtils.isFX2()) {
            String extendUrl = PresetManger.getInstance().getExtendUrl(getOrderId(), bean.BuyExServiceUrl);
            MWYSdkBean mwySdkBean = null;
            HuaWeiLiveActivity activity = ((HuaWeiLiveActivity) getContext());
            if (activity != null) {
                mwySdkBean = activity.getSdkBean();
            }
            WXPayEntryActivity.toWXPayEntryActivity(getContext(), extendUrl, "", 0, mwySdkBean);
        } else {
            ToastUtils.showLong(R.string.buy_extend);
        }
    }

    /**
     * Sends the new root state for the current order with the user's UCID and token; on success
     * the live screen is closed and the chosen state is saved under "root_tip_" plus the order id,
     * and on failure the error code is first checked for a forced logout before the message is
     * shown.
     */
    private void executeRoot(final boolean isRoot) {
        DdyOrderHelper.getInstance().requestOrderRoot(
                getOrderId(),
                LoginManager.getInstance().getUCID(),
                "",
                LoginManager.getInstance().getUserToken(),
                isRoot,
                new DdyOrderContract.Callback() {
                    @Override
                    public void onSuccess(Object object) {
                        quitActivity();
                        SPUtils.getInstance().put("root_tip_" + getOrderId(), isRoot ? Constants.ROOT_SWITCH_ON : Constants.ROOT_SWITCH_OFF);
                    }

                    @Override
                    public void onFail(DdyOrderErrorConstants code, String msg) {
                        OrderManager.getInstance().checkAndLogout(code);
                        ToastUtils.showShort(msg);
                    }
                }
        );
    }

    /**
     * Reads the order id from the shared OrderManager order info, which every request in this view
     * relies on being set.
     */
    private long getOrderId() {
        OrderInfoRespone orderInfoRespone = OrderManager.getInstance().orderInfos;
        return orderInfoRespone.OrderId;
    }

    /**
     * The flag checked here is the one set by sendToDDYBuyMsg before the purchase page opened; it
     * is cleared right after the recheck so the recheck happens once per purchase attempt.
     */
    private void initData() {
        flushData();

        registerExtendService();

        boolean handleBuyRootService = SPUtils.getInstance().getBoolean("buy_root_service_flag");
        if (handleBuyRootService) {
            requestRootExtendService(false);
            SPUtils.getInstance().put("buy_root_service_flag", false);
        }
    }

    /**
     * Refreshes the quality label from the live activity's presenter and the order number label;
     * each part is skipped when its source is missing, e.g. a context that does not resolve to the
     * live activity or a presenter of another type.
     */
    private void flushData() {
        Activity activity = NiceUtil.scanForActivity(getContext());
        if (activity instanceof HuaWeiLiveActivity) {
            HuaWeiLiveActivityConstract.IPresenter presenter = ((HuaWeiLiveActivity) activity).getHuaWeiLiveActivityPresenter();
            if (presenter instanceof HuaWeiLiveActivityPresenter) {
                QualityDefinition qualityDefinition = presenter.getQualityDefinition();//清晰度
                if (qualityDefinition != null) {
                    resetView(qualityDefinition);
                }
            }
        }

        OrderInfoRespone orderInfo = OrderManager.getInstance().orderInfos;
        if (orderInfo != null) {
            setOrderNo(orderInfo);
        }
    }

    /**
     * ESYS and EYYY share one path: ask the device whether its system environment is ready, pass
     * the result to checkEnvironment, and run scan or shake only when it reports ready; NROOT
     * simply shows the root confirmation dialog.
     */
    private void registerExtendService() {
        nextProcessHashMap.put("ESYS", new ExtendNextProcess() {
            @Override
            public void process(ExtendInfo bean) {
                final DdyOrderInfo orderInfo = OrderManager.getInstance().orderInfos;
                final DdyDeviceCommandContract.Callback callback4Install = new DdyDeviceCommandContract.Callback<String>() {
                    @Override
                    public void success(String obj) {
                        LogUtils.iTag(ExtendViewPresenter.class.getSimpleName(), "haveSysEnvironment" + obj);
                        checkEnvironment(obj, new MyListener() {
                            @Override
                            public void success() {
                                LogUtils.iTag("haveSysEnvironment", "success");
                                scanProcess();
                            }

                            @Override
                            public void fail() {
                                LogUtils.iTag("haveSysEnvironment", "fail");
                            }
                        });
                    }

                    // A failed environment query ends the flow here with nothing shown to the
                    // user.
                    @Override
                    public void failuer(DdyDeviceErrorConstants errcode, String msg) {

                    }
                };

                DdyDeviceCommandHelper.getInstance().haveSysEnvironment(orderInfo, callback4Install);
            }
        });

        nextProcessHashMap.put("EYYY", new ExtendNextProcess() {
            @Override
            public void process(ExtendInfo bean) {
                final DdyOrderInfo orderInfo = OrderManager.getInstance().orderInfos;
                final DdyDeviceCommandContract.Callback callback4Install = new DdyDeviceCommandContract.Callback<String>() {
                    @Override
                    public void success(String obj) {
                        LogUtils.iTag(ExtendViewPresenter.class.getSimpleName(), "haveSysEnvironment" + obj);
                        checkEnvironment(obj, new MyListener() {
                            @Override
                            public void success() {
                                LogUtils.iTag("haveSysEnvironment", "success");
                                shakeProcess();
                            }

                            @Override
                            public void fail() {
                                LogUtils.iTag("haveSysEnvironment", "fail");
                            }
                        });
                    }

                    @Override
                    public void failuer(DdyDeviceErrorConstants errcode, String msg) {

                    }
                };

                DdyDeviceCommandHelper.getInstance().haveSysEnvironment(orderInfo, callback4Install);
            }
        });

        nextProcessHashMap.put("NROOT", new ExtendNextProcess() {
            @Override
            public void process(ExtendInfo bean) {
                nRootProcess();
            }
        });
    }

    /**
     * "1" installs the environment and then requests a reboot, reporting fail only if the install
     * fails; "2" requests a reboot at once; "3" reports success so the caller can run its action.
     * The listener's success is therefore called only for "3", never after an install or a reboot.
     */
    private void checkEnvironment(String type, final MyListener listener) {
        LogUtils.iTag(ExtendViewPresenter.class.getSimpleName(), "checkEnvironment" + type);
        if (UNINSTALL.equals(type)) {
            DdyOrderInfo orderInfo = OrderManager.getInstance().orderInfos;

            DdyDeviceCommandContract.Callback callback = new DdyDeviceCommandContract.Callback<Integer>() {
                @Override
                public void success(Integer obj) {
                    LogUtils.iTag(ExtendViewPresenter.class.getSimpleName(), "shakeProcessSuccess");
                    restart();
                }

                @Override
                public void failuer(DdyDeviceErrorConstants errcode, String msg) {
                    LogUtils.iTag(ExtendViewPresenter.class.getSimpleName(), "shakeProcessFail" + msg);
                    if (listener != null) {
                        listener.fail();
                    }
                }
            };

            DdyDeviceCommandHelper.getInstance().installSysEnvironment(orderInfo, callback);
        } else if (UNRESTART.equals(type)) {
            restart();
        } else if (ALLRIGHT.equals(type)) {
            if (listener != null) {
                listener.success();
            }
        }
    }

    /**
     * Posts a reboot request on the event bus rather than rebooting here; whoever subscribes to
     * MyEvent.Reboot carries it out.
     */
    private void restart() {
        EventBus.getDefault().post(new MyEvent.Reboot());
    }

    /**
     * Sends the shake command and starts the shake animation straight away, without waiting for
     * the command's result.
     */
    private void shakeProcess() {
        DdyDeviceCommandContract.Callback callback = new DdyDeviceCommandContract.Callback<String>() {
            @Override
            public void success(String obj) {
                LogUtils.iTag("shake", "success");
            }

            @Override
            public void failuer(DdyDeviceErrorConstants errcode, String msg) {
                LogUtils.iTag("shake", "failuer");
            }
        };
        DdyOrderInfo orderInfoRespone = OrderManager.getInstance().orderInfos;
        DdyDeviceCommandHelper.getInstance().shake(orderInfoRespone, callback);

        startSharkAnim();
    }

    private void scanProcess() {
        DdyDeviceCommandContract.Callback callback = new DdyDeviceCommandContract.Callback<String>() {
            @Override
            public void success(String obj) {
                LogUtils.iTag("scan", "success");
            }

            @Override
            public void failuer(DdyDeviceErrorConstants errcode, String msg) {
                LogUtils.iTag("scan", "failuer" + msg);
            }
        };
        DdyOrderInfo orderInfoRespone = OrderManager.getInstance().orderInfos;
        DdyDeviceCommandHelper.getInstance().scan(orderInfoRespone, callback);
    }

    /**
     * Shows the root confirmation dialog; its buttons either dismiss it or call executeRoot.
     */
    private void nRootProcess() {
        rootDeviceDialog.setVisibility(VISIBLE);
    }

    /**
     * The image's background must be an AnimationDrawable; the overlay is shown, animated for 1000
     * ms, then stopped and hidden by a delayed post on the same view.
     */
    private void startSharkAnim() {
        sharkView.setVisibility(VISIBLE);
        final AnimationDrawable animationDrawable = (AnimationDrawable) sharkImageView.getBackground();
        animationDrawable.start();

        sharkView.postDelayed(new Runnable() {
            @Override
            public void run() {
                animationDrawable.stop();
                sharkView.setVisibility(GONE);
            }
        }, 1000);
    }

    /**
     * Runs every time the view is attached, so the checkbox and dialog text follow the device's
     * current root state.
     */
    private void queryRootState() {
        DdyDeviceCommandHelper.getInstance().queryRootState(
                OrderManager.getInstance().orderInfos,
                new DdyDeviceCommandContract.Callback<Boolean>() {
                    @Override
                    public void success(Boolean obj) {
                        rootCheckBox.setChecked(obj);
                        String subTitle = getContext().getString(R.string.mode_major_root_pop_info);
                        // When the device is already rooted the dialog subtitle swaps the
                        // root-mode wording for its non-root counterpart, since confirming will
                        // switch root off.
                        dialogSubTitle.setText(obj ? subTitle.replace("ROOT模式", "非ROOT模式") : subTitle);
                    }

                    @Override
                    public void failuer(DdyDeviceErrorConstants errcode, String msg) {

                    }
                });
    }

    /**
     * Inflates the layout into this view itself, looks up every child view used by the listeners,
     * sets the initial network icon, records the parent's size and makes this view fill its
     * parent.
     */
    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_live_profession, this, true);
        mode_major_topBar = findViewById(R.id.mode_major_topBar);
        mode_major_rightBar = findViewById(R.id.mode_major_rightBar);
        container = (RelativeLayout) findViewById(R.id.container);
        modeSwitch = (TextView) findViewById(R.id.modeSwitch);
        sharkView = findViewById(R.id.sharkView);
        sharkImageView = (ImageView) findViewById(R.id.sharkImageView);
        exitBtn = findViewById(R.id.exitBtn);
        screenShot = findViewById(R.id.screenShot);
        scanQRCode = findViewById(R.id.scanQRCode);
        sharkPhone = findViewById(R.id.sharkPhone);
        uploadBtn = findViewById(R.id.uploadBtn);
        showPing = (TextView) findViewById(R.id.showPing);
        showPing.setCompoundDrawablesWithIntrinsicBounds(isWifi() ?
                        R.drawable.ic_mode_major_wifi_green :
                        R.drawable.ic_mode_major_sign_img
                , 0, 0, 0);
        qualityBtn = (TextView) findViewById(R.id.qualityBtn);
        changeOrderBtn = (TextView) findViewById(R.id.orderNoBtn);
        rootDeviceDialog = findViewById(R.id.rootDeviceDialog);
        dialogSubTitle = (TextView) findViewById(R.id.dialogSubTitle);
        cancelDialog = findViewById(R.id.cancelDialog);
        okRebootBtn = findViewById(R.id.okRebootBtn);
        rootSwitchContainer = findViewById(R.id.rootSwitchContainer);
        rootCheckBox = (CheckBox) findViewById(R.id.rootSwitch);

        setScreenXY();

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        this.setLayoutParams(layoutParams);
    }

    /**
     * Uses whatever size parentView reports at this moment; being public, it can be called again
     * before rotateView after the parent changes size.
     */
    public void setScreenXY() {
        mMaxLenth = Math.max(parentView.getWidth(), parentView.getHeight());
        mMinLenth = Math.min(parentView.getWidth(), parentView.getHeight());
    }

    /**
     * The container is always sized as a portrait rectangle (short side wide, long side tall); for
     * landscape it is moved and rotated -90 degrees around its centre so it covers the parent's
     * landscape area.
     */
    public void rotateView(boolean bIsLand) {
        ViewGroup.LayoutParams layoutParams = container.getLayoutParams();
        layoutParams.width = mMinLenth;
        layoutParams.height = mMaxLenth;
        container.setLayoutParams(layoutParams);
        if (bIsLand) {
            // Example: a 1920 x 1080 parent gives max 1920 and min 1080, so newX is 420; shifting
            // the 1080 x 1920 container by +420 in x and -420 in y centres it on the 1920 x 1080
            // area before the rotation.
            int newX = (mMaxLenth - mMinLenth) / 2;
            container.setX(newX);
            container.setY(-newX);
            container.setRotation(-90);
        } else {
            container.setX(0);
            container.setY(0);
            container.setRotation(0);
        }
    }

    /**
     * Registers for the event bus on attach and unregisters on detach, so ping and process events
     * reach only a view that is on screen.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        EventBus.getDefault().register(this);

        queryRootState();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Handles process commands sent from elsewhere: "shake" and "scan" pass their data through
     * checkEnvironment before acting, "nroot" shows the root dialog, and other commands are
     * ignored; environment failures are ignored here.
     */
    public void onEventMainThread(final MyEvent.ProcessEvent event) {
        String command = event.command;
        if (TextUtils.equals("shake", command)) {
            checkEnvironment(event.data, new MyListener() {
                @Override
                public void success() {
                    shakeProcess();
                }

                @Override
                public void fail() {

                }
            });
        } else if (TextUtils.equals("scan", command)) {
            checkEnvironment(event.data, new MyListener() {
                @Override
                public void success() {
                    scanProcess();
                }

                @Override
                public void fail() {

                }
            });
        } else if (TextUtils.equals("nroot", command)) {
            nRootProcess();
        }
    }

    /**
     * Keeps only the digits before the first dot of the average ping and colours the label green
     * below 70 ms, red above 200 ms and orange from 70 to 200 ms inclusive; e.g. "85.3" becomes
     * "85ms" in orange.
     */
    public void onEventMainThread(MyEvent.PingShow pingEvent) {
        String ping = pingEvent.avg;
        if (showPing != null) {
            showPing.setVisibility(VISIBLE);
            String ms = ping.substring(0, ping.indexOf("."));
            int im = Integer.valueOf(ms);
            if (im < 70) {
                showPing.setTextAppearance(getContext(), R.style.mode_major_sign_green);
                showPing.setCompoundDrawablesWithIntrinsicBounds(isWifi() ?
                                R.drawable.ic_mode_major_wifi_green :
                                R.drawable.ic_mode_major_sign_img
                        , 0, 0, 0);
            } else if (im > 200) {
                showPing.setTextAppearance(getContext(), R.style.mode_major_sign_red);
                showPing.setCompoundDrawablesWithIntrinsicBounds(isWifi() ?
                                R.drawable.ic_mode_major_wifi_red :
                                R.drawable.ic_mode_major_sign_img_red
                        , 0, 0, 0);
            } else {
                showPing.setTextAppearance(getContext(), R.style.mode_major_sign_orange);
                showPing.setCompoundDrawablesWithIntrinsicBounds(isWifi() ?
                                R.drawable.ic_mode_major_wifi_orange :
                                R.drawable.ic_mode_major_sign_img_orange
                        , 0, 0, 0);
            }
            showPing.setText(ms + "ms");
        }
    }

    /**
     * True only when the platform utility reports network type 4; every network icon in this view
     * is chosen by this value.
     */
    private boolean isWifi() {
        return Utils.getNetWorkType(getContext()) == 4;
    }

    /**
     * Builds the visible order number from prefix, id and suffix; a null prefix falls back to "V-
     * " and a null or empty suffix to nothing, e.g. id 12345 with neither gives "V- 12345".
     */
    private void setOrderNo(OrderInfoRespone orderInfoResult) {
        String orderIdPrefix = orderInfoResult.OrderIdPrefix == null ? "V- " : orderInfoResult.OrderIdPrefix;
        String suffix = TextUtils.isEmpty(orderInfoResult.OrderIdSuffix) ? "" : orderInfoResult.OrderIdSuffix;
        String orderNo = orderIdPrefix + orderInfoResult.OrderId + suffix;

        if (changeOrderBtn != null) {
            changeOrderBtn.setText(orderNo);
        }
    }

    /**
     * The saved auto-quality flag takes priority over the given definition; otherwise SupHigh,
     * High and Fluent get their own labels, any other non-null value shows the 480p label, and
     * null leaves the label as it was.
     */
    public void resetView(QualityDefinition qualityDefinition) {
        this.qualityDefinition = qualityDefinition;
        if (qualityBtn != null) {
            boolean auto = SPUtils.getInstance().getBoolean("video_rate_is_auto");
            if (auto) {
                qualityBtn.setText(R.string.my_devices_list_dpi_text_auto);
            } else {
                if (qualityDefinition != null) {
                    if (qualityDefinition == QualityDefinition.SupHigh) {
                        qualityBtn.setText(getText(R.string.my_devices_list_dpi_text_1080p));
                    } else if (qualityDefinition == QualityDefinition.High) {
                        qualityBtn.setText(getText(R.string.my_devices_list_dpi_text_720p));
                    } else if (qualityDefinition == QualityDefinition.Fluent) {
                        qualityBtn.setText(getText(R.string.my_devices_list_dpi_text_360p));
                    } else {
                        qualityBtn.setText(getText(R.string.my_devices_list_dpi_text_480p));
                    }
                }
            }
        }
    }

    /**
     * Strips all whitespace from the string resource so a label such as "720 P" fits the button as
     * "720P".
     */
    private String getText(int id) {
        return getContext().getString(id).replaceAll("\\s+", ""); // 去除所有空白符
    }

    /**
     * Result callback for checkEnvironment: success means the environment is ready for the action,
     * fail means the install attempt failed.
     */
    private interface MyListener {
        void success();

        void fail();
    }
}
