/*
 * Lists a device's extended services with BaseQuickAdapter, one item_home_card_extend row per
 * DeviceExServiceInfo, showing its name and its expiry.
 */
package com.gallelia.ddy.ui.ysj.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalrezo.ddysdk.order.base.bean.DeviceExServiceInfo;
import com.zalrezo.syvavo.R;

public class OrderDeleteExtendAdapter extends BaseQuickAdapter<DeviceExServiceInfo, BaseViewHolder> {

    public OrderDeleteExtendAdapter() {
        super(R.layout.item_home_card_extend);
    }

    @Override
    protected void convert(BaseViewHolder helper, DeviceExServiceInfo item) {
        helper.setText(R.id.index_phone_data_save_item_text, item.ServiceName);
        // The expiry line is the extend_remaining_time string with ExpireTime appended directly,
        // with no separator added.
        helper.setText(R.id.index_phone_data_save_item_text_time, mContext.getString(R.string.extend_remaining_time) + item.ExpireTime);
    }
}
