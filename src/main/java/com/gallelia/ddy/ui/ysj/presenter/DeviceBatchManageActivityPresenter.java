/*
 * Presenter for a screen that lists the orders of one group and runs batch start, close, delete
 * and move-to-group actions on the selected orders. Each batch action checks the network, shows a
 * shared loading dialog and hands its own listener to the model, and every listener dismisses that
 * dialog first. The mIsLoad flag links them: a finished list fetch clears it so load() does
 * nothing, and a successful batch action sets it and calls load() to fetch the list again at once.
 * refreshLoad ignores the flag, and both load paths send a logged-out user to login.
 */
package com.gallelia.ddy.ui.ysj.presenter;

import android.text.TextUtils;

import com.base.widget.help.LoadViewResultHelper;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.zalrezo.ddy.base.utils.CLog;
import com.zalrezo.ddy.net.bean.base.BaseResultWrapper;
import com.zalrezo.ddy.net.inf.IUIDataListener;
import com.zalrezo.ddysdk.order.base.bean.OrderInfoRespone;
import com.zalrezo.syvavo.R;
import com.gallelia.ddy.ui.dialog.view.CommSmallLoadingDialog;
import com.gallelia.ddy.ui.login.activity.LoginActivity;
import com.gallelia.ddy.ui.login.manager.LoginManager;
import com.gallelia.ddy.ui.my.event.MyEvent;
import com.gallelia.ddy.ui.widget.recyclerview.DefaultCusPAARecyclerView;
import com.gallelia.ddy.ui.ysj.bean.respone.BatchCloseOrderResponeInfo;
import com.gallelia.ddy.ui.ysj.bean.respone.BatchDelectOrderResponeInfo;
import com.gallelia.ddy.ui.ysj.bean.respone.BatchStartOrderResponeInfo;
import com.gallelia.ddy.ui.ysj.bean.respone.GroupOrderListResponeInfo;
import com.gallelia.ddy.ui.ysj.bean.respone.MobilePacketOrderResponeInfo;
import com.gallelia.ddy.ui.ysj.contract.DeviceBatchManageActivityConstract;
import com.gallelia.ddy.ui.ysj.model.DeviceBatchManageActivityModel;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class DeviceBatchManageActivityPresenter implements DeviceBatchManageActivityConstract.IPresenter
{
	private DeviceBatchManageActivityConstract.IView mIView;
	private DeviceBatchManageActivityModel mModel;
	/**
	 * Public, and replaced only when a list reply carries data; it is the list passed to the
	 * empty-state check after every list reply that arrives through uiDataSuccess.
	 */
	public List<OrderInfoRespone> mOrderInfos = null;
	/**
	 * 是否需要请求组订单数据
	 */
	private boolean mIsLoad = true;
	/**
	 * 组Id
	 */
	private long mGroupId;

	/**
	 * Handles group order list replies; the view's list widget is read up front because the
	 * empty-state check at the end needs its adapter and state holder.
	 */
	private IUIDataListener mDataListener_getGroupOrderList = new IUIDataListener()
	{
		@Override
		public void uiDataSuccess(Object object)
		{
            // 隐藏加载框
            CommSmallLoadingDialog.dismissDialog();
			// noinspection unchecked
			BaseResultWrapper<GroupOrderListResponeInfo> wrapper = (BaseResultWrapper<GroupOrderListResponeInfo>) object;
			DefaultCusPAARecyclerView recyclerView = mIView.getList();

			if (wrapper != null && wrapper.code == 1)
			{
					// A code-1 reply with no data clears the adapter but leaves mOrderInfos as it
					// was.
					if (wrapper.data == null)
					{
						CLog.d(DeviceBatchManageActivityPresenter.class.getSimpleName(), "获取组订单为空");
						mIView.setAdapterData(null);
					}
					else
					{
						mOrderInfos = wrapper.data.OrderList;
						CLog.d(DeviceBatchManageActivityPresenter.class.getSimpleName(), "获取组订单有数据");
						mIView.setAdapterData(mOrderInfos);
					}
			}
			else
			{
				// 显示错误异常
				if (wrapper != null && !TextUtils.isEmpty(wrapper.msg))
				{
					ToastUtils.showLong(wrapper.msg);
					mIView.failed(wrapper.msg);
				}
			}
			// 不需要再次请求数据
			mIsLoad = false;

			// mIsLoad is now false whatever the reply code was, so load() skips fetching until a
			// batch action or setIsLoad sets it again; the empty check then runs on mOrderInfos,
			// which still holds the earlier list if this reply had no data.
			LoadViewResultHelper.loadIsEmpty(mOrderInfos, 1, recyclerView.getRecyclerViewAdapter(),
					recyclerView.getIILoadViewState(), recyclerView);
		}

		@Override
		public void uiDataError(Exception error)
		{
            // 隐藏加载框
            CommSmallLoadingDialog.dismissDialog();
			// This path leaves mIsLoad alone, so if it is still true the next load() tries again;
			// failed gets an empty string, not a message.
			mIView.setAdapterData(null);
			CLog.e(DeviceBatchManageActivityPresenter.class.getSimpleName(), "获取组订单异常");
			mIView.failed("");
		}
	};

	/**
	 * Pattern shared by the start, close and delete listeners: code 1 shows the success toast,
	 * marks the list stale and reloads at once; any other reply shows the server msg only when it
	 * is non-empty.
	 */
	private IUIDataListener mDataListener_batchStartOrder = new IUIDataListener()
	{

		@Override
		public void uiDataSuccess(Object object)
		{
            // 隐藏加载框
            CommSmallLoadingDialog.dismissDialog();
			// noinspection unchecked
			BaseResultWrapper<BatchStartOrderResponeInfo> wrapper = (BaseResultWrapper<BatchStartOrderResponeInfo>) object;
			if (wrapper != null && wrapper.code == 1)
			{
				CLog.d(DeviceBatchManageActivityPresenter.class.getSimpleName(), "批量启动订单成功");
				ToastUtils.showLong(mIView.getContext().getString(R.string.operation_success_tip));
				// 需要再次请求数据
				mIsLoad = true;
				// 马上重新加载数据
				load();

			}
			else
			{
				// 显示错误异常
				if (wrapper != null && !TextUtils.isEmpty(wrapper.msg))
				{
					ToastUtils.showLong(wrapper.msg);
				}
				CLog.d(DeviceBatchManageActivityPresenter.class.getSimpleName(), "批量启动订单异常");
			}
		}

		@Override
		public void uiDataError(Exception error)
		{
            // 隐藏加载框
            CommSmallLoadingDialog.dismissDialog();
			CLog.e(DeviceBatchManageActivityPresenter.class.getSimpleName(), "批量启动订单异常");
			ToastUtils.showLong("启动失败");
		}

	};
	private IUIDataListener mDataListener_batchCloseOrder = new IUIDataListener()
	{

		@Override
		public void uiDataSuccess(Object object)
		{
            // 隐藏加载框
            CommSmallLoadingDialog.dismissDialog();
			// noinspection unchecked
			BaseResultWrapper<BatchCloseOrderResponeInfo> wrapper = (BaseResultWrapper<BatchCloseOrderResponeInfo>) object;
			if (wrapper != null && wrapper.code == 1)
			{
				CLog.d(DeviceBatchManageActivityPresenter.class.getSimpleName(), "批量关闭订单成功");
				ToastUtils.showLong(mIView.getContext().getString(R.string.operation_success_tip));
				// 需要再次请求数据
				mIsLoad = true;
				// 马上重新加载数据
				load();

			}
			else
			{
				// 显示错误异常
				if (wrapper != null && !TextUtils.isEmpty(wrapper.msg))
				{
					ToastUtils.showLong(wrapper.msg);
				}
				CLog.d(DeviceBatchManageActivityPresenter.class.getSimpleName(), "批量关闭订单异常");
			}
		}

		@Override
		public void uiDataError(Exception error)
		{
            // 隐藏加载框
            CommSmallLoadingDialog.dismissDialog();
			CLog.e(DeviceBatchManageActivityPresenter.class.getSimpleName(), "批量关闭订单异常");
			ToastUtils.showLong("关闭失败");
		}

	};
	private IUIDataListener mDataListener_batchDelectOrder = new IUIDataListener()
	{

		@Override
		public void uiDataSuccess(Object object)
		{
            // 隐藏加载框
            CommSmallLoadingDialog.dismissDialog();
			// noinspection unchecked
			BaseResultWrapper<BatchDelectOrderResponeInfo> wrapper = (BaseResultWrapper<BatchDelectOrderResponeInfo>) object;
			if (wrapper != null && wrapper.code == 1)
			{
				CLog.d(DeviceBatchManageActivityPresenter.class.getSimpleName(), "批量删除订单成功");
				ToastUtils.showLong(mIView.getContext().getString(R.string.operation_success_tip));
				// 需要再次请求数据
				mIsLoad = true;
				// 马上重新加载数据
				load();

			}
			else
			{
				// 显示错误异常
				if (wrapper != null && !TextUtils.isEmpty(wrapper.msg))
				{
					ToastUtils.showLong(wrapper.msg);
				}
				CLog.d(DeviceBatchManageActivityPresenter.class.getSimpleName(), "批量删除订单异常");
			}
		}

		@Override
		public void uiDataError(Exception error)
		{
            // 隐藏加载框
            CommSmallLoadingDialog.dismissDialog();
			CLog.e(DeviceBatchManageActivityPresenter.class.getSimpleName(), "批量关闭订单异常");
			ToastUtils.showLong("删除失败");
		}

	};

	/**
	 * Same as the other batch listeners, but on success it also posts a RefreshGroupDataEvent on
	 * EventBus after reloading, so subscribers that show groups are told to refresh.
	 */
	private IUIDataListener mDataListener_mobilePacketOrder = new IUIDataListener()
	{

		@Override
		public void uiDataSuccess(Object object)
		{
            // 隐藏加载框
            CommSmallLoadingDialog.dismissDialog();
            //noinspection unchecked
            BaseResultWrapper<MobilePacketOrderResponeInfo> wrapper = (BaseResultWrapper<MobilePacketOrderResponeInfo>) object;
			if (wrapper != null && wrapper.code == 1)
			{
				CLog.d(DeviceBatchManageActivityPresenter.class.getSimpleName(), "移动订单分组成功");
				ToastUtils.showLong(mIView.getContext().getString(R.string.operation_success_tip));
				// 需要再次请求数据
				mIsLoad = true;
				// 马上重新加载数据
				load();
                //发布刷新分组列表事件
                EventBus.getDefault().post(new MyEvent.RefreshGroupDataEvent());
			}
			else
			{
				// 显示错误异常
				if (wrapper != null && !TextUtils.isEmpty(wrapper.msg))
				{
					ToastUtils.showLong(wrapper.msg);
				}
				CLog.d(DeviceBatchManageActivityPresenter.class.getSimpleName(), "移动订单分组异常");
			}
		}

		@Override
		public void uiDataError(Exception error)
		{
            // 隐藏加载框
            CommSmallLoadingDialog.dismissDialog();
			CLog.e(DeviceBatchManageActivityPresenter.class.getSimpleName(), "移动订单分组异常");
			ToastUtils.showLong("订单分组失败");
		}

	};

	/**
	 * The group id is kept so load and refreshLoad can fetch without arguments.
	 */
	public DeviceBatchManageActivityPresenter(DeviceBatchManageActivityConstract.IView aIView, long groupId)
	{
		mIView = aIView;
		mGroupId = groupId;
		mModel = new DeviceBatchManageActivityModel();
	}

	@Override
	public void start()
	{
	}

	@Override
	public void destory()
	{
		mModel.destory();
	}

	@Override
	public void getGroupOrderListData(long groupId)
	{
		// Storing the id means the reload after a batch action fetches this group and not the
		// constructor's one. No loading dialog is opened here, though the reply listener still
		// calls dismiss.
		mGroupId = groupId;
		mModel.loadToSer_GetGroupOrderList(mDataListener_getGroupOrderList, groupId);

	}

	@Override
	public void batchStartOrders(String orderids)
	{
		// When offline only a toast is shown; no dialog opens, so nothing is left to dismiss.
		if (!NetworkUtils.isConnected())
		{
			ToastUtils.showLong(mIView.getContext().getString(R.string.no_net));
		}
		else
		{
			CommSmallLoadingDialog.showDialog(mIView.getContext(),
					mIView.getContext().getString(R.string.request_ing));
			mModel.loadToSer_BatchStartOrders(mDataListener_batchStartOrder, orderids);
		}
	}

	@Override
	public void batchCloseOrders(String orderIds)
	{
		if (!NetworkUtils.isConnected())
		{
			ToastUtils.showLong(mIView.getContext().getString(R.string.no_net));
		}
		else
		{
			CommSmallLoadingDialog.showDialog(mIView.getContext(),
					mIView.getContext().getString(R.string.request_ing));
			mModel.loadToSer_BatchCloseOrders(mDataListener_batchCloseOrder, orderIds);
		}
	}

	@Override
	public void batchDelectOrders(String orderIds)
	{
		if (!NetworkUtils.isConnected())
		{
			ToastUtils.showLong(mIView.getContext().getString(R.string.no_net));
		}
		else
		{
			CommSmallLoadingDialog.showDialog(mIView.getContext(),
					mIView.getContext().getString(R.string.request_ing));
			mModel.loadToSer_BatchDelectOrders(mDataListener_batchDelectOrder, orderIds);
		}
	}

	@Override
	public void mobilePacketOrders(String orderIds, long groupId)
	{
		if (!NetworkUtils.isConnected())
		{
			ToastUtils.showLong(mIView.getContext().getString(R.string.no_net));
		}
		else
		{
			CommSmallLoadingDialog.showDialog(mIView.getContext(),
					mIView.getContext().getString(R.string.request_ing));
			mModel.loadToSer_MobilePacketOrders(mDataListener_mobilePacketOrder, orderIds, groupId);
		}
	}

	/**
	 * Keeps the selected orders whose OrderStatus is 2, in their original order; e.g. statuses [2,
	 * 4, 3] yield only the first. A null list throws a NullPointerException.
	 */
	@Override
	public List<OrderInfoRespone> getOperationOrderInfos(List<OrderInfoRespone> selectOrderList)
	{
		List<OrderInfoRespone> operationOrderInfos = new ArrayList<OrderInfoRespone>();
		for (int i = 0; i < selectOrderList.size(); i++)
		{
			if (selectOrderList.get(i).OrderStatus == 2)
			{
				operationOrderInfos.add(selectOrderList.get(i));
			}
		}
		return operationOrderInfos;
	}

	@Override
	public List<OrderInfoRespone> getNotOperationOrderInfos(List<OrderInfoRespone> selectOrderList)
	{
		// Counterpart that keeps OrderStatus 4; with [2, 4, 3] it yields only the second, and the
		// status-3 order lands in neither list.
		List<OrderInfoRespone> notOperationOrderInfos = new ArrayList<OrderInfoRespone>();
		for (int i = 0; i < selectOrderList.size(); i++)
		{
			if (selectOrderList.get(i).OrderStatus == 4)
			{
				notOperationOrderInfos.add(selectOrderList.get(i));
			}
		}
		return notOperationOrderInfos;
	}

	@Override
	public void load()
	{
		// Login is checked before the flag, so a logged-out user is sent to login even when no
		// fetch is due.
		if (LoginManager.getInstance().isLogin())
		{
			if (mIsLoad)
			{
				getGroupOrderListData(mGroupId);
			}
		}
		else
		{
			LoginActivity.toLoginActivity(mIView.getContext());
		}
	}

	@Override
	public void refreshLoad()
	{
		if (LoginManager.getInstance().isLogin())
		{
			// Fetches whatever the value of mIsLoad; the listener then clears the flag as usual.
			getGroupOrderListData(mGroupId);
		}
		else
		{
			LoginActivity.toLoginActivity(mIView.getContext());
		}
	}

	/**
	 * Joins the OrderId values with commas: ids 11 and 12 build "11,12," and the last comma is cut
	 * off to give "11,12".
	 */
	@Override
	public String getSelectedAllOrderInfoId_str(List<OrderInfoRespone> selectedOrderInfos)
	{
		String notSubstring_orders = "";
		for (int i = 0; i < selectedOrderInfos.size(); i++)
		{
			notSubstring_orders += selectedOrderInfos.get(i).OrderId + ",";
		}

		String mOrderids = "";
		// An empty selection leaves "" and skips the cut, which would otherwise call substring
		// with an end of -1 and throw.
		if (!TextUtils.isEmpty(notSubstring_orders))
		{
			mOrderids = notSubstring_orders.substring(0, notSubstring_orders.length() - 1);
		}
		return mOrderids;
	}

	@Override
	public void setIsLoad(boolean aIsLoad)
	{
		// Lets the view force or stop the fetch done by the next load().
		mIsLoad = aIsLoad;
	}

}
