/*
 * Builds the extension-service page: a two-column grid of service entries, a back button, and help
 * and find links at the bottom. The constructor inflates the layout and creates the presenter,
 * which immediately requests the list for the given order, then attaches click listeners; the
 * presenter calls success to fill the adapter. Order id 0 means the page is not tied to an order,
 * which hides the back button and the remaining-time text. While the view is attached to a window,
 * login, logout and refresh events reload the list with the same order id.
 */
package com.gallelia.ddy.ui.extend.view;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zalrezo.ddy.thirdlib.UmengStatisticalManager;
import com.zalrezo.ddysdk.order.base.bean.ExtendInfo;
import com.zalrezo.syvavo.R;
import com.zalrezo.syvavo.wxapi.WXPayEntryActivity;
import com.gallelia.ddy.application.BaseApplication;
import com.gallelia.ddy.tools.utils.BuildUtils;
import com.gallelia.ddy.tools.utils.IntentUtils;
import com.gallelia.ddy.ui.extend.adapter.ExtendPageEntranceAdapter;
import com.gallelia.ddy.ui.extend.contract.ExtendViewContract;
import com.gallelia.ddy.ui.extend.presenter.ExtendViewPresenter;
import com.gallelia.ddy.ui.login.activity.LoginActivity;
import com.gallelia.ddy.ui.login.manager.LoginManager;
import com.gallelia.ddy.ui.manage.event.ManageEvent;
import com.gallelia.ddy.ui.my.event.MyEvent;
import com.gallelia.ddy.ui.welcome.model.PresetManger;

import de.greenrobot.event.EventBus;

import java.util.List;

public class ExtendView extends LinearLayout implements ExtendViewContract.IView, BaseQuickAdapter
    .OnItemClickListener, View.OnClickListener {

  private RecyclerView mRecyclerView;
  private ExtendPageEntranceAdapter mAdapter;

  private ExtendViewContract.IPresenter iPresenter;
  private Context mContext;
  private ImageView ivBack;
  private TextView tvHelp;
  private TextView tvFind;
  /**
   * Device order id; 0 when the page is shown without a specific order.
   */
  private long orderID;

  public ExtendView(Context context,long orderID) {
    super(context);

    this.orderID = orderID;

    mContext = context;

    // Order matters here: initView creates the adapter and views that success and initListener
    // use, so it must run first.
    initView();
    initData();
    initListener();
  }

  private void initView() {
    LayoutInflater.from(mContext).inflate(R.layout.view_extend, this);

    ivBack = (ImageView) findViewById(R.id.backBtn);
    mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view_extend);
    tvHelp = (TextView) findViewById(R.id.extend_service_btm_text_help);
    tvFind = (TextView) findViewById(R.id.extend_service_btm_text_find);

    //显示返回按钮
    ivBack.setVisibility(orderID==0?GONE:VISIBLE);

    mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
    // Remaining time is shown only when a specific order is given.
    mAdapter = new ExtendPageEntranceAdapter(orderID==0?false:true);
    mRecyclerView.setAdapter(mAdapter);
  }

  private void initData() {
    iPresenter = new ExtendViewPresenter(this);
    iPresenter.load(orderID);
  }

  private void initListener() {
    tvHelp.setOnClickListener(this);
    tvFind.setOnClickListener(this);
    mAdapter.setOnItemClickListener(this);
  }

  @Override
  public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

    // Users who are not logged in are sent to login, and nothing else happens for the tap.
    if (!LoginManager.getInstance().isLogin()) {
      LoginActivity.toLoginActivity(mContext);
    } else {
      ExtendInfo extendInfo = (ExtendInfo) adapter.getData().get(position);

      statistic(extendInfo.ServiceCode);

      // An entry with code SCWJ and a pay type other than 0 posts an event to open the upload
      // screen instead of any purchase handling.
      if (!TextUtils.isEmpty(extendInfo.ServiceCode) && extendInfo.ServiceCode.equals("SCWJ") &&
          extendInfo
          .SeveicePayType != 0) {

        //文件上传Event
        UmengStatisticalManager.onEvent(BaseApplication.getInstance(),"40001");
        EventBus.getDefault().post(new ManageEvent.StartUploadApkActivity());
      } else {
        // When BuildUtils.isFX2() is true, free-trial entries only show a toast, and other entries
        // with a buy URL open it in WXPayEntryActivity with no title, the URL being built from the
        // order id. Other builds only show a toast, using the buy message for pay type 0.
        if (BuildUtils.isFX2()) {
          if (extendInfo.SeveicePayType == 2) {
            //免费试用
            ToastUtils.showLong(R.string.msg_extend_free_click);
          } else if (!TextUtils.isEmpty(extendInfo.BuyExServiceUrl)) {
            String url = PresetManger.getInstance().getExtendUrl(orderID, extendInfo
                .BuyExServiceUrl);
            WXPayEntryActivity.toWXPayEntryActivity(mContext,url,"",0);
          }
        } else {
          if (extendInfo.SeveicePayType == 0) {
            //未购买
            ToastUtils.showLong(R.string.buy_extend);
          } else {
            //免费试用、已购买
            ToastUtils.showLong(R.string.msg_extend_free_click);
          }
        }
      }
    }


  }

  @Override
  public void onClick(View v) {
    // Help opens in the in-app WXPayEntryActivity with a help title, while find opens outside the
    // app; an empty preset URL makes either tap do nothing.
    if (v.getId() == tvHelp.getId()) {
      String webUrl = PresetManger.getInstance().getExtendHelp();
      if (!TextUtils.isEmpty(webUrl)) {
        WXPayEntryActivity.toWXPayEntryActivity(mContext,webUrl,mContext.getString(R.string
            .extend_service_btm_text_help),0);
      }
    } else if (v.getId() == tvFind.getId()) {
      String webUrl = PresetManger.getInstance().getExtendFind();
      if (!TextUtils.isEmpty(webUrl)) {
        IntentUtils.toOutOfBrowser1(mContext, webUrl, 0);
      }
    }
  }

  @Override
  public void success(List<ExtendInfo> extendInfo) {
    // Replaces the whole list on each load rather than appending to it.
    mAdapter.setNewData(extendInfo);
  }

  @Override protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    // Registration follows window attachment, so events are delivered only while the view is shown
    // and the bus drops its reference on detach.
    EventBus.getDefault().register(this);
  }

  @Override protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    EventBus.getDefault().unregister(this);
  }

  /**
   * EventBus delivers these on the main thread by method name; each one reloads the list so pay
   * states reflect the new login state.
   */
  public void onEventMainThread(MyEvent.LogoutEvent event) {
    if (iPresenter != null) {
      iPresenter.load(orderID);
    }
  }

  public void onEventMainThread(MyEvent.LoginSuccessEvent event) {
    if (iPresenter != null) {
      iPresenter.load(orderID);
    }
  }

  /**
   * Reloads when another part of the app posts a refresh.
   */
  public void onEventMainThread(MyEvent.RefreshExtendService event) {
    if (iPresenter != null) {
      iPresenter.load(orderID);
    }
  }

  /**
   * Reports one statistics event per known service code; an empty or unlisted code reports
   * nothing.
   */
  private void statistic(String serviceCode) {
    if (!TextUtils.isEmpty(serviceCode)) {
      switch (serviceCode) {
        case "YJXJ":
          UmengStatisticalManager.onEvent(mContext, "10022");
          break;
        case "XNDW":
          UmengStatisticalManager.onEvent(mContext, "10020");
          break;
        case "SJBC":
          UmengStatisticalManager.onEvent(mContext, "10023");
          break;
        case "SCWJ":
          UmengStatisticalManager.onEvent(mContext, "10024");
          break;
        case "ESYS":
          UmengStatisticalManager.onEvent(mContext, "10025");
          break;
        case "EYYY":
          UmengStatisticalManager.onEvent(mContext, "10026");
          break;
        case "NROOT":
          UmengStatisticalManager.onEvent(mContext, "10027");
          break;
        case "IPDL":
          UmengStatisticalManager.onEvent(mContext, "10021");
          break;
      }
    }
  }

}
