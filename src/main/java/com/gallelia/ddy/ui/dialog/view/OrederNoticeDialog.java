/*
 * Shows one order notice, with its time and text, in a dialog that the close icon, the back key or
 * a touch outside can close. The static holder is reused for the same Context and cleared in
 * dismiss(), so a reused dialog keeps the notice it was built with. When there is no notice, or it
 * has neither a time nor text, the text views are hidden and a no-message panel is shown instead.
 */
package com.gallelia.ddy.ui.dialog.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.TimeUtils;
import com.zalrezo.syvavo.R;
import com.gallelia.ddy.ui.ysj.bean.OrderNoticeInfo;

public class OrederNoticeDialog extends CommonDialog {

    public static OrederNoticeDialog orederNoticeDialog;
    private Context mContext;
    private OrderNoticeInfo info;
    private TextView mTime;
    private TextView mContent;
    private ImageView mImgClose;
    private LinearLayout mLlaNotMsg;

    public static OrederNoticeDialog showDialog(Context context, OrderNoticeInfo info) {
        if (orederNoticeDialog == null || orederNoticeDialog.mContext != context) {
            orederNoticeDialog = new OrederNoticeDialog(context, info);
        }
        orederNoticeDialog.show();
        return orederNoticeDialog;
    }

    public OrederNoticeDialog(Context context, OrderNoticeInfo info) {
        super(context, R.style.NoTitleDialog);
        this.mContext = context;
        this.info = info;
    }

    @Override
    public void initView() {
        setContentView(R.layout.dialog_ordernotice);
        mTime = findViewById(R.id.dialog_ordernotice_time);
        mContent = findViewById(R.id.dialog_ordernotice_content);
        mImgClose = findViewById(R.id.pop_close_icon);
        mLlaNotMsg = findViewById(R.id.dialog_order_notice_lla_no_msg);
    }

    @Override
    public void initData() {
        // Back and outside touches cancel the dialog; Dialog.cancel() ends in dismiss(), so the
        // holder is cleared on those paths too.
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        // Empty case: info is null, or the time is 0 and the content is null or empty. For
        // example, time 0 with content "" shows only the no-message panel.
        if (info == null || (info.getTime() == 0 && TextUtils.isEmpty(info.getContent()))) {
            mTime.setVisibility(View.GONE);
            mContent.setVisibility(View.GONE);
            mLlaNotMsg.setVisibility(View.VISIBLE);
        } else {
            // A zero time with some content leaves mTime as the layout sets it, while the content
            // still shows.
            if (info.getTime() != 0) {
                // time is given in seconds
                String time = TimeUtils.millis2String(info.getTime() * 1000);
                mTime.setText(time);
            }
            mContent.setText(info.getContent());
            mLlaNotMsg.setVisibility(View.GONE);
        }

    }

    @Override
    public void initListener() {
        mImgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dissmissDialog();
            }
        });
    }

    @Override
    public void dismiss() {
        super.dismiss();
        orederNoticeDialog = null;
    }

    /**
     * Does nothing when no dialog is shown.
     */
    public static void dissmissDialog() {
        if (orederNoticeDialog != null) {
            orederNoticeDialog.dismiss();
        }
    }


}
