package com.gallelia.ddy.ui.my.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalrezo.ddysdk.order.base.bean.OrderInfoRespone;
import com.zalrezo.syvavo.R;
import com.gallelia.ddy.tools.base.activity.LocalActivity;
import com.gallelia.ddy.ui.dialog.view.CommSmallLoadingDialog;
import com.gallelia.ddy.ui.my.contract.DeviceManageActivityContract;
import com.gallelia.ddy.ui.my.presenter.DeviceManageActivityPresenter;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 设备锁设备管理: the user's locked orders (ORDER_GROUP_ORDER_LIST, all groups); the ones ticked are
 * unlocked together (DEVICE_ORDER_LOCKER_CLEAR) and the list is loaded again.
 */
public class DeviceManageActivity extends LocalActivity implements DeviceManageActivityContract.IView, View.OnClickListener {
    private ImageView mImgBack;
    private RecyclerView mRcy;
    private TextView mTxtSave;

    private DeviceManageActivityContract.IPresenter mIPresenter;
    private LockOrderAdapter mAdapter;
    private List<OrderInfoRespone> mOrders = new ArrayList<>();

    public static void toDeviceManageActivity(Context context) {
        Intent intent = new Intent(context, DeviceManageActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_manage);
        initView();
        initData();
        initListener();
    }

    public void initView() {
        mImgBack = (ImageView) findViewById(R.id.activity_device_manage_img_back);
        mRcy = (RecyclerView) findViewById(R.id.activity_device_manage_rcy);
        mTxtSave = (TextView) findViewById(R.id.activity_device_manage_txt_save);
        mRcy.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new LockOrderAdapter(mOrders);
        mRcy.setAdapter(mAdapter);
    }

    public void initData() {
        mIPresenter = new DeviceManageActivityPresenter(this);
        load();
    }

    public void initListener() {
        mImgBack.setOnClickListener(this);
        mTxtSave.setOnClickListener(this);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                long orderId = mOrders.get(position).OrderId;
                if (!mAdapter.mChecked.remove(orderId)) {
                    mAdapter.mChecked.add(orderId);
                }
                mAdapter.notifyItemChanged(position);
            }
        });
    }

    private void load() {
        CommSmallLoadingDialog.showDialog(this, getString(R.string.request_ing));
        mIPresenter.load();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == mImgBack.getId()) {
            finish();
        } else if (v.getId() == mTxtSave.getId()) {
            List<OrderInfoRespone> unlock = new ArrayList<>();
            for (OrderInfoRespone info : mOrders) {
                if (mAdapter.mChecked.contains(info.OrderId)) {
                    unlock.add(info);
                }
            }
            if (unlock.isEmpty()) {
                ToastUtils.showLong(getString(R.string.device_manage_choose_device));
                return;
            }
            if (!NetworkUtils.isConnected()) {
                ToastUtils.showLong(getString(R.string.no_net));
                return;
            }
            CommSmallLoadingDialog.showDialog(this, getString(R.string.request_ing));
            mIPresenter.loadSaveLock(unlock);
        }
    }

    @Override
    public void getDataSuccess(String msg, List<OrderInfoRespone> listBody) {
        mOrders.clear();
        if (listBody != null) {
            for (OrderInfoRespone info : listBody) {
                if (info.IsLock) {
                    mOrders.add(info);
                }
            }
        }
        mAdapter.mChecked.clear();
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void getDataFail(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            ToastUtils.showLong(msg);
        }
    }

    @Override
    public void saveLockDeviceSuccess(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            ToastUtils.showLong(msg);
        }
        load();
    }

    @Override
    public void saveLockDeviceFail(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            ToastUtils.showLong(msg);
        }
    }

    @Override
    public Context getMyContext() {
        return this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mIPresenter.destory();
    }

    /**
     * One row per locked order; a tick marks it for unlocking.
     */
    private static class LockOrderAdapter extends BaseQuickAdapter<OrderInfoRespone, BaseViewHolder> {
        final Set<Long> mChecked = new HashSet<>();

        LockOrderAdapter(List<OrderInfoRespone> data) {
            super(R.layout.item_device_manage, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, OrderInfoRespone item) {
            String prefix = item.OrderIdPrefix == null ? "V-" : item.OrderIdPrefix;
            String suffix = item.OrderIdSuffix == null ? "" : item.OrderIdSuffix;
            helper.setText(R.id.item_device_manage_txt_order, prefix + item.OrderId + suffix)
                    .setText(R.id.item_device_manage_txt_remark, item.OrderRemark)
                    .setChecked(R.id.item_device_manage_chk, mChecked.contains(item.OrderId));
        }
    }
}
