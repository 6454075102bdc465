/*
 * Shows one cloud-phone order as a card: its title and card type, remaining time, a live
 * screenshot or status image, and whichever expire, data-save, optimization, exception or purchase
 * panel fits the current status. setData stores the order and its list position and asks the
 * presenter for details. The answer arrives through reFresh, which records the status in mStatus,
 * cancels the stop timeout unless the order is still stopping (status 3), redraws the card through
 * showView, and checks the menu red dots once per order. One onClick handles every button: most
 * actions need a login, a network connection and, off Wi-Fi, confirmation in a warning dialog, and
 * start, replace, repair and recovery are then handed to OrderManager. EventBus events, received
 * only while the view is attached, let other screens refresh the order, request a screenshot or
 * show the stopping overlay, and a Handler message puts the status back to running if a stop has
 * not finished within 60 seconds.
 */
package com.gallelia.ddy.ui.ysj.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.zalrezo.ddy.base.utils.CLog;
import com.zalrezo.ddy.base.utils.MyTimeUtil;
import com.zalrezo.ddy.base.utils.SharepreferenceUtils;
import com.zalrezo.ddy.base.utils.Utils;
import com.zalrezo.ddy.thirdlib.UmengStatisticalManager;
import com.zalrezo.ddysdk.device.base.constants.DdyDeviceErrorConstants;
import com.zalrezo.ddysdk.device.command.DdyDeviceCommandContract;
import com.zalrezo.ddysdk.device.command.DdyDeviceCommandHelper;
import com.zalrezo.ddysdk.order.base.bean.DeviceExServiceInfo;
import com.zalrezo.ddysdk.order.base.bean.OrderInfoRespone;
import com.zalrezo.syvavo.R;
import com.zalrezo.syvavo.wxapi.WXPayEntryActivity;
import com.gallelia.ddy.application.BaseApplication;
import com.gallelia.ddy.manager.OrderManager;
import com.gallelia.ddy.tools.constans.Constants;
import com.gallelia.ddy.tools.glide.GlideManager;
import com.gallelia.ddy.tools.glide.GlideRoundTransform;
import com.gallelia.ddy.tools.utils.IntentUtils;
import com.gallelia.ddy.ui.dialog.inf.IAlterDisCallBack;
import com.gallelia.ddy.ui.dialog.inf.IDeleteCallBack;
import com.gallelia.ddy.ui.dialog.inf.INetWorkCallBack;
import com.gallelia.ddy.ui.dialog.inf.IStopCallBack;
import com.gallelia.ddy.ui.dialog.view.AlterDisDialog;
import com.gallelia.ddy.ui.dialog.view.DeleteExpireOrderDialog;
import com.gallelia.ddy.ui.dialog.view.LockGuideDialog;
import com.gallelia.ddy.ui.dialog.view.NetworkStatusDialog;
import com.gallelia.ddy.ui.dialog.view.OrderDetailDialog;
import com.gallelia.ddy.ui.dialog.view.OrederLogDialog;
import com.gallelia.ddy.ui.dialog.view.StopDeviceDialog;
import com.gallelia.ddy.ui.login.activity.LoginActivity;
import com.gallelia.ddy.ui.login.bean.respone.DeviceTypeInfo;
import com.gallelia.ddy.ui.login.bean.respone.DurationCardsInfo;
import com.gallelia.ddy.ui.login.manager.LoginManager;
import com.gallelia.ddy.ui.my.event.MyEvent;
import com.gallelia.ddy.ui.welcome.model.PresetManger;
import com.gallelia.ddy.ui.ysj.adapter.OrderDeleteExtendAdapter;
import com.gallelia.ddy.ui.ysj.bean.respone.HookLogInfo;
import com.gallelia.ddy.ui.ysj.contract.YSJCloundHomepageContract;
import com.gallelia.ddy.ui.ysj.inf.IFunctionRedCallback;
import com.gallelia.ddy.ui.ysj.inf.IorderdeatilCallback;
import com.gallelia.ddy.ui.ysj.presenter.FunctionRedHelper;
import com.gallelia.ddy.ui.ysj.presenter.YSJCloundHomePagePresenter;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 单个云手机的首页控制
 */
public class YSJCloudHomePageView extends LinearLayout implements View.OnClickListener, YSJCloundHomepageContract.IView {

    /**
     * Buttons in the data-recovery exception panel (rlRecoverException), which is shown for
     * statuses -6 and -8; change and url share their handlers with the replace and url buttons of
     * the ordinary exception panel.
     */
    private LinearLayout llRecoverChange;
    private LinearLayout llRecoverRetry;
    private LinearLayout llRecoverUrl;
    /**
     * Shows this card's place in the list as position+1 over allItem; for example position 1 of 5
     * items gives "2/5".
     */
    private TextView tvCurrentNum;
    /**
     * Buttons in the save panel (status -4 or 15): recharge opens the renew page and delete asks
     * to remove the expired order.
     */
    private TextView tvSaveRecharge, tvSaveDel;
    /**
     * Tip text in the optimization panel, set to a different string for each of statuses 11, 13
     * and 12.
     */
    private TextView tvOpTip;
    /**
     * These three protect-time texts are always shown or hidden together through
     * setDataSaveTipVisible.
     */
    private TextView tvDataSave, tvDataSaveNotice, tvSaveTime;
    /**
     * The buy panel is shown for status -101 and the sell panel for -102; index_phone_svip_stop is
     * shown for both. All three are hidden at the start of every showView.
     */
    private View svip_buy_empty;
    private TextView svip_buy_empty_productName;
    private TextView svip_sell_empty_productName;
    private View svip_sell_empty;
    private View index_phone_svip_stop;
    /**
     * Opens the customer-service URL from PresetManger in an outside browser, as llRecoverUrl
     * does.
     */
    private LinearLayout layoutUrl;
    private ImageView ivDataSave;
    /**
     * Exception panel for the data-recovery statuses -6 and -8; layoutException serves the other
     * exception statuses.
     */
    private RelativeLayout rlRecoverException;
    /**
     * Holds the red-dot state for the two "more" buttons and answers the detail dialog's red-dot
     * queries. It gets this view's handler and both buttons when it is built.
     */
    private FunctionRedHelper functionRedHelper;
    /**
     * Lists up to four of the order's extended services, leaving out the one with code SJBC,
     * inside the save panel.
     */
    private RecyclerView rvSaveExtend;
    private OrderDeleteExtendAdapter orderDeleteExtendAdapter;

    /**
     * Shows or hides the protect-time texts as a group. Only the save branch of showView calls it:
     * it passes GONE when ProtectTime is empty and VISIBLE otherwise.
     */
    private void setDataSaveTipVisible(int visible) {
        tvDataSave.setVisibility(visible);
        tvDataSaveNotice.setVisibility(visible);
        tvSaveTime.setVisibility(visible);
    }


    private static final int SCREENSHOT = 2;
    /**
     * Message id for the stop timeout. It is posted when a stop begins and removed when reFresh
     * sees any status other than 3, or when the view is detached.
     */
    private static final int CLOSE_MESSAGE_TIMEOUT = 1;
    /**
     * Stop timeout in milliseconds: 60 * 1000 = 60000, that is 60 seconds.
     */
    private static final int TIMEOUT = 60 * 1000;
    private static final int TIMESOCKET = 1000 * 4;
    /**
     * Index of this card in the order list. It feeds the counter text, the ShotPC event match,
     * Constants.POSITON and every OrderManager call.
     */
    private int position;
    private int allItem;

    /**
     * The Handler is bound to the looper of the thread that builds the view, so timeout work runs
     * there. After a stop has not finished in time, it hides the stopping overlay, sets the order
     * back to status 2 both locally and in OrderManager, shows the running text and a toast.
     * mStatus keeps its old value until the next setData or reFresh.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == CLOSE_MESSAGE_TIMEOUT) {
                mStopLy.setVisibility(GONE);
                CLog.d(YSJCloudHomePageView.class.getSimpleName(), "订单状态：" + mStatus);
                // Setting status 2 here treats the stop as not having happened;
                // AlterInfoList(info, true) passes the change to the shared order list.
                info.OrderStatus = 2;
                OrderManager.getInstance().AlterInfoList(info, true);

                mTxtStatus.setText(getResources().getString(R.string
                        .index_game_run));
                ToastUtils.showLong("操作超时，请重试");
            }
            // Returning true marks every message as handled, including ids other than
            // CLOSE_MESSAGE_TIMEOUT.
            return true;
        }
    });
    /**
     * Last status taken from the server through setData or reFresh. stop() does not change it, so
     * stopFail can restore the status that existed before the stop, and ShotPC uses it to decide
     * whether a screenshot makes sense.
     */
    private int mStatus;
    /**
     * Becomes true after the first non-empty screenshot. While it is false, a refresh or capture
     * shows the loading placeholder first. The detail dialog's Restart and Reset callbacks clear
     * it so the old image is replaced.
     */
    private boolean haveShotImg = false;
    /**
     * Set once the empty-screenshot retry has been scheduled and never cleared in this class, so
     * each view retries at most once in its lifetime.
     */
    private boolean haveRetry = false;

    /**
     * Every constructor runs the same sequence in the same order: intitview finds the views,
     * initdata then uses rvSaveExtend and mContext, and initlisten needs every view to exist.
     * mContext must therefore be assigned first.
     */
    public YSJCloudHomePageView(Context context) {
        super(context);
        mContext = context;
        intitview();
        initdata();
        initlisten();
    }

    public YSJCloudHomePageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        intitview();
        initdata();
        initlisten();
    }

    public YSJCloudHomePageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        intitview();
        initdata();
        initlisten();
    }

    /**
     * Order shown by this card. It is null until setData runs, and most click handlers and event
     * handlers read it without a null check.
     */
    private OrderInfoRespone info;
    private ImageView mImg;
    private TextView mTime;
    private TextView mFresh;
    private TextView mStatr;
    private TextView mMoreNotRed;
    private TextView mMoreRed;
    private ImageView mDisEdit;
    private TextView mTxtRemark;
    private TextView mTxtStatus;
    private TextView mTitle;

    private ImageView mImgMonthCard;
    private TextView mTxtMonthCard;
    private TextView recharge;

    private LinearLayout mRestartLy;
    private LinearLayout mStopLy;
    private ImageView mStopImg;
    private RelativeLayout mTopLayout;
    private LinearLayout llPayNotice;
    private TextView tvPayRecharge;
    private TextView tvPayNoticeClose;
    private CheckBox cbNoWarn;
    private RelativeLayout layoutException;
    private LinearLayout layoutReplace;
    private LinearLayout layoutReConnect;
    private LinearLayout layoutIcon;
    private RelativeLayout mMainLayout;
    private LinearLayout layoutSave;
    private LinearLayout layoutOptimization;

    private YSJCloundHomePagePresenter ysjCloundHomePagePresenter;
    private Context mContext;

    /**
     * Remark sent with the last alter request; alterRelete applies it to the label and the order
     * once the request succeeds.
     */
    private String mDis;
    /**
     * Set when reconnect is pressed for a status other than -5 or -7. The next reFresh consumes it
     * and, if the order is in status 6, sends a restart instead of redrawing; detailFail clears
     * it.
     */
    private boolean isExceptionReConnecting = false;

    /**
     * Inflates the card layout with this LinearLayout as the root and caches every view.
     * functionRedHelper is created last because it needs mMoreRed and mMoreNotRed.
     */
    private void intitview() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_ysj_item_indext, this);
        mTitle = (TextView) findViewById(R.id.index_phone_title);
        mTxtMonthCard = (TextView) findViewById(R.id.text_index_phone_vip);
        mImgMonthCard = (ImageView) findViewById(R.id.image_index_phone_vip);


        mTxtRemark = (TextView) findViewById(R.id.index_game_dis_txt_remind_remark);
        mDisEdit = (ImageView) findViewById(R.id.index_edit_img);
        mTime = (TextView) findViewById(R.id.index_time);
        mFresh = (TextView) findViewById(R.id.index_freash);
        mStatr = (TextView) findViewById(R.id.index_start);
        mMoreNotRed = (TextView) findViewById(R.id.index_more_btn);
        mMoreRed = (TextView) findViewById(R.id.index_more_btn_red);
        mImg = (ImageView) findViewById(R.id.index_img);
        mTxtStatus = (TextView) findViewById(R.id.index_status);
        mRestartLy = (LinearLayout) findViewById(R.id.index_restart_layout);
        mStopLy = (LinearLayout) findViewById(R.id.index_stop_layout);
        mStopImg = (ImageView) findViewById(R.id.index_stop_img);
        recharge = (TextView) findViewById(R.id.view_ysj_index_recharge);
        mTopLayout = (RelativeLayout) findViewById(R.id.topLayout);
        llPayNotice = (LinearLayout) findViewById(R.id.index_pay_time_notice);
        tvPayRecharge = (TextView) findViewById(R.id.index_pay_time_notice_btn);
        tvPayNoticeClose = (TextView) findViewById(R.id.index_pay_time_notice_btn_close);
        cbNoWarn = (CheckBox) findViewById(R.id.index_pay_item_notice_checkbox);
        layoutException = (RelativeLayout) findViewById(R.id.index_layout_exception);
        svip_buy_empty = findViewById(R.id.svip_buy_empty);
        svip_buy_empty_productName = (TextView) findViewById(R.id.svip_buy_empty_productName);
        svip_sell_empty_productName = (TextView) findViewById(R.id.svip_sell_empty_productName);
        svip_sell_empty = findViewById(R.id.svip_sell_empty);
        index_phone_svip_stop = findViewById(R.id.index_phone_svip_stop);
        layoutReplace = (LinearLayout) findViewById(R.id.index_layout_replace);
        layoutReConnect = (LinearLayout) findViewById(R.id.index_layout_reconnect);
        layoutUrl = (LinearLayout) findViewById(R.id.index_layout_url);
        layoutIcon = (LinearLayout) findViewById(R.id.index_icon);
        mMainLayout = (RelativeLayout) findViewById(R.id.main_layout);
        layoutSave = (LinearLayout) findViewById(R.id.index_save_layout);
        tvSaveTime = (TextView) findViewById(R.id.index_phone_data_save_time);
        tvSaveRecharge = (TextView) findViewById(R.id.index_phone_data_save_pay);
        tvSaveDel = (TextView) findViewById(R.id.index_phone_data_del);
        layoutOptimization = (LinearLayout) findViewById(R.id.index_optimization_layout);
        tvOpTip = (TextView) findViewById(R.id.index_phone_data_loading_notice);
        rlRecoverException = (RelativeLayout) findViewById(R.id.index_recover_exception);
        llRecoverChange = (LinearLayout) findViewById(R.id.index_layout_change);
        llRecoverRetry = (LinearLayout) findViewById(R.id.index_layout_retry_recover);
        llRecoverUrl = (LinearLayout) findViewById(R.id.index_layout_recover_url);
        ivDataSave = (ImageView) findViewById(R.id.img_index_phone_data_save);
        tvDataSave = (TextView) findViewById(R.id.text_index_phone_data_save);
        tvDataSaveNotice = (TextView) findViewById(R.id.index_phone_data_save_notice);
        rvSaveExtend = (RecyclerView) findViewById(R.id.recycler_index_save_extend);
        tvCurrentNum = (TextView) findViewById(R.id.index_phone_num);
        functionRedHelper = new FunctionRedHelper(handler, mMoreRed, mMoreNotRed);
    }

    /**
     * Sends every clickable part to the single onClick, which tells them apart by view id.
     */
    private void initlisten() {
        mDisEdit.setOnClickListener(this);
        mFresh.setOnClickListener(this);
        mStatr.setOnClickListener(this);
        mMoreNotRed.setOnClickListener(this);
        mMoreRed.setOnClickListener(this);
        mImg.setOnClickListener(this);
        recharge.setOnClickListener(this);
        mRestartLy.setOnClickListener(this);
        mStopLy.setOnClickListener(this);
        mTopLayout.setOnClickListener(this);
        llPayNotice.setOnClickListener(this);
        tvPayRecharge.setOnClickListener(this);
        tvPayNoticeClose.setOnClickListener(this);
        layoutException.setOnClickListener(this);
        layoutReplace.setOnClickListener(this);
        layoutReConnect.setOnClickListener(this);
        layoutUrl.setOnClickListener(this);
        layoutSave.setOnClickListener(this);
        layoutOptimization.setOnClickListener(this);
        tvSaveRecharge.setOnClickListener(this);
        tvSaveDel.setOnClickListener(this);
        rlRecoverException.setOnClickListener(this);
        llRecoverChange.setOnClickListener(this);
        llRecoverRetry.setOnClickListener(this);
        llRecoverUrl.setOnClickListener(this);
    }

    /**
     * info must be non-null, because its toString is called at once. The method only stores the
     * order, its status and its list place, then requests details. The card is redrawn later, when
     * the answer comes back through reFresh or the FefreshDetial event.
     */
    public void setData(OrderInfoRespone info, int i, int itemCount) {
        CLog.i("setGameeImg", "setData " + info.toString() + info.OrderId + "," + info.DeviceTcpHost);
        this.info = info;
        mStatus = info.OrderStatus;
        position = i;
        allItem = itemCount;

        getDeatil(false);
    }

    /**
     * Resets the screen image to the loading drawable; the empty string means no URL is loaded.
     */
    public void glideImg() {
        GlideManager.glide(getContext(), mImg, "", R.drawable.bg_phone_loading);
    }

    /**
     * Keeps an earlier good screenshot on screen and shows the loading image only when no
     * screenshot exists yet. It then asks the device for a 260 x 470 dp capture. A non-empty
     * result is rotated 90 degrees, center-cropped and given corners of radius 26. An empty result
     * triggers the single delayed retry. Both outcomes enable mFresh again, which the refresh
     * button had disabled.
     */
    private void screenshot() {
        if (!haveShotImg) {
            GlideManager.glide(BaseApplication.getInstance(), mImg, "", R.drawable.bg_phone_loading);
        }
        if (info == null) {
            Log.i("screencap", "updateScreen info=null");
            return;
        }
        Log.i("screencap", "updateScreen " + info.toString() + info.OrderId + ", " + info.DeviceTcpHost);
        DdyDeviceCommandHelper.getInstance().screencap(info, ConvertUtils.dp2px(260), ConvertUtils.dp2px(470), new DdyDeviceCommandContract.ScreenCap.IView() {
            @Override
            public void updateScreenCap(long orderID, byte[] imgByte) {
                // The success callback expects a non-null byte array; a length of zero is treated
                // as an empty capture.
                int length = imgByte.length;
                Log.i("screencap", "updateScreenCap length=" + length);
                if (length != 0) {
                    haveShotImg = true;
                    GlideManager.glide(mContext, mImg, imgByte, new GlideManager.AutoRotateTransformation(BaseApplication.getInstance(), 90), new CenterCrop(BaseApplication.getInstance()), new GlideRoundTransform(BaseApplication.getInstance(), 26));
                } else {
                    retryScreenshot();
                }
                mFresh.setEnabled(true);
            }

            @Override
            public void updateScreenCapFailure(long orderID, DdyDeviceErrorConstants code, String msg) {
                Log.e("screencap", "updateScreenCapFailure " + orderID + "," + code + ":" + msg);
                mFresh.setEnabled(true);
            }

        });
    }

    /**
     * Schedules a new screenshot 2500 ms later on mImg's queue, at most once per view because
     * haveRetry is never cleared.
     */
    private void retryScreenshot() {
        // 截图为空时自动重试一次
        if (!haveRetry) {
            mImg.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mImg != null) {
                        screenshot();
                    }
                }
            }, 2500);
            haveRetry = true;
        }
    }

    /**
     * Uses the account-wide duration-card hours rather than this order's time; with
     * RemainingDuration 12 it shows "剩余12小时", and without card info it shows 0 hours.
     */
    public void showTime() {
        DurationCardsInfo durationCardsInfo = LoginManager.getInstance().getDurationCardsInfo();
        if (durationCardsInfo != null) {
            mTime.setText("剩余" + durationCardsInfo.RemainingDuration + "小时");
        } else {
            mTime.setText("剩余0小时");
        }

    }

    // 实现更新订单的方法
    public void showView(OrderInfoRespone info) {
        // Rebuilds the whole card from info. Every overlay and panel is first reset to a default,
        // and then the status chain shows only the panel that fits.
        CLog.e("YSJcloundHomepageview", "开始刷新" + info.OrderId);
        // 订单的号码

        String numText = String.format("%d/%d", position + 1, allItem);
        tvCurrentNum.setText(numText);

        // The prefix falls back to "V- " when it is null, and the suffix is added only when it is
        // non-empty. For example, prefix null, OrderId 123, empty suffix and PhoneName "A" give
        // "V- 123(A)" after the line below.
        String sTitle = (info.OrderIdPrefix == null ? "V- " : info.OrderIdPrefix) + info.OrderId
                + (TextUtils.isEmpty(info.OrderIdSuffix) ? "" : info.OrderIdSuffix);
        // The card-type info is used without a null check, so a type must exist for every
        // MonthCardType.
        DeviceTypeInfo deviceTypeInfo = PresetManger.getInstance().getDeviceTypeInfo(info.MonthCardType);
        GlideManager.glide(mImgMonthCard.getContext(), mImgMonthCard, deviceTypeInfo.CardIcon);
        mTxtMonthCard.setText(deviceTypeInfo.CardName);

        sTitle += "(" + info.PhoneName + ")";
        mTitle.setText(sTitle);
        // 订单的描述
        mTxtRemark.setText(info.OrderRemark);
        // 重启操作页面的隐藏
        mRestartLy.setVisibility(GONE);

        // 停止操作页面的隐藏
        mStopLy.setVisibility(GONE);
        layoutOptimization.setVisibility(GONE);
        layoutSave.setVisibility(GONE);
        // Remaining time comes from RemainingMonthCard, formatted by MyTimeUtil; the save branch
        // below overwrites it with the expired text.
        mTime.setText(mContext.getString(R.string.residue_time_str, MyTimeUtil.getDayAndHourTime(info.RemainingMonthCard)));
        GlideManager.glide(mImgMonthCard.getContext(), getResources(), mTopLayout, deviceTypeInfo.HeadBannerImg);
        // Card type 7 gets the svip background; no other type sets a background here.
        if (deviceTypeInfo.CardType == 7) {
            mMainLayout.setBackgroundResource(R.drawable.bg_index_phone_svip);
        }

        // Colors are applied only when the strings are non-empty; Color.parseColor throws
        // IllegalArgumentException on a string it cannot parse.
        if (!TextUtils.isEmpty(deviceTypeInfo.NameColor)) {
            mTxtMonthCard.setTextColor(Color.parseColor(deviceTypeInfo.NameColor));
        }
        if (!TextUtils.isEmpty(deviceTypeInfo.ButtonColor)) {
            recharge.setTextColor(Color.parseColor(deviceTypeInfo.ButtonColor));
        }

        // With no extended services the icon row is left as it is. Otherwise it is cleared and
        // gets one 13 x 12 dp icon with a 4 dp right margin for each service.
        if (info.ExServiceInfos == null || info.ExServiceInfos.size() == 0) {

        } else {
            layoutIcon.removeAllViews();
            for (int i = 0; i < info.ExServiceInfos.size(); i++) {
                ImageView imageView = new ImageView(mContext);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ConvertUtils.dp2px(13f), ConvertUtils.dp2px(12f));
                layoutParams.setMargins(0, 0, ConvertUtils.dp2px(4f), 0);
                imageView.setLayoutParams(layoutParams);
                GlideManager.glide(mImgMonthCard.getContext(), imageView, info.ExServiceInfos.get(i).ServeicIcon);
                layoutIcon.addView(imageView);
            }

        }
        // 默认隐藏svip空的提示
        svip_sell_empty.setVisibility(GONE);
        // Defaults for every status; only the -101 and -102 branches change them.
        svip_buy_empty.setVisibility(GONE);
        index_phone_svip_stop.setVisibility(GONE);
        recharge.setVisibility(VISIBLE);

        // Statuses 6, 4, -5 and -7 hide the screen image, show the exception panel and turn the
        // main button into start.
        if (info.OrderStatus == 6 || info.OrderStatus == 4 || info.OrderStatus == -5 || info.OrderStatus
                == -7) {
            // 异常
            mImg.setVisibility(GONE);
            layoutException.setVisibility(VISIBLE);
            rlRecoverException.setVisibility(GONE);
            mTxtStatus.setTextAppearance(getContext(), R.style.index_game_no_run);
            mTxtStatus.setText(getResources().getString(R.string.index_game_abnormal));
            mTxtStatus.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable
                    .ic_no_run), null, null, null);
            mStatr.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable
                    .btn_index_phone_start), null, null);
            mStatr.setText(getResources().getString(R.string.btn_start));
            mFresh.setEnabled(true);
        } else if (info.OrderStatus == -6 || info.OrderStatus == -8) {
            // 数据还原异常
            mImg.setVisibility(GONE);
            layoutException.setVisibility(GONE);
            rlRecoverException.setVisibility(VISIBLE);
            mTxtStatus.setTextAppearance(getContext(), R.style.index_game_no_run);
            mTxtStatus.setText(getResources().getString(R.string.index_game_abnormal));
            mTxtStatus.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_no_run), null, null, null);
            mStatr.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable
                    .btn_index_phone_start), null, null);
            mStatr.setText(getResources().getString(R.string.btn_start));
            mFresh.setEnabled(true);
        } else {
            // Every other status shows the screen image. Statuses with no branch below keep the
            // status text and button from the previous call.
            mImg.setVisibility(VISIBLE);
            layoutException.setVisibility(GONE);
            rlRecoverException.setVisibility(GONE);
            // Status 1 (connecting) shows the linking image, and the main button already offers
            // stop.
            if (info.OrderStatus == 1) {
                // 正在连接
                mTxtStatus.setTextAppearance(getContext(), R.style.index_game_link);
                mTxtStatus.setText(getResources().getString(R.string.index_game_link));
                mTxtStatus.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_link), null, null, null);
                mStatr.setText(getResources().getString(R.string.btn_stop));
                GlideManager.glide(getContext(), mImg, "", R.drawable.bg_phone_linking);
                mStatr.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.btn_index_phone_stop), null, null);
            } else if (info.OrderStatus == 5) {
                // 重启
                mTxtStatus.setTextAppearance(getContext(), R.style.index_game_run);
                mTxtStatus.setText(getResources().getString(R.string.index_game_run));
                mTxtStatus.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_run), null, null, null);
                GlideManager.glide(getContext(), mImg, "", R.drawable.bg_phone_restart_black);
                mFresh.setEnabled(true);
            } else if (info.OrderStatus == 7) {
                // 重置
                mTxtStatus.setTextAppearance(getContext(), R.style.index_game_run);
                mTxtStatus.setText(getResources().getString(R.string.index_game_run));
                mTxtStatus.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_run), null, null, null);
                GlideManager.glide(getContext(), mImg, "", R.drawable.bg_phone_reset_black);
                mFresh.setEnabled(true);
            } else if (info.OrderStatus == -1) {
                // 订单失效
                mTxtStatus.setTextAppearance(getContext(), R.style.index_game_no_run);
                mTxtStatus.setText(getResources().getString(R.string.index_game_delete));
                mTxtStatus.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable
                        (R.drawable.ic_no_run), null, null, null);
            } else if (info.OrderStatus == 2 || info.OrderStatus == 14) {
                // 正在运行
                mTxtStatus.setTextAppearance(getContext(), R.style.index_game_run);
                mTxtStatus.setText(getResources().getString(R.string.index_game_run));
                mTxtStatus.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_run), null, null, null);
                mStatr.setText(getResources().getString(R.string.btn_stop));
                mStatr.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable
                        .btn_index_phone_stop), null, null);
                // A locked phone shows the lock image, and no capture is taken. mFresh is enabled
                // here because no screenshot callback will enable it.
                if (info.IsLock) {
                    // 云手机锁定
                    GlideManager.glide(getContext(), mImg, "", R.drawable.bg_phone_lock);
                    mFresh.setEnabled(true);
                } else {
                    // screenshot enables mFresh again from its callbacks.
                    screenshot();
                }
            } else if (info.OrderStatus == 3) {
                // 正在停止
                mTxtStatus.setTextAppearance(getContext(), R.style.index_game_link);
                mTxtStatus.setText(getResources().getString(R.string.index_game_stoping));
                mStopLy.setVisibility(VISIBLE);
                mTxtStatus.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_link), null, null, null);
            } else if (info.OrderStatus == -2) {
                mTxtStatus.setTextAppearance(getContext(), R.style.index_game_maintain);
                mTxtStatus.setText(getResources().getString(R.string.index_game_maintain));
                mTxtStatus.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R
                        .drawable.ic_maintain), null, null, null);
                GlideManager.glide(getContext(), mImg, "", R.drawable.bg_phone_abnormal);

                mFresh.setEnabled(true);
            } else if (info.OrderStatus == -4 || info.OrderStatus == 15) {
                // 保存数据
                layoutSave.setVisibility(VISIBLE);
                mTime.setText(R.string.status_expire);
                tvSaveTime.setText(mContext.getString(R.string.save_time_str_card) + info.ProtectTime);
                if (!Utils.isCollectionEmpty(info.ExServiceInfos)) {
                    // Keeps services other than SJBC and stops at four. For example, [A, SJBC, B,
                    // C, D, E] becomes [A, B, C, D]. The size check runs after each add, so the
                    // list never holds more than four.
                    ArrayList<DeviceExServiceInfo> exServiceInfos = new ArrayList<>();
                    for (DeviceExServiceInfo exServiceInfo : info.ExServiceInfos) {
                        if (!exServiceInfo.ServiceCode.equals("SJBC")) {
                            exServiceInfos.add(exServiceInfo);
                        }
                        if (exServiceInfos.size() >= 4) {
                            break;
                        }
                    }
                    // orderDeleteExtendAdapter is created in initdata, which every
                    // constructor calls.
                    orderDeleteExtendAdapter.setNewData(exServiceInfos);
                }
                if (TextUtils.isEmpty(info.ProtectTime)) {
                    setDataSaveTipVisible(GONE);
                } else {
                    setDataSaveTipVisible(VISIBLE);
                }
                mFresh.setEnabled(true);
            } else if (info.OrderStatus == 11) {
                // Statuses 11, 13 and 12 share the optimization panel and differ only in the tip
                // text.
                layoutOptimization.setVisibility(VISIBLE);
                tvOpTip.setText(R.string.index_phone_data_loading_optimization);
                mFresh.setEnabled(true);
            } else if (info.OrderStatus == 13) {
                layoutOptimization.setVisibility(VISIBLE);
                tvOpTip.setText(R.string.index_phone_data_loading_recharge);
                mFresh.setEnabled(true);
            } else if (info.OrderStatus == 12) {
                layoutOptimization.setVisibility(VISIBLE);
                tvOpTip.setText(R.string.index_phone_data_loading_exception);
                mFresh.setEnabled(true);
            } else if (info.OrderStatus == -101) {
                // 已抢购商品
                recharge.setVisibility(INVISIBLE);
                svip_sell_empty.setVisibility(GONE);
                svip_buy_empty.setVisibility(VISIBLE);
                index_phone_svip_stop.setVisibility(VISIBLE);
                svip_buy_empty_productName.setText(String.format("您已抢购了%s:%s", deviceTypeInfo.CardName, info
                        .StayOrderName));
                mFresh.setEnabled(true);
            } else if (info.OrderStatus == -102) {
                // 已购买商品
                recharge.setVisibility(INVISIBLE);
                svip_buy_empty.setVisibility(GONE);
                svip_sell_empty.setVisibility(VISIBLE);
                index_phone_svip_stop.setVisibility(VISIBLE);
                svip_sell_empty_productName.setText(String.format("您已购买了%s:%s", deviceTypeInfo.CardName, info
                        .StayOrderName));
                mFresh.setEnabled(true);
            }


        }

        // The renew notice is shown when remind info exists with more than zero residue hours, the
        // order is not in status 11, 12 or 13, and the user has not closed the notice for this
        // order. For example, ResidueHours 5 at status 2 shows it until close or recharge adds the
        // id to getRemindClosedOrders.
        if (info.MonthCardRemindInfo != null && info.MonthCardRemindInfo.ResidueHours > 0 &&
                info.OrderStatus != 11 && info.OrderStatus != 13 && info.OrderStatus != 12 &&
                !OrderManager.getInstance().getRemindClosedOrders().contains(info.OrderId)) {
            llPayNotice.setVisibility(VISIBLE);
        } else {
            llPayNotice.setVisibility(GONE);
        }
    }


    @Override
    public void onClick(View view) {
        // The first two branches are empty. Clicks on the stop and restart overlays and on the
        // notice, save and optimization panels are consumed without any action and skip the login
        // check. Every other view requires a login, and a user who is not logged in is sent to the
        // login screen.
        final int viewId = view.getId();
        if (viewId == mStopLy.getId() || viewId == mRestartLy.getId()) {
            // 停止和重启
        } else if (viewId == llPayNotice.getId() ||
                viewId == layoutSave.getId() || viewId == layoutOptimization.getId()) {
            // 到期提示和数据保存
        } else if (!LoginManager.getInstance().isLogin()) {
            LoginActivity.toLoginActivity(mContext);
            return;
        } else if (viewId == recharge.getId()) {
            onRecharge();
            return;
            // 续费
        } else if (viewId == tvSaveRecharge.getId()) {
            onRecharge();
            return;
        } else if (viewId == mDisEdit.getId()) {
            // The remark dialog; the new text is applied only after the server confirms through
            // alterRelete.
            showAlterDialog();

        } else if (viewId == tvSaveDel.getId()) {
            delExpireOrder();
            // 删除过期订单
        } else if (viewId == mMoreNotRed.getId() || viewId == mMoreRed.getId()) {
            // Opens the order detail dialog. Its callbacks update the remark label, clear
            // haveShotImg after a restart or reset so a fresh placeholder is shown, and on over
            // show the stopping overlay and arm the 60 second timeout. Red-dot reads and writes go
            // to functionRedHelper.
            UmengStatisticalManager.onEvent(mContext, "10006");
            OrderDetailDialog.showDialog(getContext(), info, position, new IorderdeatilCallback() {
                @Override
                public void AlterListinfo(String dis) {
                    mTxtRemark.setText(dis);
                }

                @Override
                public void Restart() {
                    haveShotImg = false;
                }

                @Override
                public void over() {
                    mStopLy.setVisibility(VISIBLE);
                    handler.sendEmptyMessageDelayed(CLOSE_MESSAGE_TIMEOUT, TIMEOUT);
                }

                @Override
                public void Reset() {
                    haveShotImg = false;
                }

                @Override
                public Map<String, IFunctionRedCallback.Data> getFunctionRed() {
                    return functionRedHelper.getFunctionRed();

                }

                @Override
                public void setFunctionRedRead(String functionflag, long orderid) {
                    functionRedHelper.setFunctionRedRead(functionflag, orderid);
                }
            });
            // 显示购买到，第一次打开更多功能 教程
            if (info.IsPaidOrder && TextUtils.isEmpty(SharepreferenceUtils.getSharedPreferencesToString(
                    "lock_guide_more_show", ""))) {
                LockGuideDialog.showDialog(mContext, R.drawable.bg_index_lock_btn_guide);
                SharepreferenceUtils.setSharedPreferencesToString(
                        "lock_guide_more_show", "1");
            }
        } else if (viewId == mFresh.getId()) {
            // Requests fresh details and disables the refresh button. The button is enabled again
            // by a screenshot callback, by detailFail, or by the showView branches that call
            // setEnabled(true).
            UmengStatisticalManager.onEvent(mContext, "10034");
            if (!haveShotImg) {
                GlideManager.glide(BaseApplication.getInstance(), mImg, "", R.drawable.bg_phone_loading);
            }

            getDeatil(false);
            mFresh.setEnabled(false);
            // 开始/停止，锁定
        } else if (viewId == mStatr.getId()) {
            Log.i("Media", "ui click to start " + info.OrderId);
            // Statuses 4 and 6 start the device. When the Wi-Fi warning switch is on (it defaults
            // to true) and Utils.getNetWorkType is not 4, the warning dialog's callback starts the
            // device directly. Otherwise the network must be connected first.
            if (info.OrderStatus == 4 || info.OrderStatus == 6) {
                // 启动
                boolean noWiFiWarn_IsOpen = SharepreferenceUtils.getSharedPreferencesToBoolean("no_wifi_warn_switch", true);
                boolean Iswifi = (Utils.getNetWorkType(getContext()) == 4);
                if (noWiFiWarn_IsOpen && !Iswifi) {// 开启Wifi警告开关 非Wifi  开启锁定对话框
                    NetworkStatusDialog.showDialog(getContext(), new INetWorkCallBack() {
                        @Override
                        public void callback() {
                            isOpenDeviceLockDialog();
                        }
                    });
                } else {
                    if (!NetworkUtils.isConnected()) {
                        ToastUtils.showLong(BaseApplication.getInstance().getString(R.string.no_net));
                        return;
                    }
                    CLog.e("Cloundhomepage", "mStatr,ended");
                    isOpenDeviceLockDialog();
                }
            } else if (info.OrderStatus == 2 || info.OrderStatus == 3 || info.OrderStatus == 1
                    || info.OrderStatus == 14) {
                // 停机
                StopDeviceDialog.showDialog(getContext(), new IStopCallBack() {
                    @Override
                    // 停止窗口的回调
                    public void callback() {
                        if (!NetworkUtils.isConnected()) {
                            ToastUtils.showLong(BaseApplication.getInstance().getString(R.string
                                    .no_net));
                            return;
                        }
                        mStopLy.setVisibility(VISIBLE);
                        stop();
                        handler.sendEmptyMessageDelayed(CLOSE_MESSAGE_TIMEOUT, TIMEOUT);
                    }
                });

            }
        } else if (viewId == mImg.getId()) {
            Log.i("Media", "ui click to start " + info.OrderId);
            // Tapping the screen goes to toLiveActivity for statuses 2, 14 and -1. That method
            // only calls isOpenDeviceLockDialog, so every branch of this click ends in the same
            // OrderManager start call.
            if (info.OrderStatus == 2 || info.OrderStatus == 14 || info.OrderStatus == -1) {
                boolean noWiFiWarn_IsOpen = SharepreferenceUtils.getSharedPreferencesToBoolean
                        ("no_wifi_warn_switch", true);
                boolean Iswifi = (Utils.getNetWorkType(getContext()) == 4);
                if (noWiFiWarn_IsOpen && !Iswifi) {// 开启Wifi警告开关 非Wifi  开启锁定对话框
                    NetworkStatusDialog.showDialog(getContext(), new INetWorkCallBack() {
                        @Override
                        public void callback() {
                            if (!NetworkUtils.isConnected()) {
                                ToastUtils.showLong(BaseApplication.getInstance().getString(R
                                        .string.no_net));
                                return;
                            }
                            toLiveActivity();
                        }
                    });
                } else {
                    if (!NetworkUtils.isConnected()) {
                        ToastUtils.showLong(BaseApplication.getInstance().getString(R.string
                                .no_net));
                        return;
                    }
                    toLiveActivity();
                }
            } else if (info.OrderStatus == 4 || info.OrderStatus == 6 || info.OrderStatus == 5 ||
                    info.OrderStatus == 7) {
                boolean noWiFiWarn_IsOpen = SharepreferenceUtils.getSharedPreferencesToBoolean
                        ("no_wifi_warn_switch", true);
                boolean Iswifi = (Utils.getNetWorkType(getContext()) == 4);
                if (noWiFiWarn_IsOpen && !Iswifi) {// 开启Wifi警告开关 非Wifi  开启锁定对话框
                    NetworkStatusDialog.showDialog(getContext(), new INetWorkCallBack() {
                        @Override
                        public void callback() {
                            isOpenDeviceLockDialog();
                        }
                    });
                } else {
                    CLog.e("Cloundhomepage", "img,ended");
                    if (!NetworkUtils.isConnected()) {
                        ToastUtils.showLong(BaseApplication.getInstance().getString(R.string
                                .no_net));
                        return;
                    }
                    isOpenDeviceLockDialog();
                }
            } else if (info.OrderStatus == 1) {
                boolean noWiFiWarn_IsOpen = SharepreferenceUtils.getSharedPreferencesToBoolean
                        ("no_wifi_warn_switch", true);
                boolean Iswifi = (Utils.getNetWorkType(getContext()) == 4);
                if (noWiFiWarn_IsOpen && !Iswifi) {// 开启Wifi警告开关 非Wifi  开启锁定对话框
                    NetworkStatusDialog.showDialog(getContext(), new INetWorkCallBack() {
                        @Override
                        public void callback() {
                            if (!NetworkUtils.isConnected()) {
                                ToastUtils.showLong(BaseApplication.getInstance().getString(R
                                        .string.no_net));
                                return;
                            }
                            if (info.SessionId != null) {
                                toLiveActivity();
                            } else {
                                CLog.e("Cloundhomepage", "mStatr,Connecting");
                                isOpenDeviceLockDialog();
                            }
                        }
                    });
                } else {
                    if (!NetworkUtils.isConnected()) {
                        ToastUtils.showLong(BaseApplication.getInstance().getString(R.string
                                .no_net));
                        return;
                    }
                    if (info.SessionId != null) {
                        toLiveActivity();
                    } else {
                        CLog.e("Cloundhomepage", "mStatr,Connecting");
                        isOpenDeviceLockDialog();
                    }
                }

            }
        } else if (viewId == layoutReConnect.getId()) {
            // Statuses -5 and -7 are repaired by OrderManager. For other statuses a detail request
            // is sent with isExceptionReConnecting set, so that reFresh can restart an order found
            // in status 6.
            if (info.OrderStatus == -5 || info.OrderStatus == -7) {
                OrderManager.getInstance().attemptRepair(info, position, mContext);
            } else {
                isExceptionReConnecting = true;
                Log.i("ReConnecting", "layoutReConnect OrderId=" + info.OrderId + ", OrderStatus=" + info.OrderStatus);
                ysjCloundHomePagePresenter.sendDetail(info.OrderId);
            }
        } else if (viewId == layoutReplace.getId() || viewId == llRecoverChange.getId()) {
            boolean noWiFiWarn_IsOpen = SharepreferenceUtils.getSharedPreferencesToBoolean
                    ("no_wifi_warn_switch", true);
            boolean Iswifi = (Utils.getNetWorkType(getContext()) == 4);
            // Only the ordinary exception panel's replace button passes askManual as true; the
            // recovery panel's change button passes false.
            final boolean askManual = viewId == layoutReplace.getId();
            if (noWiFiWarn_IsOpen && !Iswifi) {// 开启Wifi警告开关 非Wifi  开启锁定对话框
                NetworkStatusDialog.showDialog(getContext(), new INetWorkCallBack() {
                    @Override
                    public void callback() {
                        OrderManager.getInstance().replaceOrderAskLock(info, position, mContext,
                                askManual);
                    }
                });
            } else {
                CLog.e("Cloundhomepage", "img,ended");
                if (!NetworkUtils.isConnected()) {
                    ToastUtils.showLong(BaseApplication.getInstance().getString(R
                            .string.no_net));
                    return;
                }
                OrderManager.getInstance().replaceOrderAskLock(info, position, mContext,
                        askManual);
            }
        } else if (viewId == tvPayRecharge.getId() || viewId == tvPayNoticeClose.getId()) {
            // Adding the id hides the notice on later showView calls for as long as the shared set
            // holds it. The checkbox also asks the server not to send the remind again. Only the
            // recharge button then opens the renew page.
            OrderManager.getInstance().getRemindClosedOrders().add(info.OrderId);
            if (cbNoWarn.isChecked()) {
                ysjCloundHomePagePresenter.sendDontShowExpireRemind(info.OrderId);
            }
            llPayNotice.setVisibility(GONE);

            if (viewId == tvPayRecharge.getId()) {
                onRecharge();
            }
        } else if (viewId == layoutUrl.getId() ||
                viewId == llRecoverUrl.getId()) {
            // Opens the customer-service URL from PresetManger in an outside browser.
            IntentUtils.toOutOfBrowser1(mContext, PresetManger.getInstance().getCustonmerUrl(), 0);
        } else if (viewId == llRecoverRetry.getId()) {
            // Retries the data recovery through OrderManager.
            OrderManager.getInstance().retryDataRecovery(info, position, mContext);
        } else if (viewId == llPayNotice.getId()) {

        }
    }

    /**
     * Sends the delete request for the expired order only after the user confirms in the dialog.
     */
    private void delExpireOrder() {
        DeleteExpireOrderDialog.showDialog(getContext(), new IDeleteCallBack() {
            @Override
            public void callback() {
                ysjCloundHomePagePresenter.deleteExpireOrder(info.OrderId);
            }
        });

    }

    /**
     * Uses the same start-and-ask-lock path as a normal start.
     */
    private void toLiveActivity() {
        isOpenDeviceLockDialog();
    }

    /**
     * The dialog receives the current remark and lock flag. The chosen text is kept in mDis until
     * the server confirms the change.
     */
    private void showAlterDialog() {
        UmengStatisticalManager.onEvent(mContext, "10035");
        AlterDisDialog.showDialog(getContext(), info.OrderRemark, info.IsLock, new IAlterDisCallBack() {
            @Override
            public void callback(String dis) {
                mDis = dis;
                ysjCloundHomePagePresenter.sendAlterRequest(info.OrderId, dis);
            }
        });
    }


    @Override
    public void getDeatil(boolean isAlter) {
        CLog.e("YSJcloundHomepageview", "isAlter" + isAlter);
        ysjCloundHomePagePresenter.sendDetail(info.OrderId);

    }


    @Override
    public void alterRelete() {
        mTxtRemark.setText(mDis);
        info.OrderRemark = mDis;
        OrderManager.getInstance().AlterInfoList(info, true);
    }


    @Override
    public void stopFail() {
        info.OrderStatus = mStatus;
        // 订单发生了改变
        OrderManager.getInstance().AlterInfoList(info, true);
    }

    @Override
    public void detailFail() {
        isExceptionReConnecting = false;
        mFresh.setEnabled(true);
    }


    private void getLog() {
        ysjCloundHomePagePresenter.sendOrderLog(info.OrderId);
    }

    /**
     * Records this card's position in Constants.POSITON before sending the delete request.
     */
    private void delete() {
        // 删除
        Constants.POSITON = position;
        ysjCloundHomePagePresenter.sendOrderDelete(info.OrderId);
    }

    /**
     * Marks the order as stopping locally and in the shared list before the request is sent.
     * mStatus still holds the status before the stop, which stopFail restores.
     */
    private void stop() {
        // 停止订单
        info.OrderStatus = 3;
        // 订单发生了改变
        OrderManager.getInstance().AlterInfoList(info, true);
        ysjCloundHomePagePresenter.sendStop(info.OrderId);
    }

    /**
     * Links the adapter and layout manager to the save-panel list and creates the presenter with
     * this view as its IView.
     */
    private void initdata() {
        orderDeleteExtendAdapter = new OrderDeleteExtendAdapter();
        rvSaveExtend.setAdapter(orderDeleteExtendAdapter);
        rvSaveExtend.setLayoutManager(new LinearLayoutManager(mContext));
        ysjCloundHomePagePresenter = new YSJCloundHomePagePresenter(this);
    }


    @Override
    public void reFresh(OrderInfoRespone info) {
        CLog.i("setGameeImg", "reFresh " + info.toString() + info.OrderId + "," + info.DeviceTcpHost);
        this.info = info;
        // 当前是修复异常动作
        if (isExceptionReConnecting) {
            isExceptionReConnecting = false;
            Log.i("ReConnecting", "reFresh OrderId=" + info.OrderId + ", OrderStatus=" + info.OrderStatus);
            if (info.OrderStatus == 6) {
                // 重新启机
                ysjCloundHomePagePresenter.sendRestart(info.OrderId);
                return;
            }
        }
        mStatus = info.OrderStatus;
        // 非停止中，关闭超时定时器
        if (info.OrderStatus != 3) {
            handler.removeMessages(CLOSE_MESSAGE_TIMEOUT);
        }
        showView(info);
        // 检测功能小红点，同一个订单只查询一次
        if (functionRedHelper.isNeedCheckFunctionRed(info.OrderId)) {
            ysjCloundHomePagePresenter.checkFunctionRed(handler, info, new FunctionRedHelper.IFunctionRedCallback() {
                @Override
                public void functionRed(long Orderid, String function, boolean bRed, Object backupData) {
                    LogUtils.iTag("FunctionRed", "functionRed " + function + Orderid + " " + bRed);
                    if (YSJCloudHomePageView.this.info.OrderId == Orderid) {
                        functionRedHelper.setFunctionRed(function + Orderid, new IFunctionRedCallback.Data(bRed, backupData));
                    }
                }

                @Override
                public void finish(long Orderid, String function) {
                    LogUtils.iTag("FunctionRed", "finish functionRed " + function + Orderid);
                    if (YSJCloudHomePageView.this.info.OrderId == Orderid && functionRedHelper.isNeedCheckFunctionRed(Orderid)) {
                        functionRedHelper.setFunctionRed(function + Orderid, new IFunctionRedCallback.Data(false, null));
                    }
                }
            });
        }
    }

    @Override
    public void ShowInfoLog(List<HookLogInfo> lists) {
        OrederLogDialog.showDialog(mContext, lists, info);
    }

    @Override
    public Context getCurrentContext() {
        return mContext;
    }

    @Override
    public OrderInfoRespone getOrderInfo() {
        return info;
    }

    /**
     * Only the OVER type acts. It shows the stopping overlay and arms the 60 second timeout, as
     * the detail dialog's over callback does; RESTART and RESET do nothing here.
     */
    public void onEventMainThread(MyEvent.ReStartAndOver event) {

        if (info.OrderId == event.Orderid) {
            if (event.mType == Constants.CARD_VIEW_SYNCHRONIZATION_LIST_VIEW_RESTART) {

            } else if (event.mType == Constants.CARD_VIEW_SYNCHRONIZATION_LIST_VIEW_OVER) {
                mStopLy.setVisibility(VISIBLE);
                handler.sendEmptyMessageDelayed(CLOSE_MESSAGE_TIMEOUT, TIMEOUT);
            } else if (event.mType == Constants.CARD_VIEW_SYNCHRONIZATION_LIST_VIEW_RESET) {
            }

        }
    }

    /**
     * 刷新订单详情
     */
    public void onEventMainThread(MyEvent.FefreshDetial event) {
        // Redraws only when the event carries this card's order; otherwise it logs both ids.
        if (info.OrderId == event.orderInfo.OrderId) {
            CLog.i("YSJcloundHomepageview", "订单详情返回刷新FefreshDetial");
            reFresh(event.orderInfo);
        } else {
            CLog.e("YSJcloundHomepageview", "订单详情刷新失败 " + info.OrderId + "," + event.orderInfo.OrderId);
        }
    }

    /**
     * Sets the remark text without checking the order id, so every attached card shows the new
     * text.
     */
    public void onEventMainThread(MyEvent.ALterDis event) {

        mTxtRemark.setText(event.dis);

    }

    public void onEventMainThread(MyEvent.ShotPC event) {
        // Matched by list position, not order id, and only while the last known status is 2 or 14.
        // No capture is taken while the phone is locked.
        if (event.position == position && (mStatus == 2 || mStatus == 14)) {
            Log.i("YSJCareView", "screenshot() " + info.OrderId + ", isLock " + info.IsLock);
            if (!info.IsLock) {
                screenshot();
            }
        }
    }

    public void onEventMainThread(MyEvent.GetUserInfoSuccessEvent event) {
    }

    public void onEventMainThread(MyEvent.ClostOrderInfo event) {
        // Marks the order as stopping and sends the stop right away, with no confirmation dialog
        // and no timeout.
        if (info.OrderId == event.Orderid) {
            stop();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Events are received only while attached; onDetachedFromWindow unregisters.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
        // Removing the pending timeout keeps it from firing for a card that is no longer on
        // screen.
        handler.removeMessages(CLOSE_MESSAGE_TIMEOUT);
    }

    private void onRecharge() {
        // Looks up the renew page for this order and opens the payment screen only when the URL is
        // non-empty. Any exception from the lookup or launch is caught and printed.
        UmengStatisticalManager.onEvent(mContext, "10036");
        try {
            String url = PresetManger.getInstance().getMonthCardRenewPage(info.OrderId);

            if (!TextUtils.isEmpty(PresetManger.getInstance().getMonthCardRenewPage(info.OrderId))) {
                WXPayEntryActivity.toWXPayEntryActivity(mContext, url, "", 0);
                UmengStatisticalManager.onEvent(mContext, "10003");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void stopConnect() {

    }

    /**
     * 启动订单设备，由订单管理询问是否锁定
     */
    public void isOpenDeviceLockDialog() {
        // Every start path ends here: OrderManager starts the device and asks whether to lock it,
        // using this card's order and position.
        OrderManager.getInstance().starOrderAskLock(info, position, mContext);
    }
}
