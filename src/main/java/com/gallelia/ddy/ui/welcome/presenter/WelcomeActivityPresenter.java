package com.gallelia.ddy.ui.welcome.presenter;

import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.bytedance.common.antifraud.functionlality.ReadCpuTool;
import com.zalrezo.ddy.base.utils.Utils;
import com.gallelia.ddy.bean.AdBaseInfo;
import com.gallelia.ddy.manager.ADManager;
import com.gallelia.ddy.tools.constans.Constants;
import com.gallelia.ddy.tools.utils.IntentUtils;
import com.gallelia.ddy.ui.welcome.contract.WelcomeActivityContract;
import com.gallelia.ddy.ui.welcome.model.PresetManger;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;
import java.util.Random;

public class WelcomeActivityPresenter implements WelcomeActivityContract.IPresenter {

    private static final int GET_IMAGE_SUCCESS = 1;
    private static final int GET_IMAGE_FAILURE = 2;
    /**
     * 有广告 且有加载成功
     */
    private final long DEFAULT_TIME = 6000;

    //未加载到广告，时间为3s
    private final long DEFAULT_TIME_HALF = 3000;
    private final long DEFAULT_DUR_TIME = 1000;//1s

    private CountDownTimer countDownTimer;
    private WelcomeActivityContract.IView iView;

    private List<AdBaseInfo> mAdWelcome = null;
    private AdBaseInfo currentADInfo = null;

    public WelcomeActivityPresenter(WelcomeActivityContract.IView view) {
        this.iView = view;

        this.countDownTimer = new CountDownTimer(DEFAULT_TIME, DEFAULT_DUR_TIME) {
            @Override
            public void onTick(long millisUntilFinished) {
                onTickEvent(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                onFinishEvent();
            }
        };
    }

    private void onTickEvent(long millisUntilFinished) {
        iView.timeShow(millisUntilFinished);
    }

    private void onFinishEvent() {
        toHome();
    }

    /**
     * 广告按钮点击事件
     */
    @Override
    public void adClickEvent(View v) {

    }

    @Override
    public void enterMainActivity() {
        // Cancelling first stops onFinish from opening the main screen a second time after a
        // manual skip.
        cancelCountDownTimer();
        toHome();
    }

    @Override
    public void onStart() {

    }

    /**
     * 取消倒计时器
     */
    private void cancelCountDownTimer() {
        if (this.countDownTimer != null) {
            this.countDownTimer.cancel();
        }
    }

    @Override
    public void onDestory() {
        cancelCountDownTimer();
    }


    /**
     * 显示获取到的广图
     *
     */
    @Override
    public void showWelcomeImgToView(boolean isPreset) {
        if (isPreset) {
            mAdWelcome = ADManager.getInstance().getwelcomeAd();
            if (!Utils.isCollectionEmpty(mAdWelcome)) {
                Random rand = new Random();
                // Picks one ad at random per launch; the list is non-empty here, so nextInt gets a
                // positive bound.
                int index = rand.nextInt(mAdWelcome.size());
                currentADInfo = mAdWelcome.get(index);
                iView.showAdView(currentADInfo.Img);
            } else {
                // An empty path tells the view there is no ad image to show.
                iView.showAdView("");
            }
        } else {
            iView.showAdView("");
        }
    }

    private String getTodayDate() {
        return TimeUtils.getNowString(new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()));
    }

    @Override
    public int getTodayShowTimes() {
        String todayDate = getTodayDate();
        // The stored value has the form "yyyy-MM-dd,count"; anything without exactly one comma
        // reads as zero shows.
        String TodayTimes = SPUtils.getInstance().getString("today_ad_show_times", "");
        Log.i("AdShowTimes", TodayTimes);
        int times = 0;

        if (!TextUtils.isEmpty(TodayTimes)) {
            String[] split = TodayTimes.split(",");
            //TODO：只保存今天的次数，大于今天的直接取0
            if (split.length == 2) {
                String saveDate = split[0];
                try {
                    times = Integer.parseInt(split[1]);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                // A count saved on any other day is discarded, so the limit resets daily; a count
                // that fails to parse also stays zero.
                if (!TextUtils.equals(todayDate, saveDate)) {
                    times = 0;
                }
            }
        }
        return times;
    }

    @Override
    public void addShowTimes() {
        // Writes today's date with the count plus one, or restarts at 1 when the stored date
        // differs or the value is malformed, e.g. "2020-01-01,4" read on a later day becomes that
        // day's date with 1.
        String todayDate = getTodayDate();
        String TodayTimes = SPUtils.getInstance().getString("today_ad_show_times", "");
        if (!TextUtils.isEmpty(TodayTimes) && TodayTimes.split(",").length == 2) {
            String[] split = TodayTimes.split(",");
            if (split.length == 2) {
                String saveDate = split[0];
                int times = 0;
                try {
                    times = Integer.parseInt(split[1]);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                if (TextUtils.equals(todayDate, saveDate)) {
                    SPUtils.getInstance().put("today_ad_show_times",
                            String.format(Locale.getDefault(), "%s,%d", todayDate, times + 1));
                } else {
                    SPUtils.getInstance().put("today_ad_show_times",
                            String.format(Locale.getDefault(), "%s,%d", todayDate, 1));
                }

            }
        } else {
            SPUtils.getInstance().put("today_ad_show_times",
                    String.format(Locale.getDefault(), "%s,%d", todayDate, 1));
        }

    }

    @Override
    public void finishGetPreset() {
        // A value of -1 means no daily limit, so the ad is always chosen.
        int showNum = PresetManger.getInstance().getLoadAdsForOpenScreen();
        boolean isPreset = true;
        long countDownTime = 6000;
        if (showNum != -1) {
            // Once today's shows reach the limit, no ad is picked and the countdown is halved to 3
            // seconds.
            if (getTodayShowTimes() >= showNum) {
                isPreset = false;
                countDownTime = 3000;
                currentADInfo = null;
            }
        }
        showWelcomeImgToView(isPreset);
        if (isPreset) {
            // Only a shown ad counts toward today's limit, and it is counted before the countdown
            // starts.
            addShowTimes();
        }
        // Replaces the timer built in the constructor with one of the chosen length; that earlier
        // timer is never started here.
        initCountDownTimer(countDownTime);
        startCountDown();
    }

    private void toHome() {
        // Exceptions while leaving are swallowed so a timer callback cannot crash the splash
        // screen.
        try {
            toIndexPage();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 跳转到首页
     */
    private void toIndexPage() {

        // The copy runs only while this flag is false; nothing shown here sets it.
        if (!SPUtils.getInstance().getBoolean("cpu_data_need_upload", false)) {
            informationUpload();
        }

        IntentUtils.toMainActivity(iView.getCurrentContext(), Constants.INDEXT, iView.getIntentBundle());
        iView.closeActivity();
    }

    public void initCountDownTimer(long countDownTime) {
        this.countDownTimer = new CountDownTimer(countDownTime, DEFAULT_DUR_TIME) {
            @Override
            public void onTick(long millisUntilFinished) {
                onTickEvent(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                onFinishEvent();
            }
        };
    }

    /**
     * 开始倒计时
     */
    @Override
    public void startCountDown() {

        if (this.countDownTimer != null) {

            this.countDownTimer.start();
        }
    }

    @Override
    public void informationUpload() {

        // The file copy runs off the main thread so leaving the splash screen is not delayed by
        // it.
        new Thread() {

            @Override
            public void run() {
                ReadCpuTool.copyFile2SdCard();
            }
        }.start();
    }

}
