/*
 * Compound view holding a single add button that leads to the purchase page. Each constructor
 * inflates the layout, then runs the data and listener setup in that order. A click records an
 * analytics event and then routes the user: to login if not logged in, to a toast if offline,
 * otherwise to the pay page from the preset config. It also implements the add-device contract
 * view and holds a batch-add dialog flow that checks the requested count against the preset limit
 * before sending the request.
 */
package com.gallelia.ddy.ui.ysj.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.zalrezo.ddy.thirdlib.UmengStatisticalManager;
import com.zalrezo.syvavo.R;
import com.zalrezo.syvavo.wxapi.WXPayEntryActivity;
import com.gallelia.ddy.manager.OrderManager;
import com.gallelia.ddy.ui.dialog.inf.IAddBatchDeviceCallBack;
import com.gallelia.ddy.ui.dialog.view.AddBatchDeviceDialog;
import com.gallelia.ddy.ui.dialog.view.CommSmallLoadingDialog;
import com.gallelia.ddy.ui.login.activity.LoginActivity;
import com.gallelia.ddy.ui.login.manager.LoginManager;
import com.gallelia.ddy.ui.welcome.model.PresetManger;
import com.gallelia.ddy.ui.ysj.contract.YSJaddDeveceContract;
import com.gallelia.ddy.ui.ysj.presenter.YSJAddDevecePresenter;

public class YSJAddDeviceView extends LinearLayout implements YSJaddDeveceContract.IView{

    /**
     * Constructor context, used for starting activities, strings and dialogs.
     */
    private Context mContext;

    private TextView tvAdd;

    private YSJAddDevecePresenter ysjAddDevecePresenter;

    /**
     * initview must run before initlisten, because the listener is attached to tvAdd, which
     * initview looks up.
     */
    public YSJAddDeviceView(Context context) {
        super(context);
        this.mContext=context;
        initview();
        initdata();
        initlisten();
    }

    public YSJAddDeviceView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.mContext=context;
        initview();
        initdata();
        initlisten();
    }

    public YSJAddDeviceView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext=context;
        initview();
        initdata();
        initlisten();
    }

    private void initlisten() {
        tvAdd.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) { //此处为购买页面
                // The event is recorded on every click, before any login or network check.
                UmengStatisticalManager.onEvent(mContext, "10004");
                // Login is checked before the network, so an offline user who is not logged in
                // still reaches the login screen.
                if (!LoginManager.getInstance().isLogin()) {
                    LoginActivity.toLoginActivity(mContext);
                } else if (!NetworkUtils.isConnected()) {
                    ToastUtils.showLong(mContext.getString(R.string.no_net));
                } else {
                    String monthCardUrl = PresetManger.getInstance().getPayPage();
                    // An empty pay page URL makes the click do nothing after the event is
                    // recorded.
                    if (!TextUtils.isEmpty(monthCardUrl)) {
                        WXPayEntryActivity.toWXPayEntryActivity(mContext, monthCardUrl, "",0);
                    }
                }
            }
        });
    }

    private void initview(){
        LayoutInflater.from(getContext()).inflate(R.layout.view_ysj_add_device, this);

        // The button is looked up in the layout just inflated into this view.
        tvAdd=(TextView)findViewById(R.id.index_phone_add_all_btn);
    }
    private void initdata(){

    }
    /**
     * Gives the contract's callers the context this view was built with.
     */
    @Override
    public Context getMycontext() {
        return mContext;
    }

    /**
     * 显示批量设备对话框
     */
    private void ShowAddBatchDeviceDialog() {
        // Opens the batch-add dialog; the callback receives the requested count and the target
        // group ID.
        AddBatchDeviceDialog.showDialog(mContext, new IAddBatchDeviceCallBack() {
            @Override
            public void addBatchDevice(int addOrderNum, long groupId) {
                // A count above the preset limit shows a toast and keeps the dialog open; for
                // example, with a limit of 10, a request for 11 is refused.
                if (addOrderNum > PresetManger.getInstance().getAddOrderNum()) {
                    ToastUtils.showLong(mContext.getString(R.string.add_order_num_limit));
                } else {
                    // The loading dialog is shown before the request is sent so it covers the
                    // whole request.
                    CommSmallLoadingDialog.showDialog(mContext, mContext.getString(R.string.request_ing), false);
                    OrderManager.getInstance().addBatchOrderRequest(addOrderNum, groupId);
                    // The add dialog is closed only once the request has been sent.
                    AddBatchDeviceDialog.dissmissDialog();
                }
            }
        });
    }
}
