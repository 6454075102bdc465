/*
 * Binds unread-coupon entries into item_coupon_info rows for a BaseQuickAdapter list. Each row
 * shows the batch name and the expiry text. The usable period, minimum spend and limit description
 * appear or hide depending on whether their data is present. Discount is formatted as a
 * percent-off or a price string according to CardType, and taps on the use button go to the base
 * adapter's child-click listener.
 */
package com.gallelia.ddy.ui.my.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalrezo.syvavo.R;
import com.gallelia.ddy.ui.my.bean.response.NoReadCouponResponeInfo;

public class NoReadCouponAdapter extends BaseQuickAdapter<NoReadCouponResponeInfo.DatasBean, BaseViewHolder>
{

    public NoReadCouponAdapter()
    {
        // No data list is passed here, so the caller supplies the coupons to the base adapter
        // later.
        super(R.layout.item_coupon_info);

    }

    @Override
    protected void convert(BaseViewHolder helper, NoReadCouponResponeInfo.DatasBean item)
    {
        TextView itemTitle = helper.getView(R.id.pop_coupon_item_info_title);
        TextView itemUseTime = (TextView) helper.getView(R.id.pop_coupon_item_use_time);
        TextView itemUsePrice = (TextView) helper.getView(R.id.pop_coupon_item_use_price);
        TextView itemPriceLongText = (TextView) helper.getView(R.id.pop_coupon_item_use_long_text);
        TextView itemUsefulTime = (TextView) helper.getView(R.id.pop_coupon_item_useful_time);
        TextView itemPrice = (TextView) helper.getView(R.id.pop_coupon_price_num);
        TextView itemUseCouponBtn = (TextView) helper.getView(R.id.pop_coupon_use_btn);


        itemTitle.setText(item.BatchName);
        // Every optional row sets its visibility in both branches because recycled rows keep the
        // previous item's state. Here the decision rests on UsableBTStr alone, and when it is
        // present the start and end strings fill format_use_time together.
        if (TextUtils.isEmpty(item.UsableBTStr))
        {
            itemUseTime.setVisibility(View.GONE);
        } else
        {
            itemUseTime.setText(String.format(itemUseTime.getResources()
                    .getString(R.string.format_use_time), item.UsableBTStr, item.UsableETStr));
            itemUseTime.setVisibility(View.VISIBLE);
        }

        // Minimum spend shows only for a positive TriggerAmount, so a value of 0 hides the row,
        // and its String.valueOf text is used in format_use_price.
        if (item.TriggerAmount >0)
        {
            itemUsePrice.setText(String.format(itemUseTime.getResources()
                    .getString(R.string.format_use_price), String.valueOf(item.TriggerAmount)));
            itemUsePrice.setVisibility(View.VISIBLE);
        } else
        {
            itemUsePrice.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(item.LimtDesc))
        {
            itemPriceLongText.setText(item.LimtDesc);
            itemPriceLongText.setVisibility(View.VISIBLE);
        } else
        {
            itemPriceLongText.setVisibility(View.GONE);
        }

        // Expiry text is always set from UsableETFullStr, with no empty check, so this row never
        // hides.
        itemUsefulTime.setText(String.format(itemUseTime.getResources()
                .getString(R.string.format_useful_time), item.UsableETFullStr));
        // CardType 2 renders Discount through format_percent_off; any other value uses
        // format_price_num, with Discount passed as its String.valueOf text in both cases.
        if (item.CardType == 2)
        {
            itemPrice.setText(String.format(itemUseTime.getResources()
                    .getString(R.string.format_percent_off), String.valueOf(item.Discount)));
        }else
        {
            itemPrice.setText(String.format(itemUseTime.getResources()
                    .getString(R.string.format_price_num), String.valueOf(item.Discount)));
        }
        // Registers the button with the base adapter so its child-click listener receives the tap
        // together with this row's position.
        helper.addOnClickListener(R.id.pop_coupon_use_btn);

    }

}
