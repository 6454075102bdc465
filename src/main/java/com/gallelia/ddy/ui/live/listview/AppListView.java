/*
 * Shows order entries in a four-column grid, with an AppListViewPresenter that fetches the orders
 * and an AppListViewAdapter that draws them. The constructor that takes a type passes it to the
 * presenter, turns off pull-to-refresh and installs the grid layout. requestData then starts a
 * first load or a refresh, depending on whether the adapter already holds rows. Tapping a cell
 * posts a LiveEvent.ChangeOrder carrying that order on the default EventBus.
 */
package com.gallelia.ddy.ui.live.listview;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.base.widget.adapter.IAdapterHelp;
import com.zalrezo.ddysdk.order.base.bean.OrderInfoRespone;
import com.gallelia.ddy.ui.widget.DefaultRecyclerView;
import com.gallelia.ddy.ui.widget.adapter.CYJHRecyclerAdapter;
import com.gallelia.ddy.ui.widget.presenter.inf.IHttpPresenter;
import com.gallelia.ddy.ui.ysj.event.LiveEvent;

import de.greenrobot.event.EventBus;

public class AppListView extends DefaultRecyclerView {

    private static final int COLUMN_COUNT = 4;
    private boolean isAlreadyInitData = false;
    private int type = 0;
    private Context context;

    public AppListView(Context context) {
        super(context);
    }

    public AppListView(Context context, int type) {
        super(context);
        this.type = type;
        this.context = context;
        ((AppListViewPresenter) getIHttpPresenter()).setType(type);
        getRefreshLayout().setEnabled(false);
        setDefaultLayoutManager(new GridLayoutManager(context, COLUMN_COUNT));
    }

    public AppListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public IHttpPresenter getIHttpPresenter() {
        mP = new AppListViewPresenter(this);
        return mP;
    }

    @Override
    public IAdapterHelp getRecyclerViewAdapter() {
        final AppListViewAdapter adapter = new AppListViewAdapter(context, this.type);
        // The listener reads the tapped row back from the same adapter it is attached to, so
        // position indexes that adapter's data.
        adapter.setOnItemClick(new CYJHRecyclerAdapter.IOnItemCilick() {
            @Override
            public void onItemClick(View v, int position) {

                Log.e("AppListView", "onItemClick: " + position + " type= " + type);
                OrderInfoRespone data = (OrderInfoRespone) adapter.getItem(position);
                EventBus.getDefault().post(new LiveEvent.ChangeOrder(data));
            }
        });
        return adapter;
    }

    public void requestData() {
        if (!isAlreadyInitData) {
            isAlreadyInitData = true;
        }


        //判断是否加载过
        if (isAlreadyInitData) {
            //适配器为空加载 或者 适配器为0时候加载
            if (getAdapter() == null || (getAdapter() != null && getAdapter().getCount() == 0)) {
                mP.load();
            } else {
                mP.refreshLoad();
            }
        }

    }

    /**
     * Forwards to the presenter, whose subscriber and unsubcriber bodies are empty in
     * AppListViewPresenter.
     */
    public void subscriber() {
        ((AppListViewPresenter) mP).subscriber();
    }

    public void unsubscriber() {
        ((AppListViewPresenter) mP).unsubcriber();
    }

}
