package com.gallelia.ddy.ui.pop;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.zalrezo.syvavo.R;
import com.gallelia.ddy.ui.ysj.adapter.ChooseGroupsPopAdapter;
import com.gallelia.ddy.ui.ysj.bean.GroupInfo;
import com.gallelia.ddy.ui.ysj.inf.ChoseDeviceGroupCallBack;
import com.gallelia.ddy.ui.ysj.inf.OnRecyclerViewItemClickListener;

import java.util.List;

/**
 * Drop-down list of device groups shown under an anchor view, as wide as the anchor. Picking a
 * group sends its name and id to the callback and closes the list.
 */
public class ChooseGroupsPop extends PopupWindow {

    private final Context mContext;
    private final RecyclerView mRecyclerView;
    private final ChoseDeviceGroupCallBack mCallBack;

    public static ChooseGroupsPop showPopupWindow(Context context, View anchor, ChoseDeviceGroupCallBack callBack) {
        ChooseGroupsPop pop = new ChooseGroupsPop(context, anchor.getWidth(), callBack);
        pop.showAsDropDown(anchor);
        return pop;
    }

    public ChooseGroupsPop(Context context, int width, ChoseDeviceGroupCallBack callBack) {
        super(context);
        this.mContext = context;
        this.mCallBack = callBack;
        View view = LayoutInflater.from(context).inflate(R.layout.pop_choose_groups, null);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.pop_choose_groups_rcy);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        setContentView(view);
        setWidth(width);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // A background is needed for a touch outside to close the popup.
        setBackgroundDrawable(new ColorDrawable(0));
    }

    /**
     * Shows the groups; the list is kept by reference.
     */
    public void bingData(final List<GroupInfo> groupInfos) {
        ChooseGroupsPopAdapter adapter = new ChooseGroupsPopAdapter(mContext, groupInfos);
        adapter.setOnItemClickListener(new OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, String orderId) {
            }

            @Override
            public void onItemClick(View view, String orderId, int position) {
                GroupInfo groupInfo = groupInfos.get(position);
                mCallBack.callBack(groupInfo.GroupName, groupInfo.GroupID);
                dismiss();
            }
        });
        mRecyclerView.setAdapter(adapter);
    }
}
