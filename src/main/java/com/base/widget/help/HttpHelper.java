package com.base.widget.help;

import com.base.widget.inf.ILoadData;
import com.base.widget.inf.ILoadState;

/**
 * Runs the first load of a page and shows its outcome: loading while the request runs, then the
 * content, the empty view or the failed view, as reported through the ILoadState calls.
 */
public class HttpHelper implements ILoadState {

    private final LoadViewHelper mLoadViewHelper;
    private final ILoadData mLoadData;

    public HttpHelper(LoadViewHelper.ILoadHelper loadHelper, ILoadData loadData) {
        this.mLoadViewHelper = new LoadViewHelper(loadHelper);
        this.mLoadData = loadData;
    }

    /**
     * Loads the first page, showing the loading view until a result is reported.
     */
    public void firstdata() {
        onLoadStart();
        mLoadData.loadData(1);
    }

    @Override
    public void onLoadStart() {
        mLoadViewHelper.showLoading();
    }

    @Override
    public void onLoadSuccess() {
        mLoadViewHelper.showContent();
    }

    @Override
    public void onLoadEmpty() {
        mLoadViewHelper.showEmpty();
    }

    @Override
    public void onLoadFailed() {
        mLoadViewHelper.showFailed();
    }
}
