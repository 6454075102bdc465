/*
 * View holder for one group entry in the order-list chooser dialog. swapData stores the group,
 * shows its name and wires the click callback, then refresh shows or hides the row to match.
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
public class ItemChooseOrderListDialogRcyView extends RecyclerView.ViewHolder {
    private GroupInfo data;
    private TextView mTxtGroupName;

    public ItemChooseOrderListDialogRcyView(LayoutInflater inflater, ViewGroup parent) {
        this(inflater.inflate(R.layout.item_choose_order_list_dialog_rcy_view, parent, false));
    }

    public ItemChooseOrderListDialogRcyView(View itemView) {
        super(itemView);
        mTxtGroupName = (TextView) itemView.findViewById(R.id.item_choose_order_list_dialog_rcy_view_txt_group_name);
    }

    public GroupInfo getData() {
        return data;
    }

    /**
     * Without a bound group the row is GONE rather than INVISIBLE, so it leaves no blank gap.
     */
    public void refresh() {
        if (data != null) {
            itemView.setVisibility(View.VISIBLE);
        } else {
            itemView.setVisibility(View.GONE);
        }
    }

    /**
     * The data is stored before refresh is called, because refresh decides visibility from the
     * field. The listener is set only when a callback is supplied.
     */
    public void swapData(final GroupInfo data, final OnRecyclerViewItemClickListener onRecyclerViewItemClickListener, final int postion) {
        this.data = data;
        if (data != null) {
            mTxtGroupName.setText(data.GroupName);
        }
        if (onRecyclerViewItemClickListener != null) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the clicked view, the group name and the bind-time position back to
                    // the list owner.
                    onRecyclerViewItemClickListener.onItemClick(v, data.GroupName, postion);
                }
            });
        }
        refresh();
    }
}
