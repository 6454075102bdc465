/*
 * Shows a full-screen, three-step guide that the user pages through by tapping each step's text.
 * Neither the back key nor an outside tap can cancel it; it closes from the last step or through
 * dissmissDialog. One shared instance lives in sPayGuideDialog: showDialog creates it on first use
 * and shows it, and dismiss clears it so that the next call builds a fresh one. initView looks up
 * the views and shows only step one. initListener dereferences those same fields, so the lookups
 * must come first.
 */
package com.gallelia.ddy.ui.my.dialog;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrezo.syvavo.R;
import com.gallelia.ddy.tools.utils.IntentUtils;
import com.gallelia.ddy.ui.dialog.view.CommonDialog;
import com.gallelia.ddy.ui.login.bean.respone.UserInfo;
import com.gallelia.ddy.ui.login.manager.LoginManager;
import com.gallelia.ddy.ui.login.model.LoginActivityModel;

/**
 * 功    能：第一次充值的时候引导提示
 * 包  名：com.gallelia.ddy.ui.my.dialog
 */
public class FirstPayGuideDialog extends CommonDialog implements View.OnClickListener {

    /**
     * Holds the instance that showDialog last built. It is nulled by every dismiss, and that null
     * is how showDialog knows to build a new one.
     */
    public static FirstPayGuideDialog sPayGuideDialog;
    private Context mContext;
    private RelativeLayout mRlaGuideOne;
    private RelativeLayout mRlaGuideTwo;
    private RelativeLayout mRlaGuideThree;
    private TextView mTxtGuideOne, mTxtGuideTwo, mTxtGuideThree;

    /**
     * Reuses a live instance, so a second call keeps the first Context and whichever step is
     * currently visible; it does not take the new context.
     */
    public static FirstPayGuideDialog showDialog(Context context) {
        if (sPayGuideDialog == null) {
            sPayGuideDialog = new FirstPayGuideDialog(context);
        }
        sPayGuideDialog.show();
        return sPayGuideDialog;
    }

    /**
     * Instantiates a new first pay guide dialog.
     *
     * @param context the context
     */
    public FirstPayGuideDialog(Context context) {
        super(context, R.style.NoTitleDialog);
        this.mContext = context;
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void initView() {
        setContentView(R.layout.dialog_first_pay_guide);
        mRlaGuideOne = (RelativeLayout) findViewById(R.id.dialog_first_pay_guide_rla_guide_one);
        mRlaGuideTwo = (RelativeLayout) findViewById(R.id.dialog_first_pay_guide_rla_guide_two);
        mRlaGuideThree = (RelativeLayout) findViewById(R.id.dialog_first_pay_guide_rla_guide_three);
        mTxtGuideOne = (TextView) findViewById(R.id.dialog_first_pay_guide_txt_guide_one);
        mTxtGuideTwo = (TextView) findViewById(R.id.dialog_first_pay_guide_txt_guide_two);
        mTxtGuideThree = (TextView) findViewById(R.id.dialog_first_pay_guide_txt_guide_three);
        mRlaGuideOne.setVisibility(View.VISIBLE);
        mRlaGuideTwo.setVisibility(View.GONE);
        mRlaGuideThree.setVisibility(View.GONE);
    }

    @Override
    public void initData() {
        // Stretching the window to MATCH_PARENT in both directions makes the guide cover the whole
        // screen instead of wrapping its content.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT);
        this.setCancelable(false);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        sPayGuideDialog = null;
    }

    public static void dissmissDialog() {
        if (sPayGuideDialog != null) {
            sPayGuideDialog.dismiss();
        }
    }

    @Override
    public void initListener() {
        mRlaGuideOne.setOnClickListener(this);
        mRlaGuideTwo.setOnClickListener(this);
        mRlaGuideThree.setOnClickListener(this);
        mTxtGuideOne.setOnClickListener(this);
        mTxtGuideTwo.setOnClickListener(this);
        mTxtGuideThree.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the three texts advance the guide. Taps on the three containers match none of these
        // branches, so they do nothing.
        if (v.getId() == mTxtGuideOne.getId()) {
            mRlaGuideOne.setVisibility(View.GONE);
            mRlaGuideTwo.setVisibility(View.VISIBLE);
            mRlaGuideThree.setVisibility(View.GONE);
        } else if (v.getId() == mTxtGuideTwo.getId()) {
            mRlaGuideOne.setVisibility(View.GONE);
            mRlaGuideTwo.setVisibility(View.GONE);
            mRlaGuideThree.setVisibility(View.VISIBLE);
        } else if (v.getId() == mTxtGuideThree.getId()) {
            // The user info refresh is requested only when logged in, because it needs the UCID of
            // the stored user; navigation and closing happen either way.
            if (LoginManager.getInstance().isLogin()) {
                UserInfo userInfo = LoginManager.getInstance().getInfo();
                new LoginActivityModel(mContext).requestUserInfoToSer(userInfo.UCID);
            }
            IntentUtils.toMainActivity(mContext, 0);
            // Closing through the static helper also resets sPayGuideDialog, via the overridden
            // dismiss.
            dissmissDialog();
        }
    }
}
