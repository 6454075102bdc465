/*
 * The view exposes the feedback type, the feedback content and a Context, and receives
 * sumbitSuccess or sumbitFailed, while the presenter's load takes no arguments.
 */
package com.gallelia.ddy.ui.my.contract;

import android.content.Context;

import com.gallelia.ddy.tools.base.IBasePresenter;

public interface FeedBackActivityContract {

    interface IView {
        void sumbitSuccess(String msg);

        void sumbitFailed(String msg);

        String getFeedBackType();

        String getFeedBackContent();

        Context getMyContext();
    }

    public interface IPresenter extends IBasePresenter {
        void load();
    }
}
