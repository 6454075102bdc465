/*
 * Only the view declares methods: it reports the current item index and accepts an ad to name, an
 * index to show, a new AdBaseInfo list, and a dot count with the selected item.
 */
package com.gallelia.ddy.ui.my.contract;

import com.gallelia.ddy.bean.AdBaseInfo;

import java.util.List;

public interface MyViewAdPageBannerViewContract {
    interface IView {

        int getCurrentItemIndex();

        void setAdNameForIndex(AdBaseInfo adInfo);

        void setViewPagerForIndex(int currentItem);

        void refreshDataUI(List<AdBaseInfo> maxCount);

        void addSelectPointUI(int count, int currentItem);
    }

    public interface IPresenter {
    }
}
