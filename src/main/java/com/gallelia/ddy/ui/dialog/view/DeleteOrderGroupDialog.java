/*
 * Asks the user to confirm deleting a group and runs the caller's IDeleteCallBack only when OK is
 * pressed while the device has a network connection. The open instance is kept in the static
 * deleteDialog and reused while the context matches. dismiss clears that field, so the next
 * showDialog builds a fresh dialog. Only the two buttons close it, because outside touches and the
 * back key are both disabled.
 */
package com.gallelia.ddy.ui.dialog.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.zalrezo.syvavo.R;
import com.gallelia.ddy.application.BaseApplication;
import com.gallelia.ddy.ui.dialog.inf.IDeleteCallBack;

/**
 * 删除云机组 dialog
 */

public class DeleteOrderGroupDialog extends CommonDialog implements View.OnClickListener{

    /**
     * Current open instance, or null once it has been dismissed.
     */
    public static DeleteOrderGroupDialog deleteDialog;
    private IDeleteCallBack iDeleteCallBack;
    private Context mContext;
    private TextView mCancel;
    private TextView mOkBtn;

    /**
     * If an instance is already open for this context, the callback passed here is ignored and the
     * existing one is shown again.
     */
    public static DeleteOrderGroupDialog showDialog(Context context, IDeleteCallBack iDeleteCallBack){
        if (null == deleteDialog || deleteDialog.mContext != context){
            deleteDialog = new DeleteOrderGroupDialog(context, iDeleteCallBack);
        }
        deleteDialog.show();
        return deleteDialog;
    }

    public DeleteOrderGroupDialog(Context context, IDeleteCallBack iDeleteCallBack) {
        super(context, R.style.NoTitleDialog);
        mContext = context;
        this.iDeleteCallBack = iDeleteCallBack;
        setCanceledOnTouchOutside(false);//点击Dialog外部不取消Dialog
    }

    @Override
    public void initView() {
        setContentView(R.layout.dialog_delete_order_group);
        mCancel = findViewById(R.id.delete_order_cente);
        mOkBtn = findViewById(R.id.delete_order_ok);
    }

    @Override
    public void initData() {
        // Together with the outside-touch setting in the constructor, this makes the back key
        // leave the dialog open too.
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
        int viewId = view.getId();
        if (viewId == mCancel.getId()){
            dissmissDialog();
        }
        if (viewId == mOkBtn.getId()){
            // Without a connection the dialog stays open and the callback is not run, so the user
            // can press OK again after reconnecting.
            if (!NetworkUtils.isConnected()){
                ToastUtils.showLong(BaseApplication.getInstance().getString(R.string.no_net));
            }else {
                iDeleteCallBack.callback();
                dissmissDialog();
            }
        }
    }
}
