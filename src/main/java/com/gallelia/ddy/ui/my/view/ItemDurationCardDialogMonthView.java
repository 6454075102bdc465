/*
 * RecyclerView row for one monthly-card reminder. It shows an order label, the remaining hours, a
 * renew action, and the card's device-type icon and name. swapData binds a MonthCardRemindInfo
 * together with a monthtype, which is used to look up a DeviceTypeInfo in PresetManger, and then
 * calls refresh to set visibility. The three-argument constructor inflates the layout and stores
 * the Context that swapData and the click handler need.
 */
package com.gallelia.ddy.ui.my.view;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalrezo.syvavo.R;
import com.zalrezo.syvavo.wxapi.WXPayEntryActivity;
import com.gallelia.ddy.tools.glide.GlideManager;
import com.gallelia.ddy.ui.login.activity.LoginActivity;
import com.gallelia.ddy.ui.login.bean.respone.DeviceTypeInfo;
import com.gallelia.ddy.ui.login.bean.respone.MonthCardRemindInfo;
import com.gallelia.ddy.ui.login.manager.LoginManager;
import com.gallelia.ddy.ui.my.event.MyEvent;
import com.gallelia.ddy.ui.welcome.model.PresetManger;

import de.greenrobot.event.EventBus;

public class ItemDurationCardDialogMonthView extends RecyclerView.ViewHolder {

    private MonthCardRemindInfo data;
    private Context mContext;
    private TextView itemDurationCardDialogRcyViewTxtResidueTime;
    private TextView itemDurationCardDialogRcyViewTxtExpireTime;
    private TextView itemDurationCardDialogRcyViewTxtRenew;
    private ImageView itemDurationCardDialogImg;
    private TextView itemDurationCardDialogTxt;

    public ItemDurationCardDialogMonthView(Context context, LayoutInflater inflater, ViewGroup parent) {
        // The View constructor runs first, so mContext is still null while the child views are
        // looked up.
        this(inflater.inflate(R.layout.item_duration_card_dialog_month_view, parent, false));
        this.mContext = context;
    }

    /**
     * Child views are found once per holder and reused on every later bind.
     */
    public ItemDurationCardDialogMonthView(View view) {
        super(view);
        itemDurationCardDialogRcyViewTxtResidueTime = (TextView) itemView.findViewById(R.id.pop_time_have);
        itemDurationCardDialogRcyViewTxtExpireTime = (TextView) itemView.findViewById(R.id.item_duration_card_dialog_rcy_view_txt_expire_time);
        itemDurationCardDialogRcyViewTxtRenew = (TextView) itemView.findViewById(R.id.item_duration_card_dialog_rcy_view_txt_renew);
        itemDurationCardDialogImg = (ImageView) itemView.findViewById(R.id.item_duration_card_dialog_rcy_view_img);
        itemDurationCardDialogTxt = (TextView) itemView.findViewById(R.id.item_duration_card_dialog_rcy_view_txt);

    }

    public MonthCardRemindInfo getData() {
        return data;
    }

    /**
     * swapData reads data before calling this, so only a direct call to refresh can reach the GONE
     * branch.
     */
    public void refresh() {
        if (data != null) {
            itemView.setVisibility(View.VISIBLE);
        } else {
            itemView.setVisibility(View.GONE);
        }
    }


    public void swapData(final MonthCardRemindInfo data, int monthtype) {
        this.data = data;
        // The order label is prefix, then id, then suffix, with an empty suffix dropped. For
        // example, prefix "A", OrderID 42 and no suffix give "A42".
        itemDurationCardDialogRcyViewTxtResidueTime
                .setText(data.OrderIdPrefix + String.valueOf(data.OrderID) + (TextUtils.isEmpty(data.OrderIdSuffix) ? "" : data.OrderIdSuffix));
        itemDurationCardDialogRcyViewTxtExpireTime
                .setText(mContext.getString(R.string.residue_time, data.ResidueHours));
        // A logged-in user gets the renewal page for this order from PresetManger. If it is
        // non-empty, a DurationCardRechargeEvent is posted before the payment activity opens. A
        // logged-out user is sent to login. Any exception from the lookup or launch is only
        // printed.
        itemDurationCardDialogRcyViewTxtRenew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (LoginManager.getInstance().isLogin()) {
                    try {
                        String mdtc = PresetManger.getInstance().getMonthCardRenewPage(data.OrderID);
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
        // The icon and name come from the device-type preset for monthtype. The name and its
        // colour are applied only when non-empty, so a recycled row otherwise keeps the values
        // from its previous bind.
        DeviceTypeInfo deviceTypeInfo = PresetManger.getInstance().getDeviceTypeInfo(monthtype);
        GlideManager.glide(mContext, itemDurationCardDialogImg, deviceTypeInfo.SubIcon);
        if(!TextUtils.isEmpty(deviceTypeInfo.CardName))
            itemDurationCardDialogTxt.setText(deviceTypeInfo.CardName);
        if(!TextUtils.isEmpty(deviceTypeInfo.NameColor))
            itemDurationCardDialogTxt.setTextColor(Color.parseColor(deviceTypeInfo.NameColor));
        refresh();
    }
}
