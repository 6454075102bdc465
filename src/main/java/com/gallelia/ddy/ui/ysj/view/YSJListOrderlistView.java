/*
 * Binds one order to a RecyclerView row. swapData stores the OrderInfoRespone and, when it is
 * non-null, showView fills the title, the device-type icon and name, the lock marker, the
 * extra-service icons, the remaining time and the status label. Device-type details come from the
 * PresetManger singleton, keyed by the order's MonthCardType. Because holders are recycled, each
 * conditional write in showView matters: a view it skips keeps the value from the order bound
 * before.
 */
package com.gallelia.ddy.ui.ysj.view;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ConvertUtils;
import com.zalrezo.ddy.base.utils.MyTimeUtil;
import com.zalrezo.ddysdk.order.base.bean.OrderInfoRespone;
import com.zalrezo.syvavo.R;
import com.gallelia.ddy.tools.glide.GlideManager;
import com.gallelia.ddy.ui.login.bean.respone.DeviceTypeInfo;
import com.gallelia.ddy.ui.welcome.model.PresetManger;

public class YSJListOrderlistView extends RecyclerView.ViewHolder {

    private Context mContext;
    private View view;
    private TextView mTitle;
    private TextView mGameDis;
    private TextView mStatus;
    private ImageView alter;
    private TextView mCreateTime;
    private LinearLayout mLinerLy;
    private TextView mCloseTv;
    private ImageView mImgLock;
    private LinearLayout layoutIcon;
    private ImageView mIndexImg;
    private TextView mIndexTv;
    private OrderInfoRespone orderInfo;

    /**
     * Child views are looked up once here, so each later rebinding only writes to them.
     */
    public YSJListOrderlistView(View itemView) {
        super(itemView);
        mContext = itemView.getContext();
        view = itemView;
        mTitle = (TextView) itemView.findViewById(R.id.index_devices_list_text);
        mGameDis = (TextView) itemView.findViewById(R.id.index_devices_text_edit);
        mStatus = (TextView) itemView.findViewById(R.id.index_devices_list_status);
        alter = (ImageView) itemView.findViewById(R.id.index_devices_list_alter);
        mCreateTime = (TextView) itemView.findViewById(R.id.index_create_time);
        mLinerLy = (LinearLayout) itemView.findViewById(R.id.index_list_close_ly);
        mCloseTv = (TextView) itemView.findViewById(R.id.index_list_close_text);
        mImgLock = (ImageView) itemView.findViewById(R.id.item_view_ysj_list_orderlist_img_lock);

        layoutIcon = (LinearLayout) itemView.findViewById(R.id.index_devices_list_icon);
        mIndexImg = (ImageView) itemView.findViewById(R.id.index_devices_list_img);
        mIndexTv = (TextView) itemView.findViewById(R.id.index_devices_list_txt);
    }


    /**
     * A null order returns without touching any view, so the row keeps showing the previous order.
     */
    public void swapData(OrderInfoRespone info) {
        orderInfo = info;
        if (info != null) {
            showView(info);
        }
    }


    /**
     * Expects a non-null order; swapData is the caller that guards against null.
     */
    public void showView(OrderInfoRespone info) {
        // The close layout is hidden first because only the status-3 branch below shows it again.
        // Without this, a recycled row that last showed a status-3 order would keep it visible.
        mLinerLy.setVisibility(View.GONE);
        String title = info.OrderIdPrefix == null ? "V-"+info.OrderId : info.OrderIdPrefix + info.OrderId;
        title = title+ (TextUtils.isEmpty(info.OrderIdSuffix) ? "" : info.OrderIdSuffix);

        // The result is dereferenced immediately, so getDeviceTypeInfo must return an object for
        // every MonthCardType that reaches this row.
        DeviceTypeInfo deviceTypeInfo = PresetManger.getInstance().getDeviceTypeInfo(info.MonthCardType);

        GlideManager.glide(mContext, mIndexImg, deviceTypeInfo.SubIcon);

        // Text is replaced only when CardName is non-empty; otherwise the label keeps its earlier
        // text.
        if(!TextUtils.isEmpty(deviceTypeInfo.CardName)){
            mIndexTv.setText(deviceTypeInfo.CardName);
        }
        if(!TextUtils.isEmpty(deviceTypeInfo.NameColor)){
            // Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB" and throws
            // IllegalArgumentException on any other string.
            mIndexTv.setTextColor(Color.parseColor(deviceTypeInfo.NameColor));
        }

        if (info.IsLock) {
            mImgLock.setVisibility(View.VISIBLE);
        } else {
            mImgLock.setVisibility(View.GONE);
        }

        // Old icons are removed before new ones are added, so rebinding does not stack them. When
        // the list is null, the strip is left exactly as it was.
        if (info.ExServiceInfos != null) {
            layoutIcon.removeAllViews();
            for (int i = 0; i < info.ExServiceInfos.size(); i++) {
                ImageView iv = new ImageView(mContext);
                // Each icon is 16×18 dp, with a 4 dp left margin and a 14 dp top margin, converted
                // to pixels for the current screen density.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ConvertUtils.dp2px(16), ConvertUtils.dp2px(18));
                params.setMargins(ConvertUtils.dp2px(4), ConvertUtils.dp2px(14), 0, 0);
                iv.setLayoutParams(params);
                GlideManager.glide(mContext, iv, info.ExServiceInfos.get(i).ServeicIcon);
                layoutIcon.addView(iv);
            }
        }

        title += "(" + info.PhoneName + ")";
        mTitle.setText(title);
        mGameDis.setText(info.OrderRemark);
        // This text is set for every order. The -4/15 branch below overwrites it with the protect
        // time instead.
        mCreateTime.setText(mContext.getString(R.string.residue_time_str, MyTimeUtil.getDayAndHourTime(info.RemainingMonthCard)));

        // Each status branch sets a text style, a label and a left drawable, shown at the
        // drawable's own size. A status not listed in any branch leaves the previous label in
        // place.
        if (info.OrderStatus == 1) {
            mStatus.setTextAppearance(mContext, R.style.index_game_link);
            mStatus.setText(mContext.getString(R.string.index_game_link));
            mStatus.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.drawable.ic_link), null, null, null);
        } else if (info.OrderStatus == 5) {
            mStatus.setTextAppearance(mContext, R.style.index_game_run);
            mStatus.setText(mContext.getResources().getString(R.string.index_game_run));
            mStatus.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.drawable.ic_run), null, null, null);
        } else if (info.OrderStatus == 7) {
            mStatus.setTextAppearance(mContext, R.style.index_game_run);
            mStatus.setText(mContext.getResources().getString(R.string.index_game_run));
            mStatus.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.drawable.ic_run), null, null, null);
        } else if (info.OrderStatus == -1) {
            mStatus.setTextAppearance(mContext, R.style.index_game_no_run);
            mStatus.setText(mContext.getResources().getString(R.string.index_game_delete));
            mStatus.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.drawable.ic_no_run), null, null, null);
        } else if (info.OrderStatus == 2 ||
                info.OrderStatus == 11 ||
                info.OrderStatus == 12 ||
                info.OrderStatus == 13 ||
                info.OrderStatus == 14) {
            mStatus.setTextAppearance(mContext, R.style.index_game_run);
            mStatus.setText(mContext.getResources().getString(R.string.index_game_run));
            mStatus.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.drawable.ic_run), null, null, null);
        } else if (info.OrderStatus == 3) {
            mStatus.setTextAppearance(mContext, R.style.index_game_link);
            mStatus.setText(mContext.getResources().getString(R.string.index_game_stoping));
            mLinerLy.setVisibility(View.VISIBLE);
            mCloseTv.setText(mContext.getResources().getString(R.string.index_phone_other_msg_close_loading));
            mStatus.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.drawable.ic_link), null, null, null);
        } else if (info.OrderStatus == -2) {
            mStatus.setTextAppearance(mContext, R.style.index_game_maintain);
            mStatus.setText(mContext.getResources().getString(R.string.index_game_maintain));
            mStatus.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.drawable.ic_maintain), null, null, null);
        } else if (info.OrderStatus == 6 ||
                info.OrderStatus == 4 ||
                info.OrderStatus == -5 ||
                info.OrderStatus == -6 ||
                info.OrderStatus == -7 ||
                info.OrderStatus == -8) {
            mStatus.setTextAppearance(mContext, R.style.index_game_no_run);
            mStatus.setText(mContext.getResources().getString(R.string.index_game_abnormal));
            mStatus.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.drawable.ic_no_run), null, null, null);

        }else if(info.OrderStatus == -4 || info.OrderStatus == 15){
            mStatus.setTextAppearance(mContext, R.style.index_game_maintain);
            mStatus.setText(R.string.status_expire);
            mStatus.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.drawable.ic_maintain), null, null, null);
            if(TextUtils.isEmpty(info.ProtectTime)){
                mCreateTime.setText("");
            }else {
                mCreateTime.setText(mContext.getString(R.string.save_time_str)+info.ProtectTime);
            }
        }

    }

}
