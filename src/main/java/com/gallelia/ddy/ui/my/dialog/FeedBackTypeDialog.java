/*
 * Shows a list of feedback-type strings in a vertical RecyclerView, passes the tapped one to a
 * caller-supplied IFeedBackDialogCallBack, and then closes. One instance sits in a static field
 * that dismiss clears. bindData fills the list after creation, and a tap on the outer layout also
 * closes the dialog.
 */
package com.gallelia.ddy.ui.my.dialog;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import com.zalrezo.syvavo.R;
import com.gallelia.ddy.ui.dialog.view.CommonDialog;
import com.gallelia.ddy.ui.my.adapter.FeedBackDialogAdapter;
import com.gallelia.ddy.ui.my.inf.IFeedBackDialogCallBack;
import com.gallelia.ddy.ui.ysj.inf.OnRecyclerViewItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述:提交反馈选择类型对话框
 */

public class FeedBackTypeDialog extends CommonDialog {
    public static FeedBackTypeDialog sFeedBackTypeDialog;

    /**
     * Unlike the other dialogs here, an existing instance is reused whatever Context is passed.
     */
    public static FeedBackTypeDialog showDialog(Context context) {
        if (sFeedBackTypeDialog == null) {
            sFeedBackTypeDialog = new FeedBackTypeDialog(context);
        }
        sFeedBackTypeDialog.show();
        return sFeedBackTypeDialog;
    }

    private Context mContext;
    private RelativeLayout mRlaMaxLayout;
    private RecyclerView mRcy;
    private FeedBackDialogAdapter mAdapter;
    public List<String> mList;
    private IFeedBackDialogCallBack mIFeedBackDialogCallBack;

    public FeedBackTypeDialog(Context context) {
        super(context, R.style.NoTitleDialog);
        mContext = context;
        // The layout is set in the constructor, so the views looked up in initView come from it.
        setContentView(R.layout.dialog_feed_back);
    }

    @Override
    public void initView() {
        mRlaMaxLayout = (RelativeLayout) findViewById(R.id.item_feed_back_dialog_rcy_view_rla_max_layout);
        mRcy = (RecyclerView) findViewById(R.id.dialog_feed_back_rcy);
        // mList is the same list object handed to the adapter, so bindData can refill it in place
        // and then just notify the adapter.
        mList = new ArrayList<>();
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRcy.setLayoutManager(layoutManager);
        mAdapter = new FeedBackDialogAdapter(mContext, mList);
        mRcy.setAdapter(mAdapter);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {
        mRlaMaxLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the outer layout closes the dialog without calling the callback.
                dismissDialog();
            }
        });

        mAdapter.setOnItemClickListener(new OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, String data) {

            }

            @Override
            public void onItemClick(View view, String data, int position) {
                // Passes the tapped string to the callback from the last bindData call before
                // closing, so bindData must have run first.
                mIFeedBackDialogCallBack.callBack(data);
                dismissDialog();
            }
        });
    }

    public void bindData(List<String> lists, IFeedBackDialogCallBack iFeedBackDialogCallBack) {
        mIFeedBackDialogCallBack = iFeedBackDialogCallBack;
        // Clearing first makes this replace rather than append, so binding [A, B] after [C] leaves
        // exactly [A, B].
        mList.clear();
        mList.addAll(lists);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Clearing the field lets the next showDialog create a fresh dialog.
        sFeedBackTypeDialog = null;
    }

    public static void dismissDialog() {
        if (sFeedBackTypeDialog != null) {
            sFeedBackTypeDialog.dismiss();
        }
    }
}
