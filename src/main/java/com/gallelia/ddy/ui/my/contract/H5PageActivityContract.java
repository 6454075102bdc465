/*
 * The view can be given a title and a URL to load, and the presenter and model interfaces are
 * empty.
 */
package com.gallelia.ddy.ui.my.contract;

public interface H5PageActivityContract {
    interface IView {
        void setTitle(String title);

        void loadWebUrl(String url);
    }

    public interface IPresenter {
    }

    public interface Imodel {
    }
}
