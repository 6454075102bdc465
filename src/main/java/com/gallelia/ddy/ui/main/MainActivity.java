package com.gallelia.ddy.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalrezo.ddy.base.utils.SharepreferenceUtils;
import com.zalrezo.ddy.base.utils.Utils;
import com.zalrezo.syvavo.R;
import com.gallelia.ddy.application.BaseApplication;
import com.gallelia.ddy.bean.AdBaseInfo;
import com.gallelia.ddy.manager.ADManager;
import com.gallelia.ddy.manager.OrderManager;
import com.gallelia.ddy.tools.base.activity.BasicFragment;
import com.gallelia.ddy.tools.constans.Constants;
import com.gallelia.ddy.tools.constans.SharepreferenConstants;
import com.gallelia.ddy.ui.dialog.utils.DialogLogicUtils;
import com.gallelia.ddy.ui.dialog.view.BulletinDialog;
import com.gallelia.ddy.ui.dialog.view.DurationCardDialog;
import com.gallelia.ddy.ui.dialog.view.IndexCenterAdDialog;
import com.gallelia.ddy.ui.extend.fragment.TabExtendFragment;
import com.gallelia.ddy.ui.login.activity.LoginActivity;
import com.gallelia.ddy.ui.login.manager.LoginManager;
import com.gallelia.ddy.ui.manage.activity.UploadApkActivity;
import com.gallelia.ddy.ui.manage.event.ManageEvent;
import com.gallelia.ddy.ui.manage.fragment.TabManageFragment;
import com.gallelia.ddy.ui.my.event.MyEvent;
import com.gallelia.ddy.ui.my.fragment.TabYSJFragment;
import com.gallelia.ddy.ui.welcome.bean.BulletinInfo;
import com.gallelia.ddy.ui.welcome.model.PresetManger;
import com.gallelia.ddy.ui.ysj.fragment.TabMyFragment;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Main window with the four tabs of Constants (INDEXT, EXTENDVIEW, MANAGEVIEW, MYVIEW). The tab
 * comes from the "tableat" extra, also when the screen is reused through onNewIntent. It opens
 * login on a logout that asks for it, the upload screen on ManageEvent.StartUploadApkActivity, keeps
 * the "my" tab's red dot, and shows the preset's bulletin or the index-centre ad on start.
 */
public class MainActivity extends FragmentActivity implements View.OnClickListener {

    /**
     * True while a main window exists.
     */
    public static boolean isCreated = false;

    private static final String TAB_AT = "tableat";
    private static final String TAG_TAB = "main_tab_";

    private TextView[] mTxtTabs = new TextView[4];
    private ImageView mImgMyHotDot;

    private BasicFragment[] mFragments = new BasicFragment[4];
    private int mCurrentTab = -1;
    /**
     * A tab added while the screen was not resumed gets its visible hook in onResume.
     */
    private boolean mNeedVisibleAction;
    private boolean mIsResumed;
    /**
     * How many times the upload screen has been opened from here; 1 makes it close unfinished
     * tasks.
     */
    private int mJumpToUploadApkTimes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        isCreated = true;

        EventBus.getDefault().register(this);
        OrderManager.getInstance().setmActivity(this);

        initView();

        initListener();

        int tab = getIntent().getIntExtra(TAB_AT, Constants.INDEXT);
        if (savedInstanceState != null) {
            FragmentManager fm = getSupportFragmentManager();
            for (int i = 0; i < mFragments.length; i++) {
                mFragments[i] = (BasicFragment) fm.findFragmentByTag(TAG_TAB + i);
            }
            mCurrentTab = savedInstanceState.getInt(TAB_AT, -1);
            if (mCurrentTab >= 0) {
                tab = mCurrentTab;
                setTabSelected(mCurrentTab);
            }
        }
        selectTab(tab);

        refreshMyHotDot();

        showStartDialog();
    }

    public void initView() {
        mTxtTabs[Constants.INDEXT] = (TextView) findViewById(R.id.activity_main_txt_tab_index);
        mTxtTabs[Constants.EXTENDVIEW] = (TextView) findViewById(R.id.activity_main_txt_tab_extend);
        mTxtTabs[Constants.MANAGEVIEW] = (TextView) findViewById(R.id.activity_main_txt_tab_manage);
        mTxtTabs[Constants.MYVIEW] = (TextView) findViewById(R.id.activity_main_txt_tab_my);
        mImgMyHotDot = (ImageView) findViewById(R.id.activity_main_img_my_hot_dot);
    }

    public void initListener() {
        for (TextView tab : mTxtTabs) {
            tab.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < mTxtTabs.length; i++) {
            if (v.getId() == mTxtTabs[i].getId()) {
                selectTab(i);
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        selectTab(intent.getIntExtra(TAB_AT, mCurrentTab));
    }

    private BasicFragment createFragment(int index) {
        switch (index) {
            case Constants.EXTENDVIEW:
                return new TabExtendFragment();
            case Constants.MANAGEVIEW:
                return new TabManageFragment();
            case Constants.MYVIEW:
                return new TabMyFragment();
            default:
                return new TabYSJFragment();
        }
    }

    /**
     * Hides the current tab and shows (or first adds) the chosen one. Hiding and showing reach the
     * fragments' invisible and visible hooks through onHiddenChanged; a newly added fragment gets
     * its visible hook through setUserVisibleHint once its view exists.
     */
    private void selectTab(int index) {
        if (index == mCurrentTab) {
            return;
        }
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        if (mCurrentTab >= 0 && mFragments[mCurrentTab] != null) {
            ft.hide(mFragments[mCurrentTab]);
        }
        boolean added = mFragments[index] == null;
        if (added) {
            mFragments[index] = createFragment(index);
            ft.add(R.id.activity_main_fl_content, mFragments[index], TAG_TAB + index);
        } else {
            ft.show(mFragments[index]);
        }
        ft.commitAllowingStateLoss();
        fm.executePendingTransactions();

        mCurrentTab = index;
        setTabSelected(index);

        mNeedVisibleAction = added && !mIsResumed;
        if (added && mIsResumed) {
            mFragments[index].setUserVisibleHint(true);
        }
    }

    private void setTabSelected(int index) {
        for (int i = 0; i < mTxtTabs.length; i++) {
            mTxtTabs[i].setSelected(i == index);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mIsResumed = true;
        if (mNeedVisibleAction) {
            mNeedVisibleAction = false;
            mFragments[mCurrentTab].setUserVisibleHint(true);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        mIsResumed = false;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(TAB_AT, mCurrentTab);
    }

    /**
     * The "my" tab carries a red dot while the user has unread user or system messages.
     */
    private void refreshMyHotDot() {
        boolean needRedPoint = LoginManager.getInstance().getUnReadMsgNum() > 0
                || LoginManager.getInstance().getUnReadSysMsgNum() > 0;
        mImgMyHotDot.setVisibility(needRedPoint ? View.VISIBLE : View.GONE);
    }

    /**
     * A bulletin not shown before comes first (its dialog leads on to the duration card);
     * otherwise the duration card when due, otherwise the index-centre ad.
     */
    private void showStartDialog() {
        BulletinInfo bulletinInfo = PresetManger.getInstance().getBulletinInfo();
        if (bulletinInfo != null && !TextUtils.isEmpty(bulletinInfo.BulletinContent)
                && bulletinInfo.BulletinId != SharepreferenceUtils.getSharedPreferencesToInt(SharepreferenConstants.BULLETINID, 0)) {
            SharepreferenceUtils.setSharePreferencesToInt(SharepreferenConstants.BULLETINID, bulletinInfo.BulletinId);
            BulletinDialog.showDialog(this, bulletinInfo);
        } else if (DialogLogicUtils.getInstance().needShowDurationCard()) {
            DurationCardDialog.showDialog(this);
        } else {
            showIndexCenterAdDialog();
        }
    }

    /**
     * Shows the first index-centre ad once per session, unless that image has already been shown
     * its ShowNum times today (-1: no limit).
     */
    private void showIndexCenterAdDialog() {
        if (DialogLogicUtils.getInstance().bShow_IndexCenterAdDialog) {
            return;
        }
        List<AdBaseInfo> ads = ADManager.getInstance().getIndextAd();
        if (Utils.isCollectionEmpty(ads) || TextUtils.isEmpty(ads.get(0).Img)) {
            return;
        }
        AdBaseInfo adBaseInfo = ads.get(0);
        if (adBaseInfo.ShowNum != -1) {
            AdBaseInfo shownAd = (AdBaseInfo) SharepreferenceUtils.jsonToClass(BaseApplication.getInstance(),
                    SharepreferenConstants.SHARE_NAME_FILE, SharepreferenConstants.INDEX_CENTER_AD_REMIND_DIALOG);
            String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis()));
            boolean shownToday = shownAd != null && adBaseInfo.Img.equals(shownAd.Img)
                    && today.equals(SharepreferenceUtils.getSharedPreferencesToString(SharepreferenConstants.INDEX_CENTER_AD_REMIND_SHOW_DATE, ""));
            if (shownToday && SharepreferenceUtils.getSharedPreferencesToInt(SharepreferenConstants.INDEX_CENTER_AD_REMIND_SHOW_NUM, 0) >= adBaseInfo.ShowNum) {
                return;
            }
        }
        IndexCenterAdDialog.showDialog(this).bindData(adBaseInfo);
    }

    public void onEventMainThread(MyEvent.LogoutEvent event) {
        refreshMyHotDot();
        if (event.isNeedJumpLoginUI) {
            LoginActivity.toLoginActivity(this);
        }
    }

    public void onEventMainThread(ManageEvent.StartUploadApkActivity event) {
        mJumpToUploadApkTimes++;
        UploadApkActivity.toUploadApkActivity(this, mJumpToUploadApkTimes, event.getSdkBean(), event.getTabIndex());
    }

    public void onEventMainThread(MyEvent.GoneMyHotDotEvent event) {
        refreshMyHotDot();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isCreated = false;
        EventBus.getDefault().unregister(this);
        if (OrderManager.getInstance().getmActivity() == this) {
            OrderManager.getInstance().setmActivity(null);
        }
    }
}
