/*
 * Edits the nickname in a dialog: the entry is checked locally, URL-encoded and passed to
 * AmendNickDialogPresenter, which answers through amendSuccess or amendFailed. One instance is
 * held in a static field; showDialog reuses it for the same Context, and dismiss clears it after
 * destroying the presenter. Both buttons stay disabled during a request, either callback
 * re-enables them, and only success posts the typed name on EventBus and closes the dialog.
 */
package com.gallelia.ddy.ui.my.dialog;

import android.content.Context;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.zalrezo.syvavo.R;
import com.gallelia.ddy.ui.dialog.view.CommonDialog;
import com.gallelia.ddy.ui.my.contract.AmendNickDialogContract;
import com.gallelia.ddy.ui.my.event.MyEvent;
import com.gallelia.ddy.ui.my.presenter.AmendNickDialogPresenter;
import com.gallelia.ddy.ui.widget.AppLoadingImageView;

import de.greenrobot.event.EventBus;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 描述:修改昵称对话框
 */

public class AmendNickDialog extends CommonDialog implements AmendNickDialogContract.IView {
    /**
     * Reset to null by dismiss, so after any close showDialog builds a new dialog and a new
     * presenter.
     */
    public static AmendNickDialog sAmendNickDialog;

    /**
     * Reuses the held dialog if one exists for the same Context; a different Context gets a new
     * instance.
     */
    public static AmendNickDialog showDialog(Context context) {
        if (sAmendNickDialog == null || sAmendNickDialog.mContext != context) {
            if (sAmendNickDialog != null) {
                // The replaced instance's presenter is destroyed before a dialog is made for the
                // new Context.
                sAmendNickDialog.mPresenter.destory();
            }
            sAmendNickDialog = new AmendNickDialog(context);
        }
        sAmendNickDialog.show();
        return sAmendNickDialog;
    }

    private TextView mTxtCancle;
    private TextView mTxtSave;
    private AppLoadingImageView mImgLoading;
    private EditText mEdtAmendNick;
    private Context mContext;

    private AmendNickDialogPresenter mPresenter;

    public AmendNickDialog(Context context) {
        super(context, R.style.NoTitleDialog);
        mContext = context;
        setCanceledOnTouchOutside(false);
        mPresenter = new AmendNickDialogPresenter(this);
    }

    /**
     * Needs initView to have run, since mEdtAmendNick is bound only there. The cursor goes after
     * the text, so a 5-character name puts the selection at position 5.
     */
    public void bingData(String nickname) {
        mEdtAmendNick.setText(nickname);
        mEdtAmendNick.setSelection(nickname.length());
    }

    @Override
    public void initView() {
        setContentView(R.layout.dialog_amend_nick);
        mEdtAmendNick = (EditText) findViewById(R.id.dialog_amend_nick_edt_nick);
        // The filter cuts off input beyond 20 characters.
        mEdtAmendNick.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
        mTxtCancle = (TextView) findViewById(R.id.dialog_amend_nick_txt_cancel);
        mTxtSave = (TextView) findViewById(R.id.dialog_amend_nick_txt_save);
        mImgLoading = (AppLoadingImageView) findViewById(R.id.dialog_amend_nick_limg_loading);
        mImgLoading.setVisibility(View.GONE);
    }

    @Override
    public void initData() {

    }

    @Override
    public void dismiss() {
        super.dismiss();
        mPresenter.destory();
        sAmendNickDialog = null;
    }

    public static void dissmissDialog() {
        if (sAmendNickDialog != null) {
            sAmendNickDialog.dismiss();
        }
    }

    @Override
    public void initListener() {
        mTxtSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String nickName = mEdtAmendNick.getText().toString();

                // The checks run in order: empty, then allowed characters, then connection. The
                // first check that fails shows its toast, and nothing is sent.
                if (TextUtils.isEmpty(nickName)) {
                    ToastUtils.showLong(mContext.getString(R.string.nick_name_empty));
                } else if (!RegexUtils.isMatch("^[a-zA-Z0-9\\u4e00-\\u9fa5\\!\\@\\#\\\uffe5\\%\\^\\&\\*\\(\\)\\_\\=\\+\\-\\?\\~\\.\\-\\\uff0c\\\u3002]+$",
                        nickName)) {
                    // Reached when any character falls outside the allowed class of ASCII letters,
                    // digits, one Unicode range and the listed punctuation; a space, for example,
                    // fails.
                    ToastUtils.showLong(mContext.getString(R.string.ncgssryw));
                } else if (!NetworkUtils.isConnected()) {
                    ToastUtils.showLong(mContext.getString(R.string.no_net));
                } else {
                    // The buttons stay disabled until amendSuccess or amendFailed runs, which
                    // blocks a second submit or a cancel mid-request.
                    mImgLoading.setVisibility(View.VISIBLE);
                    mTxtSave.setEnabled(false);
                    mTxtCancle.setEnabled(false);
                    String utf_str = "";
                    try {
                        // UTF-8 URL encoding turns a name such as a#1 into a%231 before load.
                        utf_str = URLEncoder.encode(mEdtAmendNick.getText().toString(), "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    mPresenter.load(utf_str);
                }
            }
        });
        mTxtCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mImgLoading.setVisibility(View.GONE);
                dissmissDialog();
            }
        });
    }

    @Override
    public void amendSuccess(String msg) {

        // Posts the field text as typed, not the encoded form that was sent to load.
        EventBus.getDefault().post(new MyEvent.AmendNick(mEdtAmendNick.getText().toString()));
        if (!TextUtils.isEmpty(msg)) {
            ToastUtils.showLong(msg);
        }
        mTxtSave.setEnabled(true);
        mTxtCancle.setEnabled(true);
        mImgLoading.setVisibility(View.GONE);
        // Through dismiss, this destroys the presenter and clears the static field.
        dissmissDialog();
    }

    @Override
    public void amendFailed(String failedMsg) {
        // Unlike success, this leaves the dialog open with its text, so the name can be edited and
        // resent.
        if (!TextUtils.isEmpty(failedMsg)) {
            ToastUtils.showLong(failedMsg);
        }
        mTxtSave.setEnabled(true);
        mTxtCancle.setEnabled(true);
        mImgLoading.setVisibility(View.GONE);
    }
}
