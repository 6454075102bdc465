/*
 * RecyclerView row used as a fixed separator. It inflates its own layout and keeps the bound
 * RemindTypeInfo for getData, but draws nothing from it.
 */
package com.gallelia.ddy.ui.my.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalrezo.syvavo.R;
import com.gallelia.ddy.ui.my.bean.response.RemindTypeInfo;

public class ItemDurationCardDialogSeparateView extends RecyclerView.ViewHolder {

    private RemindTypeInfo data;
    private Context mContext;

    public ItemDurationCardDialogSeparateView(Context context, LayoutInflater inflater, ViewGroup parent) {
        this(inflater.inflate(R.layout.item_duration_card_dialog_separate_view, parent, false));
        this.mContext = context;
    }

    public ItemDurationCardDialogSeparateView(View view) {
        super(view);
    }

    public RemindTypeInfo getData() {
        return data;
    }

    /**
     * Empty, so swapData stores the data without changing the view, and visibility is never
     * changed, even for null data.
     */
    public void refresh() {
    }


    public void swapData(RemindTypeInfo data) {
        this.data = data;
        refresh();
    }
}
