/*
 * Binds OrderInfoRespone rows into item_live_list cells and leaves all per-row display to
 * LiveHomeListViewHolder.swapData.
 */
package com.gallelia.ddy.ui.live.listview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalrezo.ddysdk.order.base.bean.OrderInfoRespone;
import com.zalrezo.syvavo.R;
import com.gallelia.ddy.ui.widget.adapter.CYJHRecyclerAdapter;

import java.util.List;

public class AppListViewAdapter extends CYJHRecyclerAdapter<OrderInfoRespone> {
    private int type;

    public AppListViewAdapter(Context context, final int type) {
        super(context);
    }

    @Override
    public void onMyBindViewHolder(RecyclerView.ViewHolder v, final int position, List<OrderInfoRespone> datas) {
        OrderInfoRespone orderInfoRespone = datas.get(position);

        LiveHomeListViewHolder viewHolder = (LiveHomeListViewHolder) v;
        viewHolder.swapData(orderInfoRespone);
    }

    @Override
    public View onCreateView(ViewGroup parent, int viewType) {
        return LayoutInflater.from(mContext).inflate(R.layout.item_live_list, parent, false);
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, int viewType) {
        // Passes the adapter's context so the holder can check whether HuaWeiLiveActivity hosts it
        // when marking the current order.
        return new LiveHomeListViewHolder(view,mContext);
    }

    /**
     * Called by AppListViewPresenter.setType once the adapter exists; it only stores the value.
     */
    public void setFrom(int type) {
        this.type = type;
    }
}
