/*
 * Asks the user to confirm quitting, in full screen, with a "don't warn again" box whose state is
 * saved to shared preferences. OK runs the caller's callback and closes; Cancel only closes.
 * showDialog first dismisses any current dialog, so each call builds a new instance with the given
 * callback. It refuses to show for a null Context or a finishing activity and returns null
 * instead.
 */
package com.gallelia.ddy.ui.dialog.view;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrezo.ddy.base.utils.SharepreferenceUtils;
import com.zalrezo.syvavo.R;
import com.gallelia.ddy.ui.dialog.inf.INetWorkCallBack;

/**
 * 功  能：退出确认弹窗
 */
public class QuitLiveDialog extends CommonDialog implements View.OnClickListener,  DialogInterface.OnShowListener {


    private boolean bIsLand;
    private Context mContext;
    private TextView mCancel;
    private TextView mOkBtn;
    private CheckBox noWarn;
    private INetWorkCallBack mIStopCallBack;

    public static QuitLiveDialog showDialog(Context context,INetWorkCallBack iStopCallBack,boolean bIsLand) {
        // Shows only when the Context is not null and is either not an Activity or an Activity
        // that isn't finishing; otherwise it returns null, so callers must check the result.
        if (context!=null&&(!(context instanceof Activity)||!((Activity) context).isFinishing())){
            // This clears networkStatusDialog, so the null check below always passes and a fresh
            // dialog with the new callback is built.
            dissmissDialog();
            if (networkStatusDialog == null) {
                networkStatusDialog = new QuitLiveDialog(context, iStopCallBack);
            }
            networkStatusDialog.bIsLand = bIsLand;
            networkStatusDialog.show();
            return networkStatusDialog;
        }else
            return null;
    }

    public static QuitLiveDialog showDialog(Context context,INetWorkCallBack iStopCallBack) {
        // Defaults bIsLand to true.
        return showDialog(context,iStopCallBack,true);
    }

    public QuitLiveDialog(Context context,INetWorkCallBack iStopCallBack) {
        super(context, R.style.Dialog_Fullscreen);
        this.mContext = context;
        mIStopCallBack = iStopCallBack;
        setCanceledOnTouchOutside(false);

        setOnShowListener(this);

    }

    @Override
    public void initDataBeforView() {
        if (getWindow()!=null){
            // The full-screen flag is applied only when a window exists.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    @Override
    public void initView() {
        setContentView(R.layout.dialog_quit_live);
        mCancel = findViewById(R.id.netwrok_cancel);
        mOkBtn = findViewById(R.id.netwrok_ok);
        noWarn=findViewById(R.id.netwrok_check);
        layoutContent=findViewById(R.id.layout_rotate);

        noWarn.setChecked(false);
    }

    @Override
    public void initData() {
        setCancelable(false);
    }

    @Override
    public void initListener() {
        mCancel.setOnClickListener(this);
        mOkBtn.setOnClickListener(this);
        noWarn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Stored inverted: checking the box saves false under "quit_live_warn", and
                // unchecking it saves true.
                SharepreferenceUtils.setSharePreferencesToBoolean("quit_live_warn",!isChecked);
            }
        });
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Drops the callback reference along with the static holder.
        mIStopCallBack =null;
        networkStatusDialog=null;
    }

    public static void dissmissDialog() {
        if (networkStatusDialog != null) {
            networkStatusDialog.dismiss();
            networkStatusDialog = null;
        }
    }

    public static QuitLiveDialog networkStatusDialog;

    private LinearLayout layoutContent;

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == mCancel.getId()) {
            dissmissDialog();
        }

        if (viewId == mOkBtn.getId()) {
            // The callback runs before dissmissDialog(), because dismiss() sets mIStopCallBack to
            // null.
            mIStopCallBack.callback();
            dissmissDialog();
        }

    }


    @Override
    public void onShow(DialogInterface dialog) {
    }

}
