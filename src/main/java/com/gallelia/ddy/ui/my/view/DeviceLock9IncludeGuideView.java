/*
 * Custom layout that guides the user through drawing a nine-point gesture twice, to set a device
 * lock for the first time or to change it. Each finished gesture becomes a digit string. The first
 * valid draw is kept in mPwdFirst, and a matching second draw goes to
 * DeviceLock9IncludeGuideViewPresenter. The presenter reports back through success or failed, and
 * both forward to the IDeviceLock9View stored by setCallBack, so setCallBack has to run before any
 * result arrives. In change mode, DeviceLockManager is first asked whether the lock is still
 * enabled before the presenter is called.
 */
package com.gallelia.ddy.ui.my.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.zalrezo.ddy.base.utils.CLog;
import com.zalrezo.syvavo.R;
import com.gallelia.ddy.manager.DeviceLockManager;
import com.gallelia.ddy.ui.dialog.view.CommSmallLoadingDialog;
import com.gallelia.ddy.ui.my.activity.SettingActivity;
import com.gallelia.ddy.ui.my.contract.DeviceLock9IncludeGuideViewContract;
import com.gallelia.ddy.ui.my.inf.IDeviceLock9View;
import com.gallelia.ddy.ui.my.inf.IDeviceLockEnableLockLoad;
import com.gallelia.ddy.ui.my.presenter.DeviceLock9IncludeGuideViewPresenter;
import com.gallelia.ddy.ui.widget.lock.LinkageGroup;
import com.gallelia.ddy.ui.widget.lock.Lock9View;

public class DeviceLock9IncludeGuideView extends LinearLayout implements DeviceLock9IncludeGuideViewContract.IView {

    /**
     * Digit string from the first accepted draw. While empty, the next valid draw counts as the
     * first one. This class never clears it, so after a mismatch each later valid draw is compared
     * against the same first pattern.
     */
    private String mPwdFirst;
    private Context mContext;
    private LinkageGroup mLinkageGroup;
    private TextView mTxtHint;
    private Lock9View mLock9View;
    private IDeviceLock9View mIDeviceLock9View;
    /**
     * 0 means first-time setup and 1 means change. With any other value, a matching second draw
     * starts no request and simply returns false.
     */
    private int mTypePort;
    /**
     * True until a first pattern is stored. While true, every connected node resets the hint to
     * the grey drawing prompt, which overwrites any error text still showing.
     */
    private boolean isFirstLock = true;
    private DeviceLock9IncludeGuideViewPresenter mPresenter;

    /**
     * 设置回调
     *
     * @param iDeviceLock9View
     * @param typePort         0 首次设置 1 修改（验证旧密码-》设置新密码）
     */
    public void setCallBack(IDeviceLock9View iDeviceLock9View, int typePort) {
        // mTxtHint is already bound here because every constructor runs initView first. In setup
        // mode the first-set tip therefore appears as soon as the callback is registered.
        this.mIDeviceLock9View = iDeviceLock9View;
        this.mTypePort = typePort;
        //设备锁第一次设置时候的提示
        if (mTypePort == 0) {
            mTxtHint.setVisibility(VISIBLE);
            mTxtHint.setText(R.string.lock_first_set_tip);
            mTxtHint.setTextColor(mContext.getResources().getColor(R.color.lock_err_light));
        }
    }

    /**
     * All three constructors run the same order: inflate and bind the children, create the
     * presenter, then attach the gesture callback. The callback needs both the bound views and the
     * presenter.
     */
    public DeviceLock9IncludeGuideView(Context context) {
        super(context);
        mContext = context;
        initView();
        initData();
        initListener();
    }

    public DeviceLock9IncludeGuideView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
        initData();
        initListener();
    }

    public DeviceLock9IncludeGuideView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
        initData();
        initListener();
    }

    private void initView() {
        LayoutInflater.from(mContext).inflate(R.layout.view_device_lock9_include_guide_view, this);
        mLinkageGroup = (LinkageGroup) findViewById(R.id.view_device_lock9_include_guide_view_linkage_parent_view);
        mTxtHint = (TextView) findViewById(R.id.view_device_lock9_include_guide_view_hint_desc_tv);
        mLock9View = (Lock9View) findViewById(R.id.view_device_lock9_include_guide_view_lock9_view);
        mLock9View.setSettingMode(false);
    }

    private void initData() {
        // The presenter receives this view and returns its results through success and failed.
        mPresenter = new DeviceLock9IncludeGuideViewPresenter(this);
    }

    private void initListener() {
        //创建手势密码回调
        mLock9View.setGestureCallback(new Lock9View.GestureCallback() {
            // Nodes are mirrored on the linkage preview only before a first pattern is stored, so
            // the confirm draw does not update the preview.
            @Override
            public void onNodeConnected(@NonNull int[] ids) {
                //同步联动预览
                if (mLinkageGroup.getVisibility() == VISIBLE &&
                        TextUtils.isEmpty(mPwdFirst))
                    mLinkageGroup.autoLinkage(ids, mLock9View.lineColor);
                //首次进入
                if (isFirstLock) {
                    mTxtHint.setVisibility(VISIBLE);
                    mTxtHint.setTextColor(mContext.getResources().getColor(R.color.lock_hint_light));
                    mTxtHint.setText(mContext.getString(R.string.text_lock_screen_grey));
                }
            }

            // The return value goes back to Lock9View. It is true for a too-short draw and for a
            // second draw that differs from the first. It is false after a first pattern is stored
            // and after a second draw that matches.
            @Override
            public boolean onGestureFinished(@NonNull int[] ids) {
                boolean isAgain = true;
                //绘制结束，检测密码合法性
                final StringBuilder sb = new StringBuilder();
                // Node ids are joined with no separator, so ids {0,1,2,5} give "0125". The length
                // check below therefore counts digits, which equals the node count only while
                // every id is a single digit.
                for (int i : ids) sb.append(i);
                final String pwd = sb.toString();
                CLog.d(DeviceLock9IncludeGuideView.class.getSimpleName(), "\u9009\u4e2d\u7684\u70b9\uff1a" + pwd);
                //小于4个点
                if (pwd.length() < 4) {
                    mTxtHint.setVisibility(VISIBLE);
                    //错误的提示及解决方案
                    mTxtHint.setTextColor(mContext.getResources().getColor(R.color.lock_err_light));
                    mTxtHint.setText(mContext.getString(R.string.At_least_four_link_points_please_draw_again));
                    //重新绘制
                    if (mLinkageGroup.getVisibility() == VISIBLE &&
                            TextUtils.isEmpty(mPwdFirst))
                        mLinkageGroup.clearLinkage();
                } else {//连接点符合规则
                    //首次绘制
                    if (TextUtils.isEmpty(mPwdFirst)) {
                        // Leaving first-draw mode stops onNodeConnected from resetting the hint,
                        // so the "draw again" and mismatch texts stay visible during later draws.
                        isFirstLock = false;
                        //设置成功，提示再次绘制验证
                        mTxtHint.setVisibility(VISIBLE);
                        CLog.d(DeviceLock9IncludeGuideView.class.getSimpleName(), "\u8bf7\u518d\u6b21\u7ed8\u5236\u89e3\u9501\u56fe\u6848");
                        mPwdFirst = pwd;
                        //提示语颜色变灰
                        mTxtHint.setTextColor(mContext.getResources().getColor(R.color.lock_hint_light));
                        mTxtHint.setText(mContext.getString(R.string.please_draw_again));
                        isAgain = false;
                    } else {
                        //第二次绘制
                        if (!TextUtils.isEmpty(mPwdFirst) && !mPwdFirst.equals(pwd)) {
                            //两次输入不一致
                            mTxtHint.setVisibility(VISIBLE);
                            CLog.d(DeviceLock9IncludeGuideView.class.getSimpleName(), "\u4e24\u6b21\u7ed8\u5236\u4e0d\u4e00\u81f4,\u8bf7\u91cd\u65b0\u7ed8\u5236");
                            // On a mismatch, isAgain stays true and mPwdFirst is kept, so the user
                            // only repeats the confirm draw.
                            mTxtHint.setText(mContext.getString(R.string.two_drawing_no_same_please_input_again));
                            //错误的提示及解决方案
                            mTxtHint.setTextColor(mContext.getResources().getColor(R.color.lock_err_light));
                        } else {
                            //两次密码输入一致
                            if (mPwdFirst.equals(pwd)) {
                                CLog.d(DeviceLock9IncludeGuideView.class.getSimpleName(), "\u4e24\u6b21\u5bc6\u7801\u8f93\u5165\u4e00\u81f4");
                                //首次设置
                                if (mTypePort == 0) {
                                    //完成设置, 网络请求
                                    CommSmallLoadingDialog.showDialog(mContext, getContext().getString(R.string.request_ing));
                                    // In setup mode, the confirmed pattern goes to the presenter
                                    // with type 0 while the loading dialog shows.
                                    mPresenter.load(pwd, mTypePort);
                                } else if (mTypePort == 1) {//修改密码
                                    //获取设备锁状态
                                    CommSmallLoadingDialog.showDialog(mContext, getContext().getString(R.string.request_ing));
                                    // In change mode, the new pattern is sent only if the lock is
                                    // still enabled. Otherwise a toast is shown and the user is
                                    // taken to SettingActivity.
                                    DeviceLockManager.getInstance(mContext).deviceLockEnableLockLoad(new IDeviceLockEnableLockLoad() {
                                        @Override
                                        public void success(boolean isLock) {
                                            if (isLock) {
                                                CommSmallLoadingDialog.showDialog(mContext, getContext().getString(R.string.request_ing));
                                                mPresenter.load(pwd, mTypePort);
                                            } else {//状态不同，回到设备锁首页
                                                ToastUtils.showLong(mContext.getString(R.string.device_lock_state_change_anew_into));
                                                SettingActivity.toSettingActivity(mContext);
                                            }
                                        }

                                        @Override
                                        public void failed() {

                                        }
                                    }, 0);

                                }
                            }
                            // This runs for every second draw that equals the first, whatever the
                            // value of mTypePort.
                            isAgain = false;
                        }
                    }
                }
                return isAgain;
            }
        });
    }

    /**
     * Both presenter results are forwarded unchanged, so mIDeviceLock9View must already be set by
     * setCallBack.
     */
    @Override
    public void success(String msg) {
        //分发到外层显示成功
        mIDeviceLock9View.LockSuccess(msg);
    }

    @Override
    public void failed(String failedMsg) {
        //分发到外层显示失败
        mIDeviceLock9View.LockFail(failedMsg);
    }

    /**
     * Returns the Context captured in the constructor.
     */
    @Override
    public Context getMyContext() {
        return mContext;
    }
}
