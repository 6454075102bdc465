/*
 * Pops up a list of membership reminders taken from LoginManager, grouped under title rows, and
 * records the day it was shown. One instance lives in sDurationCardDialog. It registers with
 * EventBus in its constructor and unregisters on dismiss, so a DurationCardRechargeEvent closes it
 * while it is open. showDialog calls bindData after show, and bindData needs mRcy, which is
 * assigned in initView. The close icon, the back key and the event all close it through
 * dissmissDialog.
 */
package com.gallelia.ddy.ui.dialog.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.zalrezo.ddy.base.utils.SharepreferenceUtils;
import com.zalrezo.ddy.base.utils.Utils;
import com.zalrezo.syvavo.R;
import com.gallelia.ddy.ui.login.bean.respone.MonthCardRemindInfo;
import com.gallelia.ddy.ui.login.bean.respone.RemindInfo;
import com.gallelia.ddy.ui.login.manager.LoginManager;
import com.gallelia.ddy.ui.my.adapter.DurationCardDialogAdapter;
import com.gallelia.ddy.ui.my.bean.response.RemindTypeInfo;
import com.gallelia.ddy.ui.my.event.MyEvent;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DurationCardDialog extends CommonDialog {

    public static DurationCardDialog sDurationCardDialog;

    private Context mContext;
    private ImageView mImgClose;
    private RecyclerView mRcy;

    private DurationCardDialogAdapter mAdapter;

    public static DurationCardDialog showDialog(Context context) {
        // An instance tied to another context is dropped without being dismissed, so it is
        // unregistered here; otherwise EventBus would keep delivering events to it.
        if (sDurationCardDialog != null && sDurationCardDialog.mContext != context) {
            EventBus.getDefault().unregister(sDurationCardDialog);
            sDurationCardDialog = null;
        }
        if (null == sDurationCardDialog) {
            sDurationCardDialog = new DurationCardDialog(context);
        }

        sDurationCardDialog.show();
        //记录今日已显示过对话框
        String currenTime = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis()));
        SharepreferenceUtils.setSharedPreferencesToString("Duration_CART_REMIND_TIME", currenTime);
        sDurationCardDialog.bindData();
        return sDurationCardDialog;
    }

    /**
     * 添加提醒数据，各分组之间插入分隔项
     */
    public void bindData() {
        // Builds one flat list for the adapter that mixes header entries with reminder items.
        // Example: with members and super members both non-empty the list is (-100, meal title),
        // members..., (-101, ""), (-100, month title), super members....
        List<Object> objects = new ArrayList<>();
        List<RemindInfo> remindInfoList = null;
        List<MonthCardRemindInfo> memberInfo = LoginManager.getInstance().getVMonthRemindInfo();
        List<MonthCardRemindInfo> superMemberInfo = LoginManager.getInstance().getGMonthRemindInfo();
        // b records whether a group has already been added, so a -101 entry goes only between
        // groups and never before the first.
        boolean b = false;
        if (!Utils.isCollectionEmpty(remindInfoList)) {
            if (b)
                objects.add(new RemindTypeInfo(-101, ""));

            objects.add(new RemindTypeInfo(-100, "时长卡"));
            objects.addAll(remindInfoList);
            b = true;
        }

        if (!Utils.isCollectionEmpty(memberInfo)) {
            if (b)
                objects.add(new RemindTypeInfo(-101, ""));

            objects.add(new RemindTypeInfo(-100, mContext.getString(R.string.pop_mes_time_meal_text)));
            objects.addAll(memberInfo);
            b = true;
        }

        if (!Utils.isCollectionEmpty(superMemberInfo)) {
            if (b)
                objects.add(new RemindTypeInfo(-101, ""));

            objects.add(new RemindTypeInfo(-100, mContext.getString(R.string.pop_mes_month_meal_text)));
            objects.addAll(superMemberInfo);
        }

        // A new adapter is created on each call, replacing whatever list was shown before.
        mAdapter = new DurationCardDialogAdapter(mContext, objects);
        mRcy.setAdapter(mAdapter);
    }

    public DurationCardDialog(Context context) {
        super(context, R.style.NoTitleDialog);
        this.mContext = context;
        setCanceledOnTouchOutside(false);//点击Dialog外部不取消Dialog
        // Pairs with the unregister in dismiss and in showDialog; until one of those runs, this
        // instance keeps receiving events.
        EventBus.getDefault().register(this);

    }

    @Override
    public void initView() {
        setContentView(R.layout.dialog_duration_card);
        mImgClose = (ImageView) findViewById(R.id.dialog_duration_card_img_close);
        mRcy = (RecyclerView) findViewById(R.id.dialog_duration_card_rcy);
    }

    @Override
    public void initData() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRcy.setLayoutManager(linearLayoutManager);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        EventBus.getDefault().unregister(this);
        sDurationCardDialog = null;

    }

    public static void dissmissDialog() {
        if (null != sDurationCardDialog) {
            sDurationCardDialog.showIndexCenterAdDialog();
            sDurationCardDialog.dismiss();
        }
    }


    @Override
    public void initListener() {
        mImgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dissmissDialog();
            }
        });
    }

    private void showIndexCenterAdDialog() {
    }


    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Only the first key-down of a held back key closes the dialog; the event is still
                // passed to the base class afterwards.
                if (event.getRepeatCount() == 0) {
                    dissmissDialog();
                }
                break;
            default:
                break;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * greenrobot EventBus runs this on the main thread, so the dismiss happens on the UI thread.
     */
    public void onEventMainThread(MyEvent.DurationCardRechargeEvent event) {
        dissmissDialog();
    }


}
