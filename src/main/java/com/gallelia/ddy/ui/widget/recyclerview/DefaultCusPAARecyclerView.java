package com.gallelia.ddy.ui.widget.recyclerview;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.base.widget.adapter.IAdapterHelp;
import com.base.widget.help.HttpHelper;
import com.base.widget.inf.ILoadViewState;
import com.base.widget.inf.IloadViewResult;
import com.base.widget.listview.LoadStatueEnum;
import com.base.widget.recyclerview.ItemClickRecyclerView;
import com.gallelia.ddy.local.LocalDefaultSwipeRefreshLayout;
import com.gallelia.ddy.ui.widget.presenter.inf.IHttpPresenter;

/**
 * Paged list: a pull-to-refresh layout holding an ItemClickRecyclerView (vertical linear layout
 * by default). Pull-to-refresh calls the presenter's refreshLoad; scrolling to the end calls its
 * load for the next page while the list-footer state (getIILoadViewState) allows more. The
 * page-level results reported to this view go to its HttpHelper, if one is set.
 * <p>
 * The refresh layout is a direct child of this RelativeLayout, so state views that
 * LoadstatueViewFactory adds next to it fill the same area.
 */
public class DefaultCusPAARecyclerView extends RelativeLayout implements IloadViewResult {

    private final LocalDefaultSwipeRefreshLayout mRefreshLayout;
    private final ItemClickRecyclerView mRecyclerView;
    private IAdapterHelp mAdapterHelp;
    private IHttpPresenter mHttpPresenter;
    private HttpHelper mHttpHelper;
    private LoadStatueEnum mFooterState = LoadStatueEnum.NON;

    private final ILoadViewState mFooterLoadState = new ILoadViewState() {
        @Override
        public void onLoadStart() {
            mFooterState = LoadStatueEnum.LOADING;
        }

        @Override
        public void onLoadSuccess() {
            mFooterState = LoadStatueEnum.NON;
        }

        @Override
        public void onLoadEmpty() {
            mFooterState = LoadStatueEnum.EMPTY;
        }

        @Override
        public void onLoadFailed() {
            mFooterState = LoadStatueEnum.FAILED;
        }

        @Override
        public void onLoadComplete() {
            mFooterState = LoadStatueEnum.COMPLETE;
        }
    };

    public DefaultCusPAARecyclerView(Context context) {
        this(context, null);
    }

    public DefaultCusPAARecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRefreshLayout = new LocalDefaultSwipeRefreshLayout(context, null);
        mRecyclerView = new ItemClickRecyclerView(context);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        mRefreshLayout.addView(mRecyclerView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(mRefreshLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (mHttpPresenter != null) {
                    mHttpPresenter.refreshLoad();
                } else {
                    mRefreshLayout.setRefreshing(false);
                }
            }
        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !recyclerView.canScrollVertically(1)) {
                    loadNextPage();
                }
            }
        });
    }

    /**
     * Asks for the next page when rows are shown and the footer is neither loading nor at the end.
     */
    private void loadNextPage() {
        if (mHttpPresenter == null || mAdapterHelp == null || mAdapterHelp.getCount() == 0
                || mRefreshLayout.isRefreshing()) {
            return;
        }
        if (mFooterState == LoadStatueEnum.NON || mFooterState == LoadStatueEnum.FAILED) {
            mFooterLoadState.onLoadStart();
            mHttpPresenter.load();
        }
    }

    public void setHttpPresenter(IHttpPresenter presenter) {
        this.mHttpPresenter = presenter;
    }

    /**
     * The adapter must be a RecyclerView.Adapter as well.
     */
    public void setAdapterHelp(IAdapterHelp adapterHelp) {
        this.mAdapterHelp = adapterHelp;
        mRecyclerView.setAdapter((RecyclerView.Adapter) adapterHelp);
    }

    public IAdapterHelp getAdapter() {
        return mAdapterHelp;
    }

    public IAdapterHelp getRecyclerViewAdapter() {
        return mAdapterHelp;
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        mRecyclerView.setLayoutManager(layoutManager);
    }

    public void setHttpHelper(HttpHelper httpHelper) {
        this.mHttpHelper = httpHelper;
    }

    public HttpHelper getHttpHelper() {
        return mHttpHelper;
    }

    public LocalDefaultSwipeRefreshLayout getRefreshLayout() {
        return mRefreshLayout;
    }

    /**
     * State of loading more (the list footer), fed by LoadViewResultHelper.
     */
    public ILoadViewState getIILoadViewState() {
        return mFooterLoadState;
    }

    public void setOnItemClick(ItemClickRecyclerView.IOnItemCilick onItemClick) {
        mRecyclerView.setOnItemClick(onItemClick);
    }

    public void setScrollOnClick(RecyclerView.OnScrollListener onScrollListener) {
        mRecyclerView.addOnScrollListener(onScrollListener);
    }

    /**
     * Scrolls just far enough to show the row.
     */
    public void setPosition(int position) {
        mRecyclerView.scrollToPosition(position);
    }

    /**
     * Scrolls so the row sits at the top of the list.
     */
    public void setPositionStick(int position) {
        RecyclerView.LayoutManager layoutManager = mRecyclerView.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            ((LinearLayoutManager) layoutManager).scrollToPositionWithOffset(position, 0);
        } else {
            mRecyclerView.scrollToPosition(position);
        }
    }

    @Override
    public void onLoadStart() {
        if (mHttpHelper != null) {
            mHttpHelper.onLoadStart();
        }
    }

    @Override
    public void onLoadSuccess() {
        mRefreshLayout.setRefreshing(false);
        if (mHttpHelper != null) {
            mHttpHelper.onLoadSuccess();
        }
    }

    @Override
    public void onLoadEmpty() {
        mRefreshLayout.setRefreshing(false);
        if (mHttpHelper != null) {
            mHttpHelper.onLoadEmpty();
        }
    }

    @Override
    public void onLoadFailed() {
        mRefreshLayout.setRefreshing(false);
        if (mHttpHelper != null) {
            mHttpHelper.onLoadFailed();
        }
    }
}
