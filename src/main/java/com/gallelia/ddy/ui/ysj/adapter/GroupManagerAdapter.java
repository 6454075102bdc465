/*
 * Renders group rows with BaseQuickAdapter, showing each GroupInfo's name and order count, and
 * registers the edit and delete buttons as child clicks.
 */
package com.gallelia.ddy.ui.ysj.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalrezo.syvavo.R;
import com.gallelia.ddy.tools.constans.Constants;
import com.gallelia.ddy.ui.ysj.bean.GroupInfo;

import java.util.List;

public class GroupManagerAdapter extends BaseQuickAdapter<GroupInfo, BaseViewHolder> {


    public GroupManagerAdapter(@Nullable List<GroupInfo> data) {
        super(R.layout.item_recyler_order_group, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GroupInfo item) {
        // The group whose ID equals POP_DEFAULT_GROUP_ORDER_ALL hides its edit and delete buttons.
        // For any other group with OrderCount 5, the count text reads "5项".
        final boolean canOperation = item.GroupID != Constants.POP_DEFAULT_GROUP_ORDER_ALL;
        helper.setText(R.id.itemName, item.GroupName)
                .setText(R.id.itemNum, item.OrderCount + "项")
                .setVisible(R.id.itemBtnEdit, canOperation)
                .setVisible(R.id.itemBtnDelete, canOperation)
                .addOnClickListener(R.id.itemBtnEdit)
                .addOnClickListener(R.id.itemBtnDelete);
    }
}
