package com.gallelia.ddy.ui.dialog.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zalrezo.syvavo.R;

/**
 * Explains the teen mode; the single button closes it.
 */
public class TeenModelDialog extends CommonDialog implements View.OnClickListener {

    private Context mContext;
    private TextView mOkBtn;

    public static TeenModelDialog teenModelDialog;

    public static TeenModelDialog showDialog(Context context) {
        if (teenModelDialog == null) {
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
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {
        mOkBtn.setOnClickListener(this);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        teenModelDialog = null;
    }

    public static void dissmissDialog() {
        if (teenModelDialog != null) {
            teenModelDialog.dismiss();
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == mOkBtn.getId()) {
            dissmissDialog();
        }
    }
}
