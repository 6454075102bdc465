/*
 * Row holder for the group-picker popup list. It inflates its own layout; swapData binds a
 * GroupInfo and a click callback, and refresh hides the row when no group is bound.
 */
package com.gallelia.ddy.ui.ysj.view;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalrezo.syvavo.R;
import com.gallelia.ddy.ui.ysj.bean.GroupInfo;
import com.gallelia.ddy.ui.ysj.inf.OnRecyclerViewItemClickListener;

/**
 * 选择组弹出窗
 */
public class ItemChooseGroupsPopRcyView extends RecyclerView.ViewHolder {
    private GroupInfo data;
    private TextView itemChooseGroupsPopRcyViewTxt;

    public ItemChooseGroupsPopRcyView(LayoutInflater inflater, ViewGroup parent) {
        this(inflater.inflate(R.layout.item_choose_groups_pop_rcy_view, parent, false));
    }

    public ItemChooseGroupsPopRcyView(View itemView) {
        super(itemView);
        itemChooseGroupsPopRcyViewTxt = (TextView) itemView.findViewById(R.id.item_choose_groups_pop_rcy_view_txt);
    }

    public GroupInfo getData() {
        return data;
    }

    /**
     * A null group sets the row to GONE so it takes no space in the list.
     */
    public void refresh() {
        if (data != null) {
            itemView.setVisibility(View.VISIBLE);
        } else {
            itemView.setVisibility(View.GONE);
        }
    }

    /**
     * The click listener is replaced on every bind because the holder is reused. The name is
     * written only for non-null data, and refresh runs last so visibility matches the new data.
     */
    public void swapData(final GroupInfo data, final OnRecyclerViewItemClickListener onRecyclerViewItemClickListener, final int postion) {
        this.data = data;
        if (data != null) {
            itemChooseGroupsPopRcyViewTxt.setText(data.GroupName);
        }
        if (onRecyclerViewItemClickListener != null) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the group name and the position captured when this row was bound.
                    onRecyclerViewItemClickListener.onItemClick(v, data.GroupName, postion);
                }
            });
        }
        refresh();
    }
}
