/*
 * Binds OrderInfoRespone items into batch-management rows on top of CYJHRecyclerAdapter, which
 * holds the data list. Each row view is inflated from item_device_batch_manage_activity_rcy_view
 * and wrapped in an ItemDeviceBatchManageActivityRcyView. At bind time the row receives its order,
 * the checkbox callback given to the constructor, the optional item click listener and its
 * position.
 */
package com.gallelia.ddy.ui.ysj.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalrezo.ddysdk.order.base.bean.OrderInfoRespone;
import com.zalrezo.syvavo.R;
import com.gallelia.ddy.ui.widget.adapter.CYJHRecyclerAdapter;
import com.gallelia.ddy.ui.ysj.inf.BatchManageCkbCallBack;
import com.gallelia.ddy.ui.ysj.inf.OnRecyclerViewItemClickListener;
import com.gallelia.ddy.ui.ysj.view.ItemDeviceBatchManageActivityRcyView;

import java.util.List;

public class DeviceBatchManageActivityAdapter extends CYJHRecyclerAdapter {

    private Context mContext;
    private OnRecyclerViewItemClickListener mOnRecyclerViewItemClickListener;
    private BatchManageCkbCallBack mBatchManageCkbCallBack;

    public DeviceBatchManageActivityAdapter(Context context, BatchManageCkbCallBack batchManageCkbCallBack) {
        super(context);
        mContext = context;
        mBatchManageCkbCallBack = batchManageCkbCallBack;
    }

    /**
     * Read when a row is bound. It may stay null if never set, and rows that are already bound
     * keep whatever listener was current at their last bind.
     */
    public void setOnItemClickListener(OnRecyclerViewItemClickListener onRecyclerViewItemClickListener) {
        this.mOnRecyclerViewItemClickListener = onRecyclerViewItemClickListener;
    }

    @Override
    public View onCreateView(ViewGroup parent, int viewType) {
        return LayoutInflater.from(mContext).inflate(R.layout.item_device_batch_manage_activity_rcy_view, parent, false);
    }

    /**
     * Every entry in datas must be an OrderInfoRespone, or the cast fails. The holder cast holds
     * because createViewHolder builds only this type.
     */
    @Override
    public void onMyBindViewHolder(RecyclerView.ViewHolder holder, int position, List datas) {
        ((ItemDeviceBatchManageActivityRcyView) holder).swapData((OrderInfoRespone) datas.get(position), mBatchManageCkbCallBack, mOnRecyclerViewItemClickListener, position);
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, int viewType) {
        return new ItemDeviceBatchManageActivityRcyView(view, mContext);
    }
}
