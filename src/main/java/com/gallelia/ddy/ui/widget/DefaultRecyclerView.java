package com.gallelia.ddy.ui.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.base.widget.adapter.IAdapterHelp;
import com.base.widget.inf.ILoadViewState;
import com.gallelia.ddy.local.LocalDefaultSwipeRefreshLayout;
import com.gallelia.ddy.ui.widget.inf.IRecyclerLoadView;
import com.gallelia.ddy.ui.widget.presenter.DefaultHttpPresenter;
import com.gallelia.ddy.ui.widget.presenter.inf.IHttpPresenter;
import com.gallelia.ddy.ui.widget.recyclerview.DefaultCusPAARecyclerView;

/**
 * A paged list that builds its own presenter (getIHttpPresenter) and adapter
 * (getRecyclerViewAdapter). The adapter is made when setDefaultLayoutManager is called, so a
 * subclass can finish its own constructor first. Refresh and loading more go to the current mP.
 */
public abstract class DefaultRecyclerView extends FrameLayout implements IRecyclerLoadView {

    protected IHttpPresenter mP;
    private final DefaultCusPAARecyclerView mList;
    private IAdapterHelp mAdapter;

    public DefaultRecyclerView(Context context) {
        this(context, null);
    }

    public DefaultRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mList = new DefaultCusPAARecyclerView(context);
        addView(mList, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mP = getIHttpPresenter();
        mList.setHttpPresenter(new IHttpPresenter() {
            @Override
            public void load() {
                mP.load();
            }

            @Override
            public void refreshLoad() {
                mP.refreshLoad();
            }
        });
    }

    /**
     * The presenter that loads this list; the default loads nothing.
     */
    public IHttpPresenter getIHttpPresenter() {
        return new DefaultHttpPresenter();
    }

    /**
     * A new adapter for this list; it must be a RecyclerView.Adapter as well.
     */
    public abstract IAdapterHelp getRecyclerViewAdapter();

    /**
     * Sets the layout manager and creates and attaches the adapter.
     */
    public void setDefaultLayoutManager(RecyclerView.LayoutManager layoutManager) {
        mList.setLayoutManager(layoutManager);
        mAdapter = getRecyclerViewAdapter();
        mList.setAdapterHelp(mAdapter);
    }

    public LocalDefaultSwipeRefreshLayout getRefreshLayout() {
        return mList.getRefreshLayout();
    }

    @Override
    public IAdapterHelp getAdapter() {
        return mAdapter;
    }

    /**
     * First load.
     */
    @Override
    public void firdata() {
        mP.load();
    }

    @Override
    public ILoadViewState getIILoadViewState() {
        return mList.getIILoadViewState();
    }

    @Override
    public void onLoadStart() {
        mList.onLoadStart();
    }

    @Override
    public void onLoadSuccess() {
        mList.onLoadSuccess();
    }

    @Override
    public void onLoadEmpty() {
        mList.onLoadEmpty();
    }

    @Override
    public void onLoadFailed() {
        mList.onLoadFailed();
    }
}
