package com.gallelia.ddy.ui.my.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.gallelia.ddy.ui.login.bean.respone.MonthCardRemindInfo;
import com.gallelia.ddy.ui.login.bean.respone.RemindInfo;
import com.gallelia.ddy.ui.login.manager.LoginManager;
import com.gallelia.ddy.ui.my.bean.response.RemindTypeInfo;
import com.gallelia.ddy.ui.my.view.ItemDurationCardDialogMonthView;
import com.gallelia.ddy.ui.my.view.ItemDurationCardDialogRcyView;
import com.gallelia.ddy.ui.my.view.ItemDurationCardDialogSeparateView;
import com.gallelia.ddy.ui.my.view.ItemDurationCardDialogTitleView;

import java.util.List;

/**
 * Rows of the duration card dialog: group titles (RemindTypeInfo type -100), separators (-101),
 * duration cards (RemindInfo) and month cards (MonthCardRemindInfo).
 */
public class DurationCardDialogAdapter extends RecyclerView.Adapter {

    private static final int TYPE_TITLE = -100;
    private static final int TYPE_SEPARATE = -101;
    private static final int TYPE_DURATION = 1;
    private static final int TYPE_MONTH = 2;
    /**
     * Card types of the two month card groups: the member (V) and the super member (G) cards.
     */
    private static final int MONTH_CARD_V = 1;
    private static final int MONTH_CARD_G = 2;

    private Context mContext;
    private List<Object> mList;

    public DurationCardDialogAdapter(Context context, List<Object> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public int getItemViewType(int position) {
        Object item = mList.get(position);
        if (item instanceof RemindTypeInfo) {
            return ((RemindTypeInfo) item).type;
        }
        return item instanceof MonthCardRemindInfo ? TYPE_MONTH : TYPE_DURATION;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        switch (viewType) {
            case TYPE_TITLE:
                return new ItemDurationCardDialogTitleView(mContext, inflater, parent);
            case TYPE_SEPARATE:
                return new ItemDurationCardDialogSeparateView(mContext, inflater, parent);
            case TYPE_MONTH:
                return new ItemDurationCardDialogMonthView(mContext, inflater, parent);
            default:
                return new ItemDurationCardDialogRcyView(mContext, inflater, parent);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Object item = mList.get(position);
        if (holder instanceof ItemDurationCardDialogTitleView) {
            ((ItemDurationCardDialogTitleView) holder).swapData((RemindTypeInfo) item);
        } else if (holder instanceof ItemDurationCardDialogSeparateView) {
            ((ItemDurationCardDialogSeparateView) holder).swapData((RemindTypeInfo) item);
        } else if (holder instanceof ItemDurationCardDialogMonthView) {
            List<MonthCardRemindInfo> gInfo = LoginManager.getInstance().getGMonthRemindInfo();
            int monthType = gInfo != null && gInfo.contains(item) ? MONTH_CARD_G : MONTH_CARD_V;
            ((ItemDurationCardDialogMonthView) holder).swapData((MonthCardRemindInfo) item, monthType);
        } else {
            ((ItemDurationCardDialogRcyView) holder).swapData((RemindInfo) item);
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }
}
