/*
 * Holds the views of one order cell and fills them from an OrderInfoRespone in swapData. The title
 * is built from the prefix, id, suffix and phone name. The icons, card name and card color come
 * from the DeviceTypeInfo that PresetManger returns for the order's MonthCardType. When the
 * holder's context is a HuaWeiLiveActivity whose presenter is a HuaWeiLiveActivityPresenter, the
 * cell is marked selected if that presenter reports the order as current. Finally the cell is
 * shown or hidden depending on whether it holds data.
 */
package com.gallelia.ddy.ui.live.listview;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrezo.ddysdk.order.base.bean.OrderInfoRespone;
import com.zalrezo.syvavo.R;
import com.gallelia.ddy.tools.glide.GlideManager;
import com.gallelia.ddy.ui.login.bean.respone.DeviceTypeInfo;
import com.gallelia.ddy.ui.welcome.model.PresetManger;
import com.gallelia.ddy.yun.HuaWeiLiveActivity;
import com.gallelia.ddy.yun.HuaWeiLiveActivityConstract;
import com.gallelia.ddy.yun.HuaWeiLiveActivityPresenter;

public class LiveHomeListViewHolder extends RecyclerView.ViewHolder {

    private TextView tvNoRoot;
    private TextView tvCard;
    private TextView itemName;
    private TextView itemMark;
    private ImageView itemImg;
    private ImageView itemOrderTypeIcon;

    private OrderInfoRespone data;
    private RelativeLayout topLayout;
    private Context mContext;

    /**
     * Every child is looked up inside topLayout, so the item layout must nest them under an
     * element with that id, or findViewById returns null.
     */
    public LiveHomeListViewHolder(View view, Context context) {
        super(view);
        mContext = context;
        topLayout = (RelativeLayout) itemView.findViewById(R.id.topLayout);
        this.itemImg = (ImageView) topLayout.findViewById(R.id.itemImg);
        this.itemOrderTypeIcon = (ImageView) topLayout.findViewById(R.id.itemOrderTypeIcon);
        this.itemName = (TextView) topLayout.findViewById(R.id.itemName);
        this.itemMark = (TextView) topLayout.findViewById(R.id.itemMark);
        this.tvNoRoot = (TextView) topLayout.findViewById(R.id.index_game_no_root);
        this.tvCard = (TextView) topLayout.findViewById(R.id.text_index_phone);
    }

    public OrderInfoRespone getData() {
        return data;
    }

    /**
     * Hides the whole cell when no order is bound; swapData calls this as its last step.
     */
    public void refresh() {
        if (data != null) {
            itemView.setVisibility(View.VISIBLE);
        } else {
            itemView.setVisibility(View.GONE);
        }
    }

    public void swapData(OrderInfoRespone info) {
        data = info;
        String orderName = "";
        // Example: prefix null, OrderId 57, empty suffix and PhoneName A1 give V-57(A1); with
        // prefix X- and suffix -b the title is X-57-b(A1).
        if (info.OrderIdPrefix == null)
            orderName = "V-" + info.OrderId;
        else
            orderName = info.OrderIdPrefix + info.OrderId;
        orderName += TextUtils.isEmpty(info.OrderIdSuffix) ? "" : info.OrderIdSuffix;

        if (info != null) {//订单类型
            // The returned DeviceTypeInfo is used without a null check, so PresetManger must know
            // every MonthCardType that reaches this cell.
            DeviceTypeInfo cardTypeInfo = PresetManger.getInstance().getDeviceTypeInfo(info.MonthCardType);
            GlideManager.glide(itemOrderTypeIcon.getContext(), itemOrderTypeIcon, cardTypeInfo.CardIcon);
        }
        orderName = orderName + "(" + info.PhoneName + ")";

        itemName.setText(orderName);
        itemMark.setText(info.OrderRemark);
        boolean isCurrentOrder = false;
        Context context = mContext;
        Log.e("LiveHomeListViewHolder", "swapData1: [info]= " + itemView.getContext());
        Log.e("LiveHomeListViewHolder", "swapData2: [info]= " + context);
        // Uses the context given to the constructor rather than itemView's, and both are logged
        // above; any other host leaves the cell unselected.
        if (context instanceof HuaWeiLiveActivity) {
            HuaWeiLiveActivityConstract.IPresenter huaWeiLiveActivityPresenter = ((HuaWeiLiveActivity) context).getHuaWeiLiveActivityPresenter();
            if (huaWeiLiveActivityPresenter != null && huaWeiLiveActivityPresenter instanceof HuaWeiLiveActivityPresenter) {
                isCurrentOrder = ((HuaWeiLiveActivityPresenter) huaWeiLiveActivityPresenter).isCurrentOrder(data.OrderId);
            }
        }

        // Selection is set on every bind, including false, so a recycled cell does not keep a
        // previous order's highlight.
        itemName.setSelected(isCurrentOrder);
        itemMark.setSelected(isCurrentOrder);
        // Only RoComCphNonRoot equal to 1 shows the label; any other value hides it.
        tvNoRoot.setVisibility(info.RoComCphNonRoot == 1 ? View.VISIBLE : View.GONE);
        DeviceTypeInfo deviceTypeInfo = PresetManger.getInstance().getDeviceTypeInfo(info.MonthCardType);
        GlideManager.glide(itemImg.getContext(), itemImg, deviceTypeInfo.CardIcon);
        tvCard.setText(deviceTypeInfo.CardName);
        // NameColor must be a format Color.parseColor accepts, such as #RRGGBB, or it throws
        // IllegalArgumentException; when it is empty, the current text color is left unchanged.
        if (!TextUtils.isEmpty(deviceTypeInfo.NameColor)) {
            tvCard.setTextColor(Color.parseColor(deviceTypeInfo.NameColor));
        }

        refresh();
    }

}
