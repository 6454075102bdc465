/*
 * Feeds an ExpandableListView with hook log groups, where each HookLogInfo is a group and its Logs
 * list supplies that group's children. Data arrives through setHookLogs, and before that the group
 * count is zero. The adapter is also the list's expand and collapse listener. It records each
 * group's open state in a SparseBooleanArray that getGroupView reads to draw the header, so it
 * must be registered for those callbacks as well as set as the adapter.
 */
package com.gallelia.ddy.ui.ysj.adapter;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;

import com.zalrezo.syvavo.R;
import com.gallelia.ddy.ui.ysj.bean.HookLogItem;
import com.gallelia.ddy.ui.ysj.bean.respone.HookLogInfo;
import com.gallelia.ddy.ui.ysj.view.CloudHomeAdapterChildHolder;
import com.gallelia.ddy.ui.ysj.view.CloudHomeAdapterGroupHolder;

import java.util.List;

public class CloudHookLogAdapter extends BaseExpandableListAdapter implements ExpandableListView.OnGroupExpandListener
        , ExpandableListView.OnGroupCollapseListener {
    private Context context;
    private List<HookLogInfo> arrayList;
    /**
     * Maps group position to an expanded flag, and positions never expanded read as false. The
     * flags are keyed by position and are not cleared when setHookLogs swaps in a new list.
     */
    private SparseBooleanArray booleanArray = new SparseBooleanArray();

    public CloudHookLogAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getGroupCount() {
        return arrayList == null ? 0 : arrayList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        List<HookLogItem> hookLogItems = getGroup(groupPosition).Logs;
        // A group whose Logs is null counts as having no children.
        return hookLogItems == null ? 0 : hookLogItems.size();
    }

    @Override
    public HookLogInfo getGroup(int groupPosition) {
        return arrayList.get(groupPosition);
    }

    @Override
    public HookLogItem getChild(int groupPosition, int childPosition) {
        List<HookLogItem> hookLogItems = getGroup(groupPosition).Logs;
        // Matches getChildrenCount: when Logs is null this returns null instead of indexing.
        return hookLogItems == null ? null : hookLogItems.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids repeat from group to group. Because hasStableIds returns false, the list does
        // not treat them as identities.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        CloudHomeAdapterGroupHolder groupHolder;
        // A new view stores its holder as the tag, and a recycled view hands that holder back, so
        // the layout is inflated only once per reused view.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.cloud_home_adapter_group, parent, false);
            groupHolder = new CloudHomeAdapterGroupHolder(convertView);
            convertView.setTag(groupHolder);
        } else {
            groupHolder = (CloudHomeAdapterGroupHolder) convertView.getTag();
        }
        HookLogInfo info = getGroup(groupPosition);
        // The header's open state comes from booleanArray, not from the isExpanded argument.
        groupHolder.setGroupText(info.GroupName, booleanArray.get(groupPosition, false));
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        CloudHomeAdapterChildHolder childHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.cloud_home_adapter_child, parent, false);
            childHolder = new CloudHomeAdapterChildHolder(convertView);
            convertView.setTag(childHolder);
        } else {
            childHolder = (CloudHomeAdapterChildHolder) convertView.getTag();
        }
        HookLogItem item = getChild(groupPosition, childPosition);
        // Only the first child of the first group is marked top. For example, in a group at
        // position 2 with 3 logs, every child has isTop false, and child 2 gets isBottom true
        // because 2 == 3 - 1.
        boolean isTop = groupPosition == 0 && childPosition == 0;
        boolean isBottom = childPosition == getChildrenCount(groupPosition) - 1;
        childHolder.swapData(isTop, item, isBottom);
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    public void setHookLogs(List<HookLogInfo> hookLogs) {
        // A null list is ignored, which leaves the previous data and its display unchanged.
        if (hookLogs != null) {
            this.arrayList = hookLogs;
            notifyDataSetChanged();
        }
    }

    @Override
    public void onGroupCollapse(int groupPosition) {
        booleanArray.put(groupPosition, false);
    }

    @Override
    public void onGroupExpand(int groupPosition) {
        booleanArray.put(groupPosition, true);
    }
}
