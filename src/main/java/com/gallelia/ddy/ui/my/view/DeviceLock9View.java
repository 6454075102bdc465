/*
 * Verification view in which the user draws a nine-point gesture that DeviceLock9ViewPresenter
 * then checks. The constructors only build the bare layout. setCallBack does all the setup: it
 * stores the outer callback and Context, inflates the content, creates the presenter and attaches
 * the gesture listener. Patterns of at least four digits go to the presenter, and its answer comes
 * back through success or failed before being forwarded to IDeviceLock9View.
 */
package com.gallelia.ddy.ui.my.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ScreenUtils;
import com.zalrezo.ddy.base.utils.CLog;
import com.zalrezo.syvavo.R;
import com.gallelia.ddy.ui.dialog.view.CommSmallLoadingDialog;
import com.gallelia.ddy.ui.my.contract.DeviceLock9ViewContract;
import com.gallelia.ddy.ui.my.inf.IDeviceLock9View;
import com.gallelia.ddy.ui.my.presenter.DeviceLock9ViewPresenter;
import com.gallelia.ddy.ui.widget.lock.Lock9View;

public class DeviceLock9View extends LinearLayout implements DeviceLock9ViewContract.IView {

    private Context mContext;
    private Lock9View mLock9View;
    private TextView mTxtErrorHint;
    private IDeviceLock9View mIDeviceLock9View;
    private DeviceLock9ViewPresenter mPresenter;

    /**
     * Every field stays null until setCallBack runs.
     */
    public DeviceLock9View(Context context) {
        super(context);
    }

    public DeviceLock9View(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public DeviceLock9View(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setCallBack(IDeviceLock9View iDeviceLock9View, Context context) {
        this.mIDeviceLock9View = iDeviceLock9View;
        // The Context has to be stored before initView, because inflation and resource lookups use
        // it.
        this.mContext = context;
        initView();
        initData();
        initListener();
    }


    private void initView() {
        LayoutInflater.from(mContext).inflate(R.layout.view_device_lock9, this);
        mTxtErrorHint = (TextView) findViewById(R.id.view_device_lock9_txt_error_hint);
        mTxtErrorHint.setVisibility(INVISIBLE);
        mLock9View = (Lock9View) findViewById(R.id.view_device_lock9_lock9view);
        mLock9View.setSettingMode(false);
        // In landscape, each side margin is the screen width divided by 3.2. A 1920 px wide screen
        // gives 600 px per side, which leaves 720 px for the pattern. The cast requires the
        // pattern's parent in the layout to be a RelativeLayout.
        if (ScreenUtils.isLandscape()) {//横屏时加大左右边距，缩小手势区域
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mLock9View.getLayoutParams();
            int margin = (int) (ScreenUtils.getScreenWidth() / 3.2);
            lp.leftMargin = margin;
            lp.rightMargin = margin;
            mLock9View.setLayoutParams(lp);
        }
    }

    private void initData() {
        mPresenter = new DeviceLock9ViewPresenter(this);
    }

    private void initListener() {
        //手势密码回调
        mLock9View.setGestureCallback(new Lock9View.GestureCallback() {
            // The previous error is hidden as soon as a new draw begins.
            @Override
            public void onNodeConnected(@NonNull int[] ids) {
                //隐藏错误提示
                mTxtErrorHint.setVisibility(INVISIBLE);
            }

            // Returns true only when the pattern is shorter than four digits. Ids are joined
            // without separators, so {3,4,5} gives "345" and is rejected.
            @Override
            public boolean onGestureFinished(@NonNull int[] ids) {
                boolean flag = false;
                //绘制结束，检测密码合法性
                final StringBuilder sb = new StringBuilder();
                for (int i : ids) sb.append(i);
                final String pwd = sb.toString();
                CLog.d(DeviceLock9View.class.getSimpleName(), "\u9009\u4e2d\u7684\u70b9\uff1a" + pwd);
                //小于4个点
                if (pwd.length() < 4) {
                    mTxtErrorHint.setVisibility(VISIBLE);
                    //错误的提示及解决方案
                    mTxtErrorHint.setTextColor(mContext.getResources().getColor(R.color.lock_err_light));
                    mTxtErrorHint.setText("\u81f3\u5c11\u94fe\u63a54\u4e2a\u70b9,\u8bf7\u91cd\u65b0\u7ed8\u5236");
                    flag = true;
                } else {//连接点符合规则
                    //验证密码
                    CommSmallLoadingDialog.showDialog(mContext, mContext.getString(R.string.request_ing));
                    // A valid pattern shows the loading dialog and returns false. The verdict
                    // arrives later through success or failed.
                    mPresenter.load(pwd);
                }
                return flag;
            }
        });
    }

    //密码验证成功
    @Override
    public void success(String msg) {
        //回调至外层
        mIDeviceLock9View.LockSuccess(msg);
    }

    /**
     * The presenter's message is shown in the error text before being passed outward. The text
     * keeps whatever colour it last had.
     */
    @Override
    public void failed(String failedMsg) {
        mTxtErrorHint.setVisibility(VISIBLE);
        mTxtErrorHint.setText(failedMsg);
        mIDeviceLock9View.LockFail(failedMsg);
    }

    /**
     * Returns the Context passed to setCallBack, so it is null before that call.
     */
    @Override
    public Context getMyContext() {
        return mContext;
    }
}
