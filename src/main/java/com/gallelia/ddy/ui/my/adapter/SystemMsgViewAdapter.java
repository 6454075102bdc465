/*
 * Shows message details in text-message rows. It inflates item_message_txt_rcy_view, wraps the
 * view in ItemMessageTxtRcyView, and at bind time passes the MessageDetailInfo at the given
 * position to the holder's swapData. It differs from the image-message adapter only in layout and
 * holder type.
 */
package com.gallelia.ddy.ui.my.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalrezo.syvavo.R;
import com.gallelia.ddy.ui.my.view.ItemMessageTxtRcyView;
import com.gallelia.ddy.ui.widget.adapter.CYJHRecyclerAdapter;
import com.gallelia.ddy.ui.ysj.bean.respone.MessageDetailInfo;

import java.util.List;

public class SystemMsgViewAdapter extends CYJHRecyclerAdapter
{

    public SystemMsgViewAdapter(Context context)
    {
        super(context);
    }

    @Override
    public View onCreateView(ViewGroup parent, int viewType)
    {
        return LayoutInflater.from(mContext).inflate(R.layout.item_message_txt_rcy_view, parent, false);
    }

    @Override
    public void onMyBindViewHolder(RecyclerView.ViewHolder holder, int position, List datas)
    {
        // The data list is raw, so each bound element must be a MessageDetailInfo or this cast
        // throws ClassCastException.
        MessageDetailInfo detailInfo = (MessageDetailInfo) datas.get(position);
        // The cast relies on createViewHolder returning ItemMessageTxtRcyView.
        ItemMessageTxtRcyView itemFriendMsgItemView = (ItemMessageTxtRcyView) holder;
        itemFriendMsgItemView.swapData(detailInfo);
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, int viewType)
    {
        return new ItemMessageTxtRcyView(view);
    }
}
