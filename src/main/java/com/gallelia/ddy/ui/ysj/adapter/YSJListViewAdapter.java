/*
 * Drives a mixed RecyclerView list of add, order and welfare rows on top of CYJHRecyclerAdapter.
 * getItemViewType sorts each data entry by its class, and that type selects both the layout
 * inflated in onCreateView and the holder built in createViewHolder, so the three switches must
 * stay in step. Binding then casts the holder and the entry to the matching types.
 */
package com.gallelia.ddy.ui.ysj.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalrezo.ddysdk.order.base.bean.OrderInfoRespone;
import com.zalrezo.syvavo.R;
import com.gallelia.ddy.ui.login.bean.respone.NewWelFare;
import com.gallelia.ddy.ui.widget.adapter.CYJHRecyclerAdapter;
import com.gallelia.ddy.ui.ysj.bean.AddInfo;
import com.gallelia.ddy.ui.ysj.view.YSJListNewWelFareView;
import com.gallelia.ddy.ui.ysj.view.YSJListOrderlistView;
import com.gallelia.ddy.ui.ysj.view.YSJListviewAddView;

import java.util.List;

public class YSJListViewAdapter extends CYJHRecyclerAdapter {

    /**
     * These type codes are the only values getItemViewType returns, and they key the layout,
     * holder and bind switches.
     */
    public static final int VIEW_TYPE_ADD_ORDER = 0;

    public static final int VIEW_TYPE_ORDERLIST = 1;

    public static final int VIEW_TYPE_ADS = 2;

    public YSJListViewAdapter(Context context) {
        super(context);
    }

    @Override public View onCreateView(ViewGroup parent, int viewType) {
        // Stays null only for a type outside the three constants.
        View view = null;
        switch (viewType) {
        case VIEW_TYPE_ADD_ORDER:
            view = LayoutInflater.from(mContext).inflate(R.layout.item_view_ysj_list_addview, parent, false);
            break;
        case VIEW_TYPE_ORDERLIST:
            view = LayoutInflater.from(mContext).inflate(R.layout.item_view_ysj_list_orderlist, parent, false);
            break;
        case VIEW_TYPE_ADS:
            view = LayoutInflater.from(mContext).inflate(R.layout.item_view_ysj_list_newuser, parent, false);
            break;
        }
        return view;
    }

    @Override public void onMyBindViewHolder(RecyclerView.ViewHolder holder, int position, List datas) {
        switch (getItemViewType(position)) {
        case VIEW_TYPE_ADD_ORDER:
            // The add row has no entry data to bind.
            break;
        case VIEW_TYPE_ORDERLIST:
            ((YSJListOrderlistView) holder).swapData((OrderInfoRespone) datas.get(position));
            break;
        case VIEW_TYPE_ADS:
            ((YSJListNewWelFareView) holder).swapData((NewWelFare) datas.get(position));
            break;
        }
    }

    @Override public RecyclerView.ViewHolder createViewHolder(View view, int viewType) {
        // Each type gets its own holder class, which the casts in onMyBindViewHolder depend on.
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
        case VIEW_TYPE_ADD_ORDER:
            holder = new YSJListviewAddView(view);
            break;
        case VIEW_TYPE_ORDERLIST:
            holder = new YSJListOrderlistView(view);
            break;
        case VIEW_TYPE_ADS:
            holder = new YSJListNewWelFareView(view);
            break;
        }
        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        // AddInfo is checked first, then NewWelFare. Anything else, null entries included, becomes
        // VIEW_TYPE_ORDERLIST and is cast to OrderInfoRespone at bind time.
        return mData.get(position) instanceof AddInfo ? VIEW_TYPE_ADD_ORDER : mData.get(position) instanceof NewWelFare ? VIEW_TYPE_ADS : VIEW_TYPE_ORDERLIST;
    }
}
