/*
 * Pages through notification messages into the view's DefaultCusPAARecyclerView. load moves
 * mPageInfo.CurrentPage forward, or restarts at page 1 when the adapter is empty, and refreshLoad
 * always asks for page 1; both go through the private load(int) and one shared listener. On a code
 * 1 reply the listener records IsLastPage, stores LastReadTime in shared preferences, and either
 * replaces the list (page 1) or appends to it. Server failures and transport errors call
 * rollbackPage, and LoadViewResultHelper then sets the empty or load-more state.
 */
package com.gallelia.ddy.ui.my.presenter;

import android.text.TextUtils;

import com.base.widget.help.LoadViewResultHelper;
import com.blankj.utilcode.util.ToastUtils;
import com.zalrezo.ddy.base.utils.CLog;
import com.zalrezo.ddy.base.utils.MySharepreferenceUtil;
import com.zalrezo.ddy.base.utils.Utils;
import com.zalrezo.ddy.net.bean.base.BaseResultWrapper;
import com.zalrezo.ddy.net.inf.IUIDataListener;
import com.gallelia.ddy.ui.login.manager.LoginManager;
import com.gallelia.ddy.ui.my.contract.NoticeMsgViewContract;
import com.gallelia.ddy.ui.my.model.NoticeMsgModel;
import com.gallelia.ddy.ui.widget.recyclerview.DefaultCusPAARecyclerView;
import com.gallelia.ddy.ui.ysj.bean.request.MessageRequestInfo;
import com.gallelia.ddy.ui.ysj.bean.respone.MessageDetailInfo;
import com.gallelia.ddy.ui.ysj.bean.respone.MessageResponeInfo;
import com.gallelia.ddy.ui.ysj.bean.respone.PageDInfo;

import java.util.List;

/**
 * Describe: 消息通知列表presenter
 */
public class NoticeMsgViewPresenter implements NoticeMsgViewContract.IPresenter {

    private NoticeMsgViewContract.IView mIView;
    private NoticeMsgModel mModel;
    /**
     * Shared paging state: CurrentPage is written before each request and read by the listener
     * when the reply arrives.
     */
    private PageDInfo mPageInfo;

    public NoticeMsgViewPresenter(NoticeMsgViewContract.IView iView) {
        mIView = iView;
        mModel = new NoticeMsgModel();
        mPageInfo = new PageDInfo();
    }

    @Override
    public void start() {

    }

    private IUIDataListener iuiDataListener = new IUIDataListener() {
        @Override
        public void uiDataSuccess(Object object) {
            // The pull-to-refresh spinner stops for every reply that reaches this callback,
            // including server-side failures.
            mIView.getList().getRefreshLayout().setRefreshing(false);
            List<MessageDetailInfo> dataList = null;
            DefaultCusPAARecyclerView list = mIView.getList();
            try {
                BaseResultWrapper<MessageResponeInfo> mResultWrapper = (BaseResultWrapper<MessageResponeInfo>) object;
                if (mResultWrapper != null && mResultWrapper.code == 1) {
                    CLog.d(NoticeMsgViewPresenter.class.getSimpleName(), "获取消息成功！");
                    // The boolean becomes a 1/0 flag because load compares IsLastPage with 1.
                    if (mResultWrapper.data.IsLastPage) {
                        mPageInfo.IsLastPage = 1;
                    } else {
                        mPageInfo.IsLastPage = 0;
                    }

                    long readTime = mResultWrapper.data.LastReadTime;
                    // Each successful page overwrites the stored read time under this file name
                    // and key.
                    MySharepreferenceUtil.putSharePreLong(mIView.getMyContext(), "share_name_file",
                            "notice_message_read_last_time", readTime);

                    dataList = mResultWrapper.data.DataList;
                    // Page 1 replaces the adapter contents and later pages are appended, so a
                    // refresh never duplicates old rows.
                    if (mPageInfo.CurrentPage == 1) {
                        list.getAdapter().notifyDataSetChanged(dataList);
                    } else {
                        list.getAdapter().addBatchDataNotifyDataSetChanged(dataList);
                    }
                } else {
                    // Stepping back means the same page is requested again on the next load.
                    rollbackPage();
                    if (mResultWrapper != null) {
                        if (!TextUtils.isEmpty(mResultWrapper.msg)) {
                            ToastUtils.showLong(mResultWrapper.msg);
                        }

                        mIView.failed(mResultWrapper.msg);
                    }
                }


                // dataList stays null on failure; the helper receives it together with the
                // last-page flag to choose the list's empty or end state.
                LoadViewResultHelper.loadIsEmpty(dataList, mPageInfo.IsLastPage == 1 ? 1 : 0, list.getRecyclerViewAdapter(),
                        list.getIILoadViewState(), list);
            } catch (Exception e) {
                // Any exception while parsing or updating the list, such as a failed cast, ends
                // here and reports an empty failure message.
                e.printStackTrace();
                mIView.failed("");
            }
        }

        @Override
        public void uiDataError(Exception e) {
            CLog.d(NoticeMsgViewPresenter.class.getSimpleName(), "获取消息异常！");
            rollbackPage();
            mIView.failed("");
        }
    };

    @Override
    public void load() {
        // A request is made when more pages remain, or when the list is empty even if the last
        // page was reached. Example: CurrentPage 3 and not the last page gives page 4, while an
        // empty adapter gives page 1.
        if (mPageInfo.IsLastPage != 1 || Utils.isCollectionEmpty(mIView.getList().getAdapter().getData())) {
            int currpage = mPageInfo.CurrentPage + 1;
            if (Utils.isCollectionEmpty(mIView.getList().getAdapter().getData())) {
                currpage = 1;
            }
            // The page number moves forward before the request ends; a failed request moves it
            // back, so that page is requested again the next time.
            mPageInfo.CurrentPage = currpage;
            load(currpage);
        }
    }

    @Override
    public void refreshLoad() {
        // The listener checks CurrentPage == 1 to choose replacement over appending, so this reset
        // is what makes a refresh replace the list.
        load(1);
        mPageInfo.CurrentPage = 1;
    }

    private void load(int currpage) {
        MessageRequestInfo messageRequestInfo = new MessageRequestInfo();
        messageRequestInfo.UCID = LoginManager.getInstance().getUCID();
        messageRequestInfo.CurrentPage = currpage;
        // Page size comes from the PageDInfo instance created in the constructor.
        messageRequestInfo.PageSize = mPageInfo.PageSize;
        mModel.loadToSer(iuiDataListener, messageRequestInfo);
    }

    private void rollbackPage() {
        // The counter never drops below 1. Example: a failure on page 4 sets it to 3, so the next
        // load asks for 4 again.
        if (mPageInfo.CurrentPage > 1) {
            mPageInfo.CurrentPage--;
        }
    }

    @Override
    public void destory() {
        mModel.destory();
    }
}
