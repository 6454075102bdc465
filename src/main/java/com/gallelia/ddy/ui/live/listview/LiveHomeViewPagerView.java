/*
 * Pager whose only page is an AppListView of type 2, created and subscribed in initPageViews.
 * Selecting a page calls initRequestData, which asks the matching list to load. unsubcriber then
 * releases whichever lists exist.
 */
package com.gallelia.ddy.ui.live.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class LiveHomeViewPagerView extends MyViewPagerView {

    private AppListView gameListView;
    private AppListView appListView;
    private AppListView hotListView;
    private int currentIndex;

    public LiveHomeViewPagerView(Context context) {
        super(context);
    }

    public LiveHomeViewPagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public List<View> initPageViews() {
        List<View> listViews = new ArrayList<>();

        hotListView = new AppListView(mContext, 2);
        hotListView.subscriber();

        listViews.add(hotListView);
        return listViews;
    }

    @Override
    public void initRequestData(int index) {
        currentIndex = index;
        // Index 0 is the only page initPageViews adds and maps to hotListView; indices outside 0
        // to 2 do nothing.
        switch (index) {
            case 0:
                hotListView.requestData();
                break;
            case 1:
                appListView.requestData();
                break;
            case 2:
                gameListView.requestData();
                break;
            default:
                break;
        }
    }


    public void unsubcriber() {
        // The null checks let this run for any mix of lists built; this class only creates
        // hotListView.
        if (hotListView != null) {
            hotListView.unsubscriber();
        }
        if (appListView != null) {
            appListView.unsubscriber();
        }
        if (gameListView != null) {
            gameListView.unsubscriber();
        }
    }
}
