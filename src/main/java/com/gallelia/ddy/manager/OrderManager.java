/*
 * Singleton that keeps the order list of the current group and drives every order action from the
 * UI. The list, detail, single-create and batch-create requests go through lazily built
 * ActivityHttpHelper instances. Their listeners refresh infolist and report results on EventBus.
 * Start, replace, manual replace, data recovery and repair go through DdyOrderHelperEx. Before
 * each such request, the target order and its list position are stored in orderInfos and mPostion
 * so the shared callbacks know which order to update. setmActivity must be called before the
 * create and start callbacks run, because they show dialogs and open the live view on that
 * Activity.
 */
package com.gallelia.ddy.manager;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.zalrezo.ddy.base.utils.CLog;
import com.zalrezo.ddy.base.utils.Utils;
import com.zalrezo.ddy.media.beaninner.MWYSdkBean;
import com.zalrezo.ddy.net.bean.base.BaseResultWrapper;
import com.zalrezo.ddy.net.helper.ActivityHttpHelper;
import com.zalrezo.ddy.net.inf.IUIDataListener;
import com.zalrezo.ddysdk.order.DdyOrderContract;
import com.zalrezo.ddysdk.order.DdyOrderHelperEx;
import com.zalrezo.ddysdk.order.base.bean.DdyOrderStatusAlterRespone;
import com.zalrezo.ddysdk.order.base.bean.OrderInfoRespone;
import com.zalrezo.ddysdk.order.base.constants.DdyOrderErrorConstants;
import com.zalrezo.syvavo.R;
import com.zalrezo.syvavo.wxapi.WXPayEntryActivity;
import com.google.gson.reflect.TypeToken;
import com.gallelia.ddy.bean.request.base.BaseHttpRequest;
import com.gallelia.ddy.tools.constans.Constants;
import com.gallelia.ddy.tools.constans.HttpConstants;
import com.gallelia.ddy.tools.utils.MyValues;
import com.gallelia.ddy.ui.dialog.inf.ICommonTipCallBack;
import com.gallelia.ddy.ui.dialog.inf.IMonthCardExpireCallback;
import com.gallelia.ddy.ui.dialog.inf.IStopCallBack;
import com.gallelia.ddy.ui.dialog.view.ChangeDeviceDialog;
import com.gallelia.ddy.ui.dialog.view.CommSmallLoadingDialog;
import com.gallelia.ddy.ui.dialog.view.CommonTipDialogBuilder;
import com.gallelia.ddy.ui.dialog.view.DeviceLock9Dialog;
import com.gallelia.ddy.ui.dialog.view.MonthCardExpireDialog;
import com.gallelia.ddy.ui.dialog.view.NotDurationCardDialog;
import com.gallelia.ddy.ui.login.manager.LoginManager;
import com.gallelia.ddy.ui.my.event.MyEvent;
import com.gallelia.ddy.ui.my.inf.IDeviceLock9View;
import com.gallelia.ddy.ui.my.inf.IDeviceLockEnableLockLoad;
import com.gallelia.ddy.ui.welcome.model.PresetManger;
import com.gallelia.ddy.ui.ysj.bean.request.BatchCreateOrderRequest;
import com.gallelia.ddy.ui.ysj.bean.request.CreateOrderRequest;
import com.gallelia.ddy.ui.ysj.bean.request.GroupOrderListRequestInfo;
import com.gallelia.ddy.ui.ysj.bean.request.OrderDetailRequestInfo;
import com.gallelia.ddy.ui.ysj.bean.respone.BatchCreateOrderRespone;
import com.gallelia.ddy.ui.ysj.bean.respone.GroupOrderListResponeInfo;
import com.gallelia.ddy.ui.ysj.presenter.YSJCloundHomePagePresenter;
import com.gallelia.ddy.yun.HuaWeiLiveActivity;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class OrderManager {
    /**
     * Created on the first getInstance call and kept for the process; init does not replace it, it
     * only clears the reminder list.
     */
    public static OrderManager orderManager;
    /**
     * Stays null until getRemindClosedOrders first runs, and goes back to null in init, so the
     * next read after init starts from an empty list.
     */
    private List<Long> remindClosedOrders;

    /**
     * 刷新类型 1：添加设备后刷新 4：月卡过期弹窗完成刷新
     */
    public int FreashType = 2;

    /**
     * 订单列表
     */
    public ArrayList<OrderInfoRespone> infolist;

    public List<Long> getRemindClosedOrders() {
        // Lazy creation means callers always get a non-null list, and repeated calls return the
        // same list object until init clears it.
        if (remindClosedOrders == null) {
            remindClosedOrders = new ArrayList<>();
        }
        return remindClosedOrders;
    }

    public ArrayList<OrderInfoRespone> getInfolist() {
        return infolist;
    }

    public void setInfolist(ArrayList<OrderInfoRespone> infolist) {
        this.infolist = infolist;
    }

    public Activity getmActivity() {
        return mActivity;
    }

    public void setmActivity(Activity mActivity) {
        // Read by the create, batch and start callbacks and by toHuaWeiLiveActivity, so it must
        // point at a live Activity before any of those requests complete.
        this.mActivity = mActivity;

    }

    /**
     * 当前分组ID
     */
    public long GroupId = Constants.POP_GROUP_ORDER_ALL;

    /**
     * The order that the most recent action targets. Because this one field is shared, a second
     * action started before the first callback arrives makes that earlier callback update the
     * second order.
     */
    public OrderInfoRespone orderInfos = null;
    /**
     * Holds the last successful start or replace response, the one passed to toHuaWeiLiveActivity.
     */
    public DdyOrderStatusAlterRespone orderResponeData = null;
    /**
     * Written by each sendOrderDetialRequest and read by mDetaileListener when the reply arrives,
     * so overlapping detail requests all use the value from the latest call.
     */
    public boolean isAlter = false;
    /**
     * Each helper is built once on first use and then reused; every send replaces its listener, so
     * only the most recently registered listener receives a reply.
     */
    private ActivityHttpHelper mOrderDetailHttpHelper;
    private ActivityHttpHelper mActivityADDHttpHelper;
    private ActivityHttpHelper mActivityADDMultiHttpHelper;

    private Activity mActivity;
    /**
     * List position of the order being acted on; it is copied into Constants.POSITON just before
     * the live view opens.
     */
    private int mPostion;

    private void toHuaWeiLiveActivity(DdyOrderStatusAlterRespone data) {
        // After ondestry clears mActivity, a successful start or replace reaches this point and
        // opens nothing.
        if (data == null || mActivity == null) {
            return;
        }
        Constants.POSITON = mPostion;
        CLog.d(OrderManager.class.getSimpleName(), "进入到可视化界面的订单postion:" + Constants.POSITON);
        // The video rate comes from the "lasted_video_rate" preference and falls back to "1500"
        // when that key is unset; every other value is copied straight from the start response.
        HuaWeiLiveActivity.toHuaWeiLiveActivity(mActivity, new MWYSdkBean(data.PhoneName, data.PullStreamTcpUrl, data.PullStreamParam, SPUtils.getInstance().getString("lasted_video_rate", "1500"), data.DeviceTcpHost,
                data.AdbUrl, data.OrderId, data.YunDeviceType, data.DeviceSigner, data.isH265, false));
        // Runs only after the live activity has been launched, so the post-start work always
        // follows a launch.
        AfterStartOrderMananger.getInstance().afterStartOrder(data);
    }

    public static OrderManager getInstance() {
        if (orderManager == null) {
            orderManager = new OrderManager();
        }
        return orderManager;
    }

    private ActivityHttpHelper mActivityHttpHelper;

    public void sendGetRequest(IUIDataListener iuiDataListener) {
        try {
            // The TypeToken keeps the full generic type at runtime so the helper can parse the
            // response body into GroupOrderListResponeInfo.
            if (mActivityHttpHelper == null) {
                TypeToken<BaseResultWrapper<GroupOrderListResponeInfo>> typeToken = new TypeToken<BaseResultWrapper<GroupOrderListResponeInfo>>() {
                };
                mActivityHttpHelper = new ActivityHttpHelper<>(typeToken);
            }
            GroupOrderListRequestInfo info = new GroupOrderListRequestInfo();
            // The list is requested for whatever GroupId currently holds, so callers change
            // GroupId first and then request the list.
            info.GroupID = GroupId;

            info.UCID = LoginManager.getInstance().getUCID();
            BaseHttpRequest baseHttpRequest = new BaseHttpRequest();
            mActivityHttpHelper.UpdateUIDataListener(iuiDataListener);
            // Any exception while building or sending is printed and swallowed here, and the
            // listener is then not called at all.
            mActivityHttpHelper.sendPostRequest(HttpConstants.ORDER_GROUP_ORDER_LIST, baseHttpRequest.toMapPrames(info), MyValues.getInstance().getPostTimeOut());
        } catch (Exception ex) {

            ex.printStackTrace();
        }
    }

    public void sendOrderDetialRequest(long Orderid, boolean alter) {
        // Stored before the try block, so the flag is updated even if the request itself fails to
        // send.
        isAlter = alter;
        try {
            if (mOrderDetailHttpHelper == null) {
                TypeToken<BaseResultWrapper<OrderInfoRespone>> typeToken = new TypeToken<BaseResultWrapper<OrderInfoRespone>>() {
                };
                mOrderDetailHttpHelper = new ActivityHttpHelper<>(typeToken);
            }
            OrderDetailRequestInfo info = new OrderDetailRequestInfo();
            info.UCID = LoginManager.getInstance().getUCID();
            info.OrderId = Orderid;
            info.UserToken = LoginManager.getInstance().getUserToken();
            // The reply always goes to mDetaileListener; callers cannot supply their own listener
            // for detail requests.
            mOrderDetailHttpHelper.UpdateUIDataListener(mDetaileListener);
            BaseHttpRequest baseHttpRequest = new BaseHttpRequest();
            mOrderDetailHttpHelper.sendPostRequest(HttpConstants.app_detail_order, baseHttpRequest.toMapPrames(info), MyValues.getInstance().getPostTimeOut());
        } catch (Exception ex) {

            ex.printStackTrace();
        }
    }

    public void init() {
        // Only the reminder list is reset; infolist, GroupId and the cached helpers keep their
        // values.
        remindClosedOrders = null;
    }

    public void ondestry() {
        Log.e("OrderManager", "ondestry: mActivity = null");
        mActivity = null;
    }

    public void AlterInfoList(OrderInfoRespone info, boolean Alter) {
        // When Alter is false the call does nothing, not even posting the event.
        if (Alter) {
            if (infolist != null) {

                for (int i = 0; i < infolist.size(); i++) {
                    // Replaces only the first entry with a matching OrderId. For example, with
                    // [A(1), B(2)] and info.OrderId 2 the list becomes [A, info]. info must be
                    // non-null whenever infolist has entries.
                    if (infolist.get(i).OrderId == info.OrderId) {
                        infolist.set(i, info);
                        break;
                    }
                }

            }
            CLog.e("OrderManager", "ALTERinfolist");
            // Posted even when no entry matched or infolist is null, so subscribers can receive an
            // unchanged or null list.
            EventBus.getDefault().post(new MyEvent.AlterInfoList(infolist));
        }
    }

    public void sendGetAddRequest(IUIDataListener iuiDataListener) {
        try {
            if (mActivityADDHttpHelper == null) {
                TypeToken<BaseResultWrapper<OrderInfoRespone>> typeToken = new TypeToken<BaseResultWrapper<OrderInfoRespone>>() {
                };
                mActivityADDHttpHelper = new ActivityHttpHelper<>(typeToken);
            }
            CreateOrderRequest creatorder = new CreateOrderRequest();
            creatorder.UCID = LoginManager.getInstance().getUCID();

            // The new order is created in the current GroupId, the same group the list request
            // uses.
            creatorder.GroupId = GroupId;
            BaseHttpRequest baseHttpRequest = new BaseHttpRequest();
            mActivityADDHttpHelper.UpdateUIDataListener(iuiDataListener);
            mActivityADDHttpHelper.sendPostRequest(HttpConstants.app_create_order, baseHttpRequest.toMapPrames(creatorder), MyValues.getInstance().getPostTimeOut());
        } catch (Exception ex) {

            ex.printStackTrace();
        }
    }

    /**
     * 批量添加设备
     *
     * @param addOrderNum
     * @param groupId
     * @param iuiDataListener
     */
    public void sendGetAddBatchOrderRequest(int addOrderNum, long groupId, IUIDataListener iuiDataListener) {
        // Here the group comes from the argument rather than the GroupId field, so a batch can
        // target a group other than the one on screen.
        try {
            if (mActivityADDMultiHttpHelper == null) {
                TypeToken<BaseResultWrapper<BatchCreateOrderRespone>> typeToken = new TypeToken<BaseResultWrapper<BatchCreateOrderRespone>>() {
                };
                mActivityADDMultiHttpHelper = new ActivityHttpHelper<>(typeToken);
            }
            BatchCreateOrderRequest creatorder = new BatchCreateOrderRequest();
            creatorder.GroupId = groupId;
            // The requested number of orders is sent unchanged; any check on that count is left to
            // the server.
            creatorder.OrderNum = addOrderNum;
            mActivityADDMultiHttpHelper.UpdateUIDataListener(iuiDataListener);
            BaseHttpRequest baseHttpRequest = new BaseHttpRequest();
            mActivityADDMultiHttpHelper.sendPostRequest(HttpConstants.HWYORDER_BATCH_CREATE_ORDER, baseHttpRequest.toMapPrames(creatorder), MyValues.getInstance().getPostTimeOut());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 更换设备
     */
    public void replaceOrderAskLock(OrderInfoRespone orderInfo, int postion, Context context, boolean isAskManual) {
        // Shows a loading dialog, then asks DeviceLockManager whether the device lock is enabled
        // for this order. If it is, the flow continues only after the lock dialog reports
        // LockSuccess; otherwise it continues at once. isAskManual picks between offering the
        // manual path and the plain replace.
        CommSmallLoadingDialog.showDialog(context, context.getString(R.string.request_ing));

        DeviceLockManager.getInstance(context).deviceLockEnableLockLoad(new IDeviceLockEnableLockLoad() {
            @Override
            public void success(boolean isLock) {
                if (isLock) {
                    DeviceLock9Dialog.showDialog(context,
                            new IDeviceLock9View() {
                                @Override
                                public void LockSuccess(String msg) {
                                    DeviceLock9Dialog.dissmissDialog();
                                    if (isAskManual) {
                                        replaceOrderAskManual(orderInfo, postion, context);
                                    } else {
                                        replaceOrder(orderInfo, postion, context);
                                    }
                                }

                                @Override
                                public void LockFail(String msg) {
                                    // On LockFail only a toast is shown; the lock dialog is not
                                    // dismissed here and the replace does not continue.
                                    if (!TextUtils.isEmpty(msg)) {
                                        ToastUtils.showLong(msg);
                                    }
                                }
                            });
                } else {
                    if (isAskManual) {
                        replaceOrderAskManual(orderInfo, postion, context);
                    } else {
                        replaceOrder(orderInfo, postion, context);
                    }
                }
            }

            @Override
            public void failed() {

            }
        }, orderInfo.OrderId);
    }

    /**
     * 开机前询问是否开启了设备锁
     *
     * @param orderInfo
     * @param postion
     * @param context
     */
    public void starOrderAskLock(OrderInfoRespone orderInfo, int postion, Context context) {
        // Same lock gate as replaceOrderAskLock, except that passing it always leads to starOrder.
        CommSmallLoadingDialog.showDialog(context, context.getString(R.string.request_ing));

        DeviceLockManager.getInstance(context).deviceLockEnableLockLoad(new IDeviceLockEnableLockLoad() {
            @Override
            public void success(boolean isLock) {
                if (isLock) {
                    DeviceLock9Dialog.showDialog(context,
                            new IDeviceLock9View() {
                                @Override
                                public void LockSuccess(String msg) {
                                    DeviceLock9Dialog.dissmissDialog();
                                    starOrder(orderInfo, postion, context);
                                }

                                @Override
                                public void LockFail(String msg) {
                                    if (!TextUtils.isEmpty(msg)) {
                                        ToastUtils.showLong(msg);
                                    }
                                }
                            });
                } else {
                    starOrder(orderInfo, postion, context);
                }
            }

            @Override
            public void failed() {

            }
        }, orderInfo.OrderId);
    }


    /**
     * 更换设备，带询问
     */
    public void replaceOrder(OrderInfoRespone orderInfo, int postion, Context context) {
        //仅设备异常时允许更换

        if (orderInfo.OrderStatus == 6 ||
                orderInfo.OrderStatus == 4 ||
                orderInfo.OrderStatus == -5 || orderInfo.OrderStatus == -6 || orderInfo.OrderStatus == -7 || orderInfo.OrderStatus == -8)

        {
            // Accepts only status values 6, 4, -5, -6, -7 and -8 and shows a confirm dialog first.
            // The request reuses startOrderCallback, so a successful replacement is handled
            // exactly like a start and opens the live view.
            CommonTipDialogBuilder.showTipDialog(context, R.string.pop_lock_change_device, new ICommonTipCallBack() {
                @Override
                public void onOK() {
                    CommSmallLoadingDialog.showDialog(context, context.getString(R.string.request_ing));
                    // Position and order are stored only after the user confirms, so cancelling
                    // leaves the previous action's tracking untouched.
                    mPostion = postion;
                    orderInfos = orderInfo;
                    DdyOrderHelperEx.getInstance().requestOrderReplace(orderInfo.OrderId, LoginManager.getInstance().getUCID(),  LoginManager.getInstance().getUserToken(), startOrderCallback);


                }

                @Override
                public void onCancel() {

                }
            });
        } else {
            ToastUtils.showShort("目前暂不支持非设备异常时的设备更换");
        }


    }


    /**
     * 手动更换设备
     */
    public void replaceOrderManual(OrderInfoRespone orderInfo, int postion, Context context) {
        //设备异常更换设备
        if (orderInfo.OrderStatus == 6 ||
                orderInfo.OrderStatus == 4 ||
                orderInfo.OrderStatus == -5 || orderInfo.OrderStatus == -7) {
            // Accepts a narrower set of statuses than replaceOrder: 6, 4, -5 and -7. For example,
            // status -6 gets the toast here even though replaceOrder would accept it.
            CommSmallLoadingDialog.showDialog(context, context.getString(R.string.request_ing));
            mPostion = postion;
            orderInfos = orderInfo;
            // Status -7 is sent to data recovery with retryRecoveryCallback instead of a manual
            // replace; every other accepted status goes to requestManualOrderReplace.
            if (orderInfo.OrderStatus == -7) {
                DdyOrderHelperEx.getInstance().requestRetryDataRecovery(orderInfo.OrderId, LoginManager.getInstance().getUCID(), LoginManager.getInstance().getUserToken(), retryRecoveryCallback);

            } else {
                DdyOrderHelperEx.getInstance().requestManualOrderReplace(orderInfo.OrderId, LoginManager.getInstance().getUCID(), LoginManager.getInstance().getUserToken(), manualOrderCallback);

            }
        } else {
            ToastUtils.showShort("目前暂不支持非设备异常时的设备更换");
        }

    }

    /**
     * 更换设备前询问是否手动更换
     *
     * @param orderInfo
     * @param postion
     * @param context
     */
    public void replaceOrderAskManual(OrderInfoRespone orderInfo, int postion, Context context) {
        // Confirming takes the manual path. Cancelling falls through to replaceOrder, which
        // performs its own status check and shows its own confirm dialog.
        ChangeDeviceDialog.showDialog(context,
                new ICommonTipCallBack() {
                    @Override
                    public void onOK() {
                        replaceOrderManual(orderInfo, postion, context);
                    }

                    @Override
                    public void onCancel() {
                        replaceOrder(orderInfo, postion, context);
                    }
                });
    }

    /**
     * 开机
     */
    public void starOrder(OrderInfoRespone orderInfo, int postion, Context context) {
        // The loading dialog stays open until startOrderCallback dismisses it. The empty string
        // and null are passed through to requestOrderStart unchanged.
        CommSmallLoadingDialog.showDialog(context, context.getString(R.string.request_ing));
        mPostion = postion;
        orderInfos = orderInfo;
        DdyOrderHelperEx.getInstance().requestOrderStart(orderInfo.OrderId, LoginManager.getInstance().getUCID(), LoginManager.getInstance().getUserToken(), "", null, startOrderCallback);
    }


    /**
     * 获取分组订单列表
     */
    public void getGroupOrderListRequest() {
        // Uses the shared mDataListener, so results reach the UI only through the sticky EventBus
        // events and never through a caller-supplied listener.
        sendGetRequest(mDataListener);
    }


    public void ADDAddRequest() {
        // Creates one order in the current group. On success mDataListener_add refreshes the list
        // and immediately starts the new order.
        sendGetAddRequest(mDataListener_add);
    }

    public void addBatchOrderRequest(int addOrderNum, long GroupId) {
        // The GroupId parameter shadows the field; the current group field is not changed by a
        // batch request.
        sendGetAddBatchOrderRequest(addOrderNum, GroupId, mDataListener_addBatchOrder);
    }







    public boolean onOrderStateError(int code, OrderInfoRespone orderinfo) {
        // Maps four error codes to local status values: 20 to 11, 21 to 13, 22 to -5 and 24 to 12.
        // It returns true only when a mapping applied, so callers know whether the local state was
        // already adjusted.
        if (code == DdyOrderErrorConstants.DOE_NET_WRAPPER_CODE_20.value()) {
            alterOrderInfo(orderinfo, 11);
            return true;
        } else if (code == DdyOrderErrorConstants.DOE_NET_WRAPPER_CODE_21.value()) {
            alterOrderInfo(orderinfo, 13);

            return true;
        } else if (code == DdyOrderErrorConstants.DOE_NET_WRAPPER_CODE_22.value()) {
            alterOrderInfo(orderinfo, -5);
            return true;
        } else if (code == DdyOrderErrorConstants.DOE_NET_WRAPPER_CODE_24.value()) {
            alterOrderInfo(orderinfo, 12);
            return true;
        }
        return false;

    }

    private void alterOrderInfo(OrderInfoRespone orderinfo, int alterState) {
        // orderinfo must be non-null. The status is changed on the given object itself, so if it
        // is also an element of infolist that list entry changes too.
        orderinfo.OrderStatus = alterState;
        // The list is patched and broadcast right away with the local guess; the detail request
        // that follows later replaces it with the server copy, because alter is true.
        AlterInfoList(orderinfo, true);
        sendOrderDetialRequest(orderinfo.OrderId, true);
        // Clears the local installed record for this order whenever its status is forced locally.
        AfterStartOrderMananger.getInstance().ResetUserLocalInstalled(orderinfo.OrderId);
    }

    /**
     * 数据恢复
     */
    public void retryDataRecovery(OrderInfoRespone orderInfo, int postion, Context context) {
        // Same request as the -7 branch of replaceOrderManual, but it runs without any status
        // check.
        CommSmallLoadingDialog.showDialog(context, context.getString(R.string.request_ing));
        mPostion = postion;
        orderInfos = orderInfo;
        DdyOrderHelperEx.getInstance().requestRetryDataRecovery(orderInfo.OrderId, LoginManager.getInstance().getUCID(), LoginManager.getInstance().getUserToken(), retryRecoveryCallback);

    }

    /**
     * 尝试修复设备
     */
    public void attemptRepair(OrderInfoRespone orderInfo, int postion, Context context) {
        CommSmallLoadingDialog.showDialog(context, context.getString(R.string.request_ing));
        mPostion = postion;
        orderInfos = orderInfo;
        // On success the order is set to status 13 locally, the same value that error code 21 maps
        // to.
        DdyOrderHelperEx.getInstance().requestAttemptRepair(orderInfo.OrderId, LoginManager.getInstance().getUCID(), LoginManager.getInstance().getUserToken(), attemptRepairCallback);

    }

    /**
     * 通过备注 型号 服务器编号搜索订单
     */
    public List<OrderInfoRespone> searchItem(String name) {
        List<OrderInfoRespone> searchInfo = new ArrayList<>();
        // Returns an empty list when infolist is null or empty. It never returns null.
        if (!Utils.isCollectionEmpty(infolist)) {
            for (OrderInfoRespone info : getInstance().infolist) {
                // The id is matched as prefix plus number. For example, prefix "AB" and id 123
                // give "AB123", which the query "b12" matches. A null prefix becomes the text
                // "null" in that concatenation.
                if (isContains(info.OrderIdPrefix + info.OrderId, name) || isContains(info.OrderRemark, name) || isContains(info.PhoneName, name)) {
                    searchInfo.add(info);
                }
            }
        }
        return searchInfo;
    }

    private boolean isContains(String compareName, String name) {
        // Case-insensitive substring test. An empty or null query matches nothing, so such a
        // search returns an empty list.
        return !TextUtils.isEmpty(compareName) && !TextUtils.isEmpty(name) && compareName.toLowerCase().contains(name.toLowerCase());
    }


    /**
     * 校验登陆后退出
     *
     * @param code
     * @return
     */
    public boolean checkAndLogout(int code) {
        // Only code 15 triggers the logout: user info is cleared before the logout event is
        // posted, and true tells callers the code was consumed.
        if (code == DdyOrderErrorConstants.DOE_NET_WRAPPER_CODE_15.value()) {
            LoginManager.getInstance().clearUserInfo();
            //提示退出
            EventBus.getDefault().post(new MyEvent.LogoutEvent(true));
            return true;
        }
        return false;
    }

    public boolean checkAndLogout(DdyOrderErrorConstants code) {
        return checkAndLogout(code.value());
    }

    /**
     * 回调
     **/


    private IUIDataListener mDataListener = new IUIDataListener() {
        @Override
        public void uiDataSuccess(Object object) {
            // The loading dialog is dismissed before the result is examined, so it closes on both
            // success and failure.
            BaseResultWrapper<GroupOrderListResponeInfo> result = (BaseResultWrapper<GroupOrderListResponeInfo>) object;
            CommSmallLoadingDialog.dismissDialog();
            if (result != null && result.code == 1) {
                if (result.data == null) {
                    // A successful reply with no data posts a sticky null list but leaves infolist
                    // as it was.
                    EventBus.getDefault().postSticky(new MyEvent.GetOrderListSuccess(null));
                    CLog.e("GetOrderListSuccess", "orderManager空");
                } else {
                    ArrayList<OrderInfoRespone> arrayList = new ArrayList<>();

                    // Orders from StaySendOrderList come first, then OrderList. Null or empty
                    // parts are skipped, so infolist is never null after this branch.
                    if (result.data.StaySendOrderList != null && !result.data.StaySendOrderList.isEmpty()) {
                        arrayList.addAll(result.data.StaySendOrderList);
                    }

                    if (result.data.OrderList != null && !result.data.OrderList.isEmpty()) {
                        arrayList.addAll(result.data.OrderList);
                    }
                    infolist = arrayList;
                    // Sticky posting lets a subscriber that registers after the reply still
                    // receive the latest list.
                    EventBus.getDefault().postSticky(new MyEvent.GetOrderListSuccess(infolist));
                    CLog.e("GetOrderListSuccess", "orderManager有数据");
                }

            } else {
                // A non-success code posts no event and keeps the old infolist; only the server
                // message is toasted.
                if (result != null && !TextUtils.isEmpty(result.msg)) {
                    ToastUtils.showLong(result.msg);
                }

            }

        }

        @Override
        public void uiDataError(Exception e) {
            CommSmallLoadingDialog.dismissDialog();
            // A transport error posts a sticky null list, so subscribers see the same empty signal
            // as a reply without data.
            EventBus.getDefault().postSticky(new MyEvent.GetOrderListSuccess(null));
            ToastUtils.showLong("获取设备列表失败");
        }
    };

    /**
     * 订单添加
     */
    private IUIDataListener mDataListener_add = new IUIDataListener() {
        @Override
        public void uiDataSuccess(Object object) {
            // The loading dialog is left open on success, because starOrder shows it again and
            // startOrderCallback closes it.
            BaseResultWrapper<OrderInfoRespone> result = (BaseResultWrapper<OrderInfoRespone>) object;
            if (result != null && result.code == 1) {
                orderInfos = result.data;
                // Marks the coming list refresh as one caused by adding an order.
                FreashType = 1;
                getGroupOrderListRequest();
                // The new order is started at once with position 1 on mActivity, while the list
                // refresh runs in parallel.
                starOrder(orderInfos, 1, mActivity);
            } else {
                CommSmallLoadingDialog.dismissDialog();
                // Code 5 opens NotDurationCardDialog instead of a toast. Its callback opens the
                // pay page only when PresetManger returns a non-empty address.
                if (result != null && result.code == 5) {
                    NotDurationCardDialog.showDialog(mActivity, new IStopCallBack() {
                        @Override
                        public void callback() {
                            try {
                                String mdtc = PresetManger.getInstance().getPayPage();
                                if (!TextUtils.isEmpty(PresetManger.getInstance().getPayPage())) {
                                    WXPayEntryActivity.toWXPayEntryActivity(mActivity, mdtc, "充值续费", 0);
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }

                        }
                    });
                } else if (result != null && !TextUtils.isEmpty(result.msg)) {
                    ToastUtils.showLong(result.msg);
                }
            }
        }

        @Override
        public void uiDataError(Exception e) {
            CommSmallLoadingDialog.dismissDialog();
            ToastUtils.showLong("创建订单失败");
        }
    };

    private IUIDataListener mDataListener_addBatchOrder = new IUIDataListener() {
        @Override
        public void uiDataSuccess(Object object) {
            BaseResultWrapper<BatchCreateOrderRespone> result = (BaseResultWrapper<BatchCreateOrderRespone>) object;
            CommSmallLoadingDialog.dismissDialog();
            if (result != null && result.code == 1) {
                FreashType = 1;
                BatchCreateOrderRespone respone = result.data;
                // Needs mActivity and result.data to be non-null on success, since both are
                // dereferenced without a check.
                ToastUtils.showLong(mActivity.getString(R.string.add_device_finish));
                // Refreshes only when the batch landed in the group on screen, or when the current
                // GroupId is -1, which this check treats as matching every group.
                if (respone.GroupID == GroupId || GroupId == -1) {
                    getGroupOrderListRequest();
                }

            } else {
                // Same code 5 handling as the single-create listener.
                if (result != null && result.code == 5) {
                    NotDurationCardDialog.showDialog(mActivity, new IStopCallBack() {
                        @Override
                        public void callback() {
                            try {
                                String mdtc = PresetManger.getInstance().getPayPage();
                                if (!TextUtils.isEmpty(PresetManger.getInstance().getPayPage())) {
                                    WXPayEntryActivity.toWXPayEntryActivity(mActivity, mdtc, "充值续费", 0);
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }

                        }
                    });
                } else if (result != null && !TextUtils.isEmpty(result.msg)) {
                    ToastUtils.showLong(result.msg);
                }
            }
        }

        @Override
        public void uiDataError(Exception e) {
            CommSmallLoadingDialog.dismissDialog();
            ToastUtils.showLong("创建订单失败");
        }
    };

    private IUIDataListener mDetaileListener = new IUIDataListener() {
        @Override
        public void uiDataSuccess(Object object) {
            BaseResultWrapper<OrderInfoRespone> result = (BaseResultWrapper<OrderInfoRespone>) object;
            if (result != null && result.code == 1) {
                CLog.d(YSJCloundHomePagePresenter.class.getSimpleName(), "获取详情成功！");
                OrderInfoRespone info = result.data;
                // The detail event is posted before the list is patched. Whether the list is
                // patched at all depends on isAlter at the moment this reply arrives.
                EventBus.getDefault().post(new MyEvent.FefreshDetial(info));
                CLog.d("YSJcloundHomepageview", "订单详情返回刷新  发送");
                AlterInfoList(info, isAlter);
            } else {
                if (result != null) {
                    // Code 15 here logs the user out as well as toasting the message.
                    checkAndLogout(result.code);
                    if (!TextUtils.isEmpty(result.msg)) {
                        ToastUtils.showLong(result.msg);
                    }
                }
            }
        }

        @Override
        public void uiDataError(Exception e) {
            // A transport error is only logged: no toast, no event and no list change.
            CLog.d(YSJCloundHomePagePresenter.class.getSimpleName(), "获取详情失败！");
        }
    };
    private DdyOrderContract.Callback manualOrderCallback = new DdyOrderContract.Callback() {
        @Override
        public void onSuccess(Object object) {
            CommSmallLoadingDialog.dismissDialog();
            // A successful manual replace forces the same status 12 that error code 24 maps to,
            // and then the detail request resyncs it.
            alterOrderInfo(orderInfos, 12);

        }

        @Override
        public void onFail(DdyOrderErrorConstants code, String des) {
            CommSmallLoadingDialog.dismissDialog();
            // The return value is ignored, so an unmapped error code leaves the local status
            // unchanged apart from the toast.
            onOrderStateError(code.value(), orderInfos);
            checkAndLogout(code);
            if (!TextUtils.isEmpty(des)) {
                ToastUtils.showLong(des);
            }
        }
    };
    private DdyOrderContract.Callback startOrderCallback = new DdyOrderContract.Callback() {
        @Override
        public void onSuccess(Object object) {
            DdyOrderStatusAlterRespone respone = (DdyOrderStatusAlterRespone) object;
            CommSmallLoadingDialog.dismissDialog();
            CLog.d(YSJCloundHomePagePresenter.class.getSimpleName(), "启动成功！");
            orderResponeData = respone;
            if (orderInfos != null) {
                // Copies the new hosts into the tracked order, so an infolist entry that is the
                // same object shows them without a reload.
                orderInfos.DeviceHost = respone.DeviceHost;
                orderInfos.DeviceTcpHost = respone.DeviceTcpHost;
            }
            toHuaWeiLiveActivity(orderResponeData);
        }

        @Override
        public void onFail(DdyOrderErrorConstants code, String des) {

            CommSmallLoadingDialog.dismissDialog();
            // Code 5 opens the balance dialog. Its callback opens the pay page only when
            // PresetManger returns a non-empty address, and des is not toasted.
            if (code == DdyOrderErrorConstants.DOE_NET_WRAPPER_CODE_5) {
                NotDurationCardDialog.showDialog(mActivity, new IStopCallBack() {
                    @Override
                    public void callback() {
                        //跳转到充值页面
                        try {
                            String mdtc = PresetManger.getInstance().getPayPage();
                            if (!TextUtils.isEmpty(PresetManger.getInstance().getPayPage())) {
                                WXPayEntryActivity.toWXPayEntryActivity(mActivity, mdtc, "充值续费", 0);
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }

                    }
                });
            } else if (code == DdyOrderErrorConstants.DOE_NET_WRAPPER_CODE_10) {
                // When the month-card dialog completes, the list is refreshed with FreashType 4 so
                // observers can tell this refresh from the one after adding an order.
                MonthCardExpireDialog.showDialog(mActivity, new IMonthCardExpireCallback() {
                    @Override
                    public void callback() {
                        OrderManager.getInstance().FreashType = 4;
                        OrderManager.getInstance().getGroupOrderListRequest();
                    }
                });

            } else {
                //开机失败
                if (code == DdyOrderErrorConstants.DOE_NET_WRAPPER_CODE_15) {
                    // Code 15 logs out and skips the state mapping and the detail resync.
                    checkAndLogout(code);
                } else if (!onOrderStateError(code.value(), orderInfos)) {
                    sendOrderDetialRequest(orderInfos.OrderId, true);
                }
                if (!TextUtils.isEmpty(des)) {
                    ToastUtils.showLong(des);
                }

            }
        }
    };

    /**
     * 数据恢复回调
     */
    private DdyOrderContract.Callback retryRecoveryCallback = new DdyOrderContract.Callback() {
        @Override
        public void onSuccess(Object object) {
            // A successful data recovery sets the same status 12 as a manual replace.
            CommSmallLoadingDialog.dismissDialog();
            alterOrderInfo(orderInfos, 12);
        }


        @Override
        public void onFail(DdyOrderErrorConstants code, String des) {
            CommSmallLoadingDialog.dismissDialog();
            onOrderStateError(code.value(), orderInfos);
            checkAndLogout(code);
            if (!TextUtils.isEmpty(des)) {
                ToastUtils.showLong(des);
            }

        }
    };


    /**
     * 尝试修复回调
     */
    private DdyOrderContract.Callback attemptRepairCallback = new DdyOrderContract.Callback() {
        @Override
        public void onSuccess(Object object) {
            // A successful repair forces status 13; error handling is the same as in the other
            // action callbacks.
            CommSmallLoadingDialog.dismissDialog();
            alterOrderInfo(orderInfos, 13);
        }


        @Override
        public void onFail(DdyOrderErrorConstants code, String des) {
            CommSmallLoadingDialog.dismissDialog();
            onOrderStateError(code.value(), orderInfos);
            checkAndLogout(code);
            if (!TextUtils.isEmpty(des)) {
                ToastUtils.showLong(des);
            }

        }
    };
}
