/*
 * Lists the orders of one group with a checkbox on each row and runs batch actions on the checked
 * ones: start, close, delete, or move to another group. The presenter delivers loaded orders
 * through setAdapterData, which resets both lists. mOrderInfos holds every loaded order, and
 * mOrderInfos_selectedCheckbox is rebuilt from each order's isCheck flag after every toggle. The
 * select-all box, the adapter's checkbox callback and row clicks all write isCheck and then
 * recount. Bottom-bar clicks go through typeExecute, which filters the selection for the action,
 * joins the order ids with commas and hands them to the presenter, after a confirmation dialog for
 * close and delete.
 */
package com.gallelia.ddy.ui.ysj.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.widget.help.HttpHelper;
import com.base.widget.help.LoadViewResultHelper;
import com.base.widget.inf.ILoadData;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.zalrezo.ddy.base.utils.CLog;
import com.zalrezo.ddy.base.utils.Utils;
import com.zalrezo.ddysdk.order.base.bean.OrderInfoRespone;
import com.zalrezo.syvavo.R;
import com.gallelia.ddy.local.LoadstatueViewFactory;
import com.gallelia.ddy.local.LocalDefaultSwipeRefreshLayout;
import com.gallelia.ddy.local.LocalLoadHelper;
import com.gallelia.ddy.manager.OrderManager;
import com.gallelia.ddy.tools.base.activity.LocalActivity;
import com.gallelia.ddy.tools.constans.Constants;
import com.gallelia.ddy.ui.dialog.inf.IChooseCallBack;
import com.gallelia.ddy.ui.dialog.inf.IDeleteCallBack;
import com.gallelia.ddy.ui.dialog.inf.IStopCallBack;
import com.gallelia.ddy.ui.dialog.view.ChooseOrderListDialog;
import com.gallelia.ddy.ui.dialog.view.DeleteDeviceDialog;
import com.gallelia.ddy.ui.dialog.view.OrderListMobilePacketDialog;
import com.gallelia.ddy.ui.dialog.view.StopDeviceDialog;
import com.gallelia.ddy.ui.my.event.MyEvent;
import com.gallelia.ddy.ui.welcome.model.PresetManger;
import com.gallelia.ddy.ui.widget.recyclerview.DefaultCusPAARecyclerView;
import com.gallelia.ddy.ui.ysj.adapter.DeviceBatchManageActivityAdapter;
import com.gallelia.ddy.ui.ysj.contract.DeviceBatchManageActivityConstract;
import com.gallelia.ddy.ui.ysj.inf.BatchManageCkbCallBack;
import com.gallelia.ddy.ui.ysj.inf.IOrderListMobilePacketCallBak;
import com.gallelia.ddy.ui.ysj.inf.OnRecyclerViewItemClickListener;
import com.gallelia.ddy.ui.ysj.presenter.DeviceBatchManageActivityPresenter;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class DeviceBatchManagerActivity extends LocalActivity implements DeviceBatchManageActivityConstract.IView, View.OnClickListener {
    private ImageView mImgBack;
    private TextView mTxtTitle;             //标题
    private DefaultCusPAARecyclerView mRecyclerView;
    private TextView mTxtSelected;          //已选中的项数
    private CheckBox mCkbSelectedAll;       //是否全选checkbox
    private LinearLayout mLlaStartDevice;   //启动设备
    private LinearLayout mLLaCloseDevice;   //关闭设备
    private LinearLayout mLlaCleanDevice;   //清除设备
    private LinearLayout mLlaRemoveGrouping;    //移动分组

    private DeviceBatchManageActivityAdapter mAdapter;
    private DeviceBatchManageActivityConstract.IPresenter mIPresenter;
    private HttpHelper mHttpHelper;
    /**
     * Passed to the presenter when it is built and replaced by the id picked in the group chooser;
     * the launcher passes no extras, so every launch starts from 0.
     */
    private long mGroupId = 0;
    /**
     * True while select-all changes come from the user. selectedNum clears it before setting the
     * box itself, so the listener does not overwrite the per-row choices.
     */
    private boolean isClickCkbSelectedAll = true;
    private List<OrderInfoRespone> mOrderInfos;     //保存所有订单的数据
    /**
     * Filled only with elements taken from mOrderInfos, so it holds the same objects. It has to be
     * rebuilt whenever any isCheck flag changes.
     */
    private List<OrderInfoRespone> mOrderInfos_selectedCheckbox;        //保存CKB选中的订单数据

    /**
     * Starts the screen without extras, so group and selection always begin from their defaults.
     */
    public static void toDeviceBatchManageActivity(Context mActivity) {
        Intent intent = new Intent(mActivity, DeviceBatchManagerActivity.class);
        mActivity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run before initListener and initdata, because both use the views it looks
        // up. initdata runs last because it starts the first load.
        setContentView(R.layout.activity_device_batch_manager_activity);
        // Registration lets onEventMainThread receive detail refresh events; onDestroy unregisters
        // it.
        EventBus.getDefault().register(this);
        initView();
        initListener();
        initdata();
    }

    private void initView() {
        mTxtTitle = (TextView) findViewById(R.id.activity_device_batch_manager_activity_img_title);
        mImgBack = (ImageView) findViewById(R.id.activity_device_batch_manager_activity_img_back);
        mRecyclerView = (DefaultCusPAARecyclerView) findViewById(R.id.activity_device_batch_manager_activity_drcy);
        mTxtSelected = (TextView) findViewById(R.id.activity_device_batch_manager_activity_txt_selected);
        mCkbSelectedAll = (CheckBox) findViewById(R.id.activity_device_batch_manager_activity_ckb_select_all);
        mLlaStartDevice = (LinearLayout) findViewById(R.id.include_index_all_apply_btm_nav_lla_start_device);
        mLLaCloseDevice = (LinearLayout) findViewById(R.id.include_index_all_apply_btm_nav_lla_close_device);
        mLlaCleanDevice = (LinearLayout) findViewById(R.id.include_index_all_apply_btm_nav_lla_clean_device);
        mLlaRemoveGrouping = (LinearLayout) findViewById(R.id.include_index_all_apply_btm_nav_lla_remove_grouping);

        // Opens on the default group label; tapping the title opens the group chooser.
        mTxtTitle.setText(getString(R.string.index_install_normal_groups));
    }

    private void initListener() {
        mImgBack.setOnClickListener(this);
        mTxtTitle.setOnClickListener(this);

        mLlaStartDevice.setOnClickListener(this);
        mLLaCloseDevice.setOnClickListener(this);
        mLlaCleanDevice.setOnClickListener(this);
        mLlaRemoveGrouping.setOnClickListener(this);

        mCkbSelectedAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // This guard prevents a cascade. Example: three orders all checked; the user
                // unchecks one, so selectedNum sets the box to false. Without the guard that
                // change would also uncheck the other two.
                if (isClickCkbSelectedAll) {
                    if (isChecked) {
                        // Clearing before addAll keeps a repeated select-all from adding
                        // duplicates. With 5 loaded orders the counter then shows 5.
                        mOrderInfos_selectedCheckbox.clear();
                        for (int i = 0; i < mOrderInfos.size(); i++) {
                            mOrderInfos.get(i).isCheck = true;
                        }
                        mTxtSelected.setText(getResources().getString(R.string.selected_num_item, mOrderInfos.size()));
                        mOrderInfos_selectedCheckbox.addAll(mOrderInfos);
                    } else {
                        mOrderInfos_selectedCheckbox.clear();
                        for (int i = 0; i < mOrderInfos.size(); i++) {
                            mOrderInfos.get(i).isCheck = false;
                        }
                        mTxtSelected.setText(getResources().getString(R.string.selected_num_item, 0));
                    }
                    // The adapter's own notifyDataSetChanged takes the list to display, so every
                    // flag change is pushed through mOrderInfos.
                    mRecyclerView.getAdapter().notifyDataSetChanged(mOrderInfos);
                }
            }
        });
    }

    private void initdata() {
        mOrderInfos = new ArrayList<>();
        mOrderInfos_selectedCheckbox = new ArrayList<>();

        mTxtSelected.setText(getResources().getString(R.string.selected_num_item, mOrderInfos_selectedCheckbox.size()));

        // The presenter is built with the current group id before the list gets it, because the
        // list's load path goes through this presenter.
        mIPresenter = new DeviceBatchManageActivityPresenter(this, mGroupId);
        mRecyclerView.setHttpPresenter(mIPresenter);
        // Callback handed to the adapter. It rebuilds the selection from the isCheck flags, then
        // brings the select-all box and counter into line with them.
        mAdapter = new DeviceBatchManageActivityAdapter(getContext(), new BatchManageCkbCallBack() {
            @Override
            public void selectedNum() {
                // Lowered so that setChecked below does not trigger a check-all or uncheck-all of
                // the rows.
                isClickCkbSelectedAll = false;
                mOrderInfos_selectedCheckbox.clear();
                //得到checkBox为选中的item
                for (int i = 0; i < mOrderInfos.size(); i++) {
                    CLog.d(DeviceBatchManagerActivity.class.getSimpleName(), "mOrderInfos:orderId" + mOrderInfos.get(i).OrderId + "----check status:" + mOrderInfos.get(i).isCheck);
                    if (mOrderInfos.get(i).isCheck) {
                        mOrderInfos_selectedCheckbox.add(mOrderInfos.get(i));
                    }
                }
                CLog.d(DeviceBatchManagerActivity.class.getSimpleName(), "总的一共：" + mOrderInfos.size() + "---checkBox选中的一共：" + mOrderInfos_selectedCheckbox.size());

                //设置是否全选
                boolean isSelect = false;
                // isSelect ends true only if every order is checked. Flags [true, false, true]
                // break at index 1 with false, and an empty list leaves it false, so zero orders
                // never shows as all selected.
                for (int i = 0; i < mOrderInfos.size(); i++) {
                    if (!mOrderInfos.get(i).isCheck) {
                        isSelect = false;
                        break;
                    }
                    isSelect = true;
                }
                // This fires the select-all listener, which does nothing here because the guard is
                // lowered.
                mCkbSelectedAll.setChecked(isSelect);

                // Restored so that later taps on the select-all box act on all rows again.
                isClickCkbSelectedAll = true;
                mTxtSelected.setText(getResources().getString(R.string.selected_num_item, mOrderInfos_selectedCheckbox.size()));
            }
        });
        mRecyclerView.setAdapterHelp(mAdapter);
        mAdapter.setOnItemClickListener(new OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, String data) {

            }

            // Row tap toggles the order at that position. It reads from the adapter data and
            // writes back to mOrderInfos at the same index, so both must share order.
            @Override
            public void onItemClick(View view, String data,int position) {
                OrderInfoRespone orderInfo = (OrderInfoRespone) mRecyclerView.getAdapter().getData().get(position);
                if (!orderInfo.isCheck) {
                    orderInfo.isCheck = true;
                } else {
                    orderInfo.isCheck = false;
                }
                mOrderInfos.set(position, orderInfo);
                mRecyclerView.getAdapter().notifyDataSetChanged(mOrderInfos);

                //得到选中的item
                mOrderInfos_selectedCheckbox.clear();
                for (int i = 0; i < mOrderInfos.size(); i++) {
                    if (mOrderInfos.get(i).isCheck) {
                        mOrderInfos_selectedCheckbox.add(mOrderInfos.get(i));
                    }
                }
                mTxtSelected.setText(getResources().getString(R.string.selected_num_item, mOrderInfos_selectedCheckbox.size()));

            }
        });

        //获取数据
        mHttpHelper = new HttpHelper(getLocalLoadHelper(), new ILoadData() {
            @Override
            public void loadData(int page) {
                // The page number is not used; every load asks the presenter for the whole list
                // again.
                mIPresenter.setIsLoad(true);
                mIPresenter.load();
            }
        });
        mRecyclerView.setHttpHelper(mHttpHelper);
        // Starts the first load; its result arrives in setAdapterData, or in failed.
        mHttpHelper.firstdata();
    }

    @Override
    public void onClick(View v) {
        // The ids are checked in independent if statements, so only the branch whose view was
        // tapped acts.
        int viewId = v.getId();//获取点击控件的id
        if (viewId == mImgBack.getId()) {
            // Sets the shared refresh type to 4 and posts a group list refresh before closing;
            // onBackPressed does the same, so both ways out behave alike.
            OrderManager.getInstance().FreashType = 4;
            EventBus.getDefault().post(new MyEvent.RefreshGroupOrderListEvent(1));
            finish();
        }
        if (viewId == mTxtTitle.getId()) {
            // Without a connection only a toast is shown and the chooser never opens.
            if (!NetworkUtils.isConnected()) {
                ToastUtils.showLong(getString(R.string.no_net));
                return;
            } else {
                //选择分组
                ChooseOrderListDialog.showDialog(DeviceBatchManagerActivity.this, Constants.DEVICE_BATCH_MANAGE_ACTIVITY_SHOW_CHOOSE_ORDER_LIST_DIALOG, new IChooseCallBack() {
                    // Clears the selection and counter, shows the new group name, stores its id
                    // and asks the presenter for that group's orders.
                    @Override
                    public void callback(String groupName, long groupId) {
                        //清空已选设备 mTxtSelected 设置为0项
                        mOrderInfos_selectedCheckbox.clear();
                        mTxtSelected.setText(getResources().getString(R.string.selected_num_item, mOrderInfos_selectedCheckbox.size()));

                        mTxtTitle.setText(groupName);
                        mGroupId = groupId;

                        //加载所选分组的订单列表
                        mIPresenter.getGroupOrderListData(mGroupId);
                    }
                });
            }
        }
        // Action codes used by typeExecute: 1 start, 2 close, 3 delete. The 0 group id is ignored
        // for these.
        if (viewId == mLlaStartDevice.getId()) {
            //启动设备
            typeExecute(1, 0);
        }
        if (viewId == mLLaCloseDevice.getId()) {
            //关闭设备
            typeExecute(2, 0);
        }
        if (viewId == mLlaCleanDevice.getId()) {
            //删除设备
            typeExecute(3, 0);
        }
        if (viewId == mLlaRemoveGrouping.getId()) {
            //移动分组
            if (Utils.isCollectionEmpty(mOrderInfos_selectedCheckbox)) {
                //提示用户'请选择设备'
                ToastUtils.showLong(getString(R.string.please_select_device));
            } else {
                //拼接CKB选中的订单order id
                String orderIds = mIPresenter.getSelectedAllOrderInfoId_str(mOrderInfos_selectedCheckbox);

                // The dialog reports either an existing group to move into, which runs
                // typeExecute(4, id), or a newly created group.
                OrderListMobilePacketDialog.showDialog(this, orderIds, new IOrderListMobilePacketCallBak() {
                    @Override
                    public void orderListMobilePacketCallBack(long groudId) {
                        typeExecute(4, groudId);
                    }

                    @Override
                    public void orderListCreateMobilePacketCallBack() {
                        // After a group is created the current list reloads and other screens are
                        // told to refresh their group data.
                        mIPresenter.setIsLoad(true);
                        mIPresenter.load();
                        EventBus.getDefault().post(new MyEvent.RefreshGroupDataEvent());
                    }
                });
            }
        }
    }

    @Override
    public void onBackPressed() {
        OrderManager.getInstance().FreashType = 4;
        EventBus.getDefault().post(new MyEvent.RefreshGroupOrderListEvent(1));
        finish();
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void setAdapterData(List<OrderInfoRespone> orderResponeInfos) {
        // Resets the select-all box, the selection and the counter before taking new data. If the
        // box was checked, unchecking it first clears the flags on the outgoing orders.
        mRecyclerView.getRefreshLayout().setRefreshing(false);

        mCkbSelectedAll.setChecked(false);
        //清空之前的数据
        mOrderInfos.clear();
        mOrderInfos_selectedCheckbox.clear();
        mTxtSelected.setText(getResources().getString(R.string.selected_num_item, mOrderInfos_selectedCheckbox.size()));

        mRecyclerView.getRefreshLayout().setRefreshing(false);
        // A null result leaves the list empty instead of failing, and the adapter is still told to
        // redraw.
        if (orderResponeInfos != null) {
            mOrderInfos.addAll(orderResponeInfos);
            CLog.d(DeviceBatchManagerActivity.class.getSimpleName(), "获取数据一共:" + mOrderInfos.size() + "项");
        }
        mRecyclerView.getAdapter().notifyDataSetChanged(mOrderInfos);
    }

    @Override
    public DefaultCusPAARecyclerView getList() {
        return mRecyclerView;
    }

    /**
     * Both the empty view's click and the retry click look up the list's HttpHelper when clicked.
     * The helper is set later in initdata, so the lookup finds it.
     */
    public LocalLoadHelper getLocalLoadHelper() {
        LocalDefaultSwipeRefreshLayout mSrfly = mRecyclerView.getRefreshLayout();
        LocalLoadHelper helper = new LocalLoadHelper(this, mSrfly, null,
                LoadstatueViewFactory.getLoadEmptyView1(this,
                        0, getString(R.string.message_no_data), mSrfly, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mRecyclerView.getHttpHelper().firstdata();
                            }
                        }),
                null,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mRecyclerView.getHttpHelper().firstdata();
                    }
                });
        return helper;
    }

    @Override
    public void failed(String msg) {
        // The message is not shown; the list only switches to its failed state.
        LoadViewResultHelper.loadIsFailed(null, mRecyclerView.getIILoadViewState(), mRecyclerView);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is released before unregistering, so nothing posted to this screen is used
        // after teardown.
        mIPresenter.destory();
        EventBus.getDefault().unregister(this);
    }

    /**
     * de.greenrobot EventBus calls onEventMainThread methods on the main thread, so the list can
     * be changed here directly.
     */
    public void onEventMainThread(MyEvent.FefreshDetial event) {
        CLog.d(DeviceBatchManagerActivity.class.getSimpleName(), "接受");
        //刷新数据
        for (int i = 0; i < mOrderInfos.size(); i++) {
            // Replaces only the first order with a matching OrderId. The new object brings its own
            // isCheck flag, and if nothing matches the list is just redrawn.
            if (mOrderInfos.get(i).OrderId == event.orderInfo.OrderId) {
                mOrderInfos.set(i, event.orderInfo);
                break;
            }
        }
        mRecyclerView.getAdapter().notifyDataSetChanged(mOrderInfos);
    }

    /**
     * type picks the action: 1 start, 2 close, 3 delete, 4 move. groupId is used only for 4. An
     * empty selection only shows a toast.
     */
    public void typeExecute(int type, final long groupId) {
        if (Utils.isCollectionEmpty(mOrderInfos_selectedCheckbox)) {
            //提示用户'请选择设备'
            ToastUtils.showLong(getString(R.string.please_select_device));
        } else {

            List<OrderInfoRespone> orderInfoList = new ArrayList<>();
            String notSubstring_orders = "";

            CLog.d(DeviceBatchManagerActivity.class.getSimpleName(), "---checkBox选中的一共：" + mOrderInfos_selectedCheckbox.size());
            //type==2 获取 checkBox选中的运行中的已选订单
            if (type == 2) {
                // Close acts only on the selected orders the presenter reports as running. Start
                // and delete below act only on those it reports as not running, and move uses the
                // whole selection.
                orderInfoList.addAll(mIPresenter.getOperationOrderInfos(mOrderInfos_selectedCheckbox));
                CLog.d(DeviceBatchManagerActivity.class.getSimpleName(), "---checkBox选中的运行中的订单一共：" + orderInfoList.size());
            }
            //type==1 || type==3 获取 checkBox选中的未运行中的已选订单
            if (type == 1 || type == 3) {
                orderInfoList.addAll(mIPresenter.getNotOperationOrderInfos(mOrderInfos_selectedCheckbox));
                CLog.d(DeviceBatchManagerActivity.class.getSimpleName(), "---checkBox选中的未运行中的订单一共：" + orderInfoList.size());
            }
            //type==4   移动分组 获取 checkBox选中的订单
            if (type == 4) {
                orderInfoList.addAll(mOrderInfos_selectedCheckbox);
                CLog.d(DeviceBatchManagerActivity.class.getSimpleName(), "---checkBox选中的订单一共：" + orderInfoList.size());
            }

            for (int i = 0; i < orderInfoList.size(); i++) {
                CLog.d(DeviceBatchManagerActivity.class.getSimpleName(), "mOrderInfos:orderId:" + orderInfoList.get(i).OrderId + "----check status:" + orderInfoList.get(i).isCheck);
                // Each id is followed by a comma; the trailing one is cut below. Ids 12 and 34
                // give "12,34," and then "12,34".
                notSubstring_orders += orderInfoList.get(i).OrderId + ",";
            }

            final String orderIds;
            if (TextUtils.isEmpty(notSubstring_orders)) {
                orderIds = "";
            } else {
                orderIds = notSubstring_orders.substring(0, notSubstring_orders.length() - 1);
            }
            CLog.d(DeviceBatchManagerActivity.class.getSimpleName(), "请求的订单Id字符串---" + orderIds);

            if (type == 1) {
                //启动设备
                if (TextUtils.isEmpty(orderIds)) {
                    ToastUtils.showLong(getString(R.string.no_start_device_please_again_select));
                    return;
                } else {
                    // The limit is compared with the whole selection, not the filtered count. With
                    // a limit of 5 and 6 selected, the start is refused even if only 3 of them are
                    // not running.
                    if (PresetManger.getInstance().getStartOrderNum() >= mOrderInfos_selectedCheckbox.size()) {
                        mIPresenter.batchStartOrders(orderIds);
                    } else {
                        ToastUtils.showLong(getString(R.string.batch_start_rule));
                    }
                }
            }
            if (type == 2) {
                //关闭设备
                if (TextUtils.isEmpty(orderIds)) {

                    ToastUtils.showLong(getString(R.string.no_close_device_please_again_select));
                    return;
                } else {
                    final String close_orderIds = orderIds;
                    // Closing waits for the confirmation dialog; the presenter is called only from
                    // its callback.
                    StopDeviceDialog.showDialog(getContext(), new IStopCallBack() {
                        @Override
                        public void callback() {
                            mIPresenter.batchCloseOrders(close_orderIds);
                        }
                    });
                }
            }
            if (type == 3) {
                //删除设备
                if (TextUtils.isEmpty(orderIds)) {

                    ToastUtils.showLong(getString(R.string.no_clean_device_please_again_select));
                    return;
                } else {
                    final String clean_OrderIds = orderIds;
                    // Deletion also waits for confirmation before the presenter is called.
                    DeleteDeviceDialog.showDialog(getContext(), new IDeleteCallBack() {
                        @Override
                        public void callback() {
                            mIPresenter.batchDelectOrders(clean_OrderIds);
                        }
                    });
                }
            }
            if (type == 4) {
                //移动分组
                CLog.d(DeviceBatchManagerActivity.class.getSimpleName(), "---移动分组订单ID:" + orderIds + "-------分组ID:" + groupId);
                // No confirmation here, because the target group was already chosen in the move
                // dialog.
                mIPresenter.mobilePacketOrders(orderIds, groupId);

            }
        }
    }
}
