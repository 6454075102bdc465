package com.gallelia.ddy.ui.my.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zalrezo.ddysdk.order.base.bean.OrderInfoRespone;
import com.zalrezo.syvavo.R;
import com.gallelia.ddy.tools.base.activity.LocalActivity;
import com.gallelia.ddy.ui.my.adapter.OrderAbnormalAdapter;
import com.gallelia.ddy.ui.my.bean.request.RemindRequestInfo;
import com.gallelia.ddy.ui.my.contract.OrderAbnormalContract;
import com.gallelia.ddy.ui.my.presenter.OrderAbnormalPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 异常提醒: the user's orders, each with a switch for abnormal-state reminders; a tap flips the
 * switch and sends it at once (APP_DEV_ABNORMAL_REMIND). A long tap copies the order id (adapter).
 */
public class OrderAbnormalActivity extends LocalActivity implements OrderAbnormalContract.IView {
    private ImageView mImgBack;
    private RecyclerView mRcy;

    private OrderAbnormalPresenter mPresenter;
    private OrderAbnormalAdapter mAdapter;
    private List<OrderInfoRespone> mOrders = new ArrayList<>();

    public static void toOrderAbnormalActivity(Context context) {
        Intent intent = new Intent(context, OrderAbnormalActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_abnormal);
        initView();
        initData();
        initListener();
    }

    public void initView() {
        mImgBack = (ImageView) findViewById(R.id.activity_order_abnormal_img_back);
        mRcy = (RecyclerView) findViewById(R.id.activity_order_abnormal_rcy);
        mRcy.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new OrderAbnormalAdapter(mOrders);
        mRcy.setAdapter(mAdapter);
    }

    public void initData() {
        mPresenter = new OrderAbnormalPresenter(this);
        mPresenter.requestData();
    }

    public void initListener() {
        mImgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (!NetworkUtils.isConnected()) {
                    ToastUtils.showLong(getString(R.string.no_net));
                    return;
                }
                OrderInfoRespone info = mOrders.get(position);
                info.AbnormalRemind = info.AbnormalRemind == 1 ? 0 : 1;
                mAdapter.notifyItemChanged(position);
                ArrayList<RemindRequestInfo> list = new ArrayList<>();
                list.add(new RemindRequestInfo(info.OrderId, info.AbnormalRemind == 1));
                mPresenter.setMsgRemind(list);
            }
        });
    }

    @Override
    public void setListData(List<OrderInfoRespone> orderInfoResponeList) {
        mOrders.clear();
        if (orderInfoResponeList != null) {
            mOrders.addAll(orderInfoResponeList);
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.destroy();
    }
}
