/*
 * Shows a bulletin's content in a dialog that cannot be cancelled, and decides which dialog
 * follows once the bulletin is acknowledged. Both the OK button and the first back-key press ask
 * DialogLogicUtils whether the duration-card reminder is due. If it is, DurationCardDialog opens;
 * otherwise showIndexCenterAdDialog is called. The bulletin is then dismissed. The instance is
 * held statically and reused for the same context until it is dismissed.
 */
package com.gallelia.ddy.ui.dialog.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.zalrezo.syvavo.R;
import com.gallelia.ddy.ui.dialog.utils.DialogLogicUtils;
import com.gallelia.ddy.ui.welcome.bean.BulletinInfo;

/**
 * 主页公告
 */
public class BulletinDialog extends CommonDialog implements View.OnClickListener {

    public static BulletinDialog bulletinDialog;
    private TextView mContent;
    private TextView mOkBtn;
    private Context mContext;
    private BulletinInfo bulletinInfo;

    public static BulletinDialog showDialog(Context context, BulletinInfo APPHelpBean) {
        // Reuses the instance only for the same context and only until dismiss() clears the field.
        if (bulletinDialog == null || bulletinDialog.mContext != context) {
            bulletinDialog = new BulletinDialog(context, APPHelpBean);
        }
        bulletinDialog.show();
        return bulletinDialog;
    }

    public BulletinDialog(Context context, BulletinInfo APPHelpBean) {
        super(context, R.style.NoTitleDialog);
        mContext = context;
        bulletinInfo = APPHelpBean;
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void initView() {
        setContentView(R.layout.dialog_bulletin);
        mContent = (TextView) findViewById(R.id.dulletin_content);
        mOkBtn = (TextView) findViewById(R.id.dulletin_know);
    }

    @Override
    public void initData() {
        // Back and outside touches do not cancel the dialog on their own; closing goes through the
        // OK button or the onKeyDown handler.
        setCancelable(false);
        mContent.setText(bulletinInfo.BulletinContent);
    }

    @Override
    public void initListener() {
        mOkBtn.setOnClickListener(this);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        bulletinDialog = null;
    }

    public static void dissmissDialog() {
        if (bulletinDialog != null) {
            bulletinDialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == mOkBtn.getId()) {
            // The follow-up dialog is opened before this one is dismissed.
            if (DialogLogicUtils.getInstance().needShowDurationCard()) {
                DurationCardDialog.showDialog(mContext);
            } else {
                showIndexCenterAdDialog();
            }
            dissmissDialog();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Only the first event of a held back key acts, so holding the key does not open the
            // follow-up dialog repeatedly.
            if (event.getRepeatCount() == 0) {
                if (DialogLogicUtils.getInstance().needShowDurationCard()) {
                    DurationCardDialog.showDialog(mContext);
                } else {
                    showIndexCenterAdDialog();
                }
                dissmissDialog();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    private void showIndexCenterAdDialog() {
    }
}
