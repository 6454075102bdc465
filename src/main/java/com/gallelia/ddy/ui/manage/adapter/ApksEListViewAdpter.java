/*
 * Drives an expandable list of uploadable APKs, grouped by name, where each child row shows an
 * icon, a name, a size and a checkbox. Group names come from mGroupLists, and each name keys that
 * group's items in mMaps. searchItem builds a filtered copy in mSearchMaps, and getShowMap picks
 * which map the group, child and view methods read. Checking items changes each UploadApkInfo's
 * state. The total count and size of checked items go back through Callback, and the callback can
 * refuse a new check from a row tap.
 */
package com.gallelia.ddy.ui.manage.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AdaptiveIconDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalrezo.ddy.base.utils.Utils;
import com.zalrezo.ddy.thirdlib.lib_hwobs.UploadApkInfo;
import com.zalrezo.syvavo.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ApksEListViewAdpter extends BaseExpandableListAdapter {
    private List<String> mGroupLists;
    /**
     * Holds each group's full item list, keyed by the strings in mGroupLists. The constructor
     * keeps the caller's map and lists as given, and addItem appends to those same lists.
     */
    private LinkedHashMap<String, List<UploadApkInfo>> mMaps;

    /**
     * Filled by searchItem with one filtered list per group. searchText holds the lowercased
     * query, and through getShowMap it decides whether views read this map or mMaps.
     */
    private LinkedHashMap<String, List<UploadApkInfo>> mSearchMaps = new LinkedHashMap<>();
    private String searchText;

    private Context context;
    private Callback callback;

    /**
     * Number of checked items across all groups, as last counted in the checkbox listener. A row
     * tap passes this value plus one to Callback.bCheckable before it checks another item.
     */
    private int checkedSize;

    public ApksEListViewAdpter(List<String> groupLists, LinkedHashMap<String, List<UploadApkInfo>> maps, Context context, Callback callback) {
        this.mGroupLists = groupLists;
        this.mMaps = maps;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public int getGroupCount() {
        return mGroupLists.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // The position picks a group name from mGroupLists, and that name is looked up in
        // whichever map is shown. During a search this gives the size of the filtered list, which
        // may be 0.
        return Utils.getListSize(getShowMap().get(mGroupLists.get(groupPosition)));
    }

    @Override
    public Object getGroup(int groupPosition) {
        return getShowMap().get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return getShowMap().get(mGroupLists.get(groupPosition)).get(childPosition);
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
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View view, ViewGroup viewGroup) {
        GroupViewHolder groupViewHolder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_expand_upload_apk_group, null);
            groupViewHolder = new GroupViewHolder();
            groupViewHolder.tvTitle = view.findViewById(R.id.activity_manager_upload_apk_tx_group);
            view.setTag(groupViewHolder);
        } else {
            groupViewHolder = (GroupViewHolder) view.getTag();
        }

        String groupName = mGroupLists.get(groupPosition);

        groupViewHolder.tvTitle.setText(groupName);
        groupViewHolder.tvTitle.setPressed(isExpanded);

        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View view, ViewGroup viewGroup) {
        ChildViewHolder childViewHolder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_expand_upload_apk_child, null);
            childViewHolder = new ChildViewHolder();
            childViewHolder.chk = view.findViewById(R.id.manage_item_chk);
            childViewHolder.icon = view.findViewById(R.id.manage_item_iv);
            childViewHolder.name = view.findViewById(R.id.manage_item_name);
            childViewHolder.size = view.findViewById(R.id.manage_item_size);
            view.setTag(childViewHolder);
        } else {
            childViewHolder = (ChildViewHolder) view.getTag();
        }

        // childPosition indexes the shown map, so during a search it points into the filtered list
        // rather than the group's full list.
        UploadApkInfo info = getShowMap().get(mGroupLists.get(groupPosition)).get(childPosition);
        try {
            Drawable icon = info.getIcon();
            if (icon != null) {
                // AdaptiveIconDrawable exists only from API 26 (O). An adaptive icon missing its
                // background or foreground layer falls back to the default image, and so do a null
                // icon and any exception raised while applying the icon.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && icon instanceof AdaptiveIconDrawable) {
                    Drawable background = ((AdaptiveIconDrawable) icon).getBackground();
                    Drawable foreground = ((AdaptiveIconDrawable) icon).getForeground();
                    if (background == null || foreground == null) {
                        childViewHolder.icon.setBackgroundResource(R.drawable.ic_default_img);
                    } else {
                        childViewHolder.icon.setBackground(icon);
                    }
                } else {
                    childViewHolder.icon.setBackground(icon);
                }
            } else {
                childViewHolder.icon.setBackgroundResource(R.drawable.ic_default_img);
            }
        } catch (Exception e){
            e.printStackTrace();
            childViewHolder.icon.setBackgroundResource(R.drawable.ic_default_img);
        }

        childViewHolder.size.setText(info.getSsize());
        // The tag carries the bound item, so the listeners below act on whatever item the recycled
        // row shows now.
        childViewHolder.chk.setTag(info);

        // Only the first case-insensitive match is coloured. For example, the query "ma" against
        // "GameMaster" is found at index 4 of "gamemaster", so characters 4 to 5 ("Ma") get the
        // blue span.
        if (!TextUtils.isEmpty(searchText) && info.getName().toLowerCase().indexOf(searchText) != -1) {
            int begin = info.getName().toLowerCase().indexOf(searchText);
            SpannableStringBuilder searchName = new SpannableStringBuilder(info.getName());
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#206EFF"));
            searchName.setSpan(colorSpan, begin, begin + searchText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            childViewHolder.name.setText(searchName);
        } else {
            childViewHolder.name.setText(info.getName());
        }

        // Updates the tagged item's state, then recounts checked items over every group of the
        // full data, not only the filtered results. The callback gets a formatted count-and-size
        // string, or null when the checked size totals 0 bytes.
        childViewHolder.chk.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                UploadApkInfo info = (UploadApkInfo) compoundButton.getTag();
                info.setState(isChecked ? UploadApkInfo.EState.Checked : UploadApkInfo.EState.Init);

                long size = 0;
                List<UploadApkInfo> checklist = getChooseApkInfos();
                for (int i = 0; i < checklist.size(); i++) {
                    size += checklist.get(i).getSize();
                }

                checkedSize = checklist.size();

                if (size > 0) {
                    // The size is divided by 1024 twice. For example, 3 checked items totalling
                    // 5,242,880 give "（3）（5.00MB）".
                    callback.upCheckFilesSize(String.format("（%d）（%sMB）", checklist.size(), new DecimalFormat("###,###,##0.00").format(size / 1024f / 1024f)));
                } else {
                    callback.upCheckFilesSize(null);
                }
            }
        });

        // A tap on the row flips the checkbox. Unchecking is always allowed, but checking one more
        // item needs Callback.bCheckable to accept the new count.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ChildViewHolder childViewHolder = (ChildViewHolder) view.getTag();
                boolean b = !childViewHolder.chk.isChecked();

                if (!b || callback.bCheckable(checkedSize + 1)) {
                    UploadApkInfo info = (UploadApkInfo) childViewHolder.chk.getTag();
                    info.setState(b ? UploadApkInfo.EState.Checked : UploadApkInfo.EState.Init);

                    // setChecked fires the OnCheckedChangeListener above, which recounts
                    // checkedSize and reports the new total.
                    childViewHolder.chk.setChecked(b);
                }
            }
        });

        // The listener is attached before this call. If restoring a recycled row changes its
        // checked state, the listener fires and recounts the totals.
        childViewHolder.chk.setChecked(info.getState() == UploadApkInfo.EState.Checked);
        return view;
    }

    /**
     * Collects checked items from the full data, ignoring any search, in group order and then list
     * order. Groups are read by index through mGroupLists up to the size of mMaps.
     */
    public List<UploadApkInfo> getChooseApkInfos() {
        List<UploadApkInfo> list = new ArrayList<UploadApkInfo>();

        for (int i = 0; i < mMaps.size(); i++) {
            List<UploadApkInfo> infos = mMaps.get(mGroupLists.get(i));

            for (int j = 0; j < infos.size(); j++) {
                if (infos.get(j).getState() == UploadApkInfo.EState.Checked) {
                    list.add(infos.get(j));
                }
            }
        }

        return list;
    }

    /**
     * Appends the item to the group at groupi unless that group already holds an item with the
     * same path. The list redraws only when something was added, so duplicates are ignored
     * silently.
     */
    public void addItem(int groupi, UploadApkInfo info) {
        List<UploadApkInfo> infos = mMaps.get(mGroupLists.get(groupi));

        boolean bfind = false;
        for (int j = 0; j < infos.size(); j++) {
            if (infos.get(j).getPath().equals(info.getPath())) {
                bfind = true;
                break;
            }
        }

        if (!bfind) {
            infos.add(info);
            notifyDataSetChanged();
        }
    }

    /**
     * Sets the query and rebuilds mSearchMaps. Groups whose names contain no match still get an
     * empty list. apkName must not be null, because it is lowercased before the empty check.
     */
    public synchronized boolean searchItem(String apkName) {
        boolean bSearched = false;

        searchText = apkName.toLowerCase();

        if (TextUtils.isEmpty(searchText)) {
            bSearched = true;

            // An empty query makes getShowMap return the full data again, so the filtered map is
            // just emptied.
            mSearchMaps.clear();
        } else {
            for (String group : mGroupLists) {
                List<UploadApkInfo> apkInfos = new ArrayList<>();
                List<UploadApkInfo> originInfos = mMaps.get(group);

                for (UploadApkInfo apkInfo : originInfos) {
                    if (apkInfo.getName().toLowerCase().contains(searchText)) {
                        bSearched = true;
                        apkInfos.add(apkInfo);
                    }
                }

                // Every group gets an entry, even an empty one, so lookups in the filtered map by
                // group name return a list rather than nothing.
                mSearchMaps.put(group, apkInfos);
            }
        }

        notifyDataSetChanged();

        // True when the query is empty or at least one item in any group matched, so callers can
        // show a no-results state on false.
        return bSearched;
    }

    // Filtered results while a search is active, otherwise the full data
    private Map<String, List<UploadApkInfo>> getShowMap() {
        return TextUtils.isEmpty(searchText) ? mMaps : mSearchMaps;
    }

    class GroupViewHolder {
        TextView tvTitle;
    }

    class ChildViewHolder {
        CheckBox chk;
        ImageView icon;
        TextView name;
        TextView size;
    }

    /**
     * Implemented by the host. upCheckFilesSize receives the formatted selection summary, or null
     * when nothing with size is checked. bCheckable receives the count the selection would reach
     * and returns whether that check is allowed.
     */
    public interface Callback {
        void upCheckFilesSize(String size);

        boolean bCheckable(int checkCount);
    }
}
