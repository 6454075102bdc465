/*
 * Shows message details in image-message rows. onCreateView inflates item_message_img_rcy_view,
 * createViewHolder wraps that view in ItemMessageImgRcyView, and onMyBindViewHolder hands the
 * entry at the given position to the holder's swapData.
 */
package com.gallelia.ddy.ui.my.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalrezo.syvavo.R;
import com.gallelia.ddy.ui.my.view.ItemMessageImgRcyView;
import com.gallelia.ddy.ui.widget.adapter.CYJHRecyclerAdapter;
import com.gallelia.ddy.ui.ysj.bean.respone.MessageDetailInfo;

import java.util.List;

public class NoticeMsgViewAdapter extends CYJHRecyclerAdapter
{
    public NoticeMsgViewAdapter(Context context)
    {
        super(context);
    }

    @Override
    public View onCreateView(ViewGroup parent, int viewType)
    {
        return LayoutInflater.from(mContext).inflate(R.layout.item_message_img_rcy_view, parent, false);
    }

    @Override
    public void onMyBindViewHolder(RecyclerView.ViewHolder holder, int position, List datas)
    {
        // This cast matches the holder type produced by createViewHolder in this class.
        ItemMessageImgRcyView itemMessageImgRcyView = (ItemMessageImgRcyView) holder;
        // The data list is raw, so any bound element that is not a MessageDetailInfo makes this
        // cast throw ClassCastException.
        MessageDetailInfo detailInfo = (MessageDetailInfo) datas.get(position);

        itemMessageImgRcyView.swapData(detailInfo);
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, int viewType)
    {
        return new ItemMessageImgRcyView(view);
    }
}
