/*
 * Confirms the deletion of expired orders: OK hands control to the caller's IDeleteCallBack and
 * then closes, while cancel only closes. Outside-tap and back-key cancelling are both off, so the
 * two buttons are the user's way out. The static deleteDialog belongs to this class alone;
 * showDialog reuses it for the same context, and dismiss resets it to null.
 */
package com.gallelia.ddy.ui.dialog.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zalrezo.syvavo.R;
import com.gallelia.ddy.ui.dialog.inf.IDeleteCallBack;

public class DeleteExpireOrderDialog extends CommonDialog implements View.OnClickListener {
    private Context mContext;
    private TextView mCancel;
    private TextView mOkBtn;
    private IDeleteCallBack iDeleteCallBack;

    public static DeleteExpireOrderDialog deleteDialog;

    /**
     * The stored instance is reshown for the same context and keeps the callback it was built with
     * until it is dismissed.
     */
    public static DeleteExpireOrderDialog showDialog(final Context context, IDeleteCallBack ideCallBack) {
        if (deleteDialog == null || deleteDialog.mContext != context) {
            deleteDialog = new DeleteExpireOrderDialog(context, ideCallBack);
        }
        deleteDialog.show();
        return deleteDialog;
    }

    public DeleteExpireOrderDialog(final Context context, IDeleteCallBack ideCallBack) {
        super(context, R.style.NoTitleDialog);
        mContext = context;
        iDeleteCallBack=ideCallBack;
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void initView() {
        setContentView(R.layout.dialog_delete_expire_order);
        mCancel = (TextView) findViewById(R.id.delete_order_cente);
        mOkBtn = (TextView) findViewById(R.id.delete_order_ok);
    }

    @Override
    public void initData() {
        // Back presses are ignored; outside taps were already turned off in the constructor.
        setCancelable(false);
    }


    @Override
    public void initListener() {
        mCancel.setOnClickListener(this);
        mOkBtn.setOnClickListener(this);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        deleteDialog = null;
    }

    public static void dissmissDialog() {
        if (deleteDialog != null) {
            deleteDialog.dismiss();
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Matches the clicked view against the views bound in initView by their runtime ids.
        if(id==mCancel.getId()){
            dissmissDialog();
        }
        if(id==mOkBtn.getId()){
            // The callback runs first and the dialog closes afterwards, which happens only when OK
            // is pressed.
            iDeleteCallBack.callback();
            dissmissDialog();
        }
    }
}
