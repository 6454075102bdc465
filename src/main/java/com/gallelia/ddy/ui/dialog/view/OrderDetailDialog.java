/*
 * Shows a bottom sheet with one cloud-device order and the actions that can be taken on it, and
 * keeps at most one instance in a static field that showDialog sets and dismiss clears. The
 * constructor sizes the window, inflates and binds the views, routes every clickable view to
 * onClick, registers with EventBus and requests fresh details. The detail response replaces
 * orderinfo and calls showView, which uses OrderStatus to choose the status text, the images and
 * which action rows appear. onClick sends each button to a request or another screen, and the
 * listeners write the outcome back to orderinfo, OrderManager's list and the caller's
 * IorderdeatilCallback.
 */
package com.gallelia.ddy.ui.dialog.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.zalrezo.ddy.base.utils.CLog;
import com.zalrezo.ddy.base.utils.MyTimeUtil;
import com.zalrezo.ddy.net.bean.base.BaseResultWrapper;
import com.zalrezo.ddy.net.inf.IUIDataListener;
import com.zalrezo.ddy.thirdlib.UmengStatisticalManager;
import com.zalrezo.ddysdk.device.base.constants.DdyDeviceErrorConstants;
import com.zalrezo.ddysdk.device.command.DdyDeviceCommandContract;
import com.zalrezo.ddysdk.device.command.DdyDeviceCommandHelper;
import com.zalrezo.ddysdk.order.DdyOrderContract;
import com.zalrezo.ddysdk.order.DdyOrderHelper;
import com.zalrezo.ddysdk.order.base.bean.DdyOrderStatusAlterRespone;
import com.zalrezo.ddysdk.order.base.bean.OrderInfoRespone;
import com.zalrezo.ddysdk.order.base.constants.DdyOrderErrorConstants;
import com.zalrezo.syvavo.R;
import com.zalrezo.syvavo.wxapi.WXPayEntryActivity;
import com.gallelia.ddy.application.BaseApplication;
import com.gallelia.ddy.manager.AfterStartOrderMananger;
import com.gallelia.ddy.manager.DeviceLockManager;
import com.gallelia.ddy.manager.OrderManager;
import com.gallelia.ddy.tools.constans.Constants;
import com.gallelia.ddy.tools.glide.GlideManager;
import com.gallelia.ddy.tools.glide.GlideRoundTransform;
import com.gallelia.ddy.ui.dialog.inf.IAlterDisCallBack;
import com.gallelia.ddy.ui.dialog.inf.ICommonTipCallBack;
import com.gallelia.ddy.ui.dialog.inf.IDeleteCallBack;
import com.gallelia.ddy.ui.dialog.inf.IMonthCardExpireCallback;
import com.gallelia.ddy.ui.dialog.inf.IStopCallBack;
import com.gallelia.ddy.ui.extend.activity.ExtendServiceActivity;
import com.gallelia.ddy.ui.login.bean.respone.DeviceTypeInfo;
import com.gallelia.ddy.ui.login.manager.LoginManager;
import com.gallelia.ddy.ui.my.activity.SetPwdLock9Activity;
import com.gallelia.ddy.ui.my.event.MyEvent;
import com.gallelia.ddy.ui.my.inf.IDeviceLock9View;
import com.gallelia.ddy.ui.my.inf.IDeviceLockEnableLockLoad;
import com.gallelia.ddy.ui.welcome.model.PresetManger;
import com.gallelia.ddy.ui.ysj.bean.OrderNoticeInfo;
import com.gallelia.ddy.ui.ysj.bean.respone.AlterDIsOrderResponeInfo;
import com.gallelia.ddy.ui.ysj.bean.respone.DeleteOrederRespone;
import com.gallelia.ddy.ui.ysj.bean.respone.HookLogInfo;
import com.gallelia.ddy.ui.ysj.contract.YSJCloundHomepageContract;
import com.gallelia.ddy.ui.ysj.inf.IFunctionRedCallback;
import com.gallelia.ddy.ui.ysj.inf.IorderdeatilCallback;
import com.gallelia.ddy.ui.ysj.model.YSJCloundHomeModel;
import com.gallelia.ddy.ui.ysj.presenter.YSJCloundHomePagePresenter;

import de.greenrobot.event.EventBus;

import java.util.List;
import java.util.Map;

/**
 * This dialog is the click listener for every action view, and onClick tells the views apart by
 * id.
 */
public class OrderDetailDialog extends Dialog implements View.OnClickListener {
    private View rootView;
    private ImageView mClose;
    private TextView mOrderTitle;
    private TextView mDis;
    private TextView mStatus;
    private ImageView mStart;
    private View mStartLay;
    private ImageView mAlterDis;
    private ImageView mFee;
    private View dialog_orderearil_mFee_container;
    private ImageView mGameImage;
    private View mRestartLay;
    private ImageView mImageRestart;
    private TextView mRestartNmae;
    private View mResetLay;
    private ImageView mImageReset;
    private TextView mResetName;
    private TextView mRuningtime;
    private TextView mStart_tv;
    private TextView mAlterDis_tv;
    private TextView mFee_tv;
    private TextView mRuninfo_tv;
    private TextView mNotice_tv;
    private TextView mLock_tv;
    private TextView mFresh_tv;
    private ImageView mRuninfo;
    private ImageView mNotice;
    private ImageView mFresh;
    private ImageView mImgLock;
    /**
     * The order on screen. It starts as the object passed in and is replaced by each successful
     * detail response. Its OrderStatus and IsLock are changed in place after actions, so showView
     * and OrderManager's list see the new state.
     */
    private OrderInfoRespone orderinfo;
    /**
     * Supplied by the caller and read in init during construction, so it must not be null. It is
     * told about a rename, a restart or a reset, and it marks the notice red dot as read.
     */
    private IorderdeatilCallback mcallback;
    private Context mContext;
    /**
     * Remark typed into AlterDisDialog. It is held here until mDataListener confirms the rename,
     * and only then is it copied into orderinfo and shown.
     */
    private String mdis;
    private Map<String, IFunctionRedCallback.Data> mFunctionRedBackup;
    /**
     * The caller's list index for this order, or -1 when there is none. It is passed to
     * starOrderAskLock and, when set, copied into Constants.POSITON before a delete.
     */
    private int position = -1;

    private ImageView mLock;
    private View mBtnExtend;
    private LinearLayout mLayoutIcon;
    private ImageView mIndexImg;
    private TextView mIndexTv;
    private LinearLayout layoutRecover;
    private TextView tvRecoverTip;
    /**
     * OrderStatus as last confirmed by the constructor or a detail response. The failure paths of
     * restart and reset put it back into orderinfo and push the result to OrderManager.
     */
    private int mOrderStues;

    /**
     * Passed to sendNoticeRequest in onClick. Its callback returns true for every message, so each
     * message counts as handled without further work.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {

            return true;
        }
    });

    /**
     * Handles the rename sent from onClick. Code 1 applies mdis to orderinfo and the remark view,
     * reports it through AlterListinfo and updates OrderManager's copy. Any other code shows the
     * server message only when one is present, and a network error shows a fixed failure toast.
     */
    private IUIDataListener mDataListener = new IUIDataListener() {
        @Override
        public void uiDataSuccess(Object response) {
            BaseResultWrapper<AlterDIsOrderResponeInfo> responeInfo = (BaseResultWrapper<AlterDIsOrderResponeInfo>) response;
            if (responeInfo != null && responeInfo.code == 1) {
                ToastUtils.showLong("修改成功");
                orderinfo.OrderRemark = mdis;
                mDis.setText(mdis);
                mcallback.AlterListinfo(mdis);
                OrderManager.getInstance().AlterInfoList(orderinfo, true);
            } else if (responeInfo != null && !TextUtils.isEmpty(responeInfo.msg)) {
                ToastUtils.showLong(responeInfo.msg);
            }
        }

        @Override
        public void uiDataError(Exception ex) {
            ToastUtils.showLong("修改失败");
        }
    };

    /**
     * Handles the run-log request. Code 1 opens OrederLogDialog with the returned list, and
     * another code only shows the message. A network error still opens the log dialog, with a null
     * list.
     */
    private IUIDataListener mLogtListener = new IUIDataListener() {
        @Override
        public void uiDataSuccess(Object response) {
            BaseResultWrapper<List<HookLogInfo>> responseInfo = (BaseResultWrapper<List<HookLogInfo>>) response;

            if (responseInfo != null && responseInfo.code == 1) {
                OrederLogDialog.showDialog(mContext, responseInfo.data, orderinfo);
                CLog.d(YSJCloundHomePagePresenter.class.getSimpleName(),
                        "获取log成功");
            } else if (responseInfo != null && !TextUtils.isEmpty(responseInfo.msg)) {
                ToastUtils.showLong(responseInfo.msg);
            }
        }

        @Override
        public void uiDataError(Exception ex) {
            CLog.d(YSJCloundHomePagePresenter.class.getSimpleName(),
                    "获取log失败！");
            OrederLogDialog.showDialog(mContext, null, orderinfo);
        }
    };

    /**
     * Handles sendNoticeRequest. Success opens OrederNoticeDialog with the notice, an error shows
     * a short toast, and finish does nothing.
     */
    private YSJCloundHomepageContract.IModel.IOrderNoticeLisener mNoticeListener = new YSJCloundHomepageContract.IModel.IOrderNoticeLisener() {
        @Override
        public void success(OrderNoticeInfo orderNoticeInfo) {
            OrederNoticeDialog.showDialog(mContext, orderNoticeInfo);
        }

        @Override
        public void error() {
            ToastUtils.showShort("暂无最新通知");
        }

        @Override
        public void finish() {

        }
    };

    /**
     * Handles the detail request that the constructor sends. Until it answers with code 1, the
     * views keep their layout defaults, because showView is not called from the constructor.
     */
    private IUIDataListener mDetaileListener = new IUIDataListener() {
        @Override
        public void uiDataSuccess(Object response) {
            BaseResultWrapper<OrderInfoRespone> responseInfo = (BaseResultWrapper<OrderInfoRespone>) response;
            if (responseInfo != null && responseInfo.code == 1) {
                CLog.d(YSJCloundHomePagePresenter.class.getSimpleName(),
                        "获取详情成功！");
                orderinfo = responseInfo.data;
                // On code 1, data is read directly, so a successful response is expected to carry
                // a body.
                mOrderStues = responseInfo.data.OrderStatus;
                OrderManager.getInstance().AlterInfoList(orderinfo, true);
                showView();

            } else if (responseInfo != null) {
                // Every non-1 code goes to checkAndLogout first. Its result is ignored here, and
                // the message is shown whenever it is non-empty.
                OrderManager.getInstance().checkAndLogout(responseInfo.code);
                if (!TextUtils.isEmpty(responseInfo.msg)) {
                    ToastUtils.showLong(responseInfo.msg);
                }
            }
        }

        @Override
        public void uiDataError(Exception ex) {
            CLog.d(YSJCloundHomePagePresenter.class.getSimpleName(),
                    "获取详情失败！");
        }
    };

    private IUIDataListener mStoptListener = new IUIDataListener() {
        @Override
        public void uiDataSuccess(Object response) {

            BaseResultWrapper<DdyOrderStatusAlterRespone> responseInfo = (BaseResultWrapper<DdyOrderStatusAlterRespone>) response;
            if (responseInfo != null && responseInfo.code == 1) {
                CLog.d(YSJCloundHomePagePresenter.class.getSimpleName(),
                        "结束成功！");
                orderinfo.OrderStatus = 3;
                OrderManager.getInstance().AlterInfoList(orderinfo, true);
                mcallback.over();
                OrderManager.getInstance().sendOrderDetialRequest(
                        orderinfo.OrderId, true);
                dismiss();
            } else if (responseInfo != null && !TextUtils.isEmpty(responseInfo.msg)) {
                ToastUtils.showLong(responseInfo.msg);
            }

        }

        @Override
        public void uiDataError(Exception ex) {
            orderinfo.OrderStatus = mOrderStues;
            OrderManager.getInstance().AlterInfoList(orderinfo, true);
            CLog.d(YSJCloundHomePagePresenter.class.getSimpleName(),
                    "结束失败！");
        }
    };

    private IUIDataListener mRestartListener = new IUIDataListener() {
        @Override
        public void uiDataSuccess(Object response) {
            BaseResultWrapper<DdyOrderStatusAlterRespone> responseInfo = (BaseResultWrapper<DdyOrderStatusAlterRespone>) response;
            if (responseInfo != null && !isAlterOrderError(responseInfo.code, responseInfo.msg)) {
                CLog.d(YSJCloundHomePagePresenter.class.getSimpleName(), "重启成功！");
                orderinfo.OrderStatus = 5;
                OrderManager.getInstance().AlterInfoList(orderinfo, true);
                mcallback.Restart();
                OrderManager.getInstance().sendOrderDetialRequest(
                        orderinfo.OrderId, true);
                AfterStartOrderMananger.getInstance().ResetUserLocalInstalled(orderinfo.OrderId);
                dismiss();
            }
        }

        @Override
        public void uiDataError(Exception ex) {
            orderinfo.OrderStatus = mOrderStues;
            OrderManager.getInstance().AlterInfoList(orderinfo, true);
            CLog.d(YSJCloundHomePagePresenter.class.getSimpleName(),
                    "重启失败！");
        }
    };

    private IUIDataListener mResetListener = new IUIDataListener() {
        @Override
        public void uiDataSuccess(Object response) {
            BaseResultWrapper<DdyOrderStatusAlterRespone> responseInfo = (BaseResultWrapper<DdyOrderStatusAlterRespone>) response;
            if (responseInfo != null && !isAlterOrderError(responseInfo.code, responseInfo.msg)) {
                CLog.d(YSJCloundHomePagePresenter.class.getSimpleName(),
                        "重置成功！");
                orderinfo.OrderStatus = 7;
                OrderManager.getInstance().AlterInfoList(orderinfo, true);
                mcallback.Reset();
                OrderManager.getInstance().sendOrderDetialRequest(
                        orderinfo.OrderId, true);
                AfterStartOrderMananger.getInstance().ResetUserLocalInstalled(orderinfo.OrderId);
                dismiss();
            }
        }

        @Override
        public void uiDataError(Exception ex) {
            orderinfo.OrderStatus = mOrderStues;
            OrderManager.getInstance().AlterInfoList(orderinfo, true);
            CLog.d(YSJCloundHomePagePresenter.class.getSimpleName(),
                    "重置失败！");
        }
    };

    /**
     * Handles the delete that the DeleteDeviceDialog callback sends. Code 1 reloads the group
     * order list and then closes this dialog through the static path. Another code only shows the
     * server message, and a network error is only logged.
     */
    private IUIDataListener mDeleteListener = new IUIDataListener() {
        @Override
        public void uiDataSuccess(Object response) {
            BaseResultWrapper<DeleteOrederRespone> responseInfo = (BaseResultWrapper<DeleteOrederRespone>) response;
            if (responseInfo != null && responseInfo.code == 1) {
                OrderManager.getInstance().getGroupOrderListRequest();
                CLog.d(YSJCloundHomePagePresenter.class.getSimpleName(),
                        "删除成功");
                dissmissDialog();
            } else if (responseInfo != null && !TextUtils.isEmpty(responseInfo.msg)) {
                ToastUtils.showLong(responseInfo.msg);
            }
        }

        @Override
        public void uiDataError(Exception ex) {
            CLog.d(YSJCloundHomePagePresenter.class.getSimpleName(),
                    "删除失败！");
        }
    };

    /**
     * Created in getDetial during construction and reused by onClick for the rename, delete, log
     * and notice requests. Those clicks therefore depend on getDetial having run first.
     */
    private YSJCloundHomeModel mModel;

    /**
     * Set to true once the first screenshot arrives. After that, screenshot stops putting the
     * loading placeholder over the last captured image.
     */
    private boolean haveShotImg = false;

    /**
     * Returns false for code 1 and shows nothing. Any other code returns true after one reaction,
     * chosen in this order: the recharge dialog for DOE_NET_WRAPPER_CODE_5, the month-card expiry
     * dialog for DOE_NET_WRAPPER_CODE_10, a toast when onOrderStateError or checkAndLogout accepts
     * the code, and otherwise a fresh detail request plus a toast. For example, code 1 gives
     * false, and the CODE_10 value opens MonthCardExpireDialog and gives true.
     */
    private boolean isAlterOrderError(int code, String msg) {
        boolean isError = false;
        if (code != 1) {
            isError = true;
            if (code == DdyOrderErrorConstants.DOE_NET_WRAPPER_CODE_5.value()) {
                NotDurationCardDialog.showDialog(mContext,
                        new IStopCallBack() {
                            @Override
                            public void callback() {
                                try {
                                    String url = PresetManger.getInstance().getPayPage();
                                    // Nothing opens when the pay page is empty. Exceptions from
                                    // the lookup or the navigation are printed and swallowed, so
                                    // tapping the recharge dialog does not throw.
                                    if (!TextUtils.isEmpty(PresetManger.getInstance().getPayPage())) {
                                        WXPayEntryActivity.toWXPayEntryActivity(mContext, url, "充值续费", 0);
                                    }
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }
                        });
            } else if (code == DdyOrderErrorConstants.DOE_NET_WRAPPER_CODE_10.value()) {
                MonthCardExpireDialog.showDialog(mContext,
                        new IMonthCardExpireCallback() {
                            @Override
                            public void callback() {
                                // FreashType 4 is set before the group list is reloaded, just as
                                // requestOrderLock does after a lock change.
                                OrderManager.getInstance().FreashType = 4;
                                OrderManager.getInstance().getGroupOrderListRequest();
                            }
                        });
            } else if (OrderManager.getInstance().onOrderStateError(code, orderinfo)) {
                ToastUtils.showLong(msg);
            } else if (OrderManager.getInstance().checkAndLogout(code)) {
                ToastUtils.showLong(msg);
            } else {
                // A code that matches none of the cases above asks OrderManager for this order's
                // details again, then shows msg.
                OrderManager.getInstance().sendOrderDetialRequest(orderinfo.OrderId, true);
                ToastUtils.showLong(msg);
            }
        }
        return isError;
    }

    /**
     * The single live instance. showDialog sets it, dismiss clears it, and dissmissDialog and
     * showDialog's context check read it.
     */
    public static OrderDetailDialog sOrderDeatilDialog;

    public static OrderDetailDialog showDialog(@NonNull Context context,
                                               OrderInfoRespone info, int position,
                                               IorderdeatilCallback callback) {
        // Only one instance is kept at a time: while one exists for the same context, a later call
        // reuses it and ignores the new info, position and callback, so the dialog keeps showing
        // the order it was first built for.
        if (sOrderDeatilDialog != null && sOrderDeatilDialog.mContext != context) {
            // An instance built for another context is unregistered from EventBus and forgotten,
            // without being dismissed, before a new instance is built.
            EventBus.getDefault().unregister(sOrderDeatilDialog);
            sOrderDeatilDialog = null;
        }
        if (sOrderDeatilDialog == null) {
            sOrderDeatilDialog = new OrderDetailDialog(context, info, position,
                    callback);
        }
        // show is called on a reused instance too, so a repeated call brings back the same dialog
        // with its first order.
        sOrderDeatilDialog.show();
        return sOrderDeatilDialog;
    }

    /**
     * The call order matters. initData needs the window, init creates the views that setlisten
     * binds, and getDetial goes last because its answer runs showView on those views. info must
     * not be null, since its OrderStatus is read immediately.
     */
    public OrderDetailDialog(@NonNull Context context, OrderInfoRespone info,
                             int position, IorderdeatilCallback callback) {
        super(context, R.style.quick_option_dialog);
        mContext = context;
        orderinfo = info;
        mOrderStues = info.OrderStatus;
        mcallback = callback;
        this.position = position;
        initData();
        init();
        setlisten();
        EventBus.getDefault().register(this);
        // Each new instance sends one detail request, and the response, not info, is what fills
        // the views.
        getDetial();
    }

    /**
     * Docks the window at the bottom and removes the decor padding. It sets full width and content
     * height, so the sheet spans the screen from edge to edge.
     */
    public void initData() {
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.dialog_animation);
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
    }

    /**
     * Inflates the layout without a parent, then finds every view the dialog uses. An id missing
     * from dialog_orderdeatil leaves its field null, and setlisten or showView then throws on it.
     */
    public void init() {
        rootView = LayoutInflater.from(mContext).inflate(
                R.layout.dialog_orderdeatil, null);
        setContentView(rootView);

        // The back key and a tap outside both close the dialog through dismiss, so the static
        // instance is cleared on those paths too.
        setCancelable(true);

        setCanceledOnTouchOutside(true);

        mClose = (ImageView) rootView
                .findViewById(R.id.icon_close_add_devices);
        mOrderTitle = (TextView) rootView.findViewById(R.id.index_devices_list_text);
        mDis = (TextView) rootView
                .findViewById(R.id.index_devices_text_edit);
        mStatus = (TextView) rootView
                .findViewById(R.id.dialog_orderearil_status);
        mStart = (ImageView) rootView
                .findViewById(R.id.dialog_orderearil_mStart);
        mStartLay = rootView.findViewById(R.id.dialog_orderearil_mStart_layout);
        // The callback is read while the dialog is still being built, which is why showDialog
        // needs a non-null callback.
        mFunctionRedBackup=mcallback.getFunctionRed();
        mAlterDis = (ImageView) rootView
                .findViewById(R.id.dialog_orderearil_mAlterDis);
        mFee = (ImageView) rootView.findViewById(R.id.dialog_orderearil_mFee);
        dialog_orderearil_mFee_container = rootView.findViewById(R.id.dialog_orderearil_mFee_container);
        mGameImage = (ImageView) rootView
                .findViewById(R.id.dialog_orderearil_Image);
        mRestartLay = rootView
                .findViewById(R.id.dialog_orderearil_mResatrt_layout);
        mRestartNmae = (TextView) rootView
                .findViewById(R.id.dialog_orderearil_mResatrt_name);
        mImageRestart = (ImageView) rootView
                .findViewById(R.id.dialog_orderearil_mResatrt);
        mResetLay = rootView
                .findViewById(R.id.dialog_orderearil_mReset_layout);
        mResetName = (TextView) rootView
                .findViewById(R.id.dialog_orderearil_mReset_name);
        mImageReset = (ImageView) rootView
                .findViewById(R.id.dialog_orderearil_mReset);
        mRuningtime = (TextView) rootView
                .findViewById(R.id.dialog_orderearil_runningtime);
        mStart_tv = (TextView) rootView
                .findViewById(R.id.dialog_orderearil_mStart_tv);
        mAlterDis_tv = (TextView) rootView
                .findViewById(R.id.dialog_orderearil_mAlterDis_tv);
        mFee_tv = (TextView) rootView
                .findViewById(R.id.dialog_orderearil_mFee_tv);
        mLock = (ImageView) rootView.findViewById(R.id.dialog_orderearil_mLock);
        mLock_tv = (TextView) rootView
                .findViewById(R.id.dialog_orderearil_mLock_tv);
        mBtnExtend = rootView.findViewById(R.id.index_devices_other_btn_extend);
        mRuninfo = (ImageView) rootView.findViewById(R.id.dialog_orderearil_mRuninfo);
        mRuninfo_tv = (TextView) rootView.findViewById(R.id.dialog_orderearil_mRuninfo_tv);
        mNotice = (ImageView) rootView.findViewById(R.id.dialog_orderearil_mNotice);
        mNotice_tv = (TextView) rootView.findViewById(R.id.dialog_orderearil_mNotice_tv);
        mLayoutIcon = rootView.findViewById(R.id.dialog_orderearil_icon);
        mIndexImg = rootView.findViewById(R.id.dialog_orderearil_img);
        mIndexTv = rootView.findViewById(R.id.dialog_orderearil_txt);
        layoutRecover = rootView.findViewById(R.id.index_devices_wait);
        tvRecoverTip = rootView.findViewById(R.id.index_devices_wait_text);
    }

    private boolean isRed() {
        boolean isRed = false;
        if (orderinfo != null) {
            long orderNoticeTime = SPUtils.getInstance().getLong("Notice_" + orderinfo.OrderId, PresetManger.getInstance().getOrderNoticeDefaultTimestamp());
            if (orderNoticeTime < orderinfo.NewMsgTimeSpan) {
                isRed = true;
            }
        }
        return isRed;
    }

    private void setOrderMsgTime() {
        if (orderinfo != null) {
            SPUtils.getInstance().put("Notice_" + orderinfo.OrderId, orderinfo.NewMsgTimeSpan);
        }
    }

    /**
     * Clears the static instance and unregisters from EventBus after closing. The next showDialog
     * therefore builds a fresh dialog, and this one stops receiving lock and logout events. The
     * success paths of restart and reset call this directly.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        sOrderDeatilDialog = null;
        EventBus.getDefault().unregister(this);
    }

    /**
     * Closes whichever instance is current. When none is, the call does nothing, so a second call
     * after dismiss has no effect.
     */
    public static void dissmissDialog() {
        if (sOrderDeatilDialog != null) {
            sOrderDeatilDialog.dismiss();
        }
    }

    /**
     * Also creates mModel, which the click handlers need. The answer arrives in mDetaileListener.
     */
    public void getDetial() {
        mModel = new YSJCloundHomeModel();
        mModel.sendOrderDetialRequest(mDetaileListener, orderinfo.OrderId);
    }

    /**
     * Redraws everything from orderinfo. It first hides the restart and reset rows, then fills the
     * remaining time, title, type icon and name, lock icon, remark and extra-service icons, and
     * finally styles the status by OrderStatus. Only statuses 2 and 14 show the restart and reset
     * rows again. It runs after each detail response and after a lock change.
     */
    public void showView() {
        mRestartLay.setVisibility(View.GONE);
        mResetLay.setVisibility(View.GONE);
        mRuningtime.setText(mContext.getString(R.string.residue_time_str, MyTimeUtil.getDayAndHourTime(orderinfo.RemainingMonthCard)));
        StringBuilder title = new StringBuilder();
        // The title is the prefix, or "V- " when the prefix is null, then OrderId, then any
        // non-empty suffix, then the phone name in brackets. For example, a null prefix, id 42, no
        // suffix and name P1 give "V- 42(P1)".
        if (orderinfo.OrderIdPrefix == null) {
            title.append("V- ").append(orderinfo.OrderId);
        } else {
            title.append(orderinfo.OrderIdPrefix).append(orderinfo.OrderId);
        }
        title.append(TextUtils.isEmpty(orderinfo.OrderIdSuffix) ? "" : orderinfo.OrderIdSuffix);
        // The card type selects the sub-icon, name and name colour. The name and colour are
        // applied only when non-empty, so an empty value leaves what the view already showed.
        DeviceTypeInfo deviceTypeInfo = PresetManger.getInstance().getDeviceTypeInfo(orderinfo.MonthCardType);
        GlideManager.glide(mIndexImg.getContext(), mIndexImg, deviceTypeInfo.SubIcon);

        if (!TextUtils.isEmpty(deviceTypeInfo.CardName)) {
            mIndexTv.setText(deviceTypeInfo.CardName);
        }
        if (!TextUtils.isEmpty(deviceTypeInfo.NameColor)) {
            mIndexTv.setTextColor(Color.parseColor(deviceTypeInfo.NameColor));
        }

        if (orderinfo.IsLock) {
            mLock.setImageResource(R.drawable.ic_lock_index_on);
        } else {
            mLock.setImageResource(R.drawable.ic_lock_index_off);
        }
        title.append("(").append(orderinfo.PhoneName).append(")");
        mOrderTitle.setText(title);
        mDis.setText(orderinfo.OrderRemark);
        // The icon row is cleared before it is refilled, so repeated redraws do not stack icons.
        // Each icon is 16 by 18 dp with a 4 dp left margin. When ExServiceInfos is null, the
        // previous icons stay.
        if (orderinfo.ExServiceInfos != null) {
            mLayoutIcon.removeAllViews();
            for (int i = 0; i < orderinfo.ExServiceInfos.size(); i++) {
                ImageView imageView = new ImageView(mContext);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ConvertUtils.dp2px(16), ConvertUtils.dp2px(18));
                layoutParams.setMargins(ConvertUtils.dp2px(4), 0, 0, 0);
                imageView.setLayoutParams(layoutParams);
                GlideManager.glide(mContext, imageView, orderinfo.ExServiceInfos.get(i).ServeicIcon);
                mLayoutIcon.addView(imageView);
            }
        }

        // The fee row is made visible on every redraw and is hidden again only for statuses -101
        // and -102.
        dialog_orderearil_mFee_container.setVisibility(View.VISIBLE);
        // Status 1 uses the link style and the link icon, and it leaves the game image unchanged.
        if (orderinfo.OrderStatus == 1) {
            mStatus.setTextAppearance(mContext,
                    R.style.index_game_link);
            mStatus.setText(mContext.getString(R.string.index_game_link));
            mStatus.setCompoundDrawablesWithIntrinsicBounds(mContext
                    .getResources().getDrawable(R.drawable.ic_link), null,
                    null, null);
        } else if (orderinfo.OrderStatus == 5) {
            mStatus.setTextAppearance(mContext,
                    R.style.index_game_run);
            mStatus.setText(mContext.getResources().getString(
                    R.string.index_game_run));
            mStatus.setCompoundDrawablesWithIntrinsicBounds(mContext
                    .getResources().getDrawable(R.drawable.ic_run), null,
                    null, null);
            mGameImage
                    .setImageResource(R.drawable.ic_no_app_lock_index_device_bg);

        } else if (orderinfo.OrderStatus == 7) {
            mStatus.setTextAppearance(mContext,
                    R.style.index_game_run);
            mStatus.setText(mContext.getResources().getString(
                    R.string.index_game_run));
            mStatus.setCompoundDrawablesWithIntrinsicBounds(mContext
                    .getResources().getDrawable(R.drawable.ic_run), null,
                    null, null);
            mGameImage
                    .setImageResource(R.drawable.ic_no_app_lock_index_device_bg);

        } else if (orderinfo.OrderStatus == -1) {
            mStatus.setTextAppearance(mContext,
                    R.style.index_game_no_run);
            mStatus.setText(mContext.getResources().getString(
                    R.string.index_game_delete));
            mStatus.setCompoundDrawablesWithIntrinsicBounds(mContext
                    .getResources().getDrawable(R.drawable.ic_no_run), null,
                    null, null);
        } else if (orderinfo.OrderStatus == 2 || orderinfo.OrderStatus == 14) {
            // For statuses 2 and 14, a locked order shows a lock placeholder, and only an unlocked
            // order requests a live screenshot.
            if (orderinfo.IsLock) {
                mGameImage
                        .setImageResource(R.drawable.ic_no_index_lock_screen);
            } else {
                screenshot();
            }
            mStatus.setTextAppearance(mContext,
                    R.style.index_game_run);
            mStatus.setText(mContext.getResources().getString(
                    R.string.index_game_run));
            mStatus.setCompoundDrawablesWithIntrinsicBounds(mContext
                    .getResources().getDrawable(R.drawable.ic_run), null,
                    null, null);
            mRestartLay.setVisibility(View.VISIBLE);
            mResetLay.setVisibility(View.VISIBLE);
            mImageRestart.setImageDrawable(mContext.getResources().getDrawable(
                    R.drawable.ic_restart_index_add_devices));
        } else if (orderinfo.OrderStatus == 3) {
            mStatus.setTextAppearance(mContext,
                    R.style.index_game_link);
            mStatus.setText(mContext.getResources().getString(
                    R.string.index_game_stoping));
            mStatus.setCompoundDrawablesWithIntrinsicBounds(mContext
                    .getResources().getDrawable(R.drawable.ic_run), null,
                    null, null);
        } else if (orderinfo.OrderStatus == -2) {
            mStatus.setTextAppearance(mContext,
                    R.style.index_game_maintain);
            mStatus.setText(mContext.getResources().getString(
                    R.string.index_game_maintain));
            mStatus.setCompoundDrawablesWithIntrinsicBounds(mContext
                    .getResources().getDrawable(R.drawable.ic_maintain), null,
                    null, null);
        } else if (orderinfo.OrderStatus == 6 || orderinfo.OrderStatus == 4 || orderinfo.OrderStatus == -5
                || orderinfo.OrderStatus == -6 || orderinfo.OrderStatus == -7 || orderinfo.OrderStatus == -8) {

            mStatus.setTextAppearance(mContext,
                    R.style.index_game_no_run);
            mStatus.setText(mContext.getResources().getString(
                    R.string.index_game_abnormal));
            mStatus.setCompoundDrawablesWithIntrinsicBounds(mContext
                    .getResources().getDrawable(R.drawable.ic_no_run), null,
                    null, null);
            mImageRestart.setImageDrawable(mContext.getResources().getDrawable(
                    R.drawable.btn_index_phone_start));
            mGameImage
                    .setImageResource(R.drawable.ic_no_normal_index_device_bg);

        } else if (isOrderRecover(orderinfo.OrderStatus)) {
            mStartLay.setVisibility(View.GONE);
            mGameImage.setVisibility(View.GONE);
            layoutRecover.setVisibility(View.VISIBLE);

            if (getRecoverTipRes(orderinfo.OrderStatus) != 0) {
                tvRecoverTip.setText(getRecoverTipRes(orderinfo.OrderStatus));
            }

            mStatus.setTextAppearance(mContext,
                    R.style.index_game_run);
            mStatus.setText(mContext.getResources().getString(
                    R.string.index_game_run));
            mStatus.setCompoundDrawablesWithIntrinsicBounds(mContext
                    .getResources().getDrawable(R.drawable.ic_run), null,
                    null, null);

        } else if (orderinfo.OrderStatus == -4 || orderinfo.OrderStatus == 15) {

            //到期
            mStartLay.setVisibility(View.GONE);
            mStatus.setTextAppearance(mContext,
                    R.style.index_game_maintain);
            mStatus.setText(mContext.getResources().getString(
                    R.string.status_expire));
            mStatus.setCompoundDrawablesWithIntrinsicBounds(mContext
                    .getResources().getDrawable(R.drawable.ic_maintain), null,
                    null, null);
        } else if (orderinfo.OrderStatus == -101 || orderinfo.OrderStatus == -102) {
            dialog_orderearil_mFee_container.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the loading placeholder until the first capture has arrived. It requests a capture
     * sized 260 by 470 dp only when DeviceTcpHost is non-empty, so without a host the placeholder
     * or the last image remains. A capture is drawn rotated by 270 with rounded corners of 10, and
     * a failure is only logged.
     */
    private void screenshot() {

        if (!haveShotImg) {
            GlideManager.glide(getContext(), mGameImage, "", R.drawable.ic_loading_index_device_bg);
        }

        if (!TextUtils.isEmpty(orderinfo.DeviceTcpHost)) {
            DdyDeviceCommandHelper.getInstance().screencap(orderinfo,
                    ConvertUtils.dp2px(260),
                    ConvertUtils.dp2px(470),
                    new DdyDeviceCommandContract.ScreenCap.IView() {
                        @Override
                        public void updateScreenCap(long orderID, byte[] jpegBty) {
                            haveShotImg = true;
                            GlideManager.glide(mContext, mGameImage, jpegBty,
                                    new GlideManager.AutoRotateTransformationH(BaseApplication.getInstance(), 270),
                                    new GlideRoundTransform(BaseApplication.getInstance(), 10));
                        }

                        @Override
                        public void updateScreenCapFailure(long orderID, DdyDeviceErrorConstants code, String msg) {
                            CLog.d(OrderDetailDialog.class.getSimpleName(), "screencap fail: " + msg);
                        }
                    });

        }
    }

    /**
     * Most actions have both an icon and a text label, and both are registered so that either tap
     * reaches the same branch of onClick.
     */
    private void setlisten() {
        mClose.setOnClickListener(this);
        mStart.setOnClickListener(this);
        mAlterDis.setOnClickListener(this);
        mImageRestart.setOnClickListener(this);
        mFee.setOnClickListener(this);
        mStart_tv.setOnClickListener(this);
        mAlterDis_tv.setOnClickListener(this);
        mFee_tv.setOnClickListener(this);
        mRestartNmae.setOnClickListener(this);
        mResetName.setOnClickListener(this);
        mImageReset.setOnClickListener(this);
        mLock.setOnClickListener(this);
        mLock_tv.setOnClickListener(this);
        mBtnExtend.setOnClickListener(this);
        mRuninfo.setOnClickListener(this);
        mRuninfo_tv.setOnClickListener(this);
        mNotice.setOnClickListener(this);
        mNotice_tv.setOnClickListener(this);
    }

    public View getView() {
        return rootView;
    }

    /**
     * Close is checked before the maintenance check, so it still works for status -2. Any other
     * tap while the status is -2 only shows the maintenance toast. The remaining branches are
     * separate ifs keyed by view id, and each id matches only one of them.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == mClose.getId()) {
            dissmissDialog();
        }
        if (orderinfo.OrderStatus == -2) {
            ToastUtils.showLong(("正在维护中,无法操作"));
        } else {
            // Start records a statistics event and closes the dialog first. The order is then
            // started through OrderManager, unless it is in status 11 to 13, in which case only
            // that status's tip is shown.
            if (id == mStart.getId() || id == mStart_tv.getId()) {
                UmengStatisticalManager.onEvent(mContext, "10010");
                dissmissDialog();

                if (!showOrderRecover()) {
                    OrderManager.getInstance().starOrderAskLock(orderinfo, position, mContext);
                }
            }
            if (id == mAlterDis.getId() || id == mAlterDis_tv.getId()) {
                UmengStatisticalManager.onEvent(mContext, "10012");

                // The rename dialog returns the new text. That text is kept in mdis so
                // mDataListener can apply it once the server accepts it.
                AlterDisDialog.showDialog(getContext(), orderinfo.OrderRemark, orderinfo.IsLock,
                        new IAlterDisCallBack() {
                            @Override
                            public void callback(String dis) {
                                mdis = dis;

                                mModel.sendGetRequest(mDataListener, orderinfo.OrderId, dis);

                            }
                        });
            }
            if (id == mImageRestart.getId() || id == mRestartNmae.getId()
                    || id == mImageReset.getId() || id == mResetName.getId()) {
                // Restart and reset are refused with a tip while the order is in status 11 to 13,
                // and the dialog closes. Otherwise statuses 2 and 14 ask for confirmation, then
                // open DeviceLock9Dialog when IsLock is set, and only then send the request.
                // Status 4 turns the same buttons into a delete, and other statuses ignore the
                // tap.
                if (showOrderRecover()) {
                    dissmissDialog();
                } else {
                    if (orderinfo.OrderStatus == 2 || orderinfo.OrderStatus == 14) {
                        if (id == mImageRestart.getId()
                                || id == mRestartNmae.getId()) {

                            CommonTipDialogBuilder.showTipDialog(mContext, R.string.restart_tip, new ICommonTipCallBack() {
                                @Override
                                public void onOK() {
                                    UmengStatisticalManager.onEvent(mContext, "10014");
                                    if (orderinfo.IsLock) {
                                        DeviceLock9Dialog.showDialog(mContext, new IDeviceLock9View() {
                                            @Override
                                            public void LockSuccess(String msg) {
                                                DeviceLock9Dialog.dissmissDialog();
                                                restartOrder();
                                            }

                                            @Override
                                            public void LockFail(String msg) {
                                                // A failed lock check only shows the returned
                                                // message, if there is one, and sends no restart.
                                                if (!TextUtils.isEmpty(msg)) {
                                                    ToastUtils.showLong(msg);
                                                }
                                            }
                                        });
                                    } else {
                                        restartOrder();
                                    }
                                }

                                @Override
                                public void onCancel() {
                                }
                            });
                        } else if (id == mImageReset.getId()
                                || id == mResetName.getId()) {
                            CommonTipDialogBuilder.showTipDialog(mContext, R.string.pop_lock_factory_reset, new ICommonTipCallBack() {
                                @Override
                                public void onOK() {
                                    UmengStatisticalManager.onEvent(mContext, "10015");
                                    if (orderinfo.IsLock) {
                                        DeviceLock9Dialog.showDialog(mContext, new IDeviceLock9View() {
                                            @Override
                                            public void LockSuccess(String msg) {
                                                DeviceLock9Dialog.dissmissDialog();
                                                resetOrder();
                                            }

                                            @Override
                                            public void LockFail(String msg) {
                                                // As with restart, a failed lock check only shows
                                                // the message and no reset is sent.
                                                if (!TextUtils.isEmpty(msg)) {
                                                    ToastUtils.showLong(msg);
                                                }
                                            }
                                        });
                                    } else {
                                        resetOrder();
                                    }
                                }

                                @Override
                                public void onCancel() {
                                }
                            });
                        }
                    } else if (orderinfo.OrderStatus == 4) {
                        DeleteDeviceDialog.showDialog(getContext(),
                                new IDeleteCallBack() {
                                    @Override
                                    public void callback() {
                                        // position is recorded for OrderManager, together with
                                        // FreashType 3, only when the caller supplied an index.
                                        if (position != -1) {
                                            Constants.POSITON = position;
                                            OrderManager.getInstance().FreashType = 3;
                                        }
                                        mModel.sendDeleteRequest(mDeleteListener,
                                                orderinfo.OrderId);
                                    }
                                });
                    }
                }
            }

            // Opens the renewal page for this order when PresetManger returns one. Lookup or
            // navigation errors are printed and swallowed, and the dialog closes in every case.
            if (id == mFee.getId() || id == mFee_tv.getId()) {
                UmengStatisticalManager.onEvent(mContext, "10013");
                try {
                    String url = PresetManger.getInstance().getMonthCardRenewPage(orderinfo.OrderId);
                    if (!TextUtils.isEmpty(PresetManger.getInstance().getMonthCardRenewPage(orderinfo.OrderId))) {
                        WXPayEntryActivity.toWXPayEntryActivity(mContext, url, "充值续费", 0);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                dissmissDialog();
            }

            // Starts the lock toggle, which updateOrderLock runs through confirmation, a pattern
            // check and the request.
            if (id == mLock.getId() || id == mLock_tv.getId()) {
                UmengStatisticalManager.onEvent(mContext, "10016");
                updateOrderLock();
            }

            if (id == mRuninfo.getId() || id == mRuninfo_tv.getId()) {
                mModel.sendLogRequest(mLogtListener, orderinfo.OrderId);
            }

            // The notice red dot is marked read through the callback before the fetch, so the mark
            // stays even if the fetch fails.
            if (id == mNotice.getId() || id == mNotice_tv.getId()) {
                mcallback.setFunctionRedRead("Notice", orderinfo.OrderId);
                mModel.sendNoticeRequest(handler, mNoticeListener, orderinfo.DeviceTcpHost);
            }

            // Opens the extension service screen for this order and closes the dialog.
            if (id == mBtnExtend.getId()) {
                UmengStatisticalManager.onEvent(mContext, "10017");
                ExtendServiceActivity.toExtendServiceActivity(mContext, orderinfo.OrderId);
                dissmissDialog();
            }
        }
    }

    /**
     * Events for other orders are ignored. For this order, a saved lock pattern continues the
     * pending toggle through requestOrderLock.
     */
    public void onEventMainThread(MyEvent.Lock9PwdSetSuccess event) {
        if (event.orderID == orderinfo.OrderId) {
            requestOrderLock();
        }
    }

    /**
     * A logout closes the dialog through the static path, which also unregisters it from EventBus.
     */
    public void onEventMainThread(MyEvent.LogoutEvent event) {
        dissmissDialog();
    }

    /**
     * Sends the reboot with the user's UCID and token and an empty third argument. On success, the
     * status becomes 5 locally before OrderManager and the callback are told, a fresh detail
     * request goes out, the locally installed record is reset and the dialog closes. On failure,
     * isAlterOrderError shows the reaction for the code, and the saved status is restored only
     * when it reports an error.
     */
    private void restartOrder() {
        DdyOrderHelper.getInstance().requestOrderReboot(orderinfo.OrderId,
                LoginManager.getInstance().getUCID(), "", LoginManager.getInstance().getUserToken(), new DdyOrderContract.Callback() {

                    @Override
                    public void onSuccess(Object response) {
                        CLog.d(YSJCloundHomePagePresenter.class.getSimpleName(), "重启成功！");
                        orderinfo.OrderStatus = 5;
                        OrderManager.getInstance().AlterInfoList(orderinfo, true);
                        mcallback.Restart();
                        OrderManager.getInstance().sendOrderDetialRequest(
                                orderinfo.OrderId, true);
                        AfterStartOrderMananger.getInstance().ResetUserLocalInstalled(orderinfo.OrderId);
                        dismiss();
                    }

                    @Override
                    public void onFail(DdyOrderErrorConstants code, String msg) {
                        if (isAlterOrderError(code.value(), msg)) {
                            orderinfo.OrderStatus = mOrderStues;
                            OrderManager.getInstance().AlterInfoList(orderinfo, true);
                            CLog.d(YSJCloundHomePagePresenter.class.getSimpleName(),
                                    "重启失败！");
                        }
                    }
                });
    }

    /**
     * Mirrors restartOrder with the reset request. Success sets status 7 and calls Reset on the
     * callback, and failure follows the same restore rule through isAlterOrderError.
     */
    private void resetOrder() {
        DdyOrderHelper.getInstance().requestOrderReset(orderinfo.OrderId,
                LoginManager.getInstance().getUCID(), "", LoginManager.getInstance().getUserToken(), new DdyOrderContract.Callback() {

                    @Override
                    public void onSuccess(Object response) {
                        CLog.d(YSJCloundHomePagePresenter.class.getSimpleName(), "重置成功！");
                        orderinfo.OrderStatus = 7;
                        OrderManager.getInstance().AlterInfoList(orderinfo, true);
                        mcallback.Reset();
                        OrderManager.getInstance().sendOrderDetialRequest(
                                orderinfo.OrderId, true);
                        AfterStartOrderMananger.getInstance().ResetUserLocalInstalled(orderinfo.OrderId);
                        dismiss();
                    }

                    @Override
                    public void onFail(DdyOrderErrorConstants code, String msg) {
                        if (isAlterOrderError(code.value(), msg)) {
                            orderinfo.OrderStatus = mOrderStues;
                            OrderManager.getInstance().AlterInfoList(orderinfo, true);
                            CLog.d(YSJCloundHomePagePresenter.class.getSimpleName(),
                                    "重置失败！");
                        }
                    }
                });
    }

    /**
     * Runs a toggle in two steps. LockTipDialog asks for confirmation, a loading dialog appears,
     * and then deviceLockEnableLockLoad reports whether a lock pattern exists. If one exists, it
     * must be entered before requestOrderLock runs. If not, SetPwdLock9Activity opens for this
     * order, and the toggle resumes through the Lock9PwdSetSuccess event.
     */
    private void updateOrderLock() {
        LockTipDialog.showDialog(mContext, orderinfo.IsLock, new ICommonTipCallBack() {
            @Override
            public void onOK() {
                CommSmallLoadingDialog.showDialog(mContext, mContext.getResources().getString(R.string.request_ing));
                DeviceLockManager.getInstance(mContext).deviceLockEnableLockLoad(new IDeviceLockEnableLockLoad() {
                    @Override
                    public void success(boolean Result) {
                        if (Result) {

                            DeviceLock9Dialog.showDialog(mContext, new IDeviceLock9View() {
                                @Override
                                public void LockSuccess(String msg) {
                                    DeviceLock9Dialog.dissmissDialog();
                                    requestOrderLock();
                                }

                                @Override
                                public void LockFail(String msg) {
                                    if (!TextUtils.isEmpty(msg)) {
                                        ToastUtils.showLong(msg);
                                    }
                                }
                            });
                        } else {
                            SetPwdLock9Activity.toSetPwdLock9Activity(mContext, 0, orderinfo.OrderId);
                        }
                    }

                    @Override
                    public void failed() {
                    }
                }, 0L);
            }

            @Override
            public void onCancel() {

            }
        });

    }

    /**
     * Requests the opposite of the current IsLock. On success, the returned flag, not the
     * requested one, is stored and redrawn, and the group list is reloaded with FreashType 4. For
     * example, when IsLock is false the request sends true, and a result of true then shows the
     * lock-on icon.
     */
    private void requestOrderLock() {
        CommSmallLoadingDialog.showDialog(mContext, mContext.getResources().getString(R.string.request_ing));
        DeviceLockManager.getInstance(mContext).updateOrderLock(new IDeviceLockEnableLockLoad() {
            @Override
            public void success(boolean Result) {
                orderinfo.IsLock = Result;
                showView();
                OrderManager.getInstance().FreashType = 4;
                OrderManager.getInstance().getGroupOrderListRequest();
            }

            @Override
            public void failed() {
            }
        }, orderinfo.OrderId, !orderinfo.IsLock);
    }

    /**
     * Returns true for statuses 11 to 13 after showing the matching tip, if one exists. Start,
     * restart and reset use it to refuse the action while the order is in one of those states.
     */
    private boolean showOrderRecover() {
        boolean isRecover = false;
        if (isOrderRecover(orderinfo.OrderStatus)) {
            if (getRecoverTipRes(orderinfo.OrderStatus) != 0) {
                ToastUtils.showLong(getRecoverTipRes(orderinfo.OrderStatus));
            }
            isRecover = true;
        }
        return isRecover;
    }

    /**
     * Statuses 11, 12 and 13 are the only ones that show the waiting layout and block start,
     * restart and reset.
     */
    private boolean isOrderRecover(int orderStatus) {
        return orderStatus == 11
                || orderStatus == 12
                || orderStatus == 13;
    }

    /**
     * Maps 11, 12 and 13 to their loading tip strings and every other status to 0, which callers
     * treat as no tip. For example, 12 gives index_phone_data_loading_exception.
     */
    @StringRes
    private int getRecoverTipRes(int orderStatus) {
        return orderStatus == 11 ?
                R.string.index_phone_data_loading_optimization :
                orderStatus == 12 ?
                        R.string.index_phone_data_loading_exception :
                        orderStatus == 13 ?
                                R.string.index_phone_data_loading_recharge : 0;
    }
}
