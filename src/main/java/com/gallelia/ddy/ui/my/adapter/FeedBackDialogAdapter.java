package com.gallelia.ddy.ui.my.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.gallelia.ddy.ui.my.view.ItemFeedBackDialogRcyView;
import com.gallelia.ddy.ui.ysj.inf.OnRecyclerViewItemClickListener;

import java.util.List;

/**
 * Question types of the feedback dialog, one ItemFeedBackDialogRcyView row each. The list is kept
 * by reference: the dialog fills it in place and notifies.
 */
public class FeedBackDialogAdapter extends RecyclerView.Adapter {

    private Context mContext;
    private List<String> mList;
    private OnRecyclerViewItemClickListener mOnRecyclerViewItemClickListener;

    public FeedBackDialogAdapter(Context context, List<String> list) {
        mContext = context;
        mList = list;
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener onRecyclerViewItemClickListener) {
        this.mOnRecyclerViewItemClickListener = onRecyclerViewItemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemFeedBackDialogRcyView(LayoutInflater.from(mContext), parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ItemFeedBackDialogRcyView) holder).swapData(mContext, mList.get(position), mOnRecyclerViewItemClickListener, position);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }
}
