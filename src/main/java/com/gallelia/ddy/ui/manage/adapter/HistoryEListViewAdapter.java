/*
 * Adapts a list of batch-install log entries for an expandable list, one group per entry and
 * exactly one child per group. The group row shows the app icon, name and install time, plus
 * either an installing label (status 0) or a show/hide-details toggle. The child row shows the
 * success and failure counts and two three-column grids of device order IDs, each grid fed by an
 * InstallHistoryDeviceAdapter. The adapter never expands or collapses groups itself: the toggle
 * and the in-progress case report the wanted state to OnHistoryClickListener, and the holder of
 * the list is expected to act on it. Taps on devices are passed on as order IDs, and setNewData
 * replaces the whole list and refreshes.
 */
package com.gallelia.ddy.ui.manage.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zalrezo.syvavo.R;
import com.gallelia.ddy.tools.glide.GlideManager;
import com.gallelia.ddy.ui.manage.bean.response.BatchInstallLogResponeInfo;

import java.util.ArrayList;
import java.util.List;

public class HistoryEListViewAdapter extends BaseExpandableListAdapter {
    /**
     * Backing list of groups. It is never null, because both the constructor and setNewData put an
     * empty list in place of null.
     */
    private List<BatchInstallLogResponeInfo> logResponeInfos;
    private Context context;
    /**
     * Optional. Every call through it is guarded by a null check, so an unset listener only
     * disables expand requests and device taps.
     */
    private OnHistoryClickListener onHistoryClickListener;

    public void setOnHistoryClickListener(OnHistoryClickListener onHistoryClickListener) {
        this.onHistoryClickListener = onHistoryClickListener;
    }

    public HistoryEListViewAdapter(Context context) {

        this.context = context;
        this.logResponeInfos = new ArrayList<>();
    }

    @Override
    public int getGroupCount() {
        return logResponeInfos.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Each group has one child, the combined result panel, whatever its logs hold. A group
        // with no success or failed entries still gets a child, with both grid sections hidden.
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groupPosition < logResponeInfos.size() ? logResponeInfos.get(groupPosition) : null;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Returns the failed-log entry at childPosition, or null when the group index, the failed
        // list or the child index is out of range. getChildView does not call this and reads the
        // group entry directly.
        return groupPosition < logResponeInfos.size() && logResponeInfos.get(groupPosition).getInstallLogFail() != null && childPosition < logResponeInfos.get(groupPosition).getInstallLogFail().size() ? logResponeInfos.get(groupPosition).getInstallLogFail().get(childPosition) : null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    /**
     * Ids are plain positions, and with stable ids reported false the list does not rely on them
     * across data changes.
     */
    @Override
    public boolean hasStableIds() {
        return false;
    }

    class GroupViewHolder {
        ImageView ivIcon;
        TextView tvTitle;
        TextView tvTime;
        TextView tvInstalling;
        TextView tvDetail;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        final GroupViewHolder groupViewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_expand_install_history_group, null);
            groupViewHolder = new GroupViewHolder();
            groupViewHolder.ivIcon = convertView.findViewById(R.id.manage_item_iv);
            groupViewHolder.tvTitle = convertView.findViewById(R.id.manage_item_name);
            groupViewHolder.tvTime = convertView.findViewById(R.id.manage_item_size);
            groupViewHolder.tvInstalling = convertView.findViewById(R.id.manage_upload_apply_install);
            groupViewHolder.tvDetail = convertView.findViewById(R.id.manage_upload_apply_detail);
            // Caches the looked-up views on the row, so recycled rows skip findViewById.
            convertView.setTag(groupViewHolder);
        } else {
            groupViewHolder = (GroupViewHolder) convertView.getTag();
        }
        final BatchInstallLogResponeInfo groupInfo = logResponeInfos.get(groupPosition);

        loadIcon(groupViewHolder.ivIcon, groupInfo.getAppIco());
        groupViewHolder.tvTitle.setText(groupInfo.getAppName());
        groupViewHolder.tvTime.setText(groupInfo.getInstallTime());
        // Status 0 is treated as still installing, so there are no results to open. If such a
        // group is currently expanded, the listener is asked to collapse it.
        if (groupInfo.getInstallStatus() == 0) {
            groupViewHolder.tvInstalling.setVisibility(View.VISIBLE);
            groupViewHolder.tvDetail.setVisibility(View.GONE);
            if (isExpanded && onHistoryClickListener != null) {
                onHistoryClickListener.onBatchInstallExpand(groupPosition, false);
            }
        } else {
            groupViewHolder.tvInstalling.setVisibility(View.GONE);
            groupViewHolder.tvDetail.setVisibility(View.VISIBLE);
            // The toggle text follows the current state: the hide text while expanded, the detail
            // text while collapsed.
            groupViewHolder.tvDetail.setText(isExpanded ? R.string.manage_upload_apply_detail_hide : R.string.manage_upload_apply_detail);
            // The click handler is replaced on every bind so it holds this row's position and
            // expansion state. A click asks for the opposite state, e.g. collapsed group 2 sends
            // (2, true).
            groupViewHolder.tvDetail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onHistoryClickListener != null)
                        onHistoryClickListener.onBatchInstallExpand(groupPosition, !isExpanded);
                }
            });
        }
        return convertView;
    }

    class ChildViewHolder {
        TextView tvResult;
        LinearLayout llSuccess;
        LinearLayout llFailed;
        RecyclerView rvSuccessDevices;
        RecyclerView rvFailedDevices;
        InstallHistoryDeviceAdapter successAdapter;
        InstallHistoryDeviceAdapter failedAdapter;
    }


    @Override
    public View getChildView(final int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder childViewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_expand_install_history_child, null);
            childViewHolder = new ChildViewHolder();
            childViewHolder.tvResult = convertView.findViewById(R.id.manage_upload_apply_detail);
            childViewHolder.llSuccess = convertView.findViewById(R.id.manage_upload_apply_detail_success);
            childViewHolder.llFailed = convertView.findViewById(R.id.manage_upload_apply_detail_failed);
            childViewHolder.rvSuccessDevices = convertView.findViewById(R.id.device_item_success);
            childViewHolder.rvFailedDevices = convertView.findViewById(R.id.device_item_failed);

            // The success and failed grids each get their own GridLayoutManager because a layout
            // manager can be attached to only one RecyclerView at a time.
            GridLayoutManager layoutManager = new GridLayoutManager(context, 3);

            // Both device adapters are created once per inflated child view and reused on rebinds.
            // Only their data and click listeners change later.
            childViewHolder.successAdapter = new InstallHistoryDeviceAdapter(true);

            childViewHolder.rvSuccessDevices.setLayoutManager(layoutManager);
            childViewHolder.rvSuccessDevices.setAdapter(childViewHolder.successAdapter);

            GridLayoutManager failLayoutManager = new GridLayoutManager(context, 3);

            childViewHolder.failedAdapter = new InstallHistoryDeviceAdapter(false);

            childViewHolder.rvFailedDevices.setLayoutManager(failLayoutManager);
            childViewHolder.rvFailedDevices.setAdapter(childViewHolder.failedAdapter);

            convertView.setTag(childViewHolder);
        } else {
            childViewHolder = (ChildViewHolder) convertView.getTag();
        }

        BatchInstallLogResponeInfo groupInfo = logResponeInfos.get(groupPosition);


        // The result format string takes the success count first, then the fail count.
        childViewHolder.tvResult.setText(String.format(context.getString(R.string.batch_install_history_result), groupInfo.getSuccessCount(), groupInfo.getFailCount()));

        final List<BatchInstallLogResponeInfo.InstallLogBean> successLog = groupInfo.getInstallLogSuccess();
        final List<BatchInstallLogResponeInfo.InstallLogBean> failedLog = groupInfo.getInstallLogFail();

        // A null or empty list hides the whole success section. The grid adapter's old data is
        // left in place but is not visible.
        if (successLog == null || successLog.isEmpty()) {
            childViewHolder.llSuccess.setVisibility(View.GONE);
        } else {
            childViewHolder.llSuccess.setVisibility(View.VISIBLE);
            childViewHolder.successAdapter.setNewData(successLog);
            // The listener is set again on each bind so the closure refers to the current group's
            // list. The tapped position indexes that list to get the order ID that is passed to
            // the callback.
            childViewHolder.successAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    if (onHistoryClickListener != null)
                        onHistoryClickListener.onBatchInstallDeviceInfo(successLog.get(position).getOrderID());
                }
            });
        }

        if (failedLog == null || failedLog.isEmpty()) {
            childViewHolder.llFailed.setVisibility(View.GONE);
        } else {
            childViewHolder.llFailed.setVisibility(View.VISIBLE);
            childViewHolder.failedAdapter.setNewData(failedLog);
            childViewHolder.failedAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    if (onHistoryClickListener != null)
                        onHistoryClickListener.onBatchInstallDeviceInfo(failedLog.get(position).getOrderID());
                }
            });
        }

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    /**
     * Static helper. It passes the view's own context, the view, the icon address and the default
     * manage image resource to GlideManager.glideWithError.
     */
    public static void loadIcon(ImageView mmIvIcon, String appIcon) {
        {
            //查询icon 进行展示
            GlideManager.glideWithError(mmIvIcon.getContext(), mmIvIcon, appIcon, R.drawable.ic_manage_space_defalut_img);

        }
    }

    public void setNewData(List<BatchInstallLogResponeInfo> list) {

        // Null is replaced by an empty list so getGroupCount and the view methods can read the
        // list without a null check. A non-null list is stored as given.
        this.logResponeInfos = list == null ? new ArrayList<BatchInstallLogResponeInfo>() : list;

        notifyDataSetChanged();
    }

    /**
     * Callbacks from the adapter: a wanted expansion state for a group, and the order ID of a
     * tapped device.
     */
    public interface OnHistoryClickListener {
        void onBatchInstallExpand(int groupPosition, boolean isExpanded);

        void onBatchInstallDeviceInfo(int orderId);
    }
}
