package com.base.widget.help;

import android.view.View;

/**
 * Switches a content view and its loading, empty and failed views: exactly one of them is visible.
 * The state views come from an ILoadHelper, each asked for once and then reused.
 */
public class LoadViewHelper {

    /**
     * Supplies the content view and the state views placed next to it.
     */
    public interface ILoadHelper {

        View getContentView();

        /**
         * @param view the content view the loading view belongs to
         */
        View getLoadingView(View view);

        View getLoadFailedView(View view);

        View getLoadEmptyView(View view);
    }

    private final ILoadHelper mLoadHelper;
    private View mLoadingView;
    private View mEmptyView;
    private View mFailedView;

    public LoadViewHelper(ILoadHelper loadHelper) {
        this.mLoadHelper = loadHelper;
    }

    public void showLoading() {
        View content = mLoadHelper.getContentView();
        if (mLoadingView == null) {
            mLoadingView = mLoadHelper.getLoadingView(content);
        }
        show(mLoadingView);
    }

    public void showContent() {
        show(mLoadHelper.getContentView());
    }

    public void showEmpty() {
        View content = mLoadHelper.getContentView();
        if (mEmptyView == null) {
            mEmptyView = mLoadHelper.getLoadEmptyView(content);
        }
        show(mEmptyView);
    }

    public void showFailed() {
        View content = mLoadHelper.getContentView();
        if (mFailedView == null) {
            mFailedView = mLoadHelper.getLoadFailedView(content);
        }
        show(mFailedView);
    }

    /**
     * Shows the given view and hides the others; a missing state view leaves the content shown.
     */
    private void show(View target) {
        View content = mLoadHelper.getContentView();
        if (target == null) {
            target = content;
        }
        View[] all = {content, mLoadingView, mEmptyView, mFailedView};
        for (View v : all) {
            if (v != null) {
                v.setVisibility(v == target ? View.VISIBLE : View.GONE);
            }
        }
    }
}
