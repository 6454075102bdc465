/*
 * Shows hook log entries as an expandable list. initView inflates the layout and wires a
 * CloudHookLogAdapter to the list, and setHookLogs hands that adapter data and opens every group.
 */
package com.gallelia.ddy.ui.ysj.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ExpandableListView;

import com.base.widget.base.view.BaseView;
import com.zalrezo.syvavo.R;
import com.gallelia.ddy.ui.ysj.adapter.CloudHookLogAdapter;
import com.gallelia.ddy.ui.ysj.bean.respone.HookLogInfo;

import java.util.List;

public class CloudHomeStateView extends BaseView {

    private ExpandableListView mExpandListView;
    private CloudHookLogAdapter adapter;

    /**
     * Needs initView to have run first, since the adapter is created there. Groups are expanded
     * after the data is set so the count reflects the new list; an empty list expands nothing.
     */
    public void setHookLogs(List<HookLogInfo> hookLogInfos){
        adapter.setHookLogs(hookLogInfos);
        int count = adapter.getGroupCount();
        for (int i = 0; i < count; i++) {
            mExpandListView.expandGroup(i);//展开组
        }
    }


    public CloudHomeStateView(Context context) {
        super(context);
    }

    public CloudHomeStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.cloud_home_state, this);
        mExpandListView = (ExpandableListView) findViewById(R.id.expandListView);
        adapter=new CloudHookLogAdapter(getContext());
        mExpandListView.setAdapter(adapter);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {

    }
}
