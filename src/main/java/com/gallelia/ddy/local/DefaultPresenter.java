/*
 * Base presenter for a paged list shown in the DefaultCusPAARecyclerView that the view interface
 * returns. load and refreshLoad choose a page number from the stored PageDInfo and pass it to the
 * subclass's load(pagesize, currpage). When LoadSubscriber observes a request, it replaces or
 * extends the adapter data, keeps the new page info, and drives the empty or failed state through
 * LoadViewResultHelper.
 */
package com.gallelia.ddy.local;

import com.base.widget.help.LoadViewResultHelper;
import com.zalrezo.ddy.base.utils.Utils;
import com.gallelia.ddy.local.inf.IDefaultPresenter;
import com.gallelia.ddy.local.inf.IDefaultZrecyclerView;
import com.gallelia.ddy.ui.widget.recyclerview.DefaultCusPAARecyclerView;
import com.gallelia.ddy.ui.ysj.bean.respone.PageDInfo;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;

public abstract class DefaultPresenter implements IDefaultPresenter {

    private IDefaultZrecyclerView mView;
    /**
     * This holds the paging state of the last page that was applied. It starts as a new PageDInfo
     * and is replaced only in onNext.
     */
    private PageDInfo mPageInfo;

    public DefaultPresenter(IDefaultZrecyclerView view) {
        this.mView = view;
        mPageInfo = new PageDInfo();
    }

    @Override
    public void load() {
        // Example: with CurrentPage 3, IsLastPage 0 and a non-empty adapter, page 4 is requested.
        // With IsLastPage 1 and a non-empty adapter, nothing is requested. An empty adapter always
        // restarts at page 1.
        if (mPageInfo.IsLastPage != 1 || Utils.isCollectionEmpty(mView.getList().getAdapter().getData())) {
            int currpage = mPageInfo.CurrentPage + 1;
            if (Utils.isCollectionEmpty(mView.getList().getAdapter().getData())) {
                currpage = 1;
            }
            load(mPageInfo.PageSize, currpage);
        }
    }

    @Override
    public void refreshLoad() {
        // A refresh always asks for page 1, even after the last page, so onNext will replace the
        // adapter data.
        load(mPageInfo.PageSize, 1);
    }

    public abstract void load(int pagesize, int currpage);

    /**
     * Subclasses pull the paging info and the item list out of each emitted result.
     */
    public abstract PageDInfo getPageInfo(Object obj);

    public abstract List getData(Object obj);

    public class LoadSubscriber implements Observer {

        @Override
        public void onSubscribe(Disposable d) {
        }

        @Override
        public void onNext(Object data) {
            DefaultCusPAARecyclerView recyclerView = mView.getList();
            List currlist = null;
            try {
                currlist = getData(data);
                PageDInfo pageInfo = getPageInfo(data);
                // Page 1 replaces the adapter's data; any later page is appended.
                if (pageInfo.CurrentPage == 1) {
                    recyclerView.getAdapter().notifyDataSetChanged(currlist);
                } else {
                    recyclerView.getAdapter().addBatchDataNotifyDataSetChanged(currlist);
                }
                // This is reached only if the adapter update succeeded. After an exception the old
                // page info stays, so the next load asks for the same page number again.
                mPageInfo = pageInfo;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // The finally block runs even after an exception, when currlist may still be null;
                // IsLastPage is reduced to 1 or 0 for the helper.
                LoadViewResultHelper.loadIsEmpty(currlist, mPageInfo.IsLastPage == 1 ? 1 : 0, recyclerView.getRecyclerViewAdapter(), recyclerView.getIILoadViewState(), recyclerView);
            }
        }

        @Override
        public void onError(Throwable e) {
            e.printStackTrace();
            DefaultCusPAARecyclerView recyclerView = mView.getList();
            // A failed request shows the failed state on the same recycler view.
            LoadViewResultHelper.loadIsFailed(recyclerView.getRecyclerViewAdapter(), recyclerView.getIILoadViewState(), recyclerView);
        }

        @Override
        public void onComplete() {
        }
    }
}
