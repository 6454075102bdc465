/*
 * Backs a RecyclerView of GroupInfo rows using ItemOrderListMobilePacketDialogRcyView holders,
 * which inflate their own layout. The list is held by reference, so its current size is the item
 * count. Each row is bound with the Context, its entry, the shared click listener and its
 * position.
 */
package com.gallelia.ddy.ui.ysj.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.gallelia.ddy.ui.ysj.bean.GroupInfo;
import com.gallelia.ddy.ui.ysj.inf.OnRecyclerViewItemClickListener;
import com.gallelia.ddy.ui.ysj.view.ItemOrderListMobilePacketDialogRcyView;

import java.util.List;

public class OrderListMobilePacketDialogAdapter extends RecyclerView.Adapter {

    private Context mContext;
    private List<GroupInfo> mDeviceGroupInfos;
    private OnRecyclerViewItemClickListener mOnRecyclerViewItemClickListener;

    public OrderListMobilePacketDialogAdapter(Context context, List<GroupInfo> deviceGroupInfos) {
        mContext = context;
        mDeviceGroupInfos = deviceGroupInfos;
    }

    /**
     * Rows copy the listener when they are bound, so setting it after rows are shown affects only
     * rows bound later.
     */
    public void setOnItemClickListener(OnRecyclerViewItemClickListener onRecyclerViewItemClickListener) {
        this.mOnRecyclerViewItemClickListener = onRecyclerViewItemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemOrderListMobilePacketDialogRcyView(LayoutInflater.from(mContext), parent);
    }

    /**
     * Unlike the two GroupInfo dialog adapters above, this row also receives the Context.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ItemOrderListMobilePacketDialogRcyView) holder).swapData(mContext, mDeviceGroupInfos.get(position), mOnRecyclerViewItemClickListener, position);
    }

    @Override
    public int getItemCount() {
        return mDeviceGroupInfos.size();
    }
}
