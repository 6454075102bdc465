/*
 * A cancelable "already latest version" dialog with one OK button. A static mDialog holds the
 * shown instance. dismiss clears that field, so a later showDialog builds a new dialog. A click on
 * OK goes through the static dismiss path.
 */
package com.gallelia.ddy.ui.update.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zalrezo.syvavo.R;
import com.gallelia.ddy.ui.dialog.view.CommonDialog;

public class VersionLatestDialog extends CommonDialog implements View.OnClickListener {
    /**
     * Single shared instance; null whenever no dialog is showing.
     */
    public static VersionLatestDialog mDialog;
    private TextView okBtn;
    private Context mContext;

    /**
     * Reuses an existing instance for the same context instead of stacking a second dialog.
     */
    public static VersionLatestDialog showDialog(Context context) {
        // Replaces the instance when the context differs, so the dialog never shows on a stale
        // window.
        if (mDialog == null || mDialog.mContext != context) {
            mDialog = new VersionLatestDialog(context);
        }
        mDialog.show();
        return mDialog;
    }

    public VersionLatestDialog(Context context) {
        super(context, R.style.NoTitleDialog);
        mContext = context;
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    @Override
    public void initView() {
        setContentView(R.layout.dialog_version_latest);
        okBtn = (TextView) findViewById(R.id.okBtn);

    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {
        okBtn.setOnClickListener(this);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Clearing the field after dismissing makes the next showDialog create a new instance.
        mDialog = null;
    }

    public static void dissmissDialog() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Matches the clicked view by id; this is the only click source registered.
        if (id == okBtn.getId()) {
            dissmissDialog();
        }
    }

}
