/*
 * Row holder for the device group dialog list. Position 0 is the create-group entry and gets a
 * leading icon; other rows show a plain group name. Clicks report the name and position.
 */
package com.gallelia.ddy.ui.ysj.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.blankj.utilcode.util.ConvertUtils;
import com.zalrezo.syvavo.R;
import com.gallelia.ddy.ui.ysj.bean.GroupInfo;
import com.gallelia.ddy.ui.ysj.inf.OnRecyclerViewItemClickListener;

/**
 * 设备分组列表对话框的条目
 */
public class ItemOrderListMobilePacketDialogRcyView extends RecyclerView.ViewHolder {
    private GroupInfo data;
    private TextView mTxtGroupName;

    public ItemOrderListMobilePacketDialogRcyView(LayoutInflater inflater, ViewGroup parent) {
        this(inflater.inflate(R.layout.item_order_list_mobile_packet_dialog_rcy_view, parent, false));
    }

    public ItemOrderListMobilePacketDialogRcyView(View itemView) {
        super(itemView);
        mTxtGroupName = (TextView) itemView.findViewById(R.id.item_order_list_mobile_packet_rcy_view_txt_group_name);
    }

    public GroupInfo getData() {
        return data;
    }

    /**
     * Hides the row entirely when no group is bound.
     */
    public void refresh() {
        if (data != null) {
            itemView.setVisibility(View.VISIBLE);
        } else {
            itemView.setVisibility(View.GONE);
        }
    }

    /**
     * The context is needed to load the icon drawable. Text and icon are set only for non-null
     * data.
     */
    public void swapData(Context context, final GroupInfo data, final OnRecyclerViewItemClickListener onRecyclerViewItemClickListener, final int postion) {
        this.data = data;
        if (data != null) {
            //因为首位是创建新的群组所以需要对首位加小图标
            if (postion == 0) {
                Drawable sweep;
                // setCompoundDrawablesWithIntrinsicBounds sizes the icon from its own dimensions,
                // and the 10dp padding separates it from the name.
                sweep = context.getResources().getDrawable(R.drawable.ic_index_apply_create_group);
                mTxtGroupName.setCompoundDrawablesWithIntrinsicBounds(sweep, null, null, null);
                mTxtGroupName.setCompoundDrawablePadding(ConvertUtils.dp2px(10));
            } else {
                // Clears any icon and padding left on a recycled holder that last showed position
                // 0. Without this, ordinary groups would show the create icon.
                mTxtGroupName.setCompoundDrawables(null, null, null, null);
                mTxtGroupName.setCompoundDrawablePadding(ConvertUtils.dp2px(0));
            }
            mTxtGroupName.setText(data.GroupName);
        }
        if (onRecyclerViewItemClickListener != null) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the position captured at bind time, so the owner can tell the create
                    // entry (0) from real groups.
                    onRecyclerViewItemClickListener.onItemClick(v, data.GroupName, postion);
                }
            });
        }
        refresh();
    }
}
