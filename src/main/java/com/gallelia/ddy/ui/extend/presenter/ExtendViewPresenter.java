/*
 * Connects the extension view to its model. load asks the model for the list, and the listener
 * passed along decides whether the view gets the data or the user sees the server's message.
 */
package com.gallelia.ddy.ui.extend.presenter;

import android.text.TextUtils;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.zalrezo.ddy.net.bean.base.BaseResultWrapper;
import com.zalrezo.ddy.net.inf.IUIDataListener;
import com.zalrezo.ddysdk.order.base.bean.ExtendInfo;
import com.gallelia.ddy.ui.extend.contract.ExtendViewContract;
import com.gallelia.ddy.ui.extend.model.ExtendViewModel;

import java.util.List;

public class ExtendViewPresenter implements ExtendViewContract.IPresenter {

  private ExtendViewContract.IView iView;
  private ExtendViewModel model;

  public ExtendViewPresenter(ExtendViewContract.IView iView) {
    this.iView = iView;
    model = new ExtendViewModel();
  }

  @Override
  public void load(long orderID) {
    model.requestExtendInfo(new IUIDataListener() {
      @Override
      public void uiDataSuccess(Object object) {
        // The cast relies on the model's helper being built for this wrapper type.
        BaseResultWrapper<List<ExtendInfo>> wrapper = (BaseResultWrapper<List<ExtendInfo>>) object;
        // Only code 1 counts as success; the data list is forwarded to the view unchanged.
        if (wrapper != null && wrapper.code == 1) {
          LogUtils.iTag(ExtendViewPresenter.class.getSimpleName(), "扩展列表接口请求成功！");
          iView.success(wrapper.data);
        } else {
          LogUtils.eTag(ExtendViewPresenter.class.getSimpleName(), "扩展列表接口请求失败！");
          // On failure the server message is toasted only when it is present; the view is not
          // told, so it keeps its previous list.
          if (wrapper != null) {
            if (!TextUtils.isEmpty(wrapper.msg)) {
              ToastUtils.showLong(wrapper.msg);
            }
          }

        }
      }

      @Override
      public void uiDataError(Exception error) {
        LogUtils.eTag(ExtendViewPresenter.class.getSimpleName(), "扩展列表接口请求异常！");
      }
    },orderID);
  }
}
