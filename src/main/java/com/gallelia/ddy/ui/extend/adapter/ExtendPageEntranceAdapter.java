/*
 * Binds each extension-service entry to a grid cell. Name, description and icon come straight from
 * the item, while a status badge (icon plus colored text) is picked from the item's pay type. The
 * constructor flag decides whether paid entries show a remaining-time text instead of the plain
 * paid label.
 */
package com.gallelia.ddy.ui.extend.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalrezo.ddysdk.order.base.bean.ExtendInfo;
import com.zalrezo.syvavo.R;
import com.gallelia.ddy.tools.glide.GlideManager;

public class ExtendPageEntranceAdapter extends BaseQuickAdapter<ExtendInfo, BaseViewHolder> {

    /**
     * Set once at construction; when true, pay type 1 rows hide the state icon and show the
     * remaining-time string followed by ExpireTime.
     */
    private boolean isShowTime;

    public ExtendPageEntranceAdapter(boolean isShowTime) {
        super(R.layout.item_extend_service);
        this.isShowTime = isShowTime;
    }

    @Override
    protected void convert(BaseViewHolder helper, ExtendInfo item) {
        ImageView ivImage = helper.getView(R.id.extend_service_item_type_img);
        ImageView ivState = helper.getView(R.id.extend_service_item_state_img);
        TextView tvState = helper.getView(R.id.extend_service_item_state_text);

        helper.setText(R.id.extend_service_item_type_big_text, item.ServiceName).
                setText(R.id.extend_service_item_type_small_text, item.ServiceDesc);

        //加载图片
        GlideManager.glide(ivImage.getContext(), ivImage, item.ServeicIcon);

        // Both views are reset to visible on every bind because rows are recycled; a row
        // previously bound with the icon or text hidden would otherwise stay hidden.
        ivState.setVisibility(View.VISIBLE);
        tvState.setVisibility(View.VISIBLE);

        // Pay types 0 to 3 each get their own drawable, color and text; any other value hides the
        // whole badge.
        if (item.SeveicePayType == 0) {
            //未购买
            ivState.setImageResource(R.drawable.ic_extend_service_item_state_red);
            tvState.setTextColor(Color.parseColor("#F61818"));
            tvState.setText(R.string.extend_service_item_state_red);
        } else if (item.SeveicePayType == 1) {
            //已添加
            ivState.setImageResource(R.drawable.ic_extend_service_item_state_green);
            tvState.setTextColor(Color.parseColor("#4DB82D"));
            if (isShowTime) {
                ivState.setVisibility(View.GONE);
                // ExpireTime is appended right after the localized prefix, unformatted and with no
                // separator added here.
                tvState.setText(tvState.getContext().getString(R.string.extend_remaining_time) + item.ExpireTime);
            } else {
                tvState.setText(R.string.extend_service_item_state_green);
            }
        } else if (item.SeveicePayType == 2) {
            //免费试用
            ivState.setImageResource(R.drawable.ic_extend_service_item_state_blue);
            tvState.setTextColor(Color.parseColor("#3882FA"));
            tvState.setText(R.string.extend_service_item_state_blue);
        } else if (item.SeveicePayType == 3) {
            //GVIP添加
            ivState.setImageResource(R.drawable.ic_extend_service_item_state_red);
            tvState.setTextColor(Color.parseColor("#FF7002"));
            tvState.setText(R.string.extend_service_item_state_gvip);
        } else {
            ivState.setVisibility(View.GONE);
            tvState.setVisibility(View.GONE);
        }
    }
}
