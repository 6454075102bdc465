/*
 * Offers restart, reset and cancel from a caller-supplied layout and reports the choice through an
 * integer callback code. showDialog shows the dialog first and then inflates the layout and wires
 * the three buttons; every click closes this dialog, and reset only reports after the user
 * confirms a separate tip dialog.
 */
package com.gallelia.ddy.ui.dialog.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zalrezo.syvavo.R;
import com.gallelia.ddy.ui.dialog.inf.ICommonTipCallBack;
import com.gallelia.ddy.ui.dialog.inf.IOnRestartDialog;

public class OnRestartDialog extends Dialog implements View.OnClickListener {
    private TextView mRestart, mReset, mCencle;
    private Context mContext;
    /**
     * Layout resource inflated by init(); it must contain the three dialog_onrestart button ids.
     */
    private int rid;
    private View rootView;
    private IOnRestartDialog mCallback;

    public OnRestartDialog(Context context, int rids, IOnRestartDialog Callback) {
        super(context, R.style.quick_option_dialog);
        mContext=context;
        rid=rids;
        mCallback=Callback;
    }

    /**
     * Builds the content view and looks up the buttons; rootView stays null, and getView returns
     * null, until this runs.
     */
    public void init(){
        rootView = LayoutInflater.from(mContext).inflate(rid, null);
        setContentView(rootView);
        setCancelable(true);
        // 设置点击空白处 显示消失
        setCanceledOnTouchOutside(true);
        mRestart = (TextView) rootView.findViewById(R.id.dialog_onrestart_restart);
        mReset = (TextView) rootView.findViewById(R.id.dialog_onrestart_reset);
        mCencle = (TextView) rootView.findViewById(R.id.dialog_onrestart_cencel);
    }

    /**
     * Content and listeners are set after show(), so they are in place only once this method
     * returns.
     */
    public void showDialog(){
        show();
        init();
        setlisten();
    }
    private void setlisten() {
        mRestart.setOnClickListener(this);
        mReset.setOnClickListener(this);
        mCencle.setOnClickListener(this);
    }

    public View getView(){
        return rootView;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Restart reports code 0 immediately.
        if (id == mRestart.getId()) {mCallback.callBack(0);}
        if (id == mReset.getId()) {
            // Reset reports code 3 only when the factory-reset confirmation is accepted;
            // cancelling it reports nothing.
            CommonTipDialogBuilder.showTipDialog(mContext,R.string.pop_lock_factory_reset,new ICommonTipCallBack(){
                @Override
                public void onOK() {
                    mCallback.callBack(3);
                }
                @Override
                public void onCancel() {
                }
            });
        }
        if (id == mCencle.getId()) {}
        // Runs for every click, so this dialog closes even while the reset confirmation is still
        // open.
        dismiss();
    }

}
