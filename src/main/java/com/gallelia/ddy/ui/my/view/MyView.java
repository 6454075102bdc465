package com.gallelia.ddy.ui.my.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrezo.ddy.base.utils.CLog;
import com.zalrezo.ddy.base.utils.MySharepreferenceUtil;
import com.zalrezo.ddy.base.utils.SharepreferenceUtils;
import com.zalrezo.ddy.base.utils.Utils;
import com.zalrezo.ddy.jzwh.pptdj.inf.mq.IMqCallBack;
import com.zalrezo.ddy.lib_mq.MqModel;
import com.zalrezo.ddy.thirdlib.UmengStatisticalManager;
import com.zalrezo.syvavo.R;
import com.zalrezo.syvavo.wxapi.WXPayEntryActivity;
import com.gallelia.ddy.application.BaseApplication;
import com.gallelia.ddy.bean.AdBaseInfo;
import com.gallelia.ddy.manager.ADManager;
import com.gallelia.ddy.manager.DeviceLockManager;
import com.gallelia.ddy.tools.glide.GlideManager;
import com.gallelia.ddy.tools.utils.BuildUtils;
import com.gallelia.ddy.tools.utils.IntentUtils;
import com.gallelia.ddy.tools.utils.UpDateVersionUtil;
import com.gallelia.ddy.ui.dialog.view.CommSmallLoadingDialog;
import com.gallelia.ddy.ui.dialog.view.DeviceLock9Dialog;
import com.gallelia.ddy.ui.dialog.view.TeenModelDialog;
import com.gallelia.ddy.ui.login.activity.LoginActivity;
import com.gallelia.ddy.ui.login.bean.respone.UserInfo;
import com.gallelia.ddy.ui.login.manager.LoginManager;
import com.gallelia.ddy.ui.my.activity.DeviceLockManagerActivity;
import com.gallelia.ddy.ui.my.activity.PersonalCenterActivity;
import com.gallelia.ddy.ui.my.activity.ReportAppActivity;
import com.gallelia.ddy.ui.my.activity.SettingActivity;
import com.gallelia.ddy.ui.my.dialog.ExchangeCardDialog;
import com.gallelia.ddy.ui.my.event.MyEvent;
import com.gallelia.ddy.ui.my.inf.IDeviceLock9View;
import com.gallelia.ddy.ui.my.inf.IDeviceLockEnableLockLoad;
import com.gallelia.ddy.ui.welcome.model.PresetManger;
import com.gallelia.ddy.ui.widget.RoundedImageView;
import com.gallelia.ddy.ui.ysj.activity.MyMessageActivity;

import de.greenrobot.event.EventBus;

/**
 * The "My" tab content view. Everything is built in the constructor from the current login state,
 * and later changes arrive only through the EventBus handlers below, which run on the main thread
 * because of the onEventMainThread naming.
 */
public class MyView extends RelativeLayout implements View.OnClickListener {
    private Context mContext;
    private ImageView mImgSetting;
    private ImageView mImgMsg;//消息
    //headView
    private LinearLayout mLlaHead;
    private RoundedImageView mRImgHead;
    private TextView mTxtUserName;
    private TextView mTxtUid;
    //中间购买和领取模块view
    private MyViewAdPageBannerView mPageBannerView;
    private RelativeLayout mRlaWDTC;
    private RelativeLayout mRlaGMYSJ;
    private RelativeLayout mRlaKJDHZX;
    //帮助与售后,客服
    private RelativeLayout mRlaSYBZ;
    private RelativeLayout mRlaKF;

    private RelativeLayout mRlaSBS;
    private RelativeLayout mTeenModelRl;
    private RelativeLayout mReport;
    private ImageView mImgkfUnreadMsg;//消息红点
    private ImageView mImgVoucherCardNum;//红点

    private TextView mTeenModel;

    private String mHeadPath;
    //广告
    private AdBaseInfo adBaseInfo;

    public MyView(Context context) {
        super(context);
        this.mContext = context;
        // All three constructors run the same four steps in the same order; initView must come
        // before initListener because the listeners are set on views it looks up.
        initBeforeData();
        initView();
        initData();
        initListener();
    }

    public MyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initBeforeData();
        initView();
        initData();
        initListener();

    }

    public MyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initBeforeData();
        initView();
        initData();
        initListener();

    }

    private void initBeforeData() {
    }

    private void initView() {
        // Inflating with this as the root attaches the layout's children directly, which is why
        // the findViewById calls below search this view.
        LayoutInflater.from(mContext).inflate(R.layout.view_my, this);
        //head
        mImgSetting = (ImageView) this.findViewById(R.id.view_my_img_setting);
        mLlaHead = (LinearLayout) this.findViewById(R.id.view_my_lla_head);
        mRImgHead = (RoundedImageView) this.findViewById(R.id.view_my_img_head);
        mRlaSYBZ = (RelativeLayout) this.findViewById(R.id.view_my_rla_sybz);
        mRlaKF = (RelativeLayout) this.findViewById(R.id.view_my_rla_kf);
        mRlaSBS = (RelativeLayout) this.findViewById(R.id.view_my_rla_sbs);
        mImgkfUnreadMsg = (ImageView) this.findViewById(R.id.view_my_img_kf_unread_msg);
        mTeenModel = (TextView) this.findViewById(R.id.view_my_teen_model_tv);
        mTeenModelRl = (RelativeLayout) this.findViewById(R.id.view_my_teen_model_rl);
        mReport = (RelativeLayout) this.findViewById(R.id.view_my_rla_report);
        mImgSetting.setImageDrawable(UpDateVersionUtil.isNewVersion() ? mContext.getResources().getDrawable(R.drawable.ic_head_set_have) : mContext.getResources().getDrawable(R.drawable.ic_head_set));
        //设置头像
        String headPath = LoginManager.getInstance().getHeadImg();
        // The avatar is only loaded when logged in and a path exists, so mHeadPath stays null
        // otherwise and PersonalCenterActivity can receive null.
        if (LoginManager.getInstance().isLogin() && !TextUtils.isEmpty(headPath)) {
            mHeadPath = headPath;
            GlideManager.glide(mContext, mRImgHead, headPath, R.drawable.ic_person_default);
        }
        mTxtUserName = (TextView) this.findViewById(R.id.view_my_txt_user_name);
        mTxtUid = (TextView) this.findViewById(R.id.view_my_txt_uid);
        if (LoginManager.getInstance().isLogin()) {
            UserInfo info = LoginManager.getInstance().getInfo();
            mTxtUserName.setText(info.getNickName());
            // Appending "" turns RealUCID into text whatever its type, so setText never takes it
            // as a resource id.
            mTxtUid.setText(info.RealUCID + "");
        } else {
            mTxtUserName.setText(mContext.getString(R.string.onclick_login));
            mTxtUid.setText("");
        }
        //广告
        mPageBannerView = (MyViewAdPageBannerView) this.findViewById(R.id.view_my_ad_page_banner_view);
        // The banner starts hidden and nothing here shows it again; adShow only picks adBaseInfo.
        mPageBannerView.setVisibility(GONE);
        adShow();
        //init设备模块
        mRlaWDTC = (RelativeLayout) this.findViewById(R.id.view_my_rla_mdtc);
        mRlaGMYSJ = (RelativeLayout) this.findViewById(R.id.view_my_rla_gmysj);
        mRlaKJDHZX = (RelativeLayout) this.findViewById(R.id.view_my_rla_kjdhzx);
        mImgVoucherCardNum = (ImageView) this.findViewById(R.id.view_my_img_voucher_card_num);
        mImgMsg = (ImageView) this.findViewById(R.id.view_my_img_msg);
        if(BuildUtils.isFX2())
            mRlaWDTC.setVisibility(VISIBLE);
        // The message icon shows the "have" variant if either the user message count or the system
        // message count is above zero, for example 0 and 2 gives the red point.
        boolean needRedPointMy = (LoginManager.getInstance().getUnReadMsgNum() > 0 || LoginManager.getInstance().getUnReadSysMsgNum() > 0);
        if (!needRedPointMy) {
            mImgMsg.setImageResource(R.drawable.ic_head_new);
        } else {
            mImgMsg.setImageResource(R.drawable.ic_head_new_have);
        }
        boolean needRedPoint = LoginManager.getInstance().getUnReadVoucherCardNum() > 0;
        if (needRedPoint) {
            mImgVoucherCardNum.setVisibility(VISIBLE);
        } else {
            mImgVoucherCardNum.setVisibility(GONE);
        }
        if (LoginManager.getInstance().isLogin()) {
            // The unread customer service count comes back through a callback, so the red point is
            // updated later, not during construction.
            MqModel.getInstance(mContext).getUnReadMsg(LoginManager.getInstance().getUCID(), new IMqCallBack() {
                @Override
                public void UnReadMsg(int number) {
                    if (number > 0) {
                        mImgkfUnreadMsg.setVisibility(View.VISIBLE);
                    } else {
                        mImgkfUnreadMsg.setVisibility(View.GONE);
                    }

                }
            });
        }
        // Teen mode defaults to off when the preference was never written.
        setTeenModelStatus(SharepreferenceUtils.getSharedPreferencesToBoolean("teen_model_status",false));
    }

    private void initListener() {
        mImgSetting.setOnClickListener(this);
        mLlaHead.setOnClickListener(this);
        mTxtUserName.setOnClickListener(this);
        //中间
        mRlaWDTC.setOnClickListener(this);
        mRlaGMYSJ.setOnClickListener(this);
        mRlaKJDHZX.setOnClickListener(this);
        //帮助与售后,客服
        mRlaSYBZ.setOnClickListener(this);
        mRlaKF.setOnClickListener(this);
        mRlaSBS.setOnClickListener(this);
        //消息
        mImgMsg.setOnClickListener(this);
        mTeenModelRl.setOnClickListener(this);
        mReport.setOnClickListener(this);

    }

    private void initData() {
    }


    @Override
    public void onClick(View v) {
        // The first chain handles only setting and message; a second if-chain follows for the
        // other ids, so every click is checked against both chains.
        if (v.getId() == R.id.view_my_img_setting) {
            UmengStatisticalManager.onEvent(mContext, "30005");
            SettingActivity.toSettingActivity(mContext);
        } else if (v.getId() == R.id.view_my_img_msg) {
            if (LoginManager.getInstance().isLogin()) {
                UmengStatisticalManager.onEvent(mContext, "30004");
                // The local red point is cleared, both counts are zeroed, and the cleared info is
                // written back under "user_Info" before GoneMyHotDotEvent tells other views to
                // drop their dots.
                mImgMsg.setImageResource(R.drawable.ic_head_new);
                UserInfo userInfo = LoginManager.getInstance().getInfo();
                userInfo.MsgNum = 0;
                userInfo.SysMsgNum = 0;
                LoginManager.getInstance().clearUserInfo();
                SharepreferenceUtils.saveClass(BaseApplication.getInstance(), "share_name_file", "user_Info", userInfo);
                EventBus.getDefault().post(new MyEvent.GoneMyHotDotEvent());
                // Opening messages happens last, after the counts are already saved as zero.
                MyMessageActivity.toMyMessageActivity(mContext, 0);
            } else {
                LoginActivity.toLoginActivity(mContext);
            }
        }
        //兑换中心
        if (v.getId() == R.id.view_my_rla_kjdhzx) {
            if (LoginManager.getInstance().isLogin()) {
                ExchangeCardDialog.showDialog(mContext);
            } else {
                LoginActivity.toLoginActivity(mContext);
            }
        } else if (v.getId() == R.id.view_my_lla_head) {
            UmengStatisticalManager.onEvent(mContext, "20010");
            //个人中心
            if (LoginManager.getInstance().isLogin()) {
                PersonalCenterActivity.toPersonalCenterActivity(mContext, mHeadPath, mTxtUserName.getText().toString());
            } else {
                LoginActivity.toLoginActivity(mContext);
            }
        } else if (v.getId() == R.id.view_my_txt_user_name) {
            // When logged in, tapping the name does nothing; the head container handles navigation
            // to the personal center.
            if (!LoginManager.getInstance().isLogin())
                LoginActivity.toLoginActivity(mContext);
        }


        //中间四个模块
        else if (v.getId() == R.id.view_my_rla_mdtc) {
            UmengStatisticalManager.onEvent(mContext, "30001");
            if (LoginManager.getInstance().isLogin()) {
                String mdtc = PresetManger.getInstance().getMyPackagesPage();
                // A blank page address from PresetManger makes the click do nothing besides the
                // statistic event.
                if (!TextUtils.isEmpty(mdtc)) {
                    WXPayEntryActivity.toWXPayEntryActivity(mContext, mdtc, "我的设备", 0);
                }
            } else {
                LoginActivity.toLoginActivity(mContext);
            }
        } else if (v.getId() == R.id.view_my_rla_gmysj) {
            UmengStatisticalManager.onEvent(mContext, "30002");
            if (LoginManager.getInstance().isLogin()) {
                String gmysj = PresetManger.getInstance().getPayPage();
                // The pay page is read twice; the check uses the second read while the call passes
                // the first.
                if (!TextUtils.isEmpty(PresetManger.getInstance().getPayPage())) {
                    WXPayEntryActivity.toWXPayEntryActivity(mContext, gmysj, "", 0);
                }
            } else {
                LoginActivity.toLoginActivity(mContext);
            }
        }
        //中间四个模块end

        //下
        else if (v.getId() == R.id.view_my_rla_sybz) {
            UmengStatisticalManager.onEvent(mContext, "20011");
            //用户帮助
            String webUrl = PresetManger.getInstance().getHelpPage();
            if (!TextUtils.isEmpty(webUrl)) {
                WXPayEntryActivity.toWXPayEntryActivity(mContext, webUrl, mContext.getString(R.string.app_user_help), 0);
            }
        } else if (v.getId() == R.id.view_my_rla_kf) {
            //调用系统浏览器,打开客服页面
            IntentUtils.toOutOfBrowser1(mContext, PresetManger.getInstance().getCustonmerUrl(), 3);
        } else if (v.getId() == R.id.view_my_rla_sbs) {
            if (!LoginManager.getInstance().isLogin()) {
                LoginActivity.toLoginActivity(mContext);
            } else {
                UmengStatisticalManager.onEvent(mContext, "30006");
                // The loading dialog is shown before the asynchronous lock query; the callbacks
                // shown here do not dismiss it.
                CommSmallLoadingDialog.showDialog(mContext, getResources().getString(R.string.request_ing));
                DeviceLockManager.getInstance(mContext).deviceLockEnableLockLoad(new IDeviceLockEnableLockLoad() {
                    @Override
                    public void success(boolean deviceLockEnableLock) {
                        // With the device lock enabled, the pattern dialog must succeed before the
                        // lock manager opens; with it disabled, the manager opens at once.
                        if (deviceLockEnableLock) {
                            DeviceLock9Dialog.showDialog(mContext, new IDeviceLock9View() {
                                @Override
                                public void LockSuccess(String message) {
                                    CLog.d(SettingActivity.class.getSimpleName(),"解锁成功！");
                                    DeviceLockManagerActivity.toDeviceLockActivity(mContext);
                                    // The dialog is dismissed only on success; a failed attempt
                                    // leaves it open for another try.
                                    DeviceLock9Dialog.dissmissDialog();
                                }

                                @Override
                                public void LockFail(String message) {
                                    CLog.d(SettingActivity.class.getSimpleName(),"解锁失败！");

                                }
                            });
                        } else {
                            DeviceLockManagerActivity.toDeviceLockActivity(mContext);
                        }
                    }

                    @Override
                    public void failed() {
                    }
                }, 0);
            }
        } else if (v.getId() == R.id.view_my_teen_model_rl) {
            TeenModelDialog.showDialog(mContext);
        }else if(v.getId() == R.id.view_my_rla_report){
            UmengStatisticalManager.onEvent(mContext, "20025");
            if (LoginManager.getInstance().isLogin()) {
                ReportAppActivity.toReportAppActivity(mContext);
            }else {
                LoginActivity.toLoginActivity(mContext);
            }
        }

    }

    public void onEventMainThread(MyEvent.LoginSuccessEvent userInfo) {
        CLog.d(MyView.class.getSimpleName(), "登陆成功");
        refreshView(userInfo.userInfo);
    }

    /**
     * 获取用户信息
     * @param userInfo
     */
    public void onEventMainThread(MyEvent.GetUserInfoSuccessEvent userInfo) {
        CLog.d(MyView.class.getSimpleName(), "获取用户信息成功");
        refreshView(userInfo.userInfo);
    }

    public void onEventMainThread(MyEvent.LogoutEvent logoutSuccess) {
        if (LoginManager.getInstance().isLogin()) {
        }
        // An empty path makes Glide fall back to the default avatar.
        GlideManager.glide(mContext, mRImgHead, "", R.drawable.ic_person_default);
        mImgMsg.setImageResource(R.drawable.ic_head_new);
        mTxtUserName.setText(mContext.getString(R.string.onclick_login));
        // The UID is hidden on logout; refreshView makes it visible again on the next login.
        mTxtUid.setVisibility(GONE);
        mPageBannerView.setVisibility(GONE);
        // Cleared so the personal center does not get the previous user's avatar.
        mHeadPath = "";
    }

    public void onEventMainThread(MyEvent.AmendNick amendNick) {
        mTxtUserName.setText(amendNick.nickName);
    }

    public void onEventMainThread(MyEvent.PhoneBingSuccessEvent bingSuccess) {
        // This assumes a user is still logged in, since getInfo is used directly.
        mTxtUserName.setText(LoginManager.getInstance().getInfo().getNickName());
    }

    public void onEventMainThread(MyEvent.AmendHeadFinshEvent picPath) {
        if (!TextUtils.isEmpty(picPath.picPath)) {
            mHeadPath = picPath.picPath;
            GlideManager.glide(mContext, mRImgHead, mHeadPath, R.drawable.ic_person_default);
        }
    }

    public void onEventMainThread(MyEvent.MyCouponNew myCouponNew) {
        mImgVoucherCardNum.setVisibility(myCouponNew.bNew ? VISIBLE : GONE);
        // The sticky coupon event is removed once applied; otherwise every later re-attach would
        // replay the same stale state over a newer one.
        EventBus.getDefault().removeStickyEvent(myCouponNew);
    }

    /**
     * 青少年模式弹出框关闭后刷新状态
     *
     * @param event
     */
    public void onEventMainThread(MyEvent.TeenModelClose event) {
        setTeenModelStatus(event.isOpen);
    }

    private void setTeenModelStatus(boolean stauts) {
        if (stauts) {
            mTeenModel.setText("开启");
        } else {
            mTeenModel.setText("未开启");
        }
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Sticky registration replays the last sticky event of each subscribed type as soon as the
        // view attaches, so a MyCouponNew posted before this screen existed still updates the
        // voucher red point.
        EventBus.getDefault().registerSticky(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Registration is tied to window attachment rather than construction, so the view only
        // gets events while on screen; each attach must be matched by this unregister or the bus
        // keeps a reference to a detached view.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 广告
     */
    private void adShow() {
        // Ads are only picked for a logged-in user with a non-empty ad list and the advert
        // preference set to true.
        if (LoginManager.getInstance().isLogin() && !Utils.isCollectionEmpty(ADManager.getInstance().getMyvieweAd())) {
            if (MySharepreferenceUtil.getSharePreBoolean(mContext, "share_name_file", "SHARE_FILE_NAME_FOR_ADVERT", false)) {
                // The last item in the list is used; for a list of three, that is index 2.
                int size = ADManager.getInstance().getMyvieweAd().size();
                adBaseInfo = (AdBaseInfo) ADManager.getInstance().getMyvieweAd().get(size - 1);
            }
        }
    }

    /**
     * 刷新外面的
     *
     * @param info
     */
    private void refreshView(UserInfo info) {
        CLog.d(MyView.class.getSimpleName(), "登陆成功:刷新界面---userinfo:" + info);
        // A null info leaves the whole view as it was.
        if (null != info) {
            boolean needRedPoint = (LoginManager.getInstance().getUnReadMsgNum() > 0 || LoginManager.getInstance().getUnReadSysMsgNum() > 0);
            if (!needRedPoint) {
                mImgMsg.setImageResource(R.drawable.ic_head_new);
            } else {
                mImgMsg.setImageResource(R.drawable.ic_head_new_have);
            }
            // An empty Avatar keeps the previous avatar and mHeadPath rather than resetting them.
            if (!TextUtils.isEmpty(info.Avatar)) {
                CLog.d(MyView.class.getSimpleName(), "登陆成功:头像刷新成功---userinfo:" + info.toString());
                mHeadPath = info.Avatar;
                GlideManager.glide(mContext, mRImgHead, mHeadPath, R.drawable.ic_person_default);
            }
            // Here the voucher dot uses the count in the event's info, while initView used
            // LoginManager's count.
            if (info.VoucherCardNum > 0) {
                mImgVoucherCardNum.setVisibility(VISIBLE);
            } else {
                mImgVoucherCardNum.setVisibility(GONE);
            }
            MqModel.getInstance(mContext).getUnReadMsg(LoginManager.getInstance().getUCID(), new IMqCallBack() {
                @Override
                public void UnReadMsg(int number) {
                    if (number > 0) {
                        mImgkfUnreadMsg.setVisibility(View.VISIBLE);
                    } else {
                        mImgkfUnreadMsg.setVisibility(View.GONE);
                    }
                }
            });
            // Posting this even when counts are zero lets other views sync their dots with the new
            // login.
            EventBus.getDefault().post(new MyEvent.GoneMyHotDotEvent());
            mTxtUserName.setText(info.getNickName());
            mTxtUid.setText("" + info.RealUCID);
            mTxtUserName.setVisibility(VISIBLE);
            mTxtUid.setVisibility(VISIBLE);
            adShow();
            //广告
        }
    }
}
