/*
 * Builds the device index page, which hosts a care page and a list page and shows only the one
 * whose index in the views list equals mShowType. Every constructor runs intitview, then initdata,
 * then initListener. initdata registers the view on EventBus, creates the presenter and starts a
 * one-minute timer that reloads the group order list while a user is logged in;
 * onDetachedFromWindow cancels that timer, unregisters and destroys the presenter. The EventBus
 * handlers update the header text, order count, ads and welfare entrances. Every click goes
 * through one onClick that compares view ids, and most actions open the login screen when nobody
 * is logged in.
 */
package com.gallelia.ddy.ui.ysj.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.zalrezo.ddy.base.utils.CLog;
import com.zalrezo.ddy.base.utils.MySharepreferenceUtil;
import com.zalrezo.ddy.base.utils.Utils;
import com.zalrezo.ddy.thirdlib.UmengStatisticalManager;
import com.zalrezo.syvavo.HuaweiListActivity;
import com.zalrezo.syvavo.R;
import com.zalrezo.syvavo.wxapi.WXPayEntryActivity;
import com.gallelia.ddy.application.BaseApplication;
import com.gallelia.ddy.bean.AdBaseInfo;
import com.gallelia.ddy.manager.ADManager;
import com.gallelia.ddy.manager.AfterStartOrderMananger;
import com.gallelia.ddy.manager.OrderManager;
import com.gallelia.ddy.tools.constans.Constants;
import com.gallelia.ddy.tools.glide.GlideManager;
import com.gallelia.ddy.tools.utils.AdOnclick;
import com.gallelia.ddy.ui.dialog.inf.IAddDeviceDialog;
import com.gallelia.ddy.ui.dialog.inf.IChooseCallBack;
import com.gallelia.ddy.ui.dialog.view.AddDeviceDialog;
import com.gallelia.ddy.ui.dialog.view.ChooseOrderListDialog;
import com.gallelia.ddy.ui.dialog.view.CommSmallLoadingDialog;
import com.gallelia.ddy.ui.dialog.view.DailyWelfareDialog;
import com.gallelia.ddy.ui.dialog.view.NewWelFareDialog;
import com.gallelia.ddy.ui.dialog.view.utils.AlertDialogEdit;
import com.gallelia.ddy.ui.login.activity.LoginActivity;
import com.gallelia.ddy.ui.login.bean.respone.NewWelFare;
import com.gallelia.ddy.ui.login.bean.respone.UserInfo;
import com.gallelia.ddy.ui.login.manager.LoginManager;
import com.gallelia.ddy.ui.manage.event.ManageEvent;
import com.gallelia.ddy.ui.manage.presenter.UploadApkPresenter;
import com.gallelia.ddy.ui.my.event.MyEvent;
import com.gallelia.ddy.ui.welcome.bean.NewAndDayWelFareConfigInfo;
import com.gallelia.ddy.ui.welcome.model.PresetManger;
import com.gallelia.ddy.ui.widget.CardAdvertView;
import com.gallelia.ddy.ui.widget.StickyScrollView;
import com.gallelia.ddy.ui.widget.StretchContainer;
import com.gallelia.ddy.ui.ysj.activity.DeviceBatchManagerActivity;
import com.gallelia.ddy.ui.ysj.contract.YSJIndextviewContract;
import com.gallelia.ddy.ui.ysj.presenter.YSJIndextViewPresenter;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class YSJIndexView extends LinearLayout implements View.OnClickListener, YSJIndextviewContract.IView {

    /**
     * Also used as an index into views: showViewType shows the child whose list index equals this
     * value, so at start only the child at index Constants.CARE_VIEW is visible.
     */
    public int mShowType = Constants.CARE_VIEW;
    private int mVisibility = View.VISIBLE;
    private CardAdvertView mCardAdvertView;

    /**
     * Index 0 holds YSJCareView and index 1 holds YSJListView; showViewType relies on this order
     * to match mShowType.
     */
    private List<View> views;
    private ImageView mAdd;
    private TextView mHeardAll, mTxtOnclicKGet, wordAdTxt, mTxtOrderNum, mTxtExplain;
    private ImageView image, wordAdDetailBtn, mImgAd, mImgAdClose;
    private ImageButton ibRefresh, dailyWelfare;
    private RelativeLayout mRlaNewUserWelfare, mRlaRightBottomImg;
    private FrameLayout mainFraly;
    private View buyCloudPhone, welfareToast;
    private Context mContext;

    private AdBaseInfo mRightBottomAdBaseInfo;
    private NewWelFare mNewWelFare;
    private ImageView mImgTabChange;
    private StickyScrollView mStickyScrollView;
    private StretchContainer mStretchContainer;
    private YSJIndextViewPresenter mYSJIndextViewPresenter;
    /**
     * Created in initdata and cancelled in onDetachedFromWindow; its task runs on the timer's own
     * thread, not the UI thread.
     */
    private Timer freshTimer;

    /**
     * The three init calls must run in this order: initdata and initListener use the child views
     * that intitview finds after inflating.
     */
    public YSJIndexView(Context context) {
        super(context);
        mContext = context;
        intitview();
        initdata();
        initListener();
    }

    public YSJIndexView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        intitview();
        initdata();
        initListener();
    }

    public YSJIndexView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        intitview();
        initdata();
        initListener();
    }

    /**
     * Inflates into this view itself, so the findViewById calls below search only this page's own
     * children.
     */
    private void intitview() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_ysj_indext, this);
        mainFraly = (FrameLayout) findViewById(R.id.index_framlay);
        mHeardAll = (TextView) findViewById(R.id.index_head_all);
        mAdd = (ImageView) findViewById(R.id.index_head_add);
        mRlaNewUserWelfare = (RelativeLayout) findViewById(R.id.view_ysj_index_rla_new_user_welfare);
        mRlaNewUserWelfare.setVisibility(GONE);
        welfareToast = findViewById(R.id.welfareToast);
        welfareToast.setVisibility(GONE);
        mCardAdvertView = (CardAdvertView) findViewById(R.id.index_cv);
        wordAdTxt = (TextView) findViewById(R.id.wordAdTxt);
        image = (ImageView) findViewById(com.base.ali.R.id.image);
        wordAdDetailBtn = (ImageView) findViewById(R.id.wordAdDetailBtn);
        mTxtOnclicKGet = (TextView) findViewById(R.id.view_ysj_index_txt_onclick_get);
        mTxtExplain = (TextView) findViewById(R.id.view_ysj_index_txt_explain);
        mImgTabChange = (ImageView) findViewById(R.id.index_head_tab_change);
        dailyWelfare = (ImageButton) findViewById(R.id.index_head_new);
        mRlaRightBottomImg = (RelativeLayout) findViewById(R.id.view_ysj_index_rla_ad);
        mImgAd = (ImageView) findViewById(R.id.view_ysj_index_img_ad);
        mImgAdClose = (ImageView) findViewById(R.id.view_ysj_index_img_close);
        mTxtOrderNum = (TextView) findViewById(R.id.view_ysj_indext_txt_order_num);
        ibRefresh = (ImageButton) findViewById(R.id.index_head_refresh);
        mStickyScrollView = (StickyScrollView) findViewById(R.id.index_ssv);
        mStretchContainer = (StretchContainer) findViewById(R.id.index_sc);
        buyCloudPhone = findViewById(R.id.buyCloudPhone);

        // The entry is hidden at start, but its click handler is still set up.
        findViewById(R.id.skipHuaWeiLive).setVisibility(GONE);
        findViewById(R.id.skipHuaWeiLive).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag lives in its own preference file named skipHuaWeiLive. Once set, later
                // clicks open the list directly and skip both the login check and the prompt.
                Boolean isLogined = SPUtils.getInstance("skipHuaWeiLive").getBoolean("isLogined", false);
                if (isLogined) {
                    HuaweiListActivity.startActivity(getContext());
                } else {


                    // 判断下登录空吗
                    if (null == LoginManager.getInstance().getInfo()) {
                        // With no stored user info, the prompt below could not check the input, so
                        // the user is sent to log in first.
                        LoginActivity.toLoginActivity(mContext);
                    } else {
                        new AlertDialogEdit(getContext(), "输入密码", "内部测试使用，所以请输入相关密码", null, new AlertDialogEdit.OnClickListener() {
                            @Override
                            public void onClick(String editText) {
                                // 输入值需与当前用户的 RealUCID 一致
                                int input;
                                try {
                                    // Non-numeric or empty input throws NumberFormatException and
                                    // the click is dropped with no message. Input that parses but
                                    // does not match also does nothing.
                                    input = Integer.valueOf(editText);
                                } catch (NumberFormatException e) {
                                    return;
                                }
                                if (input == LoginManager.getInstance().getInfo().RealUCID) {
                                    // The match is stored so that this user is not prompted again.
                                    SPUtils.getInstance("skipHuaWeiLive").put("isLogined", true);
                                    HuaweiListActivity.startActivity(getContext());
                                }
                            }
                        }).show();
                    }
                }
            }
        });

        // Read once at inflate time, so later changes to the welfare text do not show until a new
        // view is built.
        mTxtExplain.setText(LoginManager.getInstance().getNewWelFareWelFareDesc());

        views = new ArrayList<>();
        views.add(new YSJCareView(mContext));
        views.add(new YSJListView(mContext));
        // Both children stay attached in the frame; switching pages only changes their visibility,
        // so each child keeps its state.
        mainFraly.addView(views.get(0));
        mainFraly.addView(views.get(1));
        for (View view : views)
            view.setVisibility(GONE);
        showViewType();
    }

    /**
     * Every child is visible or gone by its index. If mShowType is not 0 or 1, both children stay
     * gone.
     */
    private void showViewType() {
        if (mShowType == Constants.CARE_VIEW) {
            mStickyScrollView.setFixed(true);
            mStretchContainer.setFixed(true);
        } else {
            mStickyScrollView.setFixed(true);
            mStretchContainer.setFixed(true);
        }
        for (int i = 0; i < views.size(); i++) {
            if (mShowType == i) {
                views.get(i).setVisibility(VISIBLE);
            } else {
                views.get(i).setVisibility(GONE);
            }
        }
    }

    /**
     * Registers on EventBus before anything else, so the onEventMainThread handlers below can fire
     * from here on. It then loads ads, the cached welfare (from the login or preset source), the
     * right-bottom ad and the daily welfare entrance.
     */
    private void initdata() {
        EventBus.getDefault().register(this);
        mYSJIndextViewPresenter = new YSJIndextViewPresenter(this);

        setDevicePageTopAdInfo();
        if (LoginManager.getInstance().isLogin()) {
            mNewWelFare = LoginManager.getInstance().getNewWelfare();
        } else {
            mNewWelFare = PresetManger.getInstance().getNewWelFare();
        }
        CLog.d(YSJIndexView.class.getSimpleName(), "预置接口调用弹窗");
        initRightBottomAd();

        // Refreshes the package-file lists, both installed and not installed, each time this view
        // is built.
        UploadApkPresenter.refreshInstalledApkFiles(mContext);
        UploadApkPresenter.refreshUnInstalledApkFiles(mContext);

        showDailyWelfareEntrance();

        TimerTask fresh = new TimerTask() {
            @Override
            public void run() {
                // The login check runs on every tick, so the timer keeps running after logout but
                // sends no request.
                if (LoginManager.getInstance().isLogin()) {
                    // Same refresh type 4 that the refresh button sets before asking for the group
                    // order list.
                    OrderManager.getInstance().FreashType = 4;
                    OrderManager.getInstance().getGroupOrderListRequest();
                }
            }
        };
        freshTimer = new Timer();
        // First run after 60000 ms (1000 * 60), then again every 60000 ms until cancel() in
        // onDetachedFromWindow.
        freshTimer.schedule(fresh, 1000 * 60, 1000 * 60);
    }

    private void showNewWelFareView() {
        mRlaNewUserWelfare.setVisibility(VISIBLE);
    }

    /**
     * Passes the package data from a fast scan to AfterStartOrderMananger on the main thread.
     */
    public void onEventMainThread(ManageEvent.FastScanInstallApkInfo event) {
        AfterStartOrderMananger.getInstance().UpdateUserLocalInstalledApkinfo(
                event.getPackageData());
    }

    /**
     * Gated by the boolean SHARE_FILE_NAME_FOR_ADVERT in the share_name_file preferences. If the
     * flag is on but the roll ad list is null or empty, setData is not called and the card view
     * keeps its old data. If the flag is off, the card is given null.
     */
    private void setDevicePageTopAdInfo() {
        if (MySharepreferenceUtil.getSharePreBoolean(mContext, "share_name_file",
                "SHARE_FILE_NAME_FOR_ADVERT", false)) {
            List<AdBaseInfo> indextRollAd = ADManager.getInstance().getIndextRollAd();
            if (indextRollAd != null && !indextRollAd.isEmpty()) {
                mCardAdvertView.setData(indextRollAd);
            }
        } else {
            mCardAdvertView.setData(null);
        }
    }

    private void initListener() {
        mHeardAll.setOnClickListener(this);
        mTxtOnclicKGet.setOnClickListener(this);
        mImgTabChange.setOnClickListener(this);
        dailyWelfare.setOnClickListener(this);
        mAdd.setOnClickListener(this);
        mImgAd.setOnClickListener(this);
        mImgAdClose.setOnClickListener(this);
        wordAdTxt.setOnClickListener(this);
        image.setOnClickListener(this);
        wordAdDetailBtn.setOnClickListener(this);
        mRlaNewUserWelfare.setOnClickListener(this);
        ibRefresh.setOnClickListener(this);
        buyCloudPhone.setOnClickListener(this);
        // Card callback. When the advert flag is off it does nothing at all, not even the
        // statistics event.
        mCardAdvertView.setListener(new CardAdvertView.Callback() {
            @Override
            public void event(int position) {
                if (MySharepreferenceUtil.getSharePreBoolean(mContext, "share_name_file",
                        "SHARE_FILE_NAME_FOR_ADVERT", false)) {
                    // Fetched fresh on each click, so it reflects the ad list at click time rather
                    // than the list passed to setData.
                    List<AdBaseInfo> indextRollAd = ADManager.getInstance().getIndextRollAd();
                    // 友盟统计
                    switch (position) {
                        case 1:
                            UmengStatisticalManager.onEvent(mContext, "20006");
                            break;
                        case 2:
                            UmengStatisticalManager.onEvent(mContext, "20007");
                            break;
                        case 3:
                            UmengStatisticalManager.onEvent(mContext, "20008");
                            break;
                        case 4:
                            UmengStatisticalManager.onEvent(mContext, "20009");
                            break;
                        default:
                            UmengStatisticalManager.onEvent(mContext, "20004");
                            break;
                    }

                    if (!LoginManager.getInstance().isLogin()) {
                        LoginActivity.toLoginActivity(mContext);
                    } else {
                        if (indextRollAd != null && !indextRollAd.isEmpty()) {
                            // The same position that chose the statistics code is used directly as
                            // the list index. For example, position 2 sends its code and opens
                            // indextRollAd.get(2).
                            AdBaseInfo adBaseInfo = indextRollAd.get(position);
                            new AdOnclick().adonClick(mContext, adBaseInfo, 0);
                        }
                    }
                }
            }
        });
    }

    @Override
    public Context getMyContext() {
        return mContext;
    }

    /**
     * Contract callback for a claimed welfare: drops the pending new-user welfare kept by
     * LoginManager.
     */
    @Override
    public void getWelfareSuccess() {
        LoginManager.getInstance().clearNewWelfare();
    }

    @Override
    public void getWelfareFailed() {
        CLog.d(YSJIndexView.class.getSimpleName(), "getWelfareFailed设置mImgAd为可以编辑 ");
    }

    /**
     * getInfo() is dereferenced for the log line, so this assumes LoginManager already holds the
     * user info when the event arrives.
     */
    public void onEventMainThread(MyEvent.GetUserInfoSuccessEvent event) {
        CLog.d(YSJIndexView.class.getSimpleName(), "获取用户信息成功" + LoginManager.getInstance().getInfo().toString());
        refreshView(event.userInfo);
    }

    public void onEventMainThread(MyEvent.LoginSuccessEvent event) {
        CLog.d(YSJIndexView.class.getSimpleName(), "登录成功:userinfo:" + LoginManager.getInstance().getInfo().toString());

        // Loads the group orders for the new session before the ads and welfare are refreshed from
        // the event's user info.
        OrderManager.getInstance().getGroupOrderListRequest();
        refreshView(event.userInfo);

        // The new-user welfare is claimed straight away only when the login came with nextStep 1
        // and the returned welfare is visible. The GetNewWelFare handler passes this same value 1
        // to LoginActivity.
        if (event.nextStep == 1)
            if (event.userInfo.NewWelFare != null && event.userInfo.NewWelFare.Visiable)
                getNewWelFare();
        // Run again after login, because the daily entrance is shown only for a logged-in user.
        showDailyWelfareEntrance();
    }

    public void onEventMainThread(MyEvent.RefreshGroupOrderListEvent event) {
        CLog.d(YSJIndexView.class.getSimpleName(), "刷新组订单列表");
        // Type 2 also resets the header back to the all-devices label before the reload.
        if (event.type == 2) {
            mHeardAll.setText("全部设备");
        }
        OrderManager.getInstance().getGroupOrderListRequest();
    }

    public void onEventMainThread(MyEvent.LogoutEvent event) {
        CLog.d(YSJIndexView.class.getSimpleName(), "退出登录");
        // Posted sticky, so the order count handler below shows "0项". Subscribers that register
        // later on EventBus also get this empty result.
        EventBus.getDefault().postSticky(new MyEvent.GetOrderListSuccess(null));
        mRlaNewUserWelfare.setVisibility(GONE);
        showDailyWelfareEntrance();
    }

    public void onEventMainThread(MyEvent.GetOrderListSuccess event) {
        // A null list counts as zero. For example, three orders give "3项" and null gives "0项".
        if (event.orderResponeInfos != null) {
            mTxtOrderNum.setText(event.orderResponeInfos.size() + "项");
        } else {
            mTxtOrderNum.setText("0项");
        }
    }

    public void onEventMainThread(MyEvent.GetNewWelFare event) {
        // A logged-out user is sent to login with step 1, so that after login the
        // LoginSuccessEvent handler can claim the welfare.
        if (LoginManager.getInstance().isLogin()) {
            getNewWelFare();
        } else {
            LoginActivity.toLoginActivity(mContext, 1);
        }
    }

    /**
     * Shows the daily entrance only when a user is logged in, the preset config exists, and
     * IsShowDayWelFareEntrance is true. For example, a logged-in user with a null config gets it
     * hidden. The entrance image comes from the config URL, with the gift icon as the placeholder.
     */
    public void showDailyWelfareEntrance() {
        Log.e("YSJIndexView", "showDailyWelfareEntrance: []= " + hasFocus() + " " + hasWindowFocus());
        NewAndDayWelFareConfigInfo newAndDayWelFare = PresetManger.getInstance().getNewAndDayWelFareConfig();
        boolean isShow = LoginManager.getInstance().isLogin();
        if (isShow && newAndDayWelFare != null && newAndDayWelFare.IsShowDayWelFareEntrance) {
            isShow = true;
        } else {
            isShow = false;
        }

        // The button is set GONE first on every call, and is made visible with its image and toast
        // loaded only when the entry should show.
        dailyWelfare.setVisibility(GONE);
        if (isShow) {
            dailyWelfare.setVisibility(VISIBLE);
            GlideManager.glide(BaseApplication.getInstance(), dailyWelfare,
                    newAndDayWelFare.DayWelFareEntranceImg, R.drawable.ic_index_head_gift);
            showDailyWelfareToast();
        }
    }

    /**
     * Caps the toast countdown at two shows across launches, using a counter in the default
     * preferences: 0 becomes 1 and shows, 1 becomes 2 and shows, and at 2 or more nothing starts.
     * Each visible showing of the entrance, including at construction and after login, uses up one
     * show.
     */
    private void showDailyWelfareToast() {
        int showTimes = SPUtils.getInstance().getInt("daily_welfare_show_times", 0);
        if (showTimes < 2) {
            if (dailyWelfare != null) {
                mYSJIndextViewPresenter.startCountDown();
                showTimes++;
                SPUtils.getInstance().put("daily_welfare_show_times", showTimes);
            }
        }
    }

    @Override
    public void hideWelfareToast() {
        welfareToast.setVisibility(GONE);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Tears down what initdata set up: it dismisses the daily dialog, stops the minute timer,
        // unregisters from EventBus and destroys the presenter. Only the constructors call
        // initdata, so attaching this same instance again does not restart the timer or the
        // EventBus subscription.
        super.onDetachedFromWindow();
        DailyWelfareDialog.dissmissDialog();
        freshTimer.cancel();
        EventBus.getDefault().unregister(this);
        mYSJIndextViewPresenter.destory();
    }


    @Override
    public void onClick(View view) {
        int i = view.getId();
        if (i == mAdd.getId()) {
            UmengStatisticalManager.onEvent(mContext, "10030");
            if (LoginManager.getInstance().isLogin()) {
                // The dialog gets the current mShowType so it can show which page is active.
                AddDeviceDialog typePop = new AddDeviceDialog(getContext(), R.layout.pop_add_device,
                        mShowType, new IAddDeviceDialog() {
                    @Override
                    public void showCardOrListViewCallBack(int showType) {
                        // The login state is checked again when the dialog answers, because the
                        // session may have changed while the dialog was open.
                        if (LoginManager.getInstance().isLogin()) {
                            mShowType = showType;

                            showViewType();
                        } else {
                            LoginActivity.toLoginActivity(mContext);
                        }
                    }
                });
                // Places the dialog at the top-right corner, pushed down 40 dp converted to pixels
                // with the current resources.
                Window dialogWindow = typePop.getWindow();
                WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                //右上角定位使用
                dialogWindow.setGravity(Gravity.TOP | Gravity.RIGHT);
                lp.y = Utils.dpToPx(40, getResources());
                dialogWindow.setAttributes(lp);
                typePop.showDialog();
            } else {
                LoginActivity.toLoginActivity(mContext);
            }
        }
        if (i == mHeardAll.getId()) {
            UmengStatisticalManager.onEvent(mContext, "10029");
            if (LoginManager.getInstance().isLogin()) {
                // Without a network connection, a toast is shown and the group chooser does not
                // open.
                if (!NetworkUtils.isConnected()) {
                    ToastUtils.showLong(mContext.getString(R.string.no_net));
                    return;
                }

                ChooseOrderListDialog.showDialog(mContext, Constants.MAIN_ACTIVITY_SHOW_CHOOSE_ORDER_LIST_DIALOG,
                        new IChooseCallBack() {
                    @Override
                    public void callback(String groupName, long groupId) {
                        // Choosing the group that is already current does nothing. A different
                        // group resets Constants.POSITON to 0, stores the new id, shows its name
                        // in the header and reloads the orders.
                        if (OrderManager.getInstance().GroupId != groupId) {
                            Constants.POSITON = 0;
                            OrderManager.getInstance().GroupId = groupId;
                            mHeardAll.setText(groupName);
                            OrderManager.getInstance().getGroupOrderListRequest();
                        }
                    }
                });
            } else {
                LoginActivity.toLoginActivity(mContext);
            }
        }
        if (i == mTxtOnclicKGet.getId()) {
            // The button is disabled only after the request has started. With no network it stays
            // enabled, so the user can tap again.
            if (!getNewWelFare())
                return;
            //加载中，不可点
            mTxtOnclicKGet.setEnabled(false);
        }
        if (i == mImgTabChange.getId()) {
            if (LoginManager.getInstance().isLogin()) {
                DeviceBatchManagerActivity.toDeviceBatchManageActivity(mContext);
            } else {
                LoginActivity.toLoginActivity(mContext);
            }
        }
        if (i == dailyWelfare.getId()) {
            if (LoginManager.getInstance().isLogin()) {
                UmengStatisticalManager.onEvent(mContext, "10009");
                mYSJIndextViewPresenter.cancelCountDownAndHideWelfareToast();
                DailyWelfareDialog.showDialog(getContext());
            } else {
                LoginActivity.toLoginActivity(mContext);
            }
        }
        if (i == mImgAdClose.getId()) {
            // Hides the right-bottom ad for this view only; initRightBottomAd and
            // getNewWelFareSuccess can change its visibility again.
            mRlaRightBottomImg.setVisibility(GONE);
        }
        if (i == mImgAd.getId()) {
            // Only the jump command, jump parameter and title are copied into a new AdBaseInfo. A
            // null or empty title becomes "".
            if (mRightBottomAdBaseInfo != null) {
                UmengStatisticalManager.onEvent(mContext, "20001");
                AdBaseInfo adBaseInfo = new AdBaseInfo();
                adBaseInfo.JumpParameter = mRightBottomAdBaseInfo.JumpParameter;
                adBaseInfo.JumpCommand = mRightBottomAdBaseInfo.JumpCommand;
                adBaseInfo.Title = TextUtils.isEmpty(mRightBottomAdBaseInfo.Title) ? ""
                        : mRightBottomAdBaseInfo.Title;
                new AdOnclick().adonClick(mContext, adBaseInfo, 0);
            }
        }
        if (i == ibRefresh.getId()) {
            UmengStatisticalManager.onEvent(mContext, "10033");
            if (LoginManager.getInstance().isLogin()) {
                // Same request the minute timer makes, started at once by hand.
                OrderManager.getInstance().FreashType = 4;
                OrderManager.getInstance().getGroupOrderListRequest();
            } else {
                LoginActivity.toLoginActivity(mContext);
            }
        }
        if (i == mRlaNewUserWelfare.getId()) {
        }
        if (i == buyCloudPhone.getId()) {
            UmengStatisticalManager.onEvent(mContext, "10028");
            if (LoginManager.getInstance().isLogin()) {
                String monthCardUrl = PresetManger.getInstance().getPayPage();
                // An empty or null pay page URL makes the click do nothing after the statistics
                // event.
                if (!TextUtils.isEmpty(monthCardUrl))
                    WXPayEntryActivity.toWXPayEntryActivity(mContext, monthCardUrl, "", 0);
            } else {
                LoginActivity.toLoginActivity(mContext);
            }
        }
    }

    /**
     * Reloads the top ads, the cached new-user welfare from LoginManager and the right-bottom ad.
     * The passed user info is not read here.
     */
    private void refreshView(UserInfo info) {
        setDevicePageTopAdInfo();
        mNewWelFare = LoginManager.getInstance().getNewWelfare();
        initRightBottomAd();
    }

    /**
     * The ad container stays visible only if the right ad list is not empty and the advert flag is
     * on. Otherwise it is hidden.
     */
    public void initRightBottomAd() {
        if (!Utils.isCollectionEmpty(ADManager.getInstance().getIndextRightAd())
                && MySharepreferenceUtil.getSharePreBoolean(mContext,
                "share_name_file", "SHARE_FILE_NAME_FOR_ADVERT", false)) {
            getRightBottomAd();
        } else {
            mRlaRightBottomImg.setVisibility(GONE);
        }
    }

    public void getRightBottomAd() {
    }

    /**
     * Closes the welfare dialog, drops the cached welfare, enables mImgAd again, then repeats the
     * check in initRightBottomAd.
     */
    public void getNewWelFareSuccess() {
        NewWelFareDialog.dissmissDialog();
        mNewWelFare = null;
        mImgAd.setEnabled(true);
        CLog.d(YSJIndexView.class.getSimpleName(), "NewWelFareDialog:getWelfareSuccess设置mImgAd为可以编辑");
        if (!Utils.isCollectionEmpty(ADManager.getInstance().getIndextRightAd())
                && MySharepreferenceUtil.getSharePreBoolean(mContext,
                "share_name_file", "SHARE_FILE_NAME_FOR_ADVERT", false)) {
            getRightBottomAd();
        } else {
            mRlaRightBottomImg.setVisibility(GONE);
        }
    }

    /**
     * Returns false without a network, after showing a toast. Otherwise it shows the loading
     * dialog, asks the presenter for the new-user welfare and returns true. True means the request
     * has started, not that it succeeded.
     */
    private boolean getNewWelFare() {
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showLong(mContext.getString(R.string.no_net));
            return false;
        }
        CommSmallLoadingDialog.showDialog(mContext, mContext.getString(R.string.request_ing));
        mYSJIndextViewPresenter.loadGetNewUserWelfare();
        return true;
    }
}
