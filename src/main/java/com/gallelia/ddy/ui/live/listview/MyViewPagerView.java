/*
 * Base view for a pager with three tab labels. initView inflates the layout, finds the pager and
 * the three labels, then gets the page views from the subclass through initPageViews.
 * ViewPageViewHelp then links pages and tabs, starting at index 0. initData and onSelectedPage
 * both end in the subclass's initRequestData, so data is requested for page 0 at start and for
 * each page whose position is passed to onSelectedPage.
 */
package com.gallelia.ddy.ui.live.listview;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.base.widget.base.view.BaseView;
import com.base.widget.viewpager.ViewPageViewHelp;
import com.zalrezo.syvavo.R;

import java.util.ArrayList;
import java.util.List;

public abstract class MyViewPagerView extends BaseView implements ViewPageViewHelp.IViewpageViewHelpCallBack {

    private ViewPageViewHelp viewPageViewHelp;
    private ViewPager mViewPager;
    private List<View> listViews;
    private TextView mTvLeftTab;
    private TextView mTvMiddleTab;
    private TextView mTvRightTab;

    public MyViewPagerView(Context context) {
        super(context);
    }

    public MyViewPagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView() {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.live_home_viewpager_tab_view, this, true);
        mViewPager = (ViewPager) inflate.findViewById(R.id.viewpager);
        mTvLeftTab = (TextView) inflate.findViewById(R.id.tv_tab_left);
        mTvMiddleTab = (TextView) inflate.findViewById(R.id.tv_tab_middle);
        mTvRightTab = (TextView) inflate.findViewById(R.id.tv_tab_right);

        // Has to follow the lookups above, because the helper receives mViewPager and the tab
        // views found there.
        initViewPagerData();
    }

    private void initViewPagerData() {
        listViews = initPageViews();
        // The tab list always holds left, middle and right in that order, however many pages the
        // subclass returns.
        List<View> tabViews = new ArrayList<>();
        tabViews.add(mTvLeftTab);
        tabViews.add(mTvMiddleTab);
        tabViews.add(mTvRightTab);
        viewPageViewHelp = new ViewPageViewHelp();
        viewPageViewHelp.setData(mViewPager, listViews, tabViews, 0, this);
    }


    @Override
    public void initData() {
        initRequestData(0);
    }

    @Override
    public void initListener() {

    }

    @Override
    public void setSelected(View view, int position, boolean select) {
        // Marks a tab only through its selected state, leaving how it looks to the tab view's own
        // resources.
        view.setSelected(select);
    }

    @Override
    public void onSelectedPage(View view, int position) {
        initRequestData(position);
    }

    public abstract List<View> initPageViews();

    public abstract void initRequestData(int index);

    public void setTabTitles(String[] tabTitles) {
        // Null or any count other than three is ignored; the null checks cover calls made before
        // initView has found the tabs.
        if (tabTitles != null && tabTitles.length == 3) {
            if (mTvLeftTab != null) {
                mTvLeftTab.setText(tabTitles[0]);
            }
            if (mTvMiddleTab != null) {
                mTvMiddleTab.setText(tabTitles[1]);
            }
            if (mTvRightTab != null) {
                mTvRightTab.setText(tabTitles[2]);
            }
        }
    }
}
