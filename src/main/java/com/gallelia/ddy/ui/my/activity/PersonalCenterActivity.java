package com.gallelia.ddy.ui.my.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.zalrezo.syvavo.R;
import com.gallelia.ddy.tools.base.activity.LocalActivity;
import com.gallelia.ddy.tools.glide.GlideManager;
import com.gallelia.ddy.ui.dialog.view.CommSmallLoadingDialog;
import com.gallelia.ddy.ui.login.manager.LoginManager;
import com.gallelia.ddy.ui.my.contract.PersonalCenterActivityContract;
import com.gallelia.ddy.ui.my.dialog.AmendNickDialog;
import com.gallelia.ddy.ui.my.event.MyEvent;
import com.gallelia.ddy.ui.my.inf.IUpdateUserCallBack;
import com.gallelia.ddy.ui.my.pop.UserPicChangePop;
import com.gallelia.ddy.ui.my.presenter.PersonalCenterActivityPresenter;

import de.greenrobot.event.EventBus;

/**
 * 个人中心: the avatar (picked from the phone's pictures and uploaded), the nickname (AmendNickDialog)
 * and the bound phone (PhoneBindActivity when none is bound). Head and nickname come from MyView.
 */
public class PersonalCenterActivity extends LocalActivity implements PersonalCenterActivityContract.IView, View.OnClickListener, IUpdateUserCallBack {
    private static final String KEY_HEAD = "key_head";
    private static final String KEY_NICK = "key_nick";

    private ImageView mImgBack;
    private RelativeLayout mRlaHead;
    private ImageView mImgHead;
    private RelativeLayout mRlaNick;
    private TextView mTxtNick;
    private TextView mTxtUid;
    private RelativeLayout mRlaPhone;
    private TextView mTxtPhone;

    private PersonalCenterActivityContract.IPresenter mIPresenter;

    /**
     * head may be null or empty (no avatar yet); the default picture is shown then.
     */
    public static void toPersonalCenterActivity(Context context, String head, String nick) {
        Intent intent = new Intent(context, PersonalCenterActivity.class);
        intent.putExtra(KEY_HEAD, head);
        intent.putExtra(KEY_NICK, nick);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_center);
        initView();
        initData();
        initListener();
        EventBus.getDefault().register(this);
    }

    public void initView() {
        mImgBack = (ImageView) findViewById(R.id.activity_personal_center_img_back);
        mRlaHead = (RelativeLayout) findViewById(R.id.activity_personal_center_rla_head);
        mImgHead = (ImageView) findViewById(R.id.activity_personal_center_img_head);
        mRlaNick = (RelativeLayout) findViewById(R.id.activity_personal_center_rla_nick);
        mTxtNick = (TextView) findViewById(R.id.activity_personal_center_txt_nick);
        mTxtUid = (TextView) findViewById(R.id.activity_personal_center_txt_uid);
        mRlaPhone = (RelativeLayout) findViewById(R.id.activity_personal_center_rla_phone);
        mTxtPhone = (TextView) findViewById(R.id.activity_personal_center_txt_phone);
    }

    public void initData() {
        mIPresenter = new PersonalCenterActivityPresenter(this);
        GlideManager.glide(this, mImgHead, getIntent().getStringExtra(KEY_HEAD), R.drawable.ic_person_default);
        mTxtNick.setText(getIntent().getStringExtra(KEY_NICK));
        mTxtUid.setText(LoginManager.getInstance().getRealUcid() + "");
        showPhone();
    }

    public void initListener() {
        mImgBack.setOnClickListener(this);
        mRlaHead.setOnClickListener(this);
        mRlaNick.setOnClickListener(this);
        mRlaPhone.setOnClickListener(this);
    }

    private void showPhone() {
        if (LoginManager.getInstance().isBindPhone()) {
            mTxtPhone.setText(LoginManager.getInstance().getPhoneNumber());
        } else {
            mTxtPhone.setText(getString(R.string.personal_center_phone_unbound));
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == mImgBack.getId()) {
            finish();
        } else if (v.getId() == mRlaHead.getId()) {
            new UserPicChangePop(this, this).showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        } else if (v.getId() == mRlaNick.getId()) {
            AmendNickDialog.showDialog(this).bingData(mTxtNick.getText().toString());
        } else if (v.getId() == mRlaPhone.getId()) {
            // A bound phone is only shown; binding is offered while none is bound.
            if (!LoginManager.getInstance().isBindPhone()) {
                PhoneBindActivity.toPhoneBindActivity(this, null);
            }
        }
    }

    /**
     * A picture was picked in UserPicChangePop: it is shown at once and uploaded as the new avatar.
     */
    @Override
    public void updateUSer(String picPath) {
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showLong(getString(R.string.no_net));
            return;
        }
        GlideManager.glide(this, mImgHead, picPath, R.drawable.ic_person_default);
        // The presenter dismisses the dialog and toasts the server's answer.
        CommSmallLoadingDialog.showDialog(this, getString(R.string.request_ing));
        mIPresenter.load(picPath);
        EventBus.getDefault().post(new MyEvent.AmendHeadFinshEvent(picPath));
    }

    public void onEventMainThread(MyEvent.AmendNick amendNick) {
        mTxtNick.setText(amendNick.nickName);
    }

    public void onEventMainThread(MyEvent.PhoneBingSuccessEvent event) {
        if (!TextUtils.isEmpty(event.phoneNumber)) {
            mTxtPhone.setText(event.phoneNumber);
        } else {
            showPhone();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        mIPresenter.destory();
    }
}
