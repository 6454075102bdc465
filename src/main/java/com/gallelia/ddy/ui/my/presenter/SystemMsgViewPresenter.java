/*
 * Pages system messages for the current user into the view's recycler list through SystemMsgModel,
 * tracking the page number and last-page flag in mPageInfo. load() asks for the next page and
 * refreshLoad() for page 1, and both use a single reply listener. That listener replaces the
 * adapter data when CurrentPage is 1 and appends otherwise, then LoadViewResultHelper sets the
 * empty or load-more state.
 */
package com.gallelia.ddy.ui.my.presenter;

import android.text.TextUtils;

import com.base.widget.help.LoadViewResultHelper;
import com.blankj.utilcode.util.ToastUtils;
import com.zalrezo.ddy.base.utils.CLog;
import com.zalrezo.ddy.base.utils.Utils;
import com.zalrezo.ddy.net.bean.base.BaseResultWrapper;
import com.zalrezo.ddy.net.inf.IUIDataListener;
import com.gallelia.ddy.ui.login.manager.LoginManager;
import com.gallelia.ddy.ui.my.contract.SystemMsgViewContract;
import com.gallelia.ddy.ui.my.model.SystemMsgModel;
import com.gallelia.ddy.ui.widget.recyclerview.DefaultCusPAARecyclerView;
import com.gallelia.ddy.ui.ysj.bean.request.MessageRequestInfo;
import com.gallelia.ddy.ui.ysj.bean.respone.MessageDetailInfo;
import com.gallelia.ddy.ui.ysj.bean.respone.MessageResponeInfo;
import com.gallelia.ddy.ui.ysj.bean.respone.PageDInfo;

import java.util.List;

public class SystemMsgViewPresenter implements SystemMsgViewContract.IPresenter {


    private SystemMsgViewContract.IView mIView;
    private SystemMsgModel              mModel;
    /**
     * Holds the page size sent with each request, the page last requested (CurrentPage), and
     * IsLastPage stored as 1 or 0. Replies are read against CurrentPage as it stands when they
     * arrive.
     */
    private PageDInfo                   mPageInfo;


    public SystemMsgViewPresenter(SystemMsgViewContract.IView iView) {
        mIView = iView;
        mModel = new SystemMsgModel();
        mPageInfo = new PageDInfo();
    }

    @Override
    public void start() {

    }

    private IUIDataListener iuiDataListener = new IUIDataListener() {
        @Override
        public void uiDataSuccess(Object object) {
            // The refresh spinner stops before parsing, so it stops even when parsing throws.
            mIView.getList().getRefreshLayout().setRefreshing(false);
            List<MessageDetailInfo> currResultInfos = null;
            DefaultCusPAARecyclerView recyclerView = mIView.getList();
            try {
                BaseResultWrapper<MessageResponeInfo> baseResultWrapper = (BaseResultWrapper<MessageResponeInfo>) object;
                if (baseResultWrapper != null && baseResultWrapper.code == 1) {
                    // 获取成功
                    CLog.d(SystemMsgViewPresenter.class.getSimpleName(), "获取消息成功！");
                    // data must be non-null for code 1; otherwise the exception is caught below
                    // and the view gets failed("").
                    if (baseResultWrapper.data.IsLastPage) {
                        mPageInfo.IsLastPage = 1;
                    } else {
                        mPageInfo.IsLastPage = 0;
                    }
                    long lastReadTime = baseResultWrapper.data.LastReadTime;
                    currResultInfos = baseResultWrapper.data.DataList;
                    // Page 1 replaces the list, so a refresh drops earlier pages; later pages
                    // append.
                    if (mPageInfo.CurrentPage == 1) {
                        recyclerView.getAdapter().notifyDataSetChanged(currResultInfos);
                    } else {
                        recyclerView.getAdapter().addBatchDataNotifyDataSetChanged(currResultInfos);
                    }
                } else {
                    // 获取失败
                    if (baseResultWrapper != null) {
                        if (!TextUtils.isEmpty(baseResultWrapper.msg)) {
                            ToastUtils.showLong(baseResultWrapper.msg);
                        }
                        // A null wrapper skips this, so the view gets no failed() call and only
                        // the empty-state update below runs, with a null list.
                        mIView.failed(baseResultWrapper.msg);
                    }
                }
                // Runs on success and on a failed reply; currResultInfos stays null on failure. It
                // passes 1 when the last page was reached, else 0.
                LoadViewResultHelper.loadIsEmpty(currResultInfos, mPageInfo.IsLastPage != 1 ? 0 : 1, recyclerView.getRecyclerViewAdapter(), recyclerView.getIILoadViewState(), recyclerView);

            } catch (Exception e) {
                e.printStackTrace();
                mIView.failed("");
            }
        }

        @Override
        public void uiDataError(Exception error) {
            CLog.d(SystemMsgViewPresenter.class.getSimpleName(), "获取消息异常！");
            mIView.failed("");
        }
    };

    @Override
    public void load() {
        // Example: CurrentPage 2, IsLastPage 0 and a non-empty adapter request page 3. An empty
        // adapter always restarts at page 1, even when the last page was flagged. A last page with
        // data present sends nothing.
        if (mPageInfo.IsLastPage != 1 || Utils.isCollectionEmpty(mIView.getList().getAdapter().getData())) {
            int currpage = mPageInfo.CurrentPage + 1;
            if (Utils.isCollectionEmpty(mIView.getList().getAdapter().getData())) {
                currpage = 1;
            }
            mPageInfo.CurrentPage = currpage;
            load(currpage);
        }
    }

    @Override
    public void refreshLoad() {
        // Always page 1. IsLastPage is not reset here and waits for the reply to update it.
        load(1);
        mPageInfo.CurrentPage = 1;
    }

    /**
     * Shared by load() and refreshLoad(); the UCID is read from LoginManager on each request.
     */
    private void load(int pageNum) {
        MessageRequestInfo messageRequestInfo = new MessageRequestInfo();
        messageRequestInfo.UCID = LoginManager.getInstance().getUCID();
        messageRequestInfo.CurrentPage = pageNum;
        messageRequestInfo.PageSize = mPageInfo.PageSize;
        mModel.loadToSer(iuiDataListener, messageRequestInfo);
    }

    @Override
    public void destory() {
        mModel.destory();
    }
}
