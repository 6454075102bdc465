package com.base.widget.viewpager;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Binds a ViewPager of plain views to a row of tab views paired by position: tapping a tab shows
 * its page, and each page change marks the tabs and tells the callback which page is shown.
 */
public class ViewPageViewHelp {

    /**
     * Tab and page callbacks. Implement either the short form (setSelected(View, boolean),
     * load(View)) or the positional form (setSelected(View, int, boolean), onSelectedPage(View,
     * int)); the positional form is called and by default passes on to the short form.
     */
    public interface IViewpageViewHelpCallBack {

        /**
         * A tab view is marked selected or not.
         */
        default void setSelected(View view, boolean select) {
        }

        default void setSelected(View view, int position, boolean select) {
            setSelected(view, select);
        }

        /**
         * The page view that has just been selected.
         */
        default void load(View view) {
        }

        default void onSelectedPage(View view, int position) {
            load(view);
        }
    }

    private List<View> mPageViews;
    private List<View> mTabViews;
    private IViewpageViewHelpCallBack mCallBack;

    /**
     * Fills the pager with the page views, opens it on index and wires the tabs. No callback runs
     * here; call onPageSelected(index) to mark the starting tab.
     */
    public void setData(final ViewPager viewPager, final List<View> pageViews, List<View> tabViews, int index,
                        IViewpageViewHelpCallBack callBack) {
        this.mPageViews = pageViews;
        this.mTabViews = tabViews;
        this.mCallBack = callBack;
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pageViews.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View page = pageViews.get(position);
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        viewPager.setCurrentItem(index);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                ViewPageViewHelp.this.onPageSelected(position);
            }
        });
        for (int i = 0; i < tabViews.size(); i++) {
            final int position = i;
            tabViews.get(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(position);
                }
            });
        }
    }

    /**
     * Marks the tab at position selected and the others not, then reports the page.
     */
    public void onPageSelected(int position) {
        for (int i = 0; i < mTabViews.size(); i++) {
            mCallBack.setSelected(mTabViews.get(i), i, i == position);
        }
        mCallBack.onSelectedPage(mPageViews.get(position), position);
    }
}
