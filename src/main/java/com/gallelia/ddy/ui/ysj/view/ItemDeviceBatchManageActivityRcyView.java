/*
 * Binds one order row on the batch-manage screen: device type label and icon, a selection
 * checkbox, the formatted order ID, the remark and a status badge. swapData writes the row's check
 * state back into the OrderInfoRespone so selections survive view recycling, and it tells the
 * screen to recount through BatchManageCkbCallBack. refresh then hides the row if no order is
 * bound.
 */
package com.gallelia.ddy.ui.ysj.view;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrezo.ddysdk.order.base.bean.OrderInfoRespone;
import com.zalrezo.syvavo.R;
import com.gallelia.ddy.tools.glide.GlideManager;
import com.gallelia.ddy.ui.login.bean.respone.DeviceTypeInfo;
import com.gallelia.ddy.ui.welcome.model.PresetManger;
import com.gallelia.ddy.ui.ysj.inf.BatchManageCkbCallBack;
import com.gallelia.ddy.ui.ysj.inf.OnRecyclerViewItemClickListener;

public class ItemDeviceBatchManageActivityRcyView extends RecyclerView.ViewHolder {
    private RelativeLayout mRlaItem;
    private CheckBox mCkb;
    private ImageView mImgDeviceStatus;
    private TextView mTvDeviceStatus;
    private TextView mTxtOrderId;
    private TextView mTxtOrderRemark;
    private TextView mTxtOrderStatus;
    private LinearLayout mLlaCloseOrRestart;
    private TextView mTxtCloseOrRestart;

    /**
     * Context passed in by the adapter, used for Glide, styles, strings and drawables.
     */
    private Context mContext;

    /**
     * Last bound order; the row click handler reads it when clicked, not when bound.
     */
    private OrderInfoRespone data;

    public ItemDeviceBatchManageActivityRcyView(View itemView, Context context) {
        super(itemView);
        mContext = context;
        mRlaItem = (RelativeLayout) itemView.findViewById(R.id.item_device_batch_manage_activity_rcy_view_lla_item);
        mCkb = (CheckBox) itemView.findViewById(R.id.item_device_batch_manage_activity_rcy_view_ckb);
        mImgDeviceStatus = (ImageView) itemView.findViewById(R.id.item_device_batch_manage_activity_rcy_view_img_device_status);
        mTvDeviceStatus = (TextView) itemView.findViewById(R.id.item_device_batch_manage_activity_rcy_view_tv_device_status);
        mTxtOrderId = (TextView) itemView.findViewById(R.id.item_device_batch_manage_activity_rcy_view_txt_order_id);
        mTxtOrderRemark = (TextView) itemView.findViewById(R.id.item_device_batch_manage_activity_rcy_view_txt_order_remark);
        mTxtOrderStatus = (TextView) itemView.findViewById(R.id.item_device_batch_manage_activity_rcy_view_txt_order_status);
        mLlaCloseOrRestart = (LinearLayout) itemView.findViewById(R.id.item_device_batch_manage_activity_rcy_view_lla_close_or_restart);
        mTxtCloseOrRestart = (TextView) itemView.findViewById(R.id.item_device_batch_manage_activity_rcy_view_txt_close_or_restart);
    }

    public OrderInfoRespone getData() {
        return data;
    }

    /**
     * Called at the end of swapData so visibility follows the newly bound order.
     */
    public void refresh() {
        if (data != null) {
            itemView.setVisibility(View.VISIBLE);
        } else {
            itemView.setVisibility(View.GONE);
        }
    }

    /**
     * The info, both callbacks and the position are expected to be non-null or valid. Each bind
     * re-sets every listener, because the holder may still carry the previous row's handlers.
     */
    public void swapData(final OrderInfoRespone info,
                         final BatchManageCkbCallBack batchManageCkbCallBack,
                         final OnRecyclerViewItemClickListener onRecyclerViewItemClickListener,
                         final int postion) {
        data = info;
        // Reports the remark of the currently bound order together with the position at bind time.
        mRlaItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onRecyclerViewItemClickListener.onItemClick(view, data.OrderRemark, postion);
            }
        });
        // Looks up the device type for the order's month-card type to get its icon, name and name
        // colour.
        DeviceTypeInfo deviceTypeInfo = PresetManger.getInstance().getDeviceTypeInfo(info.MonthCardType);

        // 设备 详细
        GlideManager.glide(mContext, mImgDeviceStatus, deviceTypeInfo.SubIcon);
        // An empty name or colour leaves the label as it was, which on a recycled row may be the
        // previous order's value.
        if (!TextUtils.isEmpty(deviceTypeInfo.CardName)) {
            mTvDeviceStatus.setText(deviceTypeInfo.CardName);
        }
        if (!TextUtils.isEmpty(deviceTypeInfo.NameColor)) {
            // Color.parseColor needs a form such as "#RRGGBB" and throws IllegalArgumentException
            // for text it cannot parse.
            mTvDeviceStatus.setTextColor(Color.parseColor(deviceTypeInfo.NameColor));
        }

        //切记使用setOnCheckedChangeListener不要使用setOnClickListener，不然会产生错乱
        mCkb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Stores the checkbox state on the order object itself, so the selection follows
                // the data and not the recycled view.
                if (isChecked) {
                    info.isCheck = true;
                } else {
                    info.isCheck = false;
                }
                // Lets the screen recount the selected orders after every change.
                batchManageCkbCallBack.selectedNum();
            }
        });

        // The new listener is attached before setChecked, so a state change fired here updates
        // this row's order, not the one previously bound. setChecked only fires the listener when
        // the state actually differs.
        mCkb.setChecked(info.isCheck);

        // A null prefix falls back to "S-": OrderId 123 with no suffix shows "S-123", while prefix
        // "A-" and suffix "x" show "A-123x". An empty non-null prefix is used as is, giving "123".
        if (info.OrderIdPrefix == null) {
            mTxtOrderId.setText("S-" + info.OrderId + (TextUtils.isEmpty(info.OrderIdSuffix) ? "" : info.OrderIdSuffix));
        } else
            mTxtOrderId.setText(info.OrderIdPrefix + info.OrderId + (TextUtils.isEmpty(info.OrderIdSuffix) ? "" : info.OrderIdSuffix));
        mTxtOrderRemark.setText(info.OrderRemark);
        // Each status code group selects a text style, a label and a left icon. A code in no group
        // leaves the badge as it was, which on a recycled row keeps the previous order's status.
        if (info.OrderStatus == 1) {
            {
                mTxtOrderStatus.setTextAppearance(mContext, R.style.index_game_link);
                mTxtOrderStatus.setText(mContext.getString(R.string.index_game_link));
                mTxtOrderStatus.setCompoundDrawablesWithIntrinsicBounds(
                        mContext.getResources().getDrawable(R.drawable.ic_link), null, null, null);
            }
        } else if (info.OrderStatus == -1) {
            {
                mTxtOrderStatus.setTextAppearance(mContext, R.style.index_game_no_run);
                mTxtOrderStatus.setText(mContext.getResources().getString(R.string.index_game_delete));
                mTxtOrderStatus.setCompoundDrawablesWithIntrinsicBounds(
                        mContext.getResources().getDrawable(R.drawable.ic_no_run), null, null, null);
            }
        } else if (info.OrderStatus == 2
                || info.OrderStatus == 5
                || info.OrderStatus == 7
                || info.OrderStatus == 11
                || info.OrderStatus == 13
                || info.OrderStatus == 12
                || info.OrderStatus == 14) {
            {
                // 运行
                mTxtOrderStatus.setTextAppearance(mContext, R.style.index_game_run);
                mTxtOrderStatus.setText(mContext.getResources().getString(R.string.index_game_run));
                mTxtOrderStatus.setCompoundDrawablesWithIntrinsicBounds(
                        mContext.getResources().getDrawable(R.drawable.ic_run), null, null, null);
            }
        } else if (info.OrderStatus == 3) {
            {
                // 停止中
                mTxtOrderStatus.setTextAppearance(mContext, R.style.index_game_link);
                // Stopping reuses the link style and icon, with its own label.
                mTxtOrderStatus.setText(mContext.getResources().getString(R.string.index_game_stoping));
                mTxtOrderStatus.setCompoundDrawablesWithIntrinsicBounds(
                        mContext.getResources().getDrawable(R.drawable.ic_link), null, null, null);
            }
        } else if (info.OrderStatus == -2) {
            {
                // 维护
                mTxtOrderStatus.setTextAppearance(mContext, R.style.index_game_maintain);
                mTxtOrderStatus.setText(mContext.getResources().getString(R.string.index_game_maintain));
                mTxtOrderStatus.setCompoundDrawablesWithIntrinsicBounds(
                        mContext.getResources().getDrawable(R.drawable.ic_maintain), null, null, null);
            }
        } else if (info.OrderStatus == 6
                || info.OrderStatus == 4
                || info.OrderStatus == -5
                || info.OrderStatus == -6
                || info.OrderStatus == -7
                || info.OrderStatus == -8) {
            {
                // 异常
                mTxtOrderStatus.setTextAppearance(mContext, R.style.index_game_no_run);
                mTxtOrderStatus.setText(mContext.getResources().getString(R.string.index_game_abnormal));
                mTxtOrderStatus.setCompoundDrawablesWithIntrinsicBounds(
                        mContext.getResources().getDrawable(R.drawable.ic_no_run), null, null, null);
            }
        } else if (info.OrderStatus == -4 || info.OrderStatus == 15) {
            {
                // 过期
                mTxtOrderStatus.setTextAppearance(mContext, R.style.index_game_maintain);
                // Codes -4 and 15 share the expired label but reuse the maintenance style and
                // icon.
                mTxtOrderStatus.setText(mContext.getResources().getString(R.string.status_expire));
                mTxtOrderStatus.setCompoundDrawablesWithIntrinsicBounds(
                        mContext.getResources().getDrawable(R.drawable.ic_maintain), null, null, null);
            }
        }

        // Runs last so a null order hides the row after all views are updated.
        refresh();
    }
}
