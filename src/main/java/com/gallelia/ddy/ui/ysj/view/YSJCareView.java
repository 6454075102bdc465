/*
 * Shows order cards in a ViewPager with a one-based page counter and, while shots are switched on,
 * posts a MyEvent.ShotPC for the shown page every 30 seconds. Each page selection restarts that
 * timer, and MyEvent.ShotSwitch events turn it on or off. The view posts those ShotSwitch events
 * itself from onVisibilityChanged, so visibility changes come back in through its own EventBus
 * handler. It registers with EventBus on attach and unregisters on detach, so the
 * onEventMainThread handlers run only while attached. Order list refreshes rebuild the cards and
 * choose the page from OrderManager's FreashType and the shared Constants.POSITON.
 */
package com.gallelia.ddy.ui.ysj.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrezo.ddy.base.utils.CLog;
import com.zalrezo.ddysdk.order.base.bean.OrderInfoRespone;
import com.zalrezo.syvavo.R;
import com.gallelia.ddy.manager.OrderManager;
import com.gallelia.ddy.tools.constans.Constants;
import com.gallelia.ddy.tools.utils.OrdersUtils;
import com.gallelia.ddy.ui.my.event.MyEvent;
import com.gallelia.ddy.ui.ysj.adapter.ViewPageCardAdapter;

import de.greenrobot.event.EventBus;

import java.util.List;

public class YSJCareView extends LinearLayout implements View.OnClickListener {
    private ViewPager mViewCard;
    private TextView mTxtTol;
    private TextView mTxtCurrent;
    private TextView mTxtPartingLine;
    /**
     * Created in intitview during construction, before any event can arrive, so setAdapter
     * normally takes its appList branch rather than building a new adapter.
     */
    private ViewPageCardAdapter viewPageCardAdapter = null;
    private LinearLayout mLlaPage;
    private Context mContext;

    public YSJCareView(Context context) {
        super(context);
        mContext = context;
        // intitview must run before initListener, because the listener is added to the ViewPager
        // that intitview looks up.
        intitview();
        initListener();
    }


    public YSJCareView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        intitview();
        initListener();
    }

    public YSJCareView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        intitview();
        initListener();
    }

    /**
     * Uses the looper of the constructing thread. The message's what field carries the page index.
     * While shots are on, each delivery posts a ShotPC and schedules the next one, so the cycle
     * repeats every 30 seconds until messages are cleared.
     */
    private Handler mHandler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message msg) {
            int position = msg.what;
            Log.i("YSJCareView", "handleMessage: [msg]= " + position + " sendShotMsg:" + sendShotMsg);
            if (sendShotMsg) {
                EventBus.getDefault().post(new MyEvent.ShotPC(position));
                addCurrentPositionListener(position);
            }

        }
    };

    /**
     * Clearing every pending message first keeps at most one timer queued. For example, selecting
     * page 3 cancels a pending shot for page 2 and schedules what=3 in 30,000 ms.
     */
    private void addCurrentPositionListener(int position) {
        Log.i("YSJCareView", "addCurrentPositionListener: [position]= " + position);
        mHandler.removeCallbacksAndMessages(null);
        mHandler.sendEmptyMessageDelayed(position, 30 * 1000);
    }

    private void initListener() {
        mViewCard.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                addCurrentPositionListener(position);
                // The pager index is zero-based but the counter is one-based, so page 0 shows "1".
                mTxtCurrent.setText((position+1)+"");
                // Stored in the static field so that the GetOrderListSuccess handler and
                // FreashType 3 can restore this page after a refresh.
                Constants.POSITON = position;
                CLog.d(YSJCareView.class.getSimpleName(),"滑动到第几项："+position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Starts true, so the timer runs from the first page selection until a ShotSwitch event turns
     * it off.
     */
    private boolean sendShotMsg = true;
    private boolean enterLive;

    public void onEventMainThread(MyEvent.ShotSwitch event) {
        sendShotMsg = event.open;
        // Remembered so that later visibility changes keep shots off while in live mode; the
        // events posted from onVisibilityChanged carry the current value back here.
        enterLive = event.enterLive;
        Log.i("YSJCareView", "onEventMainThread: [sendShotMsg]= " + sendShotMsg);
        // Switching on restarts the cycle from the page now showing. Switching off drops the
        // queued message, so no ShotPC fires until shots are switched on again.
        if (sendShotMsg) {
            int currentItem = mViewCard.getCurrentItem();
            Log.i("YSJCareView", "onEventMainThread: [currentItem]= " + currentItem);
            addCurrentPositionListener(currentItem);
        } else {
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * 可见且未进入直播时开启定时截图，否则关闭定时截图
     */
    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        Log.e("YSJCareViewVisibility", "onVisibilityChanged: [visibility]= " + visibility + " " + getVisibility() + " enterLive=" + enterLive);
        // Both the visibility passed in (which may belong to an ancestor) and this view's own
        // visibility must be VISIBLE.
        if (visibility == VISIBLE && getVisibility() == VISIBLE && !enterLive) {
            EventBus.getDefault().post(new MyEvent.ShotSwitch(true, false));
        } else {
            EventBus.getDefault().post(new MyEvent.ShotSwitch(false, enterLive));
        }
    }

    private void intitview() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_ysj_careview, this);
        // Built from a null order list, so cards are shown before any orders arrive. With more
        // than one entry, the pager starts on index 1.
        List<Object> objectslist = OrdersUtils.getOrderShowList(null, true);
        viewPageCardAdapter = new ViewPageCardAdapter(mContext, objectslist);

        mViewCard = (ViewPager) findViewById(R.id.vp_card);
        mViewCard.setAdapter(viewPageCardAdapter);
        mViewCard.setPageMargin(0);
        mViewCard.setClipChildren(false);
        mViewCard.setPageTransformer(true, new CardTransformer());
        if (objectslist.size() > 1) {
            mViewCard.setCurrentItem(1);
        }
        mTxtTol = (TextView) findViewById(R.id.view_ysj_txt_tol);
        mTxtCurrent = (TextView) findViewById(R.id.view_ysj_txt_current);
        mTxtCurrent.setText("1");
        mTxtPartingLine = (TextView) findViewById(R.id.view_ysj_txt_parting_line);
        mLlaPage = (LinearLayout) findViewById(R.id.view_ysj_lla_page);
        mLlaPage.setVisibility(View.GONE);
    }

    public void onEventMainThread(MyEvent.GetOrderListSuccess event) {
        setAdapter(event.orderResponeInfos, Constants.POSITON);
        CLog.d("GetOrderListSuccess","ysjvareview:-----postion:"+ Constants.POSITON);
    }

    public void setAdapter(List<OrderInfoRespone> orderResponeInfos, int postion) {

        // Rebuilds the whole card list from the received orders. It is then either passed to the
        // existing adapter or used to create one.
        List<Object> objectslist = OrdersUtils.getOrderShowList(orderResponeInfos, true);

        if (viewPageCardAdapter == null) {
            viewPageCardAdapter = new ViewPageCardAdapter(mContext, objectslist);
            mViewCard.setAdapter(viewPageCardAdapter);
        } else {
            viewPageCardAdapter.appList(objectslist);

        }

        // Keeps two pages on each side of the current page alive, so neighbouring cards stay built
        // for the page transformer.
        mViewCard.setOffscreenPageLimit(2);
        mViewCard.setPageMargin(0);
        mViewCard.setClipChildren(false);
        mViewCard.setPageTransformer(true, new CardTransformer());
        // FreashType 1 selects index 1 and FreashType 3 selects Constants.POSITON minus one.
        // FreashType 2 selects index 1, or 0 for a single card. FreashType 4 uses the given
        // position if it is in range, otherwise the same fallback as type 2. Types 1, 3 and 4
        // reset to 2, and any other value leaves the page unchanged. For example, with 3 cards and
        // type 4 at position 5, 3 > 5 fails and 3 > 1 holds, so index 1 is selected.
        if (OrderManager.getInstance().FreashType == 1) {
            mViewCard.setCurrentItem(1);
            //刷新完毕以后，恢复默认
            OrderManager.getInstance().FreashType = 2;
        } else if (OrderManager.getInstance().FreashType == 3) {
            mViewCard.setCurrentItem(Constants.POSITON - 1);
            OrderManager.getInstance().FreashType = 2;
        } else if (OrderManager.getInstance().FreashType == 2) {
            if (objectslist.size() > 1) {
                mViewCard.setCurrentItem(1);
            } else {
                mViewCard.setCurrentItem(0);
            }
        }else if (OrderManager.getInstance().FreashType == 4) {
            if (objectslist.size() > postion) {
                mViewCard.setCurrentItem(postion);
            } else if (objectslist.size() > 1) {
                mViewCard.setCurrentItem(1);
            } else {
                mViewCard.setCurrentItem(0);
            }
            //刷新完毕以后，恢复默认
            OrderManager.getInstance().FreashType = 2;
        }
        // The total counter shows the size of the full built list.
        mTxtTol.setText(objectslist.size() + "");
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        EventBus.getDefault().register(this);
        CLog.e("GetOrderListSuccess","care注册成功");

    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Clearing the handler stops a queued shot from firing after the view has left the window.
        mHandler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);

    }

    @Override
    public void onClick(View view) {
    }

    /**
     * Removes the card at whichever index is showing when the event arrives.
     */
    public void onEventMainThread(MyEvent.DeleteExpireOrderSuccess event) {
        if (mViewCard != null){
            int position = mViewCard.getCurrentItem();
            if (viewPageCardAdapter != null){
                viewPageCardAdapter.remove(position);
            }
        }
    }
}
