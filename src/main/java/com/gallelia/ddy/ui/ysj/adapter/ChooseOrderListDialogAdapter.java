/*
 * Backs a RecyclerView of GroupInfo rows using ItemChooseOrderListDialogRcyView holders, which
 * inflate their own layout. The list is kept by reference, so adding to or removing from it
 * changes getItemCount directly. Each row receives its entry, the shared click listener and its
 * position in onBindViewHolder.
 */
package com.gallelia.ddy.ui.ysj.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.gallelia.ddy.ui.ysj.bean.GroupInfo;
import com.gallelia.ddy.ui.ysj.inf.OnRecyclerViewItemClickListener;
import com.gallelia.ddy.ui.ysj.view.ItemChooseOrderListDialogRcyView;

import java.util.List;

public class ChooseOrderListDialogAdapter extends RecyclerView.Adapter {

    private Context mContext;
    private List<GroupInfo> mDeviceGroupInfos;
    private OnRecyclerViewItemClickListener mOnRecyclerViewItemClickListener;

    public ChooseOrderListDialogAdapter(Context context, List<GroupInfo> deviceGroupInfos) {
        mContext = context;
        mDeviceGroupInfos = deviceGroupInfos;
    }

    /**
     * Stays null until set. A row copies the current value only at bind time.
     */
    public void setOnItemClickListener(OnRecyclerViewItemClickListener onRecyclerViewItemClickListener) {
        this.mOnRecyclerViewItemClickListener = onRecyclerViewItemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemChooseOrderListDialogRcyView(LayoutInflater.from(mContext), parent);
    }

    /**
     * The cast holds because onCreateViewHolder only ever builds this holder type.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ItemChooseOrderListDialogRcyView) holder).swapData(mDeviceGroupInfos.get(position), mOnRecyclerViewItemClickListener, position);
    }

    @Override
    public int getItemCount() {
        return mDeviceGroupInfos.size();
    }
}
