/*
 * Sends the extension-service list request for a given device order and hands the parsed result to
 * the caller's listener.
 */
package com.gallelia.ddy.ui.extend.model;

import com.zalrezo.ddy.net.bean.base.BaseResultWrapper;
import com.zalrezo.ddy.net.helper.ActivityHttpHelper;
import com.zalrezo.ddy.net.inf.IUIDataListener;
import com.zalrezo.ddysdk.order.base.bean.ExtendInfo;
import com.google.gson.reflect.TypeToken;
import com.gallelia.ddy.bean.request.base.BaseHttpRequest;
import com.gallelia.ddy.tools.constans.HttpConstants;
import com.gallelia.ddy.tools.utils.MyValues;
import com.gallelia.ddy.ui.extend.bean.request.ExtendServicesRequest;
import com.gallelia.ddy.ui.login.manager.LoginManager;

import java.util.List;

public class ExtendViewModel {

  /**
   * Created lazily on the first request and reused for later ones.
   */
  private ActivityHttpHelper<BaseResultWrapper<List<ExtendInfo>>> httpHelper;

  public void requestExtendInfo(IUIDataListener iuiDataListener,long orderID) {

    try {

      if (httpHelper == null) {
        // The anonymous TypeToken subclass keeps the full generic type, so the helper can parse
        // the response into a wrapper around a list of ExtendInfo.
        TypeToken<BaseResultWrapper<List<ExtendInfo>>> typeToken = new TypeToken<BaseResultWrapper
            <List<ExtendInfo>>>() {
        };
        httpHelper = new ActivityHttpHelper<>(typeToken);
      }

      ExtendServicesRequest info = new ExtendServicesRequest();
      info.UCID = LoginManager.getInstance().getUCID();
      info.DeviceOrderId = orderID;
      BaseHttpRequest baseHttpRequest = new BaseHttpRequest();

      // The listener is replaced before each send, so results go to the most recent caller's
      // listener.
      httpHelper.UpdateUIDataListener(iuiDataListener);
      httpHelper.sendPostRequest(HttpConstants.EXS_OBTAINEXSERVICES, baseHttpRequest.toMapPrames
          (info), MyValues.getInstance().getPostTimeOut());

    } catch (Exception e) {
      e.printStackTrace();
    }

  }

  /**
   * Stops the in-flight request; does nothing if no request was ever sent.
   */
  public void destory() {
    if (httpHelper != null) {
      httpHelper.stopRequest();
    }
  }
}
