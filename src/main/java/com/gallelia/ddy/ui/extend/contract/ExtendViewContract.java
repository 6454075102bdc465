package com.gallelia.ddy.ui.extend.contract;

import com.zalrezo.ddysdk.order.base.bean.ExtendInfo;

import java.util.List;

/**
 * 定义扩展服务 之间的 通用接口
 */
public interface ExtendViewContract {

  interface IView {

    /**
     * 获取到数据了 直接在View层做处理逻辑就可以 这样的逻辑会比较简单
     *
     * @param extendInfo
     */
    void success(List<ExtendInfo> extendInfo);
  }

  interface IPresenter {
    /**
     * 获取数据 到内存
     */
    void load(long orderID);
  }
}
