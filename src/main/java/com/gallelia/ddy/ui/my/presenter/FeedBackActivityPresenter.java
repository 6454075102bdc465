/*
 * Submits user feedback. load reads the content and type from the view at call time and sends them
 * through FeedBackActivityModel with the shared listener. The listener maps a code 1 reply to
 * sumbitSuccess and everything else to sumbitFailed, using the server message, an empty string for
 * a null wrapper, or a fixed text on transport errors.
 */
package com.gallelia.ddy.ui.my.presenter;

import com.zalrezo.ddy.base.utils.CLog;
import com.zalrezo.ddy.net.bean.base.BaseResultWrapper;
import com.zalrezo.ddy.net.inf.IUIDataListener;
import com.gallelia.ddy.ui.my.contract.FeedBackActivityContract;
import com.gallelia.ddy.ui.my.model.FeedBackActivityModel;

/**
 * Describe: 用户反馈presenter
 */
public class FeedBackActivityPresenter implements FeedBackActivityContract.IPresenter {

    private FeedBackActivityContract.IView mIView;
    private FeedBackActivityModel mModel;

    public FeedBackActivityPresenter(FeedBackActivityContract.IView iView) {
        mIView = iView;
        mModel = new FeedBackActivityModel();
    }

    @Override
    public void start() {

    }

    private IUIDataListener iuiDataListener = new IUIDataListener() {
        @Override
        public void uiDataSuccess(Object object) {
            BaseResultWrapper mResultWrapper = (BaseResultWrapper) object;
            if (mResultWrapper != null && mResultWrapper.code == 1) {
                CLog.d(FeedBackActivityPresenter.class.getSimpleName(), "用户反馈提交成功！");
                mIView.sumbitSuccess(mResultWrapper.msg);
            } else {
                // A null wrapper yields an empty failure message.
                mIView.sumbitFailed(mResultWrapper != null ? mResultWrapper.msg : "");
            }
        }

        @Override
        public void uiDataError(Exception e) {
            CLog.d(FeedBackActivityPresenter.class.getSimpleName(), "用户反馈提交异常！");
            mIView.sumbitFailed("反馈提交失败！");
        }
    };

    @Override
    public void load() {
        // The content and type are read only now, so the view must hold the final input before
        // load is called.
        mModel.loadToSer(iuiDataListener, mIView.getFeedBackContent(), mIView.getFeedBackType());
    }

    @Override
    public void destory() {
        mModel.destory();
    }
}
