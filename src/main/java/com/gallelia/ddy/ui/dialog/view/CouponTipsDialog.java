package com.gallelia.ddy.ui.dialog.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zalrezo.syvavo.R;
import com.zalrezo.syvavo.wxapi.WXPayEntryActivity;
import com.gallelia.ddy.tools.glide.GlideManager;
import com.gallelia.ddy.ui.my.adapter.NoReadCouponAdapter;
import com.gallelia.ddy.ui.my.bean.response.NoReadCouponResponeInfo;
import com.gallelia.ddy.ui.my.event.MyEvent;
import com.gallelia.ddy.ui.welcome.model.PresetManger;

import de.greenrobot.event.EventBus;

/**
 * <pre>
 *     desc   : 未读优惠券提示框
 * </pre>
 */

public class CouponTipsDialog extends CommonDialog implements View.OnClickListener, BaseQuickAdapter.OnItemChildClickListener {
    private static CouponTipsDialog dialog = null;

    /**
     * 关闭按钮
     */
    private ImageView ivClose;
    /**
     * 优惠券图
     */
    private ImageView ivTop;
    /**
     * 优惠券列表
     */
    private RecyclerView rcvList;
    /**
     * 适配器
     */
    private NoReadCouponAdapter noReadCouponAdapter;
    /**
     * 未读优惠券信息
     */
    private NoReadCouponResponeInfo noReadCouponResponeInfo;

    /**
     * 显示对话框
     */
    public static CouponTipsDialog showDialog(Context context, NoReadCouponResponeInfo noReadCouponResponeInfo) {
        // The sticky event is posted on every call, even when an existing dialog is reused.
        EventBus.getDefault().postSticky(new MyEvent.MyCouponNew(true));
        if (dialog == null) {
            dialog = new CouponTipsDialog(context);
        }
        // Data is assigned before show(); initView and initData read it, so it must be non-null
        // with non-null Datas.
        dialog.noReadCouponResponeInfo = noReadCouponResponeInfo;
        dialog.show();
        return dialog;
    }

    private CouponTipsDialog(Context context) {
        super(context, R.style.NoTitleDialog);
        setCancelable(true);
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void onClick(View v) {
        //关闭
        if (v.getId() == ivClose.getId()) {
            dissmissDialog();
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        //使用优惠券，跳转到对应的支付页
        if (view.getId() == R.id.pop_coupon_use_btn) {
            // The position indexes Datas directly; nothing happens when no pay page is found for
            // the product type.
            String gmysj = PresetManger.getInstance().getPayPage(noReadCouponResponeInfo.Datas.get(position).ApplyProductType);
            if (!TextUtils.isEmpty(gmysj)) {
                WXPayEntryActivity.toWXPayEntryActivity(getContext(), gmysj, "", 0);
                dissmissDialog();
            }

        }
    }

    @Override
    public void initView() {
        setContentView(R.layout.dialog_coupon_tips);
        ivClose = (ImageView) findViewById(R.id.pop_close_icon);
        ivTop = (ImageView) findViewById(R.id.pop_coupon_img);
        rcvList = (RecyclerView) findViewById(R.id.pop_coupon_list);

        // A null image leaves the top view as laid out.
        if (noReadCouponResponeInfo.RedeemCodeImg != null) {
            GlideManager.glide(ivTop.getContext(), ivTop, noReadCouponResponeInfo.RedeemCodeImg);
        }

    }

    @Override
    public void initData() {
        noReadCouponAdapter = new NoReadCouponAdapter();
        noReadCouponAdapter.setNewData(noReadCouponResponeInfo.Datas);
        noReadCouponAdapter.setOnItemChildClickListener(this);
        rcvList.setLayoutManager(new LinearLayoutManager(getContext()));
        rcvList.setAdapter(noReadCouponAdapter);
    }

    @Override
    public void initListener() {
        ivClose.setOnClickListener(this);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Clears the singleton so the next showDialog builds a fresh dialog.
        dialog = null;
    }

    /**
     * 手动消除 dialog
     */
    public static void dissmissDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

}
