/*
 * Runs a daily-reward dialog whose body switches among an ad panel, a success panel, a no-device
 * panel and an already-received panel, with a loading view on top. initData asks
 * DailyWelFareDialogPresenter for today's state, and the presenter then drives the display by
 * calling the IView methods. Each show*View method calls resetView first, so one panel replaces
 * another. The buttons close the dialog, ask the presenter to claim the reward, or post an
 * order-refresh event and close. Back presses and outside taps do not close it; closing goes
 * through the static dissmissDialog, which acts on whatever instance sDialog holds.
 */
package com.gallelia.ddy.ui.dialog.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.zalrezo.syvavo.R;
import com.gallelia.ddy.application.BaseApplication;
import com.gallelia.ddy.tools.glide.GlideManager;
import com.gallelia.ddy.ui.dialog.contract.DailyWelFareDialogContract;
import com.gallelia.ddy.ui.dialog.presenter.DailyWelFareDialogPresenter;
import com.gallelia.ddy.ui.my.event.MyEvent;

import de.greenrobot.event.EventBus;

public class DailyWelfareDialog extends CommonDialog implements View.OnClickListener , DailyWelFareDialogContract.IView{
    private View cancelBtn;
    private Context mContext;
    private View watchDevice;
    private DailyWelFareDialogPresenter mPresneter;
    //获取设备成功
    private View welfareGetSuccessView;
    //没有可用设备
    private View welfareNoDeviceView;
    //获取设备的按钮
    private View getDeviceBtn;
    //加载框
    private View welfareLoading;
    //广告view
    private View welfareAdView;

    //今天已领取的view
    private View welfareReceivedView;
    private ImageView adImg;

    /**
     * dissmissDialog acts on this handle, and dismiss sets it back to null.
     */
    public static DailyWelfareDialog sDialog;


    public static DailyWelfareDialog showDialog(Context context){
        return null;
    }


    public DailyWelfareDialog(Context context) {
        super(context, R.style.NoTitleDialog);
        mContext = context;
        // Outside taps are ignored, and initData also blocks the back key.
        setCanceledOnTouchOutside(false);
    }


    @Override
    public void initView() {
        setContentView(R.layout.dialog_daily_welfare);
        cancelBtn = findViewById(R.id.pop_close_icon);
        watchDevice = findViewById(R.id.watchDevice);
        getDeviceBtn = findViewById(R.id.getDeviceBtn);
        welfareAdView = findViewById(R.id.welfareAdView);
        welfareLoading = findViewById(R.id.welfareLoading);
        welfareGetSuccessView = findViewById(R.id.welfareGetSuccessView);
        welfareNoDeviceView = findViewById(R.id.welfareNoDeviceView);
        welfareReceivedView = findViewById(R.id.welfareReceivedView);
        adImg = (ImageView) findViewById(R.id.adImg);
    }

    @Override
    public void initData() {
        //只能通过关闭按钮取消dialog
        setCancelable(false);
        mPresneter = new DailyWelFareDialogPresenter(this);
        // Requests today's state as soon as the dialog is set up; the presenter replies by calling
        // one of the show methods below.
        mPresneter.getDayWelFareInfo();
    }


    @Override
    public void initListener() {
        cancelBtn.setOnClickListener(this);
        getDeviceBtn.setOnClickListener(this);
        watchDevice.setOnClickListener(this);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // The presenter is destroyed on every dismiss so it stops calling back into this view.
        mPresneter.destory();
        sDialog = null;
    }

    public static void dissmissDialog(){
        if(sDialog != null){
            sDialog.dismiss();
        }
    }

    @Override
    public void onClick(View view) {
        // The ids are resource constants, so each button gets its own case; a click from any other
        // view does nothing.
        switch (view.getId()){
            case R.id.pop_close_icon:
                dissmissDialog();
                break;
            case R.id.getDeviceBtn:
                getDevice();
                break;
            case R.id.watchDevice:
                watchDevice();
                break;
        }
    }

    @Override
    public void showGetDeviceSuccessView() {
        resetView();
        welfareGetSuccessView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showNoDeviceView() {
        resetView();
        welfareNoDeviceView.setVisibility(View.VISIBLE);
    }

    /**
     * 点击获取设备
     */
    private void getDevice() {
        // The dialog does not change here; the presenter shows the result by calling one of the
        // view methods.
        mPresneter.receiveDayWelfare();
    }

    /**
     * 点击查看设备
     */
    private void watchDevice() {
        // Posts RefreshOrderInfo on the default EventBus so subscribers can reload orders, then
        // closes the dialog.
        EventBus.getDefault().post(new MyEvent.RefreshOrderInfo());
        dissmissDialog();
    }

    @Override
    public void showLoading() {
        // Shows only the loading view and does not call resetView, so whichever panel is visible
        // stays visible.
        welfareLoading.setVisibility(View.VISIBLE);
    }

    @Override
    public void showReceivedView() {
        resetView();
        welfareReceivedView.setVisibility(View.VISIBLE);
    }

    @Override
    public void resetView() {
        welfareAdView.setVisibility(View.GONE);
        welfareGetSuccessView.setVisibility(View.GONE);
        welfareNoDeviceView.setVisibility(View.GONE);
        welfareReceivedView.setVisibility(View.GONE);
        welfareLoading.setVisibility(View.GONE);
    }

    @Override
    public void showAdView(String imgUrl) {
        resetView();
        welfareAdView.setVisibility(View.VISIBLE);
        //广告

        GlideManager.glideAutoRotate(BaseApplication.getInstance(),adImg,imgUrl,0.0f,0,null,6);
    }

    @Override
    public void hideLoading() {
        welfareLoading.setVisibility(View.GONE);
    }

    @Override
    public void dismissOwnDialog() {
        // Lets the presenter close the dialog through the same static path as the close button.
        dissmissDialog();
    }


}
