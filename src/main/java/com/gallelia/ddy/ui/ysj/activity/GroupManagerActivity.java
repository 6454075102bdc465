/*
 * Shows the user's order groups in a list and lets them create, rename or delete a group, or open
 * device batch management. The activity is the view for GroupManagerPresenter: load() fetches the
 * groups and hands them back through setData. After a group is removed, updateData resets the
 * current order group if needed, posts a refresh event and reloads. Each action that opens a
 * dialog first checks network connectivity, and the dialogs are static and are dismissed in
 * onPause and onDestroy.
 */
package com.gallelia.ddy.ui.ysj.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.base.widget.help.HttpHelper;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zalrezo.ddy.thirdlib.UmengStatisticalManager;
import com.zalrezo.syvavo.R;
import com.gallelia.ddy.application.BaseApplication;
import com.gallelia.ddy.manager.OrderManager;
import com.gallelia.ddy.tools.base.activity.LocalActivity;
import com.gallelia.ddy.tools.constans.Constants;
import com.gallelia.ddy.ui.dialog.inf.ICreateMobilePacketCallBack;
import com.gallelia.ddy.ui.dialog.inf.IDeleteCallBack;
import com.gallelia.ddy.ui.dialog.view.CreateAndModifyGroupDialog;
import com.gallelia.ddy.ui.dialog.view.CreateMobilePacketDialog;
import com.gallelia.ddy.ui.dialog.view.DeleteOrderGroupDialog;
import com.gallelia.ddy.ui.my.event.MyEvent;
import com.gallelia.ddy.ui.ysj.adapter.GroupManagerAdapter;
import com.gallelia.ddy.ui.ysj.bean.GroupInfo;
import com.gallelia.ddy.ui.ysj.contract.GroupManagerActivityConstract;
import com.gallelia.ddy.ui.ysj.model.GroupManageActivityModel;
import com.gallelia.ddy.ui.ysj.presenter.GroupManagerPresenter;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 分组管理页面
 */
public class GroupManagerActivity extends LocalActivity implements GroupManagerActivityConstract.IView, View.OnClickListener {
    private View btnBack;
    private View btnCreateGroup;
    private TextView mTxtMobileGroup;
    private RecyclerView recyclerView;
    private GroupManagerAdapter mAdapter;
    /**
     * Backing list handed to the adapter in initView. setData clears and refills this same
     * instance, so it must not be reassigned, or the adapter would keep showing the old list.
     */
    private List<GroupInfo> mGroupInfos = new ArrayList<>();
    private GroupManagerPresenter mPresenter;
    private HttpHelper mHttpHelper;

    /**
     * Starts the screen with no extras, and nothing is read from the intent.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, GroupManagerActivity.class);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_manager);
        // Order matters: initView builds the adapter and the presenter that initListener and
        // initData use, so calling those first would hit null fields.
        initView();
        initListener();
        initData();
    }

    private void initView() {
        btnBack = findViewById(R.id.backBtn);
        btnCreateGroup = findViewById(R.id.btnCreateGroup);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        mTxtMobileGroup = (TextView) findViewById(R.id.activity_group_manager_txt_mobile_group);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new GroupManagerAdapter(mGroupInfos);
        recyclerView.setAdapter(mAdapter);
        // The empty view's listener reads mPresenter only when tapped, so it is fine that the
        // presenter is created on the next line.
        setEmptyView();
        mPresenter = new GroupManagerPresenter(this);
        mPresenter.start();
    }

    /**
     * 自定义没有数据时要显示的视图
     */
    private void setEmptyView() {
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.load();
            }
        };
        View view;
        // The layout is picked once, from connectivity at creation time, and is not swapped when
        // the network changes later. Tapping either layout calls load again.
        if (!NetworkUtils.isConnected()) {
            view = LayoutInflater.from(getContext()).inflate(R.layout.nodata_outline, null);
        } else {
            view = LayoutInflater.from(getContext()).inflate(R.layout.view_message_empty_data, null);
        }
        view.setOnClickListener(onClickListener);
        mAdapter.setEmptyView(view);
    }

    private void initListener() {
        mTxtMobileGroup.setOnClickListener(this);
        btnBack.setOnClickListener(this);
        btnCreateGroup.setOnClickListener(this);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (!NetworkUtils.isConnected()) {
                    ToastUtils.showLong(GroupManagerActivity.this.getString(R.string.no_net));
                    return;
                }
                // The cast requires the adapter to hold only GroupInfo items. Taps on child views
                // other than the edit and delete buttons fall through the switch and do nothing.
                final GroupInfo groupInfo = (GroupInfo) adapter.getItem(position);
                switch (view.getId()) {
                    case R.id.itemBtnEdit:
                        handleGroupEdit(groupInfo);
                        break;
                    case R.id.itemBtnDelete:
                        handleGroupDelete(groupInfo);
                        break;
                }
            }
        });
    }

    /**
     * 删除分组
     */
    private void handleGroupDelete(final GroupInfo groupInfo) {
        // The event is recorded before the connectivity check, so it counts taps even when
        // offline. The presenter deletes the group only after the user confirms in the dialog.
        UmengStatisticalManager.onEvent(this, "10040");
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showLong(BaseApplication.getInstance().getString(R.string.no_net));
            return;
        }
        DeleteOrderGroupDialog.showDialog(this, new IDeleteCallBack() {
            @Override
            public void callback() {
                mPresenter.deleteGroup(groupInfo);
            }
        });
    }

    /**
     * 编辑分组
     */
    private void handleGroupEdit(final GroupInfo groupInfo) {
        UmengStatisticalManager.onEvent(this, "10039");
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showLong(BaseApplication.getInstance().getString(R.string.no_net));
            return;
        }
        // Passing the existing group with TYPE_MODIFY opens the dialog in edit mode. On success, a
        // new GroupManageActivityModel requests the group data instead of going through
        // mPresenter.
        CreateAndModifyGroupDialog.showDialog(this, groupInfo, new ICreateMobilePacketCallBack() {
            @Override
            public void createMobilePacketSuccessCallback() {
                new GroupManageActivityModel().requestGroupsDataToSer();
            }
        }, CreateAndModifyGroupDialog.TYPE_MODIFY);
    }

    private void initData() {
        mPresenter.load();
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void setData(List<GroupInfo> groupInfoList) {
        // Clearing and then adding into the shared list keeps the adapter's reference valid. An
        // empty groupInfoList leaves the list empty, so the adapter shows the empty view set
        // earlier.
        mGroupInfos.clear();
        mGroupInfos.addAll(groupInfoList);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void updateData(GroupInfo groupInfo) {
        // If the removed group is the selected one, OrderManager falls back to POP_GROUP_ORDER_ALL
        // and the refresh event carries 2; otherwise it carries 1, so listeners can tell the two
        // cases apart. In both cases the list is reloaded afterwards.
        if (groupInfo.GroupID == OrderManager.getInstance().GroupId) {//当删除的分组是我当前所在的分组
            OrderManager.getInstance().GroupId = Constants.POP_GROUP_ORDER_ALL;
            EventBus.getDefault().post(new MyEvent.RefreshGroupOrderListEvent(2));
        } else {
            EventBus.getDefault().post(new MyEvent.RefreshGroupOrderListEvent(1));
        }
        mPresenter.load();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backBtn:
                finish();
                break;
            case R.id.activity_group_manager_txt_mobile_group:
                UmengStatisticalManager.onEvent(this, "10038");
                DeviceBatchManagerActivity.toDeviceBatchManageActivity(this);
                break;
            case R.id.btnCreateGroup:
                UmengStatisticalManager.onEvent(this, "10037");
                // Only creating a group is guarded here; going back and opening device batch
                // management work offline.
                if (!NetworkUtils.isConnected()) {
                    ToastUtils.showLong(BaseApplication.getInstance().getString(R.string.no_net));
                    return;
                }
               handleCreateGroup();
                break;
        }
    }

    private void handleCreateGroup() {
        // Passing null with TYPE_CREATE opens the dialog without an existing group, for a new one.
        CreateAndModifyGroupDialog.showDialog(this, null, new ICreateMobilePacketCallBack() {
            @Override
            public void createMobilePacketSuccessCallback() {
                new GroupManageActivityModel().requestGroupsDataToSer();
            }
        }, CreateAndModifyGroupDialog.TYPE_CREATE);
    }

    /**
     * 页面暂停时关闭弹窗，避免窗口泄露
     */
    @Override
    protected void onPause() {
        super.onPause();
        // Only these two dialogs are closed on pause; CreateAndModifyGroupDialog, which this
        // screen opens, is closed in onDestroy instead.
        CreateMobilePacketDialog.dissmissDialog();
        DeleteOrderGroupDialog.dissmissDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        CreateAndModifyGroupDialog.dissmissDialog();
        // Releases the presenter, then drops the reference once the activity is being destroyed.
        mPresenter.destory();
        mPresenter = null;
    }
}
