/*
 * Shows a list of GroupInfo entries in a RecyclerView, one ItemChooseGroupsPopRcyView row per
 * entry, and that holder inflates its own layout from the inflater and parent it is given. The
 * list is held by reference, so the item count follows its current size. Each row gets the click
 * listener and its position when it is bound.
 */
package com.gallelia.ddy.ui.ysj.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.gallelia.ddy.ui.ysj.bean.GroupInfo;
import com.gallelia.ddy.ui.ysj.inf.OnRecyclerViewItemClickListener;
import com.gallelia.ddy.ui.ysj.view.ItemChooseGroupsPopRcyView;

import java.util.List;

public class ChooseGroupsPopAdapter extends RecyclerView.Adapter {

    private Context mContext;
    private List<GroupInfo> mDeviceGroupInfos;
    private OnRecyclerViewItemClickListener mOnRecyclerViewItemClickListener;

    public ChooseGroupsPopAdapter(Context context, List<GroupInfo> deviceGroupInfos) {
        mContext = context;
        mDeviceGroupInfos = deviceGroupInfos;
    }

    /**
     * Rows read the listener only when they are bound, so rows already on screen keep the previous
     * one until they are bound again.
     */
    public void setOnItemClickListener(OnRecyclerViewItemClickListener onRecyclerViewItemClickListener) {
        this.mOnRecyclerViewItemClickListener = onRecyclerViewItemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemChooseGroupsPopRcyView(LayoutInflater.from(mContext), parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ItemChooseGroupsPopRcyView) holder).swapData(mDeviceGroupInfos.get(position), mOnRecyclerViewItemClickListener, position);
    }

    @Override
    public int getItemCount() {
        return mDeviceGroupInfos.size();
    }
}
