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
import com.gallelia.ddy.ui.my.contract.ExchangeDeviceContract;
import com.gallelia.ddy.ui.my.presenter.ExchangeDevicePresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 兑换到设备: an exchange code that is not credited directly is spent on one of the user's month
 * orders of the card's type (HWYORDER_MONTH_ORDER_LIST), chosen here (APP_EXCHANGE_MONTH_CARD).
 */
public class ExchangeDeviceActivity extends LocalActivity implements ExchangeDeviceContract.IView, View.OnClickListener {
    private static final String KEY_CODE = "key_code";
    private static final String KEY_CARD_TYPE = "key_card_type";

    private ImageView mImgBack;
    private TextView mTxtCode;
    private RecyclerView mRcy;
    private TextView mTxtConfirm;

    private ExchangeDeviceContract.IPresenter mIPresenter;
    private OrderAdapter mAdapter;
    private List<OrderInfoRespone> mOrders = new ArrayList<>();
    private String mCode;

    /**
     * useType comes with the card from the exchange answer; the orders offered are chosen by
     * cardType, which is what the month-order request sends.
     */
    public static void toExchangeDeviceActivity(Context context, String code, int cardType, int useType) {
        Intent intent = new Intent(context, ExchangeDeviceActivity.class);
        intent.putExtra(KEY_CODE, code);
        intent.putExtra(KEY_CARD_TYPE, cardType);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exchange_device);
        initView();
        initData();
        initListener();
    }

    public void initView() {
        mImgBack = (ImageView) findViewById(R.id.activity_exchange_device_img_back);
        mTxtCode = (TextView) findViewById(R.id.activity_exchange_device_txt_code);
        mRcy = (RecyclerView) findViewById(R.id.activity_exchange_device_rcy);
        mTxtConfirm = (TextView) findViewById(R.id.activity_exchange_device_txt_confirm);
        mRcy.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new OrderAdapter(mOrders);
        mRcy.setAdapter(mAdapter);
    }

    public void initData() {
        mCode = getIntent().getStringExtra(KEY_CODE);
        mTxtCode.setText(mCode);
        mIPresenter = new ExchangeDevicePresenter(this);
        mIPresenter.getMonthOrderList(getIntent().getIntExtra(KEY_CARD_TYPE, 0));
    }

    public void initListener() {
        mImgBack.setOnClickListener(this);
        mTxtConfirm.setOnClickListener(this);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                mAdapter.mSelected = position;
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == mImgBack.getId()) {
            finish();
        } else if (v.getId() == mTxtConfirm.getId()) {
            if (mAdapter.mSelected < 0 || mAdapter.mSelected >= mOrders.size()) {
                ToastUtils.showLong(getString(R.string.exchange_device_choose_order));
                return;
            }
            if (!NetworkUtils.isConnected()) {
                ToastUtils.showLong(getString(R.string.no_net));
                return;
            }
            CommSmallLoadingDialog.showDialog(this, getString(R.string.request_ing));
            mIPresenter.exchangeMonthCard(mOrders.get(mAdapter.mSelected).OrderId, mCode);
        }
    }

    @Override
    public void success(String msg) {
        CommSmallLoadingDialog.dismissDialog();
        if (!TextUtils.isEmpty(msg)) {
            ToastUtils.showLong(msg);
        }
        finish();
    }

    @Override
    public void failed(String failedMsg) {
        CommSmallLoadingDialog.dismissDialog();
        if (!TextUtils.isEmpty(failedMsg)) {
            ToastUtils.showLong(failedMsg);
        }
    }

    @Override
    public void setListData(List<OrderInfoRespone> listdata) {
        mOrders.clear();
        if (listdata != null) {
            mOrders.addAll(listdata);
        }
        mAdapter.mSelected = -1;
        mAdapter.notifyDataSetChanged();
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
     * One row per month order, single choice.
     */
    private static class OrderAdapter extends BaseQuickAdapter<OrderInfoRespone, BaseViewHolder> {
        int mSelected = -1;

        OrderAdapter(List<OrderInfoRespone> data) {
            super(R.layout.item_exchange_device, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, OrderInfoRespone item) {
            String prefix = item.OrderIdPrefix == null ? "V-" : item.OrderIdPrefix;
            String suffix = item.OrderIdSuffix == null ? "" : item.OrderIdSuffix;
            helper.setText(R.id.item_exchange_device_txt_order, prefix + item.OrderId + suffix)
                    .setText(R.id.item_exchange_device_txt_remark, item.OrderRemark)
                    .setChecked(R.id.item_exchange_device_chk, helper.getAdapterPosition() == mSelected);
        }
    }
}
