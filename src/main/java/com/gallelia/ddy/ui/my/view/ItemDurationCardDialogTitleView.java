/*
 * RecyclerView row that shows the title text of a RemindTypeInfo section and hides itself when no
 * data is bound.
 */
package com.gallelia.ddy.ui.my.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalrezo.syvavo.R;
import com.gallelia.ddy.ui.my.bean.response.RemindTypeInfo;

public class ItemDurationCardDialogTitleView extends RecyclerView.ViewHolder {

    private RemindTypeInfo data;
    private Context mContext;
    private TextView tvTilte;
    public ItemDurationCardDialogTitleView(Context context, LayoutInflater inflater, ViewGroup parent) {
        this(inflater.inflate(R.layout.item_duration_card_dialog_title_view, parent, false));
        this.mContext = context;
    }

    public ItemDurationCardDialogTitleView(View view) {
        super(view);
        // This is the only child view bound, and swapData sets its text.
        tvTilte = (TextView)itemView.findViewById(R.id.pop_mes_time_meal_text);
    }

    public RemindTypeInfo getData() {
        return data;
    }

    public void refresh() {
        if (data != null) {
            itemView.setVisibility(View.VISIBLE);
        } else {
            itemView.setVisibility(View.GONE);
        }
    }


    public void swapData(RemindTypeInfo data) {
        this.data = data;
        // data.text is read before refresh, so only a direct call to refresh can reach the GONE
        // branch.
        tvTilte.setText(data.text);
        refresh();
    }
}
