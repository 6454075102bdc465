/*
 * Supplies the content, loading, empty and failed views to LoadViewHelper through its ILoadHelper
 * interface. Each getter first tries a delegate helper, then a view given by a constructor or
 * setter, then a default view built by LoadstatueViewFactory. It returns null when none of these
 * applies and no content view is known. Constructors with a flag choose whether the click listener
 * goes through OnClickListenerWrapper.
 */
package com.gallelia.ddy.local;

import android.content.Context;
import android.view.View;

import com.base.widget.help.LoadViewHelper;

public class LocalLoadHelper implements LoadViewHelper.ILoadHelper {

    protected Context mContext;
    protected View mContentView;
    private View mLoading;
    private View mLoadEmptyView;
    private View mLoadFailedView;
    /**
     * When this is set, every getter returns the delegate's result and the stored views are
     * ignored.
     */
    private LoadViewHelper.ILoadHelper mLoadHelper;
    /**
     * The listener attached to default empty and failed views; it may be null.
     */
    protected android.view.View.OnClickListener mOnClick;

    public void setLoading(View view) {
        mLoading = view;
    }

    public void setLoadEmptyView(View view) {
        this.mLoadEmptyView = view;
    }

    public void setLoadFailedView(View view) {
        this.mLoadFailedView = view;
    }

    /**
     * With this constructor mContentView is filled only when getContentView runs, and mOnClick
     * stays null.
     */
    public LocalLoadHelper(Context context, LoadViewHelper.ILoadHelper loadHelper) {
        this.mContext = context;
        this.mLoadHelper = loadHelper;
    }

    public LocalLoadHelper(Context context, View v, android.view.View.OnClickListener onClick) {
        this.mContentView = v;
        this.mContext = context;
        // The wrapper turns a null listener into null and wraps any other listener in a forwarding
        // one.
        this.mOnClick = OnClickListenerWrapper.getLoadViewOnClick(context, onClick);
    }

    public LocalLoadHelper(Context context, View v, android.view.View.OnClickListener onClick, boolean flag) {
        this.mContentView = v;
        this.mContext = context;
        if (flag) {
            this.mOnClick = OnClickListenerWrapper.getLoadViewOnClick(context, onClick);
        } else {
            this.mOnClick = onClick;
        }
    }

    public LocalLoadHelper(Context context, View v, View loading, View loadEmptyView, View loadFailedView, View.OnClickListener click) {
        this.mContentView = v;
        this.mContext = context;
        this.mOnClick = OnClickListenerWrapper.getLoadViewOnClick(context, click);
        this.mLoading = loading;
        this.mLoadEmptyView = loadEmptyView;
        this.mLoadFailedView = loadFailedView;
    }

    public LocalLoadHelper(Context context, View v, View loading, View loadEmptyView, View loadFailedView, View.OnClickListener click, boolean flag) {
        this.mContentView = v;
        this.mContext = context;
        if (flag) {
            this.mOnClick = OnClickListenerWrapper.getLoadViewOnClick(context, click);
        } else {
            this.mOnClick = click;
        }
        this.mLoading = loading;
        this.mLoadEmptyView = loadEmptyView;
        this.mLoadFailedView = loadFailedView;
    }

    @Override
    public View getContentView() {
        // The delegate's content view is cached into mContentView, so later fallback checks on
        // mContentView see it.
        return mLoadHelper != null ? (mContentView = mLoadHelper.getContentView()) : mContentView;
    }

    @Override
    public View getLoadingView(View view) {
        // Default views are not stored. With no explicit loading view, each call builds a new view
        // and attaches it to the parent, so two calls add two views.
        return mLoadHelper != null ? mLoadHelper.getLoadingView(view)
                : mLoading != null ? mLoading : mContentView == null ? null : LoadstatueViewFactory.getLoadDefaultLoadingView(mContext, view);
    }

    @Override
    public View getLoadFailedView(View view) {
        return mLoadHelper != null ? mLoadHelper.getLoadFailedView(view)
                : mLoadFailedView != null ? mLoadFailedView : mContentView == null ? null : LoadstatueViewFactory.getLoadDefaultFailedView(mContext, view, mOnClick);
    }

    @Override
    public View getLoadEmptyView(View view) {
        return mLoadHelper != null ? mLoadHelper.getLoadEmptyView(view)
                : mLoadEmptyView != null ? mLoadEmptyView : mContentView == null ? null : LoadstatueViewFactory.getLoadDefaultEmptyView(mContext, view, mOnClick);
    }
}
