/*
 * Dialog for editing a text label: it is prefilled with the current value, and the result is
 * returned through IAlterDisCallBack. When the lock flag is set, the public showDialog first goes
 * through DeviceLock9Dialog and opens the editor only after LockSuccess. Saving needs a network
 * connection. An empty entry is passed through, while any other text must match a character
 * whitelist. One instance is kept statically and cleared on dismiss.
 */
package com.gallelia.ddy.ui.dialog.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.zalrezo.syvavo.R;
import com.gallelia.ddy.ui.dialog.inf.IAlterDisCallBack;
import com.gallelia.ddy.ui.my.inf.IDeviceLock9View;

public class AlterDisDialog extends CommonDialog implements View.OnClickListener {

    public static AlterDisDialog alterDisDialog;
    private EditText mEdit;
    private TextView mCentent;
    private TextView mOkBtn;
    private Context mContext;
    private IAlterDisCallBack mCllaBack;
    private String dis;

    public static void showDialog(Context context, String dis, boolean isClockStatus, IAlterDisCallBack CllaBack) {
        // When locked, the editor waits for the lock dialog's success; a failure only shows a
        // toast with the message, if there is one.
        if (isClockStatus) {
            DeviceLock9Dialog.showDialog(context, new IDeviceLock9View() {

                @Override
                public void LockSuccess(String val) {
                    DeviceLock9Dialog.dissmissDialog();
                    AlterDisDialog.showDialog(context, dis, CllaBack);
                }

                @Override
                public void LockFail(String msg) {
                    if (!TextUtils.isEmpty(msg)) {
                        ToastUtils.showLong(msg);
                    }
                }
            });
        } else {
            showDialog(context, dis, CllaBack);
        }
    }

    private static AlterDisDialog showDialog(Context context, String dis, IAlterDisCallBack CllaBack) {
        // An instance is reused only for the same context and only while it has not been
        // dismissed, since dismiss() clears the field.
        if (alterDisDialog == null || alterDisDialog.mContext != context) {
            alterDisDialog = new AlterDisDialog(context, dis, CllaBack);
        }
        alterDisDialog.show();
        return alterDisDialog;
    }

    public AlterDisDialog(Context context, String fistdis, IAlterDisCallBack CllaBack) {
        super(context, R.style.NoTitleDialog);
        mContext = context;
        mCllaBack = CllaBack;
        dis = fistdis;
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void initView() {
        setContentView(R.layout.dialog_alter_dis);
        mEdit = (EditText) findViewById(R.id.pop_edit_alter_dis_order);
        mCentent = (TextView) findViewById(R.id.pop_centen_alter_dis_order);
        mOkBtn = (TextView) findViewById(R.id.pop_ok_alter_dis_order);
    }

    @Override
    public void initData() {
        setCancelable(false);
        mEdit.requestFocus();
        mEdit.setText(dis);
        // Moves the cursor to the end of the prefilled text; this is skipped for null or empty
        // text.
        if (dis != null && !(dis.equals(""))) {
            mEdit.setSelection(dis.length());
        }
    }

    @Override
    public void initListener() {
        mCentent.setOnClickListener(this);
        mOkBtn.setOnClickListener(this);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        alterDisDialog = null;
    }

    public static void dissmissDialog() {
        if (alterDisDialog != null) {
            alterDisDialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // mCentent acts as the cancel control: it closes the dialog without calling back.
        if (id == mCentent.getId()) {
            dissmissDialog();
        }
        if (id == mOkBtn.getId()) {
            // When offline, a toast is shown and the dialog stays open with the text kept.
            if (!NetworkUtils.isConnected()) {
                ToastUtils.showLong("保存失败，请检查网络后重试");
            } else {
                //允许字符为空 空为解除备注
                if ("".equals(mEdit.getText().toString().trim())) {
                    mCllaBack.callback(mEdit.getText().toString().trim());
                    dissmissDialog();
                    return;
                }
                // Whitelist of one or more letters, digits, CJK characters or the listed
                // punctuation. Spaces are not in the set, so "Room 1" is rejected with a toast
                // while "Room-1" passes; trim removes only leading and trailing spaces.
                if (!RegexUtils.isMatch("^[a-zA-Z0-9\\u4e00-\\u9fa5\\!\\@\\#\\￥\\%\\^\\&" +
                        "\\*\\(\\)\\_\\=\\+\\-\\?\\~\\.\\-\\，\\。]+$", mEdit.getText().toString().trim())) {
                    ToastUtils.showLong(mContext.getString(R.string.alter_dis));
                } else {
                    // Passes the trimmed text, then closes the dialog.
                    mCllaBack.callback(mEdit.getText().toString().trim());
                    dissmissDialog();
                }
            }
        }
    }

}
