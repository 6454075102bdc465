/*
 * Shows a swiping ad banner with a row of page dots, driven by a presenter that loads the ads and
 * runs timed auto-advance. The two- and three-argument constructors inflate the layout and then
 * create the presenter, which feeds the view through refreshDataUI, addSelectPointUI and
 * setViewPagerForIndex. currentItem, set in onPageSelected, is the state shared with the presenter
 * through getCurrentItemIndex. The page listener treats the first and last pager pages as
 * wrap-around edges: when a swipe settles there it jumps without animation to the matching inner
 * page. A touch drops the presenter's handler callbacks, and a drag pauses its loop.
 */
package com.gallelia.ddy.ui.my.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.blankj.utilcode.util.ConvertUtils;
import com.zalrezo.ddy.base.utils.CLog;
import com.zalrezo.syvavo.R;
import com.gallelia.ddy.bean.AdBaseInfo;
import com.gallelia.ddy.ui.my.adapter.MyViewAdPageBannerViewAdapter;
import com.gallelia.ddy.ui.my.contract.MyViewAdPageBannerViewContract;
import com.gallelia.ddy.ui.my.presenter.MyViewAdPageBannerViewPresenter;

import java.util.ArrayList;
import java.util.List;

public class MyViewAdPageBannerView extends RelativeLayout implements MyViewAdPageBannerViewContract.IView {
    private Context mContext;

    /**
     * One ImageView per dot, in display order; dot i is lit when pager page i + 1 is selected.
     */
    private List<ImageView> dotViewsList;
    private ViewPager mVpg;
    private View mRlaIndicator;
    private LinearLayout mLlaDotLayout;

    private MyViewAdPageBannerViewAdapter adapter;
    /**
     * Last page index reported by onPageSelected; it stays 0 until the first selection.
     */
    private int currentItem = 0;

    private MyViewAdPageBannerViewPresenter mPresenter;

    public MyViewAdPageBannerView(Context context) {
        super(context);
    }

    public MyViewAdPageBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // initView runs first so the pager and dot views exist before the presenter is created and
        // asked to load.
        mContext = context;
        initView();
        initData();
    }

    public MyViewAdPageBannerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        initView();
        initData();
    }

    private void initData() {
        CLog.i(MyViewAdPageBannerView.class.getSimpleName(), "initData");
        // Created before the presenter so that addSelectPointUI can clear and fill it even if it
        // is called during mPresenter.initData().
        dotViewsList = new ArrayList<>();
        mPresenter = new MyViewAdPageBannerViewPresenter(this);
        mPresenter.initData();
    }

    private void initView() {
        CLog.i(MyViewAdPageBannerView.class.getSimpleName(), "initView");
        LayoutInflater.from(mContext).inflate(R.layout.my_view_ad_page_banner_view, this);
        mVpg = findViewById(R.id.my_view_ad_page_banner_view_vpg);
        mRlaIndicator = findViewById(R.id.my_view_ad_page_banner_view_rla_indicator);
        mLlaDotLayout = findViewById(R.id.my_view_ad_page_banner_view_lla_dot_layout);
    }

    @Override
    public void refreshDataUI(List<AdBaseInfo> mAdInfoList) {
        // The first call builds the adapter and wires the page listener. On later calls the list
        // argument is not used, and the existing adapter is only told to redraw.
        if (adapter == null) {
            adapter = new MyViewAdPageBannerViewAdapter(mAdInfoList, mContext);
            mVpg.setFocusable(true);
            mVpg.setAdapter(adapter);
            mVpg.setOnPageChangeListener(new MyPageChangeListener());
        } else {
            adapter.notifyDataSetChanged();
        }
    }


    @Override
    public void addSelectPointUI(int size, int selectNum) {
        // Rebuilds every dot from scratch, so repeated calls never stack extra dots. Example: size
        // 3 and selectNum 0 give one lit dot followed by two plain ones, each 6dp square with a
        // 4dp left gap.
        dotViewsList.clear();
        mLlaDotLayout.removeAllViews();
        for (int i = 0; i < size; i++) {
            ImageView dotView = new ImageView(mContext);
            if (i == selectNum) {
                dotView.setImageResource(R.drawable.btn_ad_person_slider_item_on);
            } else {
                dotView.setImageResource(R.drawable.btn_ad_person_slider_item);
            }
            int width = ConvertUtils.dp2px(6);
            int margin = ConvertUtils.dp2px(4);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, width);
            params.leftMargin = margin;
            mLlaDotLayout.addView(dotView, params);
            dotViewsList.add(dotView);
        }

        // With zero or one ad there is nothing to page between, so both the dot row and its
        // container are hidden.
        if (dotViewsList.size() <= 1) {
            mLlaDotLayout.setVisibility(GONE);
            mRlaIndicator.setVisibility(GONE);
        } else {
            mLlaDotLayout.setVisibility(VISIBLE);
            mRlaIndicator.setVisibility(VISIBLE);
        }
    }

    @Override
    public int getCurrentItemIndex() {
        return currentItem;
    }

    @Override
    public void setViewPagerForIndex(int index) {
        mVpg.setCurrentItem(index);
    }

    @Override
    public void setAdNameForIndex(AdBaseInfo adResultInfoItem) {
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any touch that reaches this view drops the presenter's queued handler callbacks before
        // the normal touch handling runs.
        if (mPresenter != null) {
            mPresenter.removeCallbackForHandler();
        }
        return super.onTouchEvent(event);
    }

    public ViewPager getViewPager() {
        return mVpg;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 页卡滑动监听
     */
    private class MyPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            switch (state) {
                // When a swipe settles on an edge page, the pager jumps without animation to the
                // inner page that the dots treat as the same ad, then restarts the loop. Example:
                // with an adapter count of 5, settling on page 4 moves to page 1, and settling on
                // page 0 moves to page 3.
                case ViewPager.SCROLL_STATE_IDLE:
                    if (currentItem == mVpg.getAdapter().getCount() - 1) {
                        mVpg.setCurrentItem(1, false);
                    } else if (currentItem == 0) {
                        mVpg.setCurrentItem(mVpg.getAdapter().getCount() - 2, false);
                    }
                    mPresenter.startLoopPlayAdImg();
                    break;
                // A user drag pauses auto-advance until the pager is idle again.
                case ViewPager.SCROLL_STATE_DRAGGING:
                    mPresenter.pauseLoopPlayAdImg();
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onPageSelected(int pos) {
            // With count - 2 dots, inner pages map to dots by pos - 1; for example, page 2 lights
            // dot 1. The two edge pages match no index in this loop and are handled below.
            currentItem = pos;
            for (int i = 0; i < dotViewsList.size(); i++) {
                if (i == pos - 1) {
                    dotViewsList.get(i).setImageResource(R.drawable.btn_ad_person_slider_item_on);
                } else {
                    dotViewsList.get(i).setImageResource(R.drawable.btn_ad_person_slider_item);
                }
            }
            // Each edge page lights the dot of the inner page it wraps to. The last page lights
            // dot 0, and page 0 lights the last dot.
            if (currentItem == mVpg.getAdapter().getCount() - 1) {
                dotViewsList.get(0).setImageResource(R.drawable.btn_ad_person_slider_item_on);
            } else if (currentItem == 0) {
                dotViewsList.get(dotViewsList.size() - 1).setImageResource(R.drawable.btn_ad_person_slider_item_on);
            }
        }
    }
}
