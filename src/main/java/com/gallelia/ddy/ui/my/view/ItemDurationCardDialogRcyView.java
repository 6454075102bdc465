/*
 * RecyclerView row for a duration-card reminder, showing the remaining duration, the expiry time
 * and a renew action. swapData stores a RemindInfo, binds the texts and the click handler, then
 * calls refresh to set visibility. The Context used for strings and navigation comes from the
 * three-argument constructor, because the View constructor leaves it null.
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
import com.zalrezo.syvavo.wxapi.WXPayEntryActivity;
import com.gallelia.ddy.ui.login.activity.LoginActivity;
import com.gallelia.ddy.ui.login.bean.respone.RemindInfo;
import com.gallelia.ddy.ui.login.manager.LoginManager;
import com.gallelia.ddy.ui.my.event.MyEvent;
import com.gallelia.ddy.ui.welcome.model.PresetManger;

import de.greenrobot.event.EventBus;

public class ItemDurationCardDialogRcyView extends RecyclerView.ViewHolder {

    private RemindInfo data;
    private Context mContext;
    private TextView itemDurationCardDialogRcyViewTxtResidueTime;
    private TextView itemDurationCardDialogRcyViewTxtExpireTime;
    private TextView itemDurationCardDialogRcyViewTxtRenew;

    public ItemDurationCardDialogRcyView(Context context, LayoutInflater inflater, ViewGroup parent) {
        this(inflater.inflate(R.layout.item_duration_card_dialog_rcy_view, parent, false));
        this.mContext = context;
    }

    public ItemDurationCardDialogRcyView(View view) {
        super(view);
        itemDurationCardDialogRcyViewTxtResidueTime = (TextView) itemView.findViewById(R.id.item_duration_card_dialog_rcy_view_txt_residue_time);
        itemDurationCardDialogRcyViewTxtExpireTime = (TextView) itemView.findViewById(R.id.item_duration_card_dialog_rcy_view_txt_expire_time);
        itemDurationCardDialogRcyViewTxtRenew = (TextView) itemView.findViewById(R.id.item_duration_card_dialog_rcy_view_txt_renew);

    }

    public RemindInfo getData() {
        return data;
    }

    /**
     * swapData dereferences data before calling this, so only a direct call to refresh can hide
     * the row.
     */
    public void refresh() {
        if (data != null) {
            itemView.setVisibility(View.VISIBLE);
        } else {
            itemView.setVisibility(View.GONE);
        }
    }


    public void swapData(RemindInfo data) {
        this.data = data;
        // The remaining duration is formatted into the residue_time resource, while the expiry
        // text is shown exactly as received.
        itemDurationCardDialogRcyViewTxtResidueTime.setText(mContext.getString(R.string.residue_time, data.RemainingDuration));
        itemDurationCardDialogRcyViewTxtExpireTime.setText(data.DurationCardExpiredTime);
        // Unlike the monthly row, renewal opens the general pay page rather than one tied to an
        // order. The logged-out and exception paths behave the same way.
        itemDurationCardDialogRcyViewTxtRenew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (LoginManager.getInstance().isLogin()) {
                    try {
                        String mdtc = PresetManger.getInstance().getPayPage();
                        //支付页面不为空
                        if (!TextUtils.isEmpty(mdtc)) {
                            EventBus.getDefault().post(new MyEvent.DurationCardRechargeEvent());
                            WXPayEntryActivity.toWXPayEntryActivity(mContext, mdtc, "\u5145\u503c\u7eed\u8d39", 0);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else
                    LoginActivity.toLoginActivity(mContext);
            }
        });
        refresh();
    }
}
