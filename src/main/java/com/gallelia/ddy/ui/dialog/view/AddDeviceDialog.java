/*
 * Menu dialog with four entries: buy a card, add devices, switch between card and list layout, and
 * open group management. showDialog shows the window, then init inflates the layout given by rid
 * and binds the views, then setlisten attaches the clicks, so setlisten depends on init having
 * run. Each click acts and then closes the menu. The add-devices path checks login and network
 * before opening AddBatchDeviceDialog, whose confirm callback checks the preset order limit and
 * sends a batch order request.
 */
package com.gallelia.ddy.ui.dialog.view;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.zalrezo.ddy.base.utils.SharepreferenceUtils;
import com.zalrezo.ddy.base.utils.Utils;
import com.zalrezo.ddy.thirdlib.UmengStatisticalManager;
import com.zalrezo.syvavo.R;
import com.zalrezo.syvavo.wxapi.WXPayEntryActivity;
import com.gallelia.ddy.manager.OrderManager;
import com.gallelia.ddy.tools.constans.Constants;
import com.gallelia.ddy.ui.dialog.inf.IAddBatchDeviceCallBack;
import com.gallelia.ddy.ui.dialog.inf.IAddDeviceDialog;
import com.gallelia.ddy.ui.dialog.inf.INetWorkCallBack;
import com.gallelia.ddy.ui.login.activity.LoginActivity;
import com.gallelia.ddy.ui.login.manager.LoginManager;
import com.gallelia.ddy.ui.welcome.model.PresetManger;
import com.gallelia.ddy.ui.ysj.activity.GroupManagerActivity;

public class AddDeviceDialog extends Dialog implements View.OnClickListener {

    private View rootView;
    /**
     * Layout resource inflated in init. It must contain the four view ids looked up there, because
     * findViewById returns null for a missing id and the later calls on that view would then
     * throw.
     */
    private int rid;
    private Context mContext;
    private TextView mTxtBuyedYSJ;
    private TextView mTxtAddDevice;
    private TextView mTxtCardAndListChange;
    /**
     * Current layout mode, compared with Constants.CARE_VIEW; the toggle entry shows the other
     * mode and requests it.
     */
    private int mShowType;
    private TextView mTxtDeviceGroupManager;
    private IAddDeviceDialog mIAddDeviceDialog;

    public AddDeviceDialog(@NonNull Context context, int rid, int showType, IAddDeviceDialog iAddDeviceDialog) {
        super(context, R.style.dialog);
        mContext = context;
        this.rid = rid;
        this.mShowType = showType;
        this.mIAddDeviceDialog = iAddDeviceDialog;
    }

    public void init() {
        rootView = LayoutInflater.from(mContext).inflate(rid, null);
        setContentView(rootView);
        mTxtBuyedYSJ = (TextView) rootView.findViewById(R.id.dialog_add_device_txt_buyed_ysj);
        mTxtAddDevice = (TextView) rootView.findViewById(R.id.dialog_add_device_txt_add_device);
        mTxtCardAndListChange = (TextView) rootView.findViewById(R.id.dialog_add_device_txt_card_and_list_change);
        mTxtDeviceGroupManager = (TextView) rootView.findViewById(R.id.dialog_add_device_txt_device_group_manager);
        // The toggle shows the mode the user would switch to: in card mode it shows the list label
        // and icon, otherwise the preview label and icon.
        if (mShowType == Constants.CARE_VIEW) {
            mTxtCardAndListChange.setText(mContext.getString(R.string.btn_devices_style_list));
            mTxtCardAndListChange.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.drawable.btn_index_devices_style_list), null, null, null);
        } else {
            mTxtCardAndListChange.setText(mContext.getString(R.string.btn_devices_style_preview));
            mTxtCardAndListChange.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.drawable.btn_index_devices_style_preview), null, null, null);
        }
    }

    public void showDialog() {
        // init runs after show(), so rootView and the views exist only after this call; getView
        // returns null before it.
        show();
        init();
        setlisten();
    }

    private void setlisten() {
        mTxtBuyedYSJ.setOnClickListener(this);
        mTxtAddDevice.setOnClickListener(this);
        mTxtCardAndListChange.setOnClickListener(this);
        mTxtDeviceGroupManager.setOnClickListener(this);
    }

    public View getView() {
        return rootView;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == mTxtBuyedYSJ.getId()) {
            //判断是否登陆
            if (!LoginManager.getInstance().isLogin()) {
                LoginActivity.toLoginActivity(mContext);
            } else {
                String monthCardUrl = PresetManger.getInstance().getPayPage();
                // With no pay page URL set, the click only closes the menu.
                if (!TextUtils.isEmpty(monthCardUrl)) {
                    WXPayEntryActivity.toWXPayEntryActivity(mContext, monthCardUrl, "", 0);
                }
            }
        }
        if (id == mTxtAddDevice.getId()) {
            //判断是否登陆
            if (!LoginManager.getInstance().isLogin()) {
                LoginActivity.toLoginActivity(mContext);
            } else {
                // The no-Wi-Fi warning is on unless the stored switch is false; a missing entry
                // counts as on.
                boolean switch_Value = SharepreferenceUtils.getSharedPreferencesToBoolean("no_wifi_warn_switch",
                        true);
                boolean IsWifi =
                        Utils.getNetWorkType(getContext()) == 4;
                // With the warning on and IsWifi false, NetworkStatusDialog is shown first, and
                // the batch dialog opens only from its callback.
                if (switch_Value && !IsWifi) {
                    NetworkStatusDialog.showDialog(getContext(), new INetWorkCallBack() {

                        @Override
                        public void callback() {
                            ShowAddBatchDeviceDialog();
                        }
                    });
                } else {
                    // When offline, a toast is shown and the method returns before dismiss(), so
                    // this menu stays open.
                    if (!NetworkUtils.isConnected()) {
                        ToastUtils.showLong(mContext.getString(R.string.no_net));
                        return;
                    }
                    ShowAddBatchDeviceDialog();
                }
            }
        }
        if (id == mTxtCardAndListChange.getId()) {
            UmengStatisticalManager.onEvent(mContext, "10031");
            // Requests the opposite of the current mode; the host applies it through the callback.
            if (mShowType == Constants.CARE_VIEW) {
                mIAddDeviceDialog.showCardOrListViewCallBack(Constants.LIST_VIEW);
            } else {
                mIAddDeviceDialog.showCardOrListViewCallBack(Constants.CARE_VIEW);
            }
        }
        if (id == mTxtDeviceGroupManager.getId()) {
            UmengStatisticalManager.onEvent(mContext, "10032");
            GroupManagerActivity.startActivity(mContext);
        }
        // Runs after every branch except the offline return above, so any other click closes the
        // menu.
        dismiss();
    }

    /**
     * Opens the batch dialog with a callback that enforces the preset limit. With a limit of 10, a
     * count of 12 shows the limit toast and leaves the batch dialog open. A count of 8 shows a
     * loading dialog, sends an order request for 8 devices in the chosen group and closes the
     * batch dialog.
     */
    private void ShowAddBatchDeviceDialog() {
        AddBatchDeviceDialog.showDialog(mContext, new IAddBatchDeviceCallBack() {

            @Override
            public void addBatchDevice(int addOrderNum, long groupId) {
                int addOrderNumlimit = PresetManger.getInstance().getAddOrderNum();
                if (addOrderNum > addOrderNumlimit) {
                    ToastUtils.showLong(mContext.getString(R.string.add_order_num_limit));
                } else {
                    CommSmallLoadingDialog.showDialog(mContext, mContext.getString(R.string.request_ing), false);
                    OrderManager.getInstance().addBatchOrderRequest(addOrderNum, groupId);
                    AddBatchDeviceDialog.dissmissDialog();
                }
            }
        });
    }
}
