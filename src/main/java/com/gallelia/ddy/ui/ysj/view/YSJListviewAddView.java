/*
 * Binds a list item whose tap sends the user either to login or to a payment page. The constructor
 * finds the clickable layout and wires its listener once, using the item view's own context. The
 * click path checks login state first, then network state, and only then reads the pay page
 * address from the preset manager. A second path opens a batch add dialog and, within a preset
 * count limit, sends a batch order request.
 */
package com.gallelia.ddy.ui.ysj.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.zalrezo.syvavo.R;
import com.zalrezo.syvavo.wxapi.WXPayEntryActivity;
import com.gallelia.ddy.manager.OrderManager;
import com.gallelia.ddy.ui.dialog.inf.IAddBatchDeviceCallBack;
import com.gallelia.ddy.ui.dialog.view.AddBatchDeviceDialog;
import com.gallelia.ddy.ui.dialog.view.CommSmallLoadingDialog;
import com.gallelia.ddy.ui.login.activity.LoginActivity;
import com.gallelia.ddy.ui.login.manager.LoginManager;
import com.gallelia.ddy.ui.welcome.model.PresetManger;

public class YSJListviewAddView extends RecyclerView.ViewHolder {
    private Context mContext;
    private View view;
    private LinearLayout mlayout;

    public YSJListviewAddView(View itemView) {
        super(itemView);
        this.view = itemView;
        this.mContext = itemView.getContext();
        mlayout = (LinearLayout) itemView.findViewById(R.id.index_add_devices_all);
        initlistener();
    }

    private void initlistener() {
        mlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Login is checked before the network, so a logged-out user is sent to login even
                // when offline.
                if (!LoginManager.getInstance().isLogin()) {
                    LoginActivity.toLoginActivity(mContext);
                } else {
                    if (!NetworkUtils.isConnected()) {
                        ToastUtils.showLong(mContext.getString(R.string.no_net));
                    } else {
                        String monthCardUrl = PresetManger.getInstance().getPayPage();
                        // A null or empty address makes the tap do nothing visible.
                        if (!TextUtils.isEmpty(monthCardUrl)) {
                            WXPayEntryActivity.toWXPayEntryActivity(mContext, monthCardUrl, "",0);
                        }
                    }
                }
            }
        });
    }


    private void ShowAddBatchDeviceDialog() {
        AddBatchDeviceDialog.showDialog(mContext, new IAddBatchDeviceCallBack() {
            @Override
            public void addBatchDevice(int OrderNum, long activityid) {
                // A count equal to the limit passes: with a limit of 5, a count of 5 sends a
                // request and 6 shows the limit toast.
                if (OrderNum > PresetManger.getInstance().getAddOrderNum()) {
                    ToastUtils.showLong(mContext.getString(R.string.add_order_num_limit));
                } else {
                    // The loading dialog is shown before the request is sent, and the input dialog
                    // is closed only after the request call returns.
                    CommSmallLoadingDialog.showDialog(mContext, mContext.getString(R.string.request_ing), false);
                    OrderManager.getInstance().addBatchOrderRequest(OrderNum, activityid);
                    AddBatchDeviceDialog.dissmissDialog();
                }
            }
        });
    }
}
