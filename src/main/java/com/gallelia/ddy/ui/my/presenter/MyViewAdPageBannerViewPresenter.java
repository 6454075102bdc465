/*
 * Runs the ad carousel: refreshView copies the ads from ADManager into mAdInfoList. When there are
 * at least two ads, it pads the list with the last ad in front and the first ad at the end.
 * Message 1 on MyHandler fires after LOOP_DUR ms and calls jumpViewPagerSelect, which moves the
 * pager forward and queues the next message, forming a self-repeating loop. pauseLoopPlayAdImg,
 * startLoopPlayAdImg and removeCallbackForHandler control that loop, and the handler reaches the
 * presenter only through a weak reference.
 */
package com.gallelia.ddy.ui.my.presenter;

import android.os.Handler;
import android.os.Message;

import com.gallelia.ddy.bean.AdBaseInfo;
import com.gallelia.ddy.manager.ADManager;
import com.gallelia.ddy.ui.my.contract.MyViewAdPageBannerViewContract;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 广告轮播图的presenter
 */
public class MyViewAdPageBannerViewPresenter implements MyViewAdPageBannerViewContract.IPresenter {

    private MyViewAdPageBannerViewContract.IView iView;//view层接口

    /**
     * 轮播一次的间隔时长
     */
    private final int LOOP_DUR = 5000;

    /**
     * 广告的列表数据
     */
    private List<AdBaseInfo> mAdInfoList = new ArrayList<AdBaseInfo>();

    /**
     * 刷新轮播图的handler
     */
    private MyHandler myHandler;

    public MyViewAdPageBannerViewPresenter(MyViewAdPageBannerViewContract.IView iView) {
        this.iView = iView;
        myHandler = new MyHandler(this);
    }

    /**
     * 初始化广告列表的数据
     */
    public void initData() {
        refreshView();
    }

    /**
     * 刷新UI
     */
    private void refreshView() {

        List<AdBaseInfo> itemList = ADManager.getInstance().getMyvieweAd();

        // A null or empty ad list leaves the current data and any running loop untouched.
        if (itemList != null && itemList.size() > 0) {
            mAdInfoList.clear();
            mAdInfoList.addAll(itemList);
            //停止自动轮播，初始化viewpager 数据刷新

            myHandler.removeMessages(1);

            // With a single ad there is no padding, no indicator dots and no loop, because the
            // pending tick was just removed. Example: for ads [A,B,C] the list becomes
            // [C,A,B,C,A], five items, shown from index 1 (A).
            if (itemList.size() > 1) {
                //首尾补上衔接的广告 避免动画卡住
                mAdInfoList.add(0, itemList.get(itemList.size() - 1));
                mAdInfoList.add(itemList.get(0));

                // The dot count is the real ad count (3 in the example), not the padded size of 5.
                iView.addSelectPointUI(itemList.size(), 0);
                //1.1  开启轮播
                myHandler.sendEmptyMessageDelayed(1, LOOP_DUR);

                //1.2  refresh view
                iView.refreshDataUI(mAdInfoList);

                //1.3 设置item位置
                iView.setViewPagerForIndex(1);
            } else {
                iView.refreshDataUI(mAdInfoList);
            }


        }

    }

    /**
     * 跳转到下一页
     */
    public void jumpViewPagerSelect() {
        int index = iView.getCurrentItemIndex();
        // The index wraps over the padded size. In the five-item example, index 1 goes to 2 and 3
        // goes to 4, while 4 goes to (4+1)%5 = 0.
        index = ((index + 1) % (mAdInfoList.size()));
        iView.setViewPagerForIndex(index);
        //2.1 开启轮播
        myHandler.sendEmptyMessageDelayed(1, LOOP_DUR);
    }

    /**
     * 广告轮播滑动之后更新广告的标题文字
     */
    public void jumpViewPagerUpdateTips() {
        int index = iView.getCurrentItemIndex();
        index = ((index + 1) % (mAdInfoList.size()));
        // This shows the title of the item after the current index, not the current one.
        iView.setAdNameForIndex(mAdInfoList.get(index));
    }

    /**
     * 停止广告图轮播
     */
    public void pauseLoopPlayAdImg() {
        myHandler.removeMessages(1);

    }

    /**
     * 开启广告图轮播
     */
    public void startLoopPlayAdImg() {
        // Any pending tick is removed first, so repeated start calls never stack several timers
        // and speed up the rotation.
        myHandler.removeMessages(1);
        myHandler.sendEmptyMessageDelayed(1, LOOP_DUR);
    }

    /**
     * 移除Callback
     */
    public void removeCallbackForHandler() {
        // A null token clears every message and Runnable on this handler, not only the what=1
        // ticks.
        myHandler.removeCallbacksAndMessages(null);//移除所有Callbacks（Runnable）和 Messages
    }

    /**
     * 刷新轮播图的handler
     */
    private static class MyHandler extends Handler {
        /**
         * Held weakly so that queued messages do not keep the presenter alive; once it is
         * collected, get() returns null and the tick is dropped.
         */
        private WeakReference<MyViewAdPageBannerViewPresenter> homePageAdPresenterWeakReference;

        public MyHandler(MyViewAdPageBannerViewPresenter homePageAdPresenter) {
            homePageAdPresenterWeakReference = new WeakReference<MyViewAdPageBannerViewPresenter>(homePageAdPresenter);
        }

        @Override
        public void handleMessage(Message msg) {
            MyViewAdPageBannerViewPresenter homePageAdPresenter = homePageAdPresenterWeakReference.get();
            if (homePageAdPresenter != null) {
                homePageAdPresenter.jumpViewPagerSelect();
            }

        }
    }

}
