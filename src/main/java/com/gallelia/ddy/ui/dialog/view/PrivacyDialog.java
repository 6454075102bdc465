/*
 * Asks the user to accept the user agreement and privacy policy, with two tappable links inside
 * the text. The OK and Cancel buttons close the dialog and report the choice to a callback. One
 * instance is kept in a private static field; it is reused whatever Context is passed, while the
 * callback is replaced on every showDialog call. The field is cleared both in dismiss() and when
 * the window is detached, so a later call builds a new dialog.
 */
package com.gallelia.ddy.ui.dialog.view;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.SpanUtils;
import com.zalrezo.syvavo.R;
import com.zalrezo.syvavo.wxapi.WXPayEntryActivity;
import com.gallelia.ddy.ui.dialog.inf.ICommonTipCallBack;
import com.gallelia.ddy.ui.welcome.model.PresetManger;

//隐私政策弹窗
public class PrivacyDialog extends CommonDialog implements View.OnClickListener {

    /**
     * Private, so callers reach the dialog only through showDialog and dissmissDialog.
     */
    private static PrivacyDialog dialog;
    private TextView tvTip;
    private TextView tvCancel;
    private TextView tvOk;
    private ICommonTipCallBack mCallBack;

    public static PrivacyDialog showDialog(Context context,ICommonTipCallBack callBack) {
        if (dialog == null) {
            dialog = new PrivacyDialog(context);
        }
        // Set on every call, so a reused dialog reports to the latest caller.
        dialog.mCallBack=callBack;
        dialog.show();
        return dialog;
    }

    private PrivacyDialog(Context context) {
        super(context, R.style.NoTitleDialog);
        // Neither the back key nor an outside touch closes it: the user must pick OK or Cancel.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void onClick(View v) {

        // The dialog closes before the callback runs, so a callback that shows another dialog
        // finds this one gone and the holder null.
        if (v.getId() == tvOk.getId()) {
            dissmissDialog();
            if (mCallBack!=null){
                mCallBack.onOK();
            }
        } else if (v.getId() == tvCancel.getId()) {
            dissmissDialog();
            if (mCallBack!=null){
                mCallBack.onCancel();
            }
        }

    }

    @Override
    public void initView() {
        setContentView(R.layout.dialog_privacy);
        tvTip = findViewById(R.id.app_notice_pop_info_detail);
        tvOk = findViewById(R.id.btn_ok);
        tvCancel = findViewById(R.id.btn_cancel);
        // Opens the agreement page only when a URL is preset; with a null or empty URL the tap
        // does nothing.
        ClickableSpan userSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                String  webUrl = PresetManger.getInstance().getAgreeMentPage();
                if (!TextUtils.isEmpty(webUrl)){
                    WXPayEntryActivity.toWXPayEntryActivity(getContext(),webUrl,getContext().getString(R.string.user_deal),0);
                }
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // Both spans use the same link color and drop the underline.
                ds.setColor(Color.parseColor("#699BFF"));
                ds.setUnderlineText(false);
            }
        };
        ClickableSpan privacySpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                String  webUrl = PresetManger.getInstance().getPrivacyPage();
                if (!TextUtils.isEmpty(webUrl)){
                    WXPayEntryActivity.toWXPayEntryActivity(getContext(),webUrl,getContext().getString(R.string.app_privacy_statement),0);
                }
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(Color.parseColor("#699BFF"));
                ds.setUnderlineText(false);
            }
        };
        // SpanUtils applies setClickSpan to the segment appended just before it. Only the second
        // and fourth strings become links: first the agreement, then the privacy policy.
        SpanUtils.with(tvTip)
                .append(getContext().getString(R.string.app_notice_pop_info_detail1))
                .append(getContext().getString(R.string.app_notice_pop_info_detail2))
                .setClickSpan(userSpan)
                .append(getContext().getString(R.string.app_notice_pop_info_detail3))
                .append(getContext().getString(R.string.app_notice_pop_info_detail4))
                .setClickSpan(privacySpan)
                .append(getContext().getString(R.string.app_notice_pop_info_detail5))
                .create();
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {
        tvOk.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
    }


    @Override
    public void dismiss() {
        super.dismiss();
        dialog = null;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The host window may close without dismiss(); this instance is then not reused.
        if (dialog == this) {
            dialog = null;
        }
    }

    /**
     * Does nothing when no dialog is held.
     */
    public static void dissmissDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

}
