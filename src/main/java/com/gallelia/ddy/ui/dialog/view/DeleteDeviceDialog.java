/*
 * Confirms the deletion of a device: OK calls the caller's IDeleteCallBack and then closes, and
 * cancel only closes. The constructor and initData turn off outside-tap and back-key cancelling,
 * so the user has to choose a button. showDialog reuses the instance in deleteDeviceDialog for the
 * same context, and the overridden dismiss clears that field so the next call builds a new dialog.
 */
package com.gallelia.ddy.ui.dialog.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zalrezo.syvavo.R;
import com.gallelia.ddy.ui.dialog.inf.IDeleteCallBack;

public class DeleteDeviceDialog extends CommonDialog implements View.OnClickListener {
    private Context mContext;
    private IDeleteCallBack iDeleteCallBack;
    private TextView mCancel;
    private TextView mOkBtn;

    public static DeleteDeviceDialog deleteDeviceDialog;

    /**
     * A call for the same context while a dialog is live reshows it and keeps its first callback.
     */
    public static DeleteDeviceDialog showDialog(final Context context, IDeleteCallBack ideCallBack) {
        if (deleteDeviceDialog == null || deleteDeviceDialog.mContext != context) {
            deleteDeviceDialog = new DeleteDeviceDialog(context, ideCallBack);
        }
        deleteDeviceDialog.show();
        return deleteDeviceDialog;
    }

    public DeleteDeviceDialog(final Context context, IDeleteCallBack ideCallBack) {
        super(context, R.style.NoTitleDialog);
        mContext = context;
        iDeleteCallBack=ideCallBack;
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void initView() {
        setContentView(R.layout.dialog_delete_device);
        mCancel = (TextView) findViewById(R.id.delete_order_cente);
        mOkBtn = (TextView) findViewById(R.id.delete_order_ok);
    }

    @Override
    public void initData() {
        // Back presses are ignored; the constructor has already turned off outside taps.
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
        deleteDeviceDialog = null;
    }

    public static void dissmissDialog() {
        if (deleteDeviceDialog != null) {
            deleteDeviceDialog.dismiss();
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Compares the clicked view with the bound views' ids, so cancel only closes the dialog.
        if(id==mCancel.getId()){
            dissmissDialog();
        }
        if(id==mOkBtn.getId()){
            // The deletion callback fires before the dialog is dismissed and the static field
            // cleared.
            iDeleteCallBack.callback();
            dissmissDialog();
        }
    }
}
