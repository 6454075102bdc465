/*
 * Shows an order's hook log entries in a state view, together with the order number and creation
 * time, in a dialog that only its close icon can end. showDialog keeps one instance in a static
 * field and reuses it while the same Context object is passed. A reused dialog therefore keeps the
 * logs and order it was built with. dismiss() clears the field, so the next call builds a fresh
 * dialog.
 */
package com.gallelia.ddy.ui.dialog.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalrezo.ddysdk.order.base.bean.OrderInfoRespone;
import com.zalrezo.syvavo.R;
import com.gallelia.ddy.ui.ysj.bean.respone.HookLogInfo;
import com.gallelia.ddy.ui.ysj.view.CloudHomeStateView;

import java.util.List;

public class OrederLogDialog extends CommonDialog {

    private TextView OrederID;
    private TextView CreateTime;
    private Context mContext;
    private CloudHomeStateView satateView;
    private OrderInfoRespone orderinfo;
    private ImageView mClose;
    private List<HookLogInfo> mHookLogs;

    /**
     * Shared holder for the current dialog; it is null when none is shown or after dismiss().
     */
    public static OrederLogDialog orederLogDialog;

    public static OrederLogDialog showDialog(Context context, List<HookLogInfo> hookLogs, OrderInfoRespone orderinfo) {
        // Context is compared by identity, so a different activity always gets a new dialog bound
        // to it.
        if (orederLogDialog == null || orederLogDialog.mContext != context) {
            orederLogDialog = new OrederLogDialog(context, hookLogs,orderinfo);
        }
        orederLogDialog.show();
        return orederLogDialog;
    }

    public OrederLogDialog(Context context, List<HookLogInfo> hookLogs,OrderInfoRespone orderinfo) {
        super(context, R.style.NoTitleDialog);
        this.mContext = context;
        this.mHookLogs = hookLogs;
        this.orderinfo = orderinfo;
    }

    @Override
    public void initView() {
        setContentView(R.layout.dialog_orderlog);
        OrederID = (TextView) findViewById(R.id.order_log_id);
        CreateTime = (TextView) findViewById(R.id.order_log_create_time);
        satateView = (CloudHomeStateView) findViewById(R.id.order_log_stata_view);
        mClose = (ImageView) findViewById(R.id.pop_close_icon);

    }

    @Override
    public void initData() {
        // The back key can't close it; only the close icon, through dissmissDialog(), does.
        setCancelable(false);
        satateView.setHookLogs(mHookLogs);
        if (orderinfo != null) {
            // A null prefix falls back to "S- ", and a null or empty suffix adds nothing: prefix
            // null, OrderId 123 and suffix "A" give "设备编号 ：S- 123A".
            if (orderinfo.OrderIdPrefix==null){
                OrederID.setText("设备编号 ："+"S- "+orderinfo.OrderId    +  (TextUtils.isEmpty(orderinfo.OrderIdSuffix)?"":orderinfo.OrderIdSuffix));
            }else{
                OrederID.setText("设备编号 ："+orderinfo.OrderIdPrefix+orderinfo.OrderId    +  (TextUtils.isEmpty(orderinfo.OrderIdSuffix)?"":orderinfo.OrderIdSuffix));
            }

            CreateTime.setText("创建于 ：  "+orderinfo.OrderCreateTime);
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Clearing the holder makes the next showDialog build a new instance rather than reshow
        // this dismissed one.
        orederLogDialog = null;
    }

    public static void dissmissDialog() {
        if (orederLogDialog != null) {
            orederLogDialog.dismiss();
        }
    }

    @Override
    public void initListener() {
        mClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dissmissDialog();
            }
        });
    }


}
