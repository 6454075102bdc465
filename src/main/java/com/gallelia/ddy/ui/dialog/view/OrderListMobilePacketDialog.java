/*
 * Bottom sheet that lets the user move the selected orders into a group chosen from a server list
 * or into a newly created group. The constructor registers with EventBus and starts the group
 * request, and the result arrives in onEventMainThread, which rebuilds the list with a "create new
 * group" entry at position zero. Picking that entry opens CreateMobilePacketDialog, while any
 * other entry passes its group id to the caller. One static instance is kept per context;
 * dismiss() unregisters from EventBus and clears it, so events stop arriving once the dialog
 * closes.
 */
package com.gallelia.ddy.ui.dialog.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrezo.ddy.base.utils.CLog;
import com.zalrezo.syvavo.R;
import com.gallelia.ddy.tools.constans.Constants;
import com.gallelia.ddy.ui.dialog.inf.ICreateMobilePacketCallBack;
import com.gallelia.ddy.ui.my.event.MyEvent;
import com.gallelia.ddy.ui.ysj.adapter.OrderListMobilePacketDialogAdapter;
import com.gallelia.ddy.ui.ysj.bean.GroupInfo;
import com.gallelia.ddy.ui.ysj.inf.IOrderListMobilePacketCallBak;
import com.gallelia.ddy.ui.ysj.inf.OnRecyclerViewItemClickListener;
import com.gallelia.ddy.ui.ysj.model.GroupManageActivityModel;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单 - 移手机 - 对话框 ----- 选择分组
 */
public class OrderListMobilePacketDialog extends CommonDialog
{

    public static OrderListMobilePacketDialog showDialog(Context context, String selectedCheckBoxAllOrderIds, IOrderListMobilePacketCallBak callBak)
    {
        // An instance from another context is unregistered and dropped before a new one is built,
        // so it stops receiving group events.
        if (sMobilePacketDialog != null && sMobilePacketDialog.mContext != context)
        {
            EventBus.getDefault().unregister(sMobilePacketDialog);
            sMobilePacketDialog = null;
        }
        if (sMobilePacketDialog == null)
        {
            // On reuse the earlier order ids and callback are kept, and no new group request is
            // sent because that happens only in the constructor.
            sMobilePacketDialog = new OrderListMobilePacketDialog(context, selectedCheckBoxAllOrderIds, callBak);
        }

        sMobilePacketDialog.show();
        return sMobilePacketDialog;
    }


    private Context mContext;
    private RelativeLayout mRlaMaxLayout;
    private RecyclerView mRcyGroup;
    private TextView mTxtCancle;
    private static OrderListMobilePacketDialog sMobilePacketDialog;
    private List<GroupInfo> mGroupInfos;
    private OrderListMobilePacketDialogAdapter mAdapter;
    /**
     * Order ids from the caller, passed unchanged to the create-group dialog.
     */
    private String mStr_selectedAllOrderIds;
    private IOrderListMobilePacketCallBak mCallBak;

    public OrderListMobilePacketDialog(Context context, String selectedCheckBoxAllOrderIds, IOrderListMobilePacketCallBak callBak)
    {
        super(context, R.style.NoTitleDialog);
        mContext = context;
        mStr_selectedAllOrderIds = selectedCheckBoxAllOrderIds;
        mCallBak = callBak;

        // Registration must come before the request so the success event is not missed.
        EventBus.getDefault().register(this);
        new GroupManageActivityModel().requestGroupsDataToSer();
    }

    @Override
    public void initView()
    {
        setContentView(R.layout.dialog_order_list_mobile_packet);
        mRlaMaxLayout = (RelativeLayout) findViewById(R.id.dialog_order_list_mobile_packet_rla_max_layout);
        mRcyGroup = (RecyclerView) findViewById(R.id.dialog_order_list_mobile_packet_rcy);
        mTxtCancle = (TextView) findViewById(R.id.dialog_order_list_mobile_packet_txt_cancle);

        // Shared with the adapter, so onEventMainThread changes this list in place instead of
        // replacing it.
        mGroupInfos = new ArrayList<>();

        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRcyGroup.setLayoutManager(layoutManager);

        mAdapter = new OrderListMobilePacketDialogAdapter(mContext, mGroupInfos);
        mRcyGroup.setAdapter(mAdapter);
    }

    @Override
    public void initData()
    {
        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Bottom gravity, zero decor padding and full width make the dialog span the screen bottom
        // as a sheet.
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.dialog_animation);
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(lp);
    }

    @Override
    public void initListener()
    {
        mTxtCancle.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                dissmissDialog();
            }
        });

        mAdapter.setOnItemClickListener(new OnRecyclerViewItemClickListener()
        {
            @Override
            public void onItemClick(View view, String data)
            {

            }

            @Override
            public void onItemClick(View view, String data, int position)
            {
                // Logs position, text and group id for each selected item.
                CLog.d(OrderListMobilePacketDialog.class.getSimpleName(), "第" + position + "个---内容：" + data + "----分组ID:" + mGroupInfos.get(position).GroupID);

                // Position 0 is always the synthetic create-group entry added in
                // onEventMainThread, so it opens the create dialog instead of returning an id.
                if (position == 0)
                {
                    CreateMobilePacketDialog.showDialog(mContext, mStr_selectedAllOrderIds, new ICreateMobilePacketCallBack()
                    {
                        @Override
                        public void createMobilePacketSuccessCallback()
                        {
                            // After the new group is created, the caller is told and this sheet
                            // closes; if creation never succeeds the sheet stays open.
                            mCallBak.orderListCreateMobilePacketCallBack();
                            dissmissDialog();
                        }
                    });
                } else
                {
                    // For example, position 2 is the second server group, because index 0 is taken
                    // by the create entry.
                    mCallBak.orderListMobilePacketCallBack(mGroupInfos.get(position).GroupID);
                    dissmissDialog();
                }
            }
        });

        // Taps on the outer layout close the sheet.
        mRlaMaxLayout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                dissmissDialog();
            }
        });
    }

    public static void dissmissDialog()
    {
        if (sMobilePacketDialog != null)
        {
            sMobilePacketDialog.dismiss();
        }
    }

    @Override
    public void dismiss()
    {
        super.dismiss();
        // Unregistering here covers every close path, so no group event reaches a dismissed
        // dialog.
        EventBus.getDefault().unregister(this);
        sMobilePacketDialog = null;
    }

    /**
     * EventBus calls this on the main thread, which allows the adapter refresh here. Clearing
     * first means a repeated event replaces the list rather than appending duplicates.
     */
    public void onEventMainThread(MyEvent.GetGroupDataSuccessEvent getGroupDataSuccessEvent)
    {
        mGroupInfos.clear();
        GroupInfo groupInfo = new GroupInfo();
        groupInfo.GroupName = "创建新分组";
        // Uses a constant id so the entry cannot be mistaken for a server group.
        groupInfo.GroupID = Constants.POP_GROUP_CREATE_GROUP;
        mGroupInfos.add(groupInfo);
        mGroupInfos.addAll(getGroupDataSuccessEvent.mGroupInfos);

        mAdapter.notifyDataSetChanged();
    }
}
