/*
 * Drives an expandable list of device orders grouped by OrderGroupResponeInfo, with a checkbox on
 * each group and on each order. Each group keeps a selected count through setSelectedNum, and the
 * click handlers here keep it in step with its orders' bSelected flags. A group checkbox shows
 * checked only when every order in it is selected. setNewData replaces the whole data set, and
 * getChooseDevices reads back the selected orders.
 */
package com.gallelia.ddy.ui.manage.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalrezo.ddy.base.utils.Utils;
import com.zalrezo.ddysdk.order.base.bean.OrderInfoRespone;
import com.zalrezo.syvavo.R;
import com.gallelia.ddy.tools.glide.GlideManager;
import com.gallelia.ddy.ui.login.bean.respone.DeviceTypeInfo;
import com.gallelia.ddy.ui.manage.bean.SelectDeviceOrderInfo;
import com.gallelia.ddy.ui.manage.bean.response.OrderGroupResponeInfo;
import com.gallelia.ddy.ui.welcome.model.PresetManger;

import java.util.ArrayList;
import java.util.List;

public class DevicesEListViewAdapter extends BaseExpandableListAdapter{

    /**
     * Replaced wholesale by setNewData. Each group's selectedNum is read to draw the group
     * checkbox and changed only by the click handlers below.
     */
    private List<OrderGroupResponeInfo> orderGroupInfos;
    private Context context;

    public DevicesEListViewAdapter(Context context) {
        this.context = context;
        this.orderGroupInfos = new ArrayList<>();
    }

    @Override
    public int getGroupCount() {
        return Utils.getListSize(orderGroupInfos);
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Positions past the end give 0 children, and getGroup and getChild below return null,
        // instead of throwing.
        return groupPosition >= Utils.getListSize(orderGroupInfos) ? 0 : Utils.getListSize(orderGroupInfos.get(groupPosition).getOrderList());
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groupPosition < Utils.getListSize(orderGroupInfos) ? orderGroupInfos.get(groupPosition) : null;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return  (groupPosition < Utils.getListSize(orderGroupInfos) && childPosition < Utils.getListSize(orderGroupInfos.get(groupPosition).getOrderList())) ?
                orderGroupInfos.get(groupPosition).getOrderList().get(childPosition) : null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder groupViewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_expand_select_devices_group, null);
            groupViewHolder = new GroupViewHolder();
            groupViewHolder.chk = convertView.findViewById(R.id.index_item_chk_top);
            groupViewHolder.tvTitle = convertView.findViewById(R.id.index_install_normal_groups);
            groupViewHolder.tvCount = convertView.findViewById(R.id.index_all_phone_select);
            convertView.setTag(groupViewHolder);
        } else {
            groupViewHolder = (GroupViewHolder) convertView.getTag();
        }

        final OrderGroupResponeInfo groupInfo = orderGroupInfos.get(groupPosition);
        // Checked only when the count is non-zero and equals the group's order count. For example,
        // 3 of 3 selected shows checked, 2 of 3 unchecked, and an empty group with a count of 0
        // unchecked.
        groupViewHolder.chk.setChecked(groupInfo.getSelectedNum() != 0 && groupInfo.getSelectedNum() == Utils.getListSize(groupInfo.getOrderList()));
        groupViewHolder.tvTitle.setText(groupInfo.getGroupName());
        groupViewHolder.tvTitle.setPressed(isExpanded);

        // The resource string is formatted with the group's started device count and total device
        // count, in that order.
        groupViewHolder.tvCount.setText(String.format(groupViewHolder.tvCount.getResources().getString(R.string.all_started_devices_count), groupInfo.getStartedDevice(), groupInfo.getTotalDevice()));

        final GroupViewHolder holder = groupViewHolder;
        // An OnClickListener is used so that setChecked during binding does not fire it. By the
        // time onClick runs, the tap has already flipped the checkbox, so isChecked holds the new
        // state.
        groupViewHolder.chk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isChecked = holder.chk.isChecked();
                // Checking a group of 4 orders sets the count to 4 and marks all 4 selected.
                // Unchecking sets it to 0 and clears them all.
                groupInfo.setSelectedNum(isChecked ? Utils.getListSize(groupInfo.getOrderList()) : 0);
                List<SelectDeviceOrderInfo> orderList = groupInfo.getOrderList();
                if(orderList != null){
                    for(SelectDeviceOrderInfo orderInfo : orderList){
                        orderInfo.bSelected = isChecked;
                    }
                }

                // Redraws the child rows, so their checkboxes pick up the new bSelected values.
                notifyDataSetChanged();
            }
        });
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder childViewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_expand_select_devices_child, null);
            childViewHolder = new ChildViewHolder();
            childViewHolder.chk = convertView.findViewById(R.id.manage_item_chk);
            childViewHolder.orderID = convertView.findViewById(R.id.manage_item_name);
            childViewHolder.name = convertView.findViewById(R.id.manage_item_size);
            childViewHolder.icon = convertView.findViewById(R.id.manage_item_icon);
            childViewHolder.text = convertView.findViewById(R.id.manage_item_txt);
            convertView.setTag(childViewHolder);
        } else {
            childViewHolder = (ChildViewHolder) convertView.getTag();
        }

        final OrderGroupResponeInfo groupInfo = orderGroupInfos.get(groupPosition);
        final SelectDeviceOrderInfo orderInfo = groupInfo.getOrderList().get(childPosition);
        childViewHolder.chk.setChecked(orderInfo.bSelected);
        // Joins the optional prefix, the numeric id and the optional suffix. For example, prefix
        // "A", id 12 and suffix "X" give "A12X", and with no prefix "12X".
        childViewHolder.orderID.setText((TextUtils.isEmpty(orderInfo.OrderIdPrefix) ? String.valueOf(orderInfo.OrderId) : orderInfo.OrderIdPrefix
                + String.valueOf(orderInfo.OrderId))
                + (TextUtils.isEmpty(orderInfo.OrderIdSuffix) ? "" : orderInfo.OrderIdSuffix));
        childViewHolder.name.setText(orderInfo.OrderRemark);

        // The card name and colour are written only when non-empty. A recycled row whose type
        // lacks them keeps the text and colour it showed before.
        DeviceTypeInfo deviceTypeInfo = PresetManger.getInstance().getDeviceTypeInfo(orderInfo.MonthCardType);
        GlideManager.glide(childViewHolder.icon.getContext(),childViewHolder.icon,deviceTypeInfo.SubIcon);
        if (!TextUtils.isEmpty(deviceTypeInfo.CardName)) {
            childViewHolder.text.setText(deviceTypeInfo.CardName);
        }
        if (!TextUtils.isEmpty(deviceTypeInfo.NameColor)) {
            childViewHolder.text.setTextColor(Color.parseColor(deviceTypeInfo.NameColor));
        }


        final ChildViewHolder holder = childViewHolder;
        childViewHolder.chk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                orderInfo.bSelected = holder.chk.isChecked();
                // Adjusts the group count by one in the direction of the change, then redraws so
                // the group checkbox reflects whether all orders are now selected.
                groupInfo.setSelectedNum(orderInfo.bSelected ? groupInfo.getSelectedNum() + 1 : groupInfo.getSelectedNum() - 1);
                notifyDataSetChanged();
            }
        });

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A row tap flips the checkbox by hand. setChecked does not trigger the checkbox's
                // OnClickListener, so the count changes once per tap.
                boolean bCheck = !holder.chk.isChecked();
                holder.chk.setChecked(bCheck);

                orderInfo.bSelected = bCheck;
                groupInfo.setSelectedNum(orderInfo.bSelected ? groupInfo.getSelectedNum() + 1 : groupInfo.getSelectedNum() - 1);
                notifyDataSetChanged();
            }
        });

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // The list treats children as not selectable, so the click listener on each row view
        // handles taps.
        return false;
    }

    public void setNewData(List<OrderGroupResponeInfo> list){
        // A null list becomes an empty one, so the count methods see zero groups.
        orderGroupInfos = (list == null ? new ArrayList<OrderGroupResponeInfo>() : list);
        notifyDataSetChanged();
    }

    /**
     * Returns the selected orders, in group order and then list order, skipping groups with no
     * order list. Each SelectDeviceOrderInfo is added to a list of OrderInfoRespone, which means
     * it is a subtype of that class.
     */
    public ArrayList<OrderInfoRespone> getChooseDevices(){
        ArrayList<OrderInfoRespone> chooseDevicesInfo = new ArrayList<>();
        for(OrderGroupResponeInfo groupInfo : orderGroupInfos){
                List<SelectDeviceOrderInfo> orderList = groupInfo.getOrderList();
                if(orderList != null) {
                    for (SelectDeviceOrderInfo orderInfo : orderList) {
                        if (orderInfo.bSelected) {
                            chooseDevicesInfo.add(orderInfo);
                        }
                    }
                }
        }

        return chooseDevicesInfo;
    }

    class GroupViewHolder {
        TextView tvTitle;
        CheckBox chk;
        TextView tvCount;

    }

    class ChildViewHolder {
        CheckBox chk;
        TextView orderID;
        TextView name;

        TextView text;
        ImageView icon;
    }
}
