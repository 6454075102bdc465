/*
 * Binds one string to a recycler row. swapData stores the string, shows it when non-empty and
 * wires an optional click listener that reports the string and position. It then calls refresh,
 * which shows the row for non-null data and collapses it with GONE for null.
 */
package com.gallelia.ddy.ui.my.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalrezo.syvavo.R;
import com.gallelia.ddy.ui.ysj.inf.OnRecyclerViewItemClickListener;

public class ItemFeedBackDialogRcyView extends RecyclerView.ViewHolder {

    private TextView mTxtQuestionType;

    private String data;

    public ItemFeedBackDialogRcyView(LayoutInflater inflater, ViewGroup parent) {
        // Inflates with attachToRoot false because the RecyclerView attaches the row itself, while
        // the parent still supplies layout params.
        this(inflater.inflate(R.layout.item_feed_back_dialog_rcy_view, parent, false));
    }

    public ItemFeedBackDialogRcyView(View itemView) {
        super(itemView);
        mTxtQuestionType = (TextView) itemView.findViewById(R.id.item_feed_back_dialog_rcy_view_txt_question_type);
    }

    public String getData() {
        return data;
    }

    /**
     * 刷新
     */
    public void refresh() {
        // Only null collapses the row, so an empty string still counts as data and the row stays
        // visible.
        if (this.data != null) {
            this.itemView.setVisibility(View.VISIBLE);
        } else {
            this.itemView.setVisibility(View.GONE);
        }
    }

    public void swapData(Context context, final String data,
                         final OnRecyclerViewItemClickListener onRecyclerViewItemClickListener, final int postion) {
        this.data = data;
        if (!TextUtils.isEmpty(data)) {
            mTxtQuestionType.setText(data);
        }
        if (null != onRecyclerViewItemClickListener) {
            this.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener gets the clicked view, the string captured at bind time and the
                    // position passed to swapData, not the holder's current adapter position.
                    onRecyclerViewItemClickListener.onItemClick(v, data, postion);
                }
            });
        }
        refresh();
    }
}
