/*
 * Shows a list of device groups in a dialog near the top of the window and reports the chosen
 * group's name and ID through a callback. A single static instance is kept, and showDialog reuses
 * it until it is cleared. The constructor registers the dialog with EventBus, and initData asks
 * the model for group data. That data arrives later in onEventMainThread, which refills the shared
 * list and reveals the hidden layout. Both dismiss and detachment from the window unregister the
 * dialog and drop the static reference.
 */
package com.gallelia.ddy.ui.dialog.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.zalrezo.ddy.base.utils.CLog;
import com.zalrezo.syvavo.R;
import com.gallelia.ddy.tools.constans.Constants;
import com.gallelia.ddy.ui.dialog.inf.IChooseCallBack;
import com.gallelia.ddy.ui.my.event.MyEvent;
import com.gallelia.ddy.ui.ysj.adapter.ChooseOrderListDialogAdapter;
import com.gallelia.ddy.ui.ysj.bean.GroupInfo;
import com.gallelia.ddy.ui.ysj.inf.OnRecyclerViewItemClickListener;
import com.gallelia.ddy.ui.ysj.model.GroupManageActivityModel;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class ChooseOrderListDialog extends CommonDialog {

    private Context mContext;
    private RecyclerView mRcyGroup;
    private List<GroupInfo> mGroupInfos;
    private LinearLayout mLlaLayout;
    private ChooseOrderListDialogAdapter mAdapter;
    /**
     * Holds the shared instance from its creation in showDialog until dismiss or
     * onDetachedFromWindow clears it.
     */
    public static ChooseOrderListDialog sChooseOrderlistDialog;
    private IChooseCallBack mCallback;
    public int mShowType;



    /**
     * While an instance is held, the context, showType and callback passed here are ignored; only
     * a newly built instance takes them.
     */
    public static ChooseOrderListDialog showDialog(Context context, int showType, IChooseCallBack callBack) {
        if (sChooseOrderlistDialog == null) {
            sChooseOrderlistDialog = new ChooseOrderListDialog(context, showType, callBack);
        }
        sChooseOrderlistDialog.show();
        return sChooseOrderlistDialog;
    }

    public ChooseOrderListDialog(Context context, int showType, IChooseCallBack callBack) {
        super(context, R.style.dialog);
        mContext = context;
        mShowType = showType;
        mCallback = callBack;
        // Registering here lets group events reach the instance as soon as it exists. The event
        // handler uses the views from initView, so those must already be set up.
        EventBus.getDefault().register(this);
    }


    @Override
    public void initView() {

        final View vContent = LayoutInflater.from(mContext).inflate(R.layout.pop_choose_orderlist, null);
        this.setContentView(vContent);

        mRcyGroup = (RecyclerView) findViewById(R.id.pop_choose_orderlist_rcy_group);
        mLlaLayout = (LinearLayout) findViewById(R.id.pop_chose_orderlist_lla_layout);
        mGroupInfos = new ArrayList<>();

        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRcyGroup.setLayoutManager(layoutManager);
        // The adapter gets this same list object, so the clear and addAll in the event handler
        // change its rows once it is notified.
        mAdapter = new ChooseOrderListDialogAdapter(mContext, mGroupInfos);
        mRcyGroup.setAdapter(mAdapter);
        // Stays invisible until group data arrives, so an empty list is never shown.
        mLlaLayout.setVisibility(View.INVISIBLE);

    }

    @Override
    public void initData() {

        Window dialogWindow = getWindow(); // 得到对话框
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值

        // The main-activity type sits at the top left, 20dp in from the edge. The batch-manage
        // type is centred with no x offset. Any other type keeps the window's default gravity and
        // x.
        if (mShowType == Constants.MAIN_ACTIVITY_SHOW_CHOOSE_ORDER_LIST_DIALOG) {
            dialogWindow.setGravity(Gravity.TOP | Gravity.LEFT);  // 设置显示在左上方
            lp.x = ConvertUtils.dp2px(20); // 新位置X坐标
        }

        if (mShowType == Constants.DEVICE_BATCH_MANAGE_ACTIVITY_SHOW_CHOOSE_ORDER_LIST_DIALOG) {
            dialogWindow.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);  // 设置显示在顶部居中
            lp.x = ConvertUtils.dp2px(0); // 新位置X坐标
        }
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度
        dialogWindow.setAttributes(lp);

        // 查询分组数据
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showLong(mContext.getString(R.string.no_net));
        } else {
            // Nothing is returned here; the result comes back through EventBus to
            // onEventMainThread.
            new GroupManageActivityModel().requestGroupsDataToSer();
        }


    }

    @Override
    public void initListener() {
        mAdapter.setOnItemClickListener(new OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View v, String data) {

            }

            @Override
            public void onItemClick(View v, String data, int position) {
                // position indexes mGroupInfos. For the main-activity type, position 0 is the
                // prepended all-devices entry.
                CLog.d(ChooseOrderListDialog.class.getSimpleName(), "第" + position + "个---内容：" + data + "----分组ID:" + mGroupInfos.get(position).GroupID);

                // When offline the tap only shows a toast and the dialog stays open.
                if (!NetworkUtils.isConnected()) {
                    ToastUtils.showLong(mContext.getString(R.string.no_net));
                } else {
                    // 选中之后，回调分组名和分组ID
                    mCallback.callback(mGroupInfos.get(position).GroupName, mGroupInfos.get(position).GroupID);
                    ChooseOrderListDialog.dissmissDialog();
                }
            }
        });
    }

    @Override
    public void dismiss() {
        super.dismiss();
        EventBus.getDefault().unregister(this);
        // Clearing this lets the next showDialog build a new instance with new arguments.
        sChooseOrderlistDialog = null;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The host window may close without dismiss(); drop the registration and the static
        // reference here as well so this instance is not reused.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // The field is only cleared if it still points here, so a newer instance held by it is
        // kept.
        if (sChooseOrderlistDialog == this) {
            sChooseOrderlistDialog = null;
        }
    }

    public static void dissmissDialog() {
        if (sChooseOrderlistDialog != null) {
            sChooseOrderlistDialog.dismiss();
        }
    }

    //------------------------------------------------- 接收事件 -------------------------------------------

    // 查询到分组数据
    public void onEventMainThread(final MyEvent.GetGroupDataSuccessEvent event) {
        // With more than one group the height is fixed at 220dp, so the list scrolls instead of
        // growing. For example, 3 groups give 220dp, while 0 or 1 keep wrap-content.
        if (event != null && event.mGroupInfos.size() > 1) {  // 当有多于一个分组的时候 固定列表高度
            Window dialogWindow = getWindow(); // 得到对话框
            WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
            lp.height = ConvertUtils.dp2px(220); // 高度
            dialogWindow.setAttributes(lp);
        }

        // Clearing first means a repeated event replaces the rows instead of appending to them.
        mGroupInfos.clear();
        // The main-activity type gets a leading entry with ID POP_GROUP_ORDER_ALL. Two server
        // groups then make 3 rows, and the server groups sit at positions 1 and 2.
        if (mShowType == Constants.MAIN_ACTIVITY_SHOW_CHOOSE_ORDER_LIST_DIALOG) {
            GroupInfo groupInfo = new GroupInfo();
            groupInfo.GroupName = "全部设备";
            groupInfo.GroupID = Constants.POP_GROUP_ORDER_ALL;
            mGroupInfos.add(groupInfo);
        }

        mGroupInfos.addAll(event.mGroupInfos);
        mAdapter.notifyDataSetChanged();
        mLlaLayout.setVisibility(View.VISIBLE);

    }
}
