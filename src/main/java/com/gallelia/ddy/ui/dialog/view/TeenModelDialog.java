package com.gallelia.ddy.ui.dialog.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.gallelia.ddy.tools.constans.SharepreferenConstants;
import com.gallelia.ddy.ui.my.event.MyEvent;
import com.zalrezo.ddy.base.utils.SharepreferenceUtils;
import com.zalrezo.syvavo.R;

import de.greenrobot.event.EventBus;

/**
 * Explains the teen mode and switches it on or off (kept under TEEN_MODEL_STATUS). Closing it
 * posts TeenModelClose with the mode as it then is, so MyView shows it.
 */
public class TeenModelDialog extends CommonDialog implements View.OnClickListener {

    private Context mContext;
    private TextView mOkBtn;
    private TextView mSwitchBtn;

    public static TeenModelDialog teenModelDialog;

    public static TeenModelDialog showDialog(Context context) {
        if (teenModelDialog == null || teenModelDialog.mContext != context) {
            teenModelDialog = new TeenModelDialog(context);
        }
        teenModelDialog.show();
        return teenModelDialog;
    }

    public TeenModelDialog(Context context) {
        super(context, R.style.NoTitleDialog);
        this.mContext = context;
    }

    @Override
    public void initView() {
        setContentView(R.layout.dialog_teen_model);
        mOkBtn = (TextView) findViewById(R.id.teen_model_ok);
        mSwitchBtn = (TextView) findViewById(R.id.teen_model_switch);
    }

    @Override
    public void initData() {
        mSwitchBtn.setText(isOpen() ? R.string.teen_model_close : R.string.teen_model_open);
    }

    @Override
    public void initListener() {
        mOkBtn.setOnClickListener(this);
        mSwitchBtn.setOnClickListener(this);
    }

    private static boolean isOpen() {
        return SharepreferenceUtils.getSharedPreferencesToBoolean(SharepreferenConstants.TEEN_MODEL_STATUS, false);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        teenModelDialog = null;
        EventBus.getDefault().post(new MyEvent.TeenModelClose(isOpen()));
    }

    public static void dissmissDialog() {
        if (teenModelDialog != null) {
            teenModelDialog.dismiss();
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == mSwitchBtn.getId()) {
            SharepreferenceUtils.setSharePreferencesToBoolean(SharepreferenConstants.TEEN_MODEL_STATUS, !isOpen());
        }
        dissmissDialog();
    }
}
