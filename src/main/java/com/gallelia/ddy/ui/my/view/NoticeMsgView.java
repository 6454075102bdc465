/*
 * Shows a pull-to-refresh list of notice messages loaded through a presenter, and opens a
 * message's jump target when it is tapped. Construction inflates the layout and wires the
 * presenter, the adapter and an HttpHelper into the list. It then starts the first load and
 * installs the item click handler. The HttpHelper's loader ignores the page number and asks the
 * presenter for a plain load. Failures are reported through the list's load-state view. The empty
 * and retry views built in getLocalLoadHelper restart the first load through the list's
 * HttpHelper.
 */
package com.gallelia.ddy.ui.my.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.base.widget.help.HttpHelper;
import com.base.widget.help.LoadViewResultHelper;
import com.base.widget.inf.ILoadData;
import com.base.widget.recyclerview.ItemClickRecyclerView;
import com.zalrezo.syvavo.R;
import com.gallelia.ddy.bean.AdBaseInfo;
import com.gallelia.ddy.local.LoadstatueViewFactory;
import com.gallelia.ddy.local.LocalDefaultSwipeRefreshLayout;
import com.gallelia.ddy.local.LocalLoadHelper;
import com.gallelia.ddy.tools.utils.AdOnclick;
import com.gallelia.ddy.ui.my.adapter.NoticeMsgViewAdapter;
import com.gallelia.ddy.ui.my.contract.NoticeMsgViewContract;
import com.gallelia.ddy.ui.my.presenter.NoticeMsgViewPresenter;
import com.gallelia.ddy.ui.widget.recyclerview.DefaultCusPAARecyclerView;
import com.gallelia.ddy.ui.ysj.bean.respone.MessageDetailInfo;
import com.gallelia.ddy.ui.ysj.bean.respone.MessageResponeInfo;

public class NoticeMsgView extends LinearLayout implements NoticeMsgViewContract.IView {

    private Context mContext;

    private DefaultCusPAARecyclerView mDefaultCusPAARecyclerView;

    private NoticeMsgViewPresenter mPresenter;

    private HttpHelper mHttpHelper;

    public NoticeMsgView(Context context) {
        super(context);
        // All constructors run the same three steps in this order. initData needs the list found
        // by initView, and initListener attaches to that same list.
        mContext = context;
        initView();
        initData();
        initListener();
    }

    public NoticeMsgView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
        initData();
        initListener();
    }

    public NoticeMsgView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
        initData();
        initListener();
    }

    private void initView() {
        LayoutInflater.from(mContext).inflate(R.layout.view_notice_msg, this);

        mDefaultCusPAARecyclerView = (DefaultCusPAARecyclerView) findViewById(R.id.view_notice_msg_recyclerView);
    }

    private void initData() {

        mPresenter = new NoticeMsgViewPresenter(this);
        // The presenter and adapter are handed to the list before firstdata() below starts the
        // first load.
        mDefaultCusPAARecyclerView.setHttpPresenter(mPresenter);
        mDefaultCusPAARecyclerView.setAdapterHelp(new NoticeMsgViewAdapter(mContext));

        // getLocalLoadHelper runs here, before setHttpHelper. Its click handlers look up the
        // list's HttpHelper only when clicked, so they reach the one set below.
        mHttpHelper = new HttpHelper(getLocalLoadHelper(), new ILoadData() {

            @Override
            public void loadData(int page) {
                // The page number is not passed on; every request is the same presenter load.
                mPresenter.load();
            }
        });
        mDefaultCusPAARecyclerView.setHttpHelper(mHttpHelper);

        mHttpHelper.firstdata();
    }

    private void initListener() {
        mDefaultCusPAARecyclerView.setOnItemClick(new ItemClickRecyclerView.IOnItemCilick() {
            @Override
            public void onItemClick(View v, int position) {
                // Ignores -1 and any position at or past the data size, so get(position) stays
                // within the list for those cases.
                if (position < mDefaultCusPAARecyclerView.getAdapter().getData().size() && position != -1) {
                    MessageDetailInfo messageDetailInfo = (MessageDetailInfo) mDefaultCusPAARecyclerView.getAdapter().getData().get(position);
                    // Copies only the jump fields and title into an AdBaseInfo so the shared ad
                    // click handler can route the tap. A null or empty title becomes "".
                    AdBaseInfo adBaseInfo = new AdBaseInfo();
                    adBaseInfo.JumpParameter = messageDetailInfo.JumpParameter;
                    adBaseInfo.JumpCommand = messageDetailInfo.JumpCommand;
                    adBaseInfo.Title = TextUtils.isEmpty(messageDetailInfo.Title) ? "" : messageDetailInfo.Title;

                    new AdOnclick().adonClick(mContext, adBaseInfo, 0);
                }
            }
        });
    }

    @Override
    public Context getMyContext() {
        return mContext;
    }

    @Override
    public void successed(MessageResponeInfo info) {

    }

    @Override
    public void failed(String msg) {
        // The message text is not used here; only the list and its load-state view are handed to
        // the helper.
        LoadViewResultHelper.loadIsFailed(null, mDefaultCusPAARecyclerView.getIILoadViewState(), mDefaultCusPAARecyclerView);
    }

    @Override
    public DefaultCusPAARecyclerView getList() {
        return mDefaultCusPAARecyclerView;
    }

    public LocalLoadHelper getLocalLoadHelper() {
        // The empty view shows the message_no_data text and restarts the first load when tapped.
        // The last listener also restarts the first load.
        LocalDefaultSwipeRefreshLayout mSrfly = mDefaultCusPAARecyclerView.getRefreshLayout();
        LocalLoadHelper localLoadHelper = new LocalLoadHelper(mContext
                , mSrfly
                , null
                , LoadstatueViewFactory.getLoadEmptyView(mContext, 0, mContext.getString(R.string.message_no_data), mSrfly, new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        mDefaultCusPAARecyclerView.getHttpHelper().firstdata();
                    }
                })
                , null
                , new OnClickListener() {

            @Override
            public void onClick(View v) {
                mDefaultCusPAARecyclerView.getHttpHelper().firstdata();
            }
        });
        return localLoadHelper;
    }
}
