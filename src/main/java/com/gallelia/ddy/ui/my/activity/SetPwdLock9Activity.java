package com.gallelia.ddy.ui.my.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.blankj.utilcode.util.ToastUtils;
import com.zalrezo.syvavo.R;
import com.gallelia.ddy.tools.base.activity.LocalActivity;
import com.gallelia.ddy.ui.dialog.inf.IGiveUpPwdLock9SettingDialog;
import com.gallelia.ddy.ui.dialog.view.GiveUpPwdLock9SettingDialog;
import com.gallelia.ddy.ui.login.manager.LoginManager;
import com.gallelia.ddy.ui.my.event.MyEvent;
import com.gallelia.ddy.ui.my.inf.IDeviceLock9View;
import com.gallelia.ddy.ui.my.view.DeviceLock9IncludeGuideView;

import de.greenrobot.event.EventBus;

/**
 * 设置手势密码: the pattern is drawn twice and sent (typePort 0 LOCKER_CREATE, 1 LOCKER_UPDATE).
 * Opened from an order that wants locking while no pattern exists; on success Lock9PwdSetSuccess
 * carries that order back so its lock is switched on.
 */
public class SetPwdLock9Activity extends LocalActivity implements View.OnClickListener {
    private static final String KEY_TYPE_PORT = "key_type_port";
    private static final String KEY_ORDER_ID = "key_order_id";

    private ImageView mImgBack;
    private DeviceLock9IncludeGuideView mGuideView;
    private long mOrderId;

    public static void toSetPwdLock9Activity(Context context, int typePort, long orderId) {
        Intent intent = new Intent(context, SetPwdLock9Activity.class);
        intent.putExtra(KEY_TYPE_PORT, typePort);
        intent.putExtra(KEY_ORDER_ID, orderId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_pwd_lock9);
        initView();
        initData();
        initListener();
    }

    public void initView() {
        mImgBack = (ImageView) findViewById(R.id.activity_set_pwd_lock9_img_back);
        mGuideView = (DeviceLock9IncludeGuideView) findViewById(R.id.activity_set_pwd_lock9_guide_view);
    }

    public void initData() {
        mOrderId = getIntent().getLongExtra(KEY_ORDER_ID, 0);
        mGuideView.setCallBack(new IDeviceLock9View() {
            @Override
            public void LockSuccess(String msg) {
                if (!TextUtils.isEmpty(msg)) {
                    ToastUtils.showLong(msg);
                }
                LoginManager.getInstance().setDeviceLockOnOff(true);
                EventBus.getDefault().post(new MyEvent.Lock9PwdSetSuccess(mOrderId));
                finish();
            }

            @Override
            public void LockFail(String msg) {
                if (!TextUtils.isEmpty(msg)) {
                    ToastUtils.showLong(msg);
                }
            }
        }, getIntent().getIntExtra(KEY_TYPE_PORT, 0));
    }

    public void initListener() {
        mImgBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == mImgBack.getId()) {
            onBackPressed();
        }
    }

    /**
     * Leaving before the pattern is saved asks first.
     */
    @Override
    public void onBackPressed() {
        GiveUpPwdLock9SettingDialog.showDialog(this, new IGiveUpPwdLock9SettingDialog() {
            @Override
            public void confirmCallback() {
                finish();
            }
        });
    }
}
