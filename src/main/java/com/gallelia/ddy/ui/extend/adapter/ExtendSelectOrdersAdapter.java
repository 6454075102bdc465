/*
 * Binds each selectable order to a list row, showing its full order number, status text and check
 * state, plus the name, name color and icon of its device type looked up by CardType.
 */
package com.gallelia.ddy.ui.extend.adapter;

import android.graphics.Color;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalrezo.syvavo.R;
import com.gallelia.ddy.tools.glide.GlideManager;
import com.gallelia.ddy.ui.extend.bean.response.ExtendOrderInfo;
import com.gallelia.ddy.ui.login.bean.respone.DeviceTypeInfo;
import com.gallelia.ddy.ui.welcome.model.PresetManger;

import java.util.List;

/**
 * 扩展服务 加载的多个订单
 */
public class ExtendSelectOrdersAdapter extends BaseQuickAdapter<ExtendOrderInfo, BaseViewHolder> {

    public ExtendSelectOrdersAdapter(@Nullable List<ExtendOrderInfo> data) {
        super(R.layout.item_extend_select_order, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ExtendOrderInfo item) {

        // The device type is looked up from the preset manager on every bind; its NameColor must
        // be a string Color.parseColor accepts, or parsing throws.
        DeviceTypeInfo deviceTypeInfo = PresetManger.getInstance().getDeviceTypeInfo(item.CardType);
        // The order number is shown as prefix, numeric id and suffix joined with no separator,
        // e.g. "A" + 1024 + "B" gives "A1024B".
        helper.setText(R.id.select_add_devices_item_text, item.OrderIdPrefix + item.OrderId + item.OrderIdSuffix).
                setText(R.id.select_add_devices_item_time, item.Status).
                setText(R.id.select_add_devices_item_name_text, deviceTypeInfo.CardName).
                setTextColor(R.id.select_add_devices_item_name_text, Color.parseColor(deviceTypeInfo.NameColor)).
                setChecked(R.id.item_check, item.IsSelected);

        GlideManager.glide(mContext, (ImageView) helper.getView(R.id.select_add_devices_item_img), deviceTypeInfo.SubIcon);
    }
}
