package com.gallelia.ddy.ui.extend.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zalrezo.syvavo.R;
import com.gallelia.ddy.tools.base.activity.LocalActivity;
import com.gallelia.ddy.ui.extend.adapter.ExtendSelectOrdersAdapter;
import com.gallelia.ddy.ui.extend.bean.response.ExtendOrderInfo;
import com.gallelia.ddy.ui.my.event.MyEvent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Lets the web page's extend purchase pick its orders: the orders it handed over (IsSelected
 * preset) are ticked here and their ids go back in ExtendSelectedOrders.
 */
public class ExtendSelectOrdersActivity extends LocalActivity implements View.OnClickListener {
    private static final String KEY_ORDERS = "key_orders";

    private ImageView mImgBack;
    private RecyclerView mRcy;
    private TextView mTxtConfirm;

    private ExtendSelectOrdersAdapter mAdapter;
    private List<ExtendOrderInfo> mOrders;

    public static void toExtendSelectOrdersActivity(Context context, ArrayList<ExtendOrderInfo> orders) {
        Intent intent = new Intent(context, ExtendSelectOrdersActivity.class);
        intent.putParcelableArrayListExtra(KEY_ORDERS, orders);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_extend_select_orders);
        initView();
        initData();
        initListener();
    }

    public void initView() {
        mImgBack = (ImageView) findViewById(R.id.activity_extend_select_orders_img_back);
        mRcy = (RecyclerView) findViewById(R.id.activity_extend_select_orders_rcy);
        mTxtConfirm = (TextView) findViewById(R.id.activity_extend_select_orders_txt_confirm);
        mRcy.setLayoutManager(new LinearLayoutManager(this));
    }

    public void initData() {
        mOrders = getIntent().getParcelableArrayListExtra(KEY_ORDERS);
        if (mOrders == null) {
            mOrders = new ArrayList<>();
        }
        mAdapter = new ExtendSelectOrdersAdapter(mOrders);
        mRcy.setAdapter(mAdapter);
    }

    public void initListener() {
        mImgBack.setOnClickListener(this);
        mTxtConfirm.setOnClickListener(this);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ExtendOrderInfo info = mOrders.get(position);
                info.IsSelected = !info.IsSelected;
                mAdapter.notifyItemChanged(position);
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == mImgBack.getId()) {
            finish();
        } else if (v.getId() == mTxtConfirm.getId()) {
            List<Long> orderIds = new ArrayList<>();
            for (ExtendOrderInfo info : mOrders) {
                if (info.IsSelected) {
                    orderIds.add(info.OrderId);
                }
            }
            if (orderIds.isEmpty()) {
                ToastUtils.showLong(getString(R.string.extend_select_orders_empty));
                return;
            }
            EventBus.getDefault().post(new MyEvent.ExtendSelectedOrders(orderIds));
            finish();
        }
    }
}
