/*
 * Lists orders in item_recycler_view_abnormal rows. A row's title is built from the order's
 * prefix, id and suffix, and its checkbox is ticked when AbnormalRemind equals 1. The card name,
 * color and icon are looked up from PresetManger by MonthCardType. The adapter is its own
 * long-click listener, so a long press copies that order's id to the clipboard and shows a toast.
 */
package com.gallelia.ddy.ui.my.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalrezo.ddysdk.order.base.bean.OrderInfoRespone;
import com.zalrezo.syvavo.R;
import com.gallelia.ddy.tools.glide.GlideManager;
import com.gallelia.ddy.ui.login.bean.respone.DeviceTypeInfo;
import com.gallelia.ddy.ui.welcome.model.PresetManger;

import java.util.List;

public class OrderAbnormalAdapter extends BaseQuickAdapter<OrderInfoRespone, BaseViewHolder> implements BaseQuickAdapter.OnItemLongClickListener
{

    public OrderAbnormalAdapter(List<OrderInfoRespone> dataList)
    {
        super(R.layout.item_recycler_view_abnormal, dataList);
        // The base adapter keeps one long-click listener, so a caller setting another one replaces
        // the copy behaviour.
        setOnItemLongClickListener(this);
    }


    @Override
    protected void convert(BaseViewHolder helper, OrderInfoRespone info)
    {
        helper.setText(R.id.itemTitle, getTitle(info)) //Title
                .setChecked(R.id.checkBox, info.AbnormalRemind == 1);//switch

        // A device type info must exist for every MonthCardType shown, and its NameColor must be a
        // string Color.parseColor accepts, such as "#FF6600", or binding throws.
        DeviceTypeInfo deviceTypeInfo = PresetManger.getInstance().getDeviceTypeInfo(info.MonthCardType);

        helper.setText(R.id.itemSubTitle, deviceTypeInfo.CardName)//subTitle
                .setTextColor(R.id.itemSubTitle, Color.parseColor(deviceTypeInfo.NameColor));
        //Glide
        GlideManager.glide(mContext, (ImageView) helper.getView(R.id.itemImg), deviceTypeInfo.CardIcon);

    }

    //Title
    private String getTitle(OrderInfoRespone info)
    {
        String orderIdSuffix;
        String orderIdPrefix;
        // A null prefix falls back to "V-", so OrderId 123 with no prefix and suffix "A" gives
        // "V-123A", while an empty non-null prefix gives "123A".
        if (info.OrderIdPrefix == null)
        {
            orderIdPrefix = "V-" + info.OrderId;
        } else
        {
            orderIdPrefix = info.OrderIdPrefix + info.OrderId;
        }

        // A null or empty suffix both append nothing.
        if (TextUtils.isEmpty(info.OrderIdSuffix))
        {
            orderIdSuffix = "";
        } else
        {
            orderIdSuffix = info.OrderIdSuffix;

        }

        return orderIdPrefix + orderIdSuffix;
    }

    //复制点击事件
    @Override
    public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position)
    {
        OrderInfoRespone item = (OrderInfoRespone) adapter.getItem(position);
        // A null item skips both the copy and the toast.
        if (item != null)
        {
            ClipboardManager cmb = (ClipboardManager) view.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            // Only the bare OrderId is copied, not the prefixed and suffixed title shown in the
            // row.
            cmb.setText(String.valueOf(item.OrderId));
            ToastUtils.showLong("复制成功");
        }


        // Returning true consumes the long press even when nothing was copied.
        return true;
    }
}
