/*
 * A LinearLayout that inflates a searchable order list with a back-to-top button and keeps the
 * list in step with order data delivered over EventBus. Each constructor runs intitview, initdata
 * and initListener in that order, because the later two use the views intitview finds. When the
 * view attaches, it registers with EventBus and, if the user is logged in, asks OrderManager for
 * the order list. The onEventMainThread handlers then rebuild the rows through
 * OrdersUtils.getOrderShowList, or rerun the current search when the search box has text. Row
 * clicks are filtered by position, item type and order status before an OrderDetailDialog opens,
 * and the dialog's callbacks post EventBus events.
 */
package com.gallelia.ddy.ui.ysj.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.base.widget.recyclerview.ItemClickRecyclerView;
import com.blankj.utilcode.util.ToastUtils;
import com.zalrezo.ddy.base.utils.CLog;
import com.zalrezo.ddy.thirdlib.UmengStatisticalManager;
import com.zalrezo.ddysdk.order.base.bean.OrderInfoRespone;
import com.zalrezo.syvavo.R;
import com.zalrezo.syvavo.wxapi.WXPayEntryActivity;
import com.gallelia.ddy.manager.OrderManager;
import com.gallelia.ddy.tools.constans.Constants;
import com.gallelia.ddy.tools.utils.OrdersUtils;
import com.gallelia.ddy.ui.dialog.view.OrderDetailDialog;
import com.gallelia.ddy.ui.login.bean.respone.NewWelFare;
import com.gallelia.ddy.ui.login.manager.LoginManager;
import com.gallelia.ddy.ui.my.event.MyEvent;
import com.gallelia.ddy.ui.welcome.model.PresetManger;
import com.gallelia.ddy.ui.widget.presenter.inf.IHttpPresenter;
import com.gallelia.ddy.ui.widget.recyclerview.DefaultCusPAARecyclerView;
import com.gallelia.ddy.ui.ysj.adapter.YSJListViewAdapter;
import com.gallelia.ddy.ui.ysj.inf.IFunctionRedCallback;
import com.gallelia.ddy.ui.ysj.inf.IorderdeatilCallback;
import com.gallelia.ddy.ui.ysj.presenter.YSJListViewParesenter;

import de.greenrobot.event.EventBus;

import java.util.List;
import java.util.Map;

public class YSJListView extends LinearLayout implements View.OnClickListener {
    protected DefaultCusPAARecyclerView mRecyclerView;
    protected IHttpPresenter mP;
    private Context mContext;
    private ImageView mReturnToP;
    private EditText etSearch;
    private ImageView ivSearchClear;

    public YSJListView(Context context) {
        super(context);
        mContext = context;
        intitview();
        initdata();
        initListener();
    }

    public YSJListView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        intitview();
        initdata();
        initListener();
    }

    public YSJListView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        intitview();
        initdata();
        initListener();
    }

    /**
     * Must run after intitview; every view used here is found there.
     */
    private void initListener() {
        mReturnToP.setOnClickListener(this);

        mRecyclerView.setScrollOnClick(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                mReturnToP.setVisibility(VISIBLE);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int firstCompletelyVisibleItemPosition = layoutManager.findFirstCompletelyVisibleItemPosition();
                if (firstCompletelyVisibleItemPosition == 0) {
                    mReturnToP.setVisibility(GONE);
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {
                    LinearLayoutManager linearManager = (LinearLayoutManager) layoutManager;
                    CLog.d(YSJListView.class.getSimpleName(), "滑动到第几项：" + linearManager.findFirstVisibleItemPosition());
                    Constants.POSITON = linearManager.findFirstVisibleItemPosition();
                }
            }
        });

        mRecyclerView.setOnItemClick(new ItemClickRecyclerView.IOnItemCilick() {
            @Override
            public void onItemClick(View v, int position) {
                if (mRecyclerView.getAdapter() == null || mRecyclerView.getAdapter().getData() == null) {
                    Log.e("YSJListView", "mRecyclerView.getAdapter().getData() null");
                    return;
                }
                // A position of -1, the RecyclerView no-position value, and any index past the
                // data are ignored.
                if (position == -1 || position >= mRecyclerView.getAdapter().getData().size()) {
                    return;
                }

                // Outside search, position 0 never reacts. During search every row, including the
                // first, goes on to the checks below.
                if (isSearch()) {
                    //搜索状态直接进订单列表
                } else {
                    if (position == 0) {//首项福利不进订单列表
                        return;
                    }
                }
                // Welfare rows record a statistics event and post GetNewWelFare instead of opening
                // order details.
                if (mRecyclerView.getAdapter().getData().get(position) instanceof NewWelFare) {
                    UmengStatisticalManager.onEvent(mContext, "10008");
                    EventBus.getDefault().post(new MyEvent.GetNewWelFare());
                    return;
                }
                // itemClick casts to OrderInfoRespone, so any other item type reaching this point
                // would throw ClassCastException.
                itemClick(mRecyclerView.getAdapter().getData().get(position), position);
            }
        });

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // This runs on every edit, including the setText("") from the clear button.
                // Clearing therefore restores the full list through searchItem("").
                String searchText = etSearch.getText().toString();
                if (TextUtils.isEmpty(searchText)) {
                    ivSearchClear.setVisibility(View.GONE);
                } else {
                    ivSearchClear.setVisibility(View.VISIBLE);
                }
                searchItem(searchText);
            }
        });

        ivSearchClear.setOnClickListener(this);

    }

    /**
     * Pull-to-refresh is disabled, so the setRefreshing(false) calls in the event handlers only
     * reset that state.
     */
    private void initdata() {
        mRecyclerView.setHttpPresenter(new YSJListViewParesenter(mContext));
        mRecyclerView.setAdapterHelp(new YSJListViewAdapter(getContext()));
        mRecyclerView.getRefreshLayout().setEnabled(false);
    }

    private void intitview() {
        // Inflating with this view as the parent makes this LinearLayout the root of
        // view_ysj_listview.
        LayoutInflater.from(getContext()).inflate(R.layout.view_ysj_listview, this);
        mRecyclerView = (DefaultCusPAARecyclerView) findViewById(R.id.index_list_recyclerView);
        mReturnToP = (ImageView) findViewById(R.id.index_list_return_top);
        mReturnToP.setVisibility(GONE);
        etSearch = (EditText) findViewById(R.id.index_search_order);
        ivSearchClear = (ImageView) findViewById(R.id.index_search_cancel);
    }

    /**
     * Status gate: 3 is ignored silently, -2 and 6/-5/-6/-7/-8 show a toast and stop, and -4/15
     * open the renewal page. Every other status opens the detail dialog.
     */
    protected void itemClick(Object o, final int postion) {
        final OrderInfoRespone info = (OrderInfoRespone) o;
        if (info.OrderStatus == 3) {
            // 停止中的订单不响应点击
            return;
        } else if (info.OrderStatus == -2) {
            ToastUtils.showLong("正在维护中,无法操作");
            return;
        } else if (info.OrderStatus == 6
                || info.OrderStatus == -5
                || info.OrderStatus == -6
                || info.OrderStatus == -7
                || info.OrderStatus == -8) {
            ToastUtils.showLong("设备异常无法操作，请切回预览模式");
            return;
        } else if (info.OrderStatus == -4 || info.OrderStatus == 15) {
            // The renewal URL is looked up by order id; when it is empty, the click does nothing.
            String monthCardRenewUrl = PresetManger.getInstance().getMonthCardRenewPage(info.OrderId);
            if (!TextUtils.isEmpty(monthCardRenewUrl)) {
                WXPayEntryActivity.toWXPayEntryActivity(mContext, monthCardRenewUrl, "充值续费", 0);
            }
            return;
        }

        OrderDetailDialog.showDialog(getContext(), info, postion, new IorderdeatilCallback() {
            @Override
            public void AlterListinfo(String dis) {
                // Sticky posting makes EventBus keep this event, so a subscriber that registers
                // later still receives the latest ALterDis.
                EventBus.getDefault().postSticky(new MyEvent.ALterDis(dis));
            }

            @Override
            public void Restart() {
                // Restart, over and Reset differ only in the constant they send along with the
                // same order id.
                EventBus.getDefault().post(new MyEvent.ReStartAndOver(Constants.CARD_VIEW_SYNCHRONIZATION_LIST_VIEW_RESTART, info.OrderId));
            }

            @Override
            public void over() {
                EventBus.getDefault().post(new MyEvent.ReStartAndOver(Constants.CARD_VIEW_SYNCHRONIZATION_LIST_VIEW_OVER, info.OrderId));
            }

            @Override
            public void Reset() {
                EventBus.getDefault().post(new MyEvent.ReStartAndOver(Constants.CARD_VIEW_SYNCHRONIZATION_LIST_VIEW_RESET, info.OrderId));
            }

            @Override
            public Map<String, IFunctionRedCallback.Data> getFunctionRed() {
                return null;
            }

            @Override
            public void setFunctionRedRead(String functionflag, long orderid) {

            }
        });
    }

    /**
     * Re-requests the details of the single order named in the event, passing true as the second
     * argument.
     */
    public void onEventMainThread(MyEvent.FefreshOrderInfo event) {
        OrderManager.getInstance().sendOrderDetialRequest(event.Orderid, true);
    }


    /**
     * Reloads the whole group order list; the result comes back as GetOrderListSuccess.
     */
    public void onEventMainThread(MyEvent.RefreshOrderInfo event) {
        CLog.d(YSJListView.class.getSimpleName(), "退出可视化的订单postion：" + Constants.POSITON);
        OrderManager.getInstance().getGroupOrderListRequest();
    }

    public void onEventMainThread(MyEvent.AlterInfoList event) {
        // While searching, the search is rerun against OrderManager's data and the event's list is
        // not shown. Otherwise the event's list is displayed without restoring the scroll
        // position.
        if (isSearch()) {
            searchItem(etSearch.getText().toString());
        } else {
            mRecyclerView.getRefreshLayout().setRefreshing(false);
            List<Object> objectslist = OrdersUtils.getOrderShowList(event.orderResponeInfos, false);
            setAdapter(objectslist);
        }
    }

    /**
     * Same as AlterInfoList, except that in list mode the scroll position saved in
     * Constants.POSITON is restored.
     */
    public void onEventMainThread(MyEvent.GetOrderListSuccess event) {
        CLog.e("GetOrderListSuccess", "ysjlsitview");
        if (isSearch()) {
            searchItem(etSearch.getText().toString());
        } else {
            mRecyclerView.getRefreshLayout().setRefreshing(false);
            List<Object> objectslist = OrdersUtils.getOrderShowList(event.orderResponeInfos, false);
            setAdapter(objectslist, Constants.POSITON);
        }
    }

    private void setAdapter(List<Object> orderResponeInfos) {
        mRecyclerView.getAdapter().notifyDataSetChanged(orderResponeInfos);
    }

    /**
     * Worked example: with postion 5 and 10 rows, the list sticks to position 4. With postion 5
     * and 5 rows, 5 > 5 is false, so it sticks to 0.
     */
    private void setAdapter(List<Object> orderResponeInfos, int postion) {
        CLog.d(YSJListView.class.getSimpleName(), "获取订单列表成功滑动到" + Constants.POSITON + "第几项");
        mRecyclerView.getAdapter().notifyDataSetChanged(orderResponeInfos);
        if (orderResponeInfos.size() > postion) {
            mRecyclerView.setPositionStick(postion - 1);
        } else {
            if (orderResponeInfos.size() > 1) {
                mRecyclerView.setPositionStick(0);
            } else {
                mRecyclerView.setPositionStick(0);
            }

        }

    }

    /**
     * Registering here and unregistering in onDetachedFromWindow limits event delivery to the time
     * the view is attached. EventBus delivers the onEventMainThread methods on the main thread.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        EventBus.getDefault().register(this);
        CLog.e("GetOrderListSuccess", "list注册成功");
        // The list is requested only for a logged-in user; its result arrives as
        // GetOrderListSuccess.
        if (LoginManager.getInstance().isLogin()) {
            OrderManager.getInstance().getGroupOrderListRequest();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // The back-to-top button scrolls to position 0 and hides itself. The clear button empties
        // the search box, which fires afterTextChanged.
        if (id == mReturnToP.getId()) {
            mRecyclerView.setPosition(0);
            mReturnToP.setVisibility(GONE);
        } else if (id == ivSearchClear.getId()) {
            etSearch.setText("");
        }
    }

    /**
     * 搜索列表
     *
     * @param name
     */
    private void searchItem(String name) {
        // An empty query shows OrderManager's full infolist. Any other query shows
        // OrderManager.searchItem's results, built with the three-argument getOrderShowList.
        if (TextUtils.isEmpty(name)) {
            List<OrderInfoRespone> orderInfos = OrderManager.getInstance().infolist;
            List<Object> objects = OrdersUtils.getOrderShowList(orderInfos, false);
            setAdapter(objects);
        } else {
            List<OrderInfoRespone> orderInfos = OrderManager.getInstance().searchItem(name);
            List<Object> objects = OrdersUtils.getOrderShowList(orderInfos, false, false);
            setAdapter(objects);
        }
    }

    /**
     * Search mode means the search box holds any text at all.
     */
    private boolean isSearch() {
        return etSearch != null && !TextUtils.isEmpty(etSearch.getText());
    }
}
