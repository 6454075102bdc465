/*
 * Shows a pull-to-refresh list of system messages loaded through a presenter. A tap opens a
 * message's jump target only for five message types. Construction inflates the layout and wires
 * the presenter, the adapter and an HttpHelper into the list. It then starts the first load and
 * installs the item click handler. The HttpHelper's loader ignores the page number and asks the
 * presenter for a plain load. Failures go to the list's load-state view, and the empty and retry
 * views restart the first load through the list's HttpHelper.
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
import com.gallelia.ddy.ui.my.adapter.SystemMsgViewAdapter;
import com.gallelia.ddy.ui.my.contract.SystemMsgViewContract;
import com.gallelia.ddy.ui.my.presenter.SystemMsgViewPresenter;
import com.gallelia.ddy.ui.widget.recyclerview.DefaultCusPAARecyclerView;
import com.gallelia.ddy.ui.ysj.bean.respone.MessageDetailInfo;
import com.gallelia.ddy.ui.ysj.bean.respone.MessageResponeInfo;

public class SystemMsgView extends LinearLayout implements SystemMsgViewContract.IView {

    private Context mContext;

    private SystemMsgViewContract.IPresenter mPresenter;

    private DefaultCusPAARecyclerView mDefaultCusPAARecyclerView;

    private HttpHelper mHttpHelper;

    public SystemMsgView(Context context) {
        super(context);
        // Every constructor runs initView, initData and initListener in this order, because the
        // later two use the list that initView looks up.
        mContext = context;
        initView();
        initData();
        initListener();
    }

    public SystemMsgView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
        initData();
        initListener();
    }

    public SystemMsgView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
        initData();
        initListener();
    }

    private void initView() {
        LayoutInflater.from(mContext).inflate(R.layout.view_system_msg, this);

        mDefaultCusPAARecyclerView = (DefaultCusPAARecyclerView) findViewById(R.id.view_system_msg_recyclerView);
    }

    private void initData() {
        // The presenter is held through the contract interface; the list receives it and the
        // adapter before firstdata() below starts loading.
        mPresenter = new SystemMsgViewPresenter(this);
        mDefaultCusPAARecyclerView.setHttpPresenter(mPresenter);
        mDefaultCusPAARecyclerView.setAdapterHelp(new SystemMsgViewAdapter(mContext));

        // getLocalLoadHelper is called before setHttpHelper. Its click handlers fetch the list's
        // HttpHelper only when clicked, so they use the one set below.
        mHttpHelper = new HttpHelper(getLocalLoadHelper(), new ILoadData() {

            @Override
            public void loadData(int page) {
                // The page argument is dropped; each request is the same presenter load.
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
                // Skips -1 and any position at or beyond the data size, so the get(position) below
                // stays in range for those cases.
                if (position < mDefaultCusPAARecyclerView.getAdapter().getData().size() && position != -1) {
                    MessageDetailInfo messageDetailInfo = (MessageDetailInfo) mDefaultCusPAARecyclerView.getAdapter().getData().get(position);
                    // Builds the AdBaseInfo from the message's jump fields and title, with a null
                    // or empty title turned into "".
                    AdBaseInfo adBaseInfo = new AdBaseInfo();
                    adBaseInfo.JumpParameter = messageDetailInfo.JumpParameter;
                    adBaseInfo.JumpCommand = messageDetailInfo.JumpCommand;
                    adBaseInfo.Title = TextUtils.isEmpty(messageDetailInfo.Title) ? "" : messageDetailInfo.Title;

                    // Only these five MsgType values open the jump target. A tap on any other
                    // system message does nothing, although the AdBaseInfo above is still built.
                    // Example: a message whose type equals SKIP_HOME_ORDER_TYPE opens; one of an
                    // unlisted type does not.
                    if (messageDetailInfo.MsgType == ItemMessageTxtRcyView.DURATION_INSUFFICIENT_TYPE
                            || messageDetailInfo.MsgType == ItemMessageTxtRcyView.DURATION_PAST_DUE_TYPE
                            || messageDetailInfo.MsgType == ItemMessageTxtRcyView.MONTH_CARD_EXPIRED
                            || messageDetailInfo.MsgType == ItemMessageTxtRcyView.MONTH_CARD_EXPIRE
                            || messageDetailInfo.MsgType == ItemMessageTxtRcyView.SKIP_HOME_ORDER_TYPE) {
                        new AdOnclick().adonClick(mContext, adBaseInfo, 0);
                    }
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
        // msg is not used; only the list and its load-state view are passed to the helper.
        LoadViewResultHelper.loadIsFailed(null, mDefaultCusPAARecyclerView.getIILoadViewState(), mDefaultCusPAARecyclerView);
    }

    @Override
    public DefaultCusPAARecyclerView getList() {
        return mDefaultCusPAARecyclerView;
    }

    public LocalLoadHelper getLocalLoadHelper() {
        // The empty view shows message_no_data and restarts the first load on tap. The final
        // listener also restarts the first load.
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
