/*
 * Fetches the order list for a type through YSJIndextViewModel, keeps only orders whose
 * OrderStatus is 2, 4 or 14, and pushes that filtered list into the view's adapter. Both load and
 * refreshLoad end in requestData(0). Once load has set the refreshing flag, later load calls do
 * nothing, while refreshLoad requests every time. Results are applied 100 ms later through
 * postDelayed on the view, refilling one list owned by the presenter.
 */
package com.gallelia.ddy.ui.live.listview;

import android.text.TextUtils;

import com.base.widget.adapter.IAdapterHelp;
import com.blankj.utilcode.util.ToastUtils;
import com.zalrezo.ddy.net.bean.base.BaseResultWrapper;
import com.zalrezo.ddy.net.inf.IUIDataListener;
import com.zalrezo.ddysdk.order.base.bean.OrderInfoRespone;
import com.gallelia.ddy.ui.widget.inf.IRecyclerLoadView;
import com.gallelia.ddy.ui.widget.presenter.inf.IHttpPresenter;
import com.gallelia.ddy.ui.ysj.bean.respone.OrderlistResponeInfo;
import com.gallelia.ddy.ui.ysj.model.YSJIndextViewModel;

import java.util.ArrayList;
import java.util.List;

public class AppListViewPresenter implements IHttpPresenter, IPresenter {
    private IRecyclerLoadView mRecyclerLoadView;
    private YSJIndextViewModel mModel;
    private boolean refreshing;
    private List<OrderInfoRespone> list = new ArrayList<>();
    private int pageNum = 0;
    private int type = 0;

    public AppListViewPresenter(IRecyclerLoadView recyclerLoadView) {
        this.mRecyclerLoadView = recyclerLoadView;
        this.mModel = new YSJIndextViewModel();
    }

    /**
     * Stores the type sent with every request and, if the view already has an adapter, copies it
     * onto that adapter too.
     */
    public void setType(int type) {
        this.type = type;
        if (mRecyclerLoadView != null && mRecyclerLoadView.getAdapter() != null) {

            AppListViewAdapter ysj = (AppListViewAdapter) mRecyclerLoadView.getAdapter();
            ysj.setFrom(type);
        }
    }

    @Override
    public void load() {

        if (!refreshing) {
            refreshing = true;
            requestData(0);
        }
    }

    @Override
    public void refreshLoad() {
        requestData(0);
    }



    /**
     * pageIndex is not forwarded; the request always carries the stored type and -1 as its last
     * argument.
     */
    private void requestData(int pageIndex) {
        mModel.sendGetRequest(new IUIDataListener() {
            @Override
            public void uiDataSuccess(Object object) {
                BaseResultWrapper<OrderlistResponeInfo> daoResult = ((BaseResultWrapper<OrderlistResponeInfo>) object);
                // Code 1 counts as success; success with null data changes nothing, and on failure
                // a toast shows only if the server sent a message.
                if (daoResult != null && (daoResult.code == 1)) {
                    if (daoResult.data != null) {
                        List<OrderInfoRespone> orderList = daoResult.data.getOrderList();
                        setData(orderList);
                    }
                } else if (daoResult != null && !TextUtils.isEmpty(daoResult.msg)) {
                    ToastUtils.showLong(daoResult.msg);
                }
            }

            @Override
            public void uiDataError(Exception error) {
                // Errors are only printed, so the grid keeps its previous rows.
                error.printStackTrace();
            }

        }, type, -1);

    }

    private void setData(final List<OrderInfoRespone> infolist) {

        ((AppListView) mRecyclerLoadView).postDelayed(new Runnable() {

            @Override
            public void run() {
                try {
                    IAdapterHelp adapter = mRecyclerLoadView.getAdapter();

                    // Clearing first makes each response replace the rows instead of appending,
                    // and a null list leaves the grid empty. Example: statuses 1, 2, 4, 7, 14 keep
                    // three orders.
                    list.clear();
                    if (infolist != null) {
                        for (OrderInfoRespone orderInfoRespone : infolist) {

                            if (orderInfoRespone.OrderStatus == 2 || orderInfoRespone.OrderStatus == 4 || orderInfoRespone.OrderStatus == 14) {
                                list.add(orderInfoRespone);
                            }
                        }
                    }
                    // Exceptions from filtering or updating are printed and swallowed, so the
                    // posted task cannot bring down the UI thread.
                    adapter.notifyDataSetChanged(list);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 100);

    }

    @Override
    public void subscriber() {
    }

    @Override
    public void unsubcriber() {
    }


}
