/*
 * Shows a central ad image. A tap opens the ad's target for a logged-in user, or the login screen
 * otherwise. showDialog reuses the static instance for the same context and sets DialogLogicUtils'
 * bShow_IndexCenterAdDialog to true on every call. bindData is called separately to load an ad and
 * to keep a per-day display counter in shared preferences. That counter restarts whenever the ad
 * image or the day changes.
 */
package com.gallelia.ddy.ui.dialog.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.zalrezo.ddy.base.utils.CLog;
import com.zalrezo.ddy.base.utils.SharepreferenceUtils;
import com.zalrezo.syvavo.R;
import com.gallelia.ddy.application.BaseApplication;
import com.gallelia.ddy.bean.AdBaseInfo;
import com.gallelia.ddy.tools.glide.GlideManager;
import com.gallelia.ddy.tools.utils.AdOnclick;
import com.gallelia.ddy.ui.dialog.utils.DialogLogicUtils;
import com.gallelia.ddy.ui.login.activity.LoginActivity;
import com.gallelia.ddy.ui.login.manager.LoginManager;

import java.text.SimpleDateFormat;
import java.util.Date;

public class IndexCenterAdDialog extends CommonDialog {
    public static IndexCenterAdDialog sIndexCenterAdDialog;
    private Context mContext;
    private ImageView mImgClose, mImgAd;
    private AdBaseInfo adBaseInfo;

    public static IndexCenterAdDialog showDialog(Context context) {
        if (null == sIndexCenterAdDialog || sIndexCenterAdDialog.mContext != context) {
            sIndexCenterAdDialog = new IndexCenterAdDialog(context);
        }
        sIndexCenterAdDialog.show();
        DialogLogicUtils.getInstance().bShow_IndexCenterAdDialog = true;
        return sIndexCenterAdDialog;
    }

    public IndexCenterAdDialog(Context context) {
        super(context, R.style.NoTitleDialog);
        mContext = context;
        setCanceledOnTouchOutside(false);//点击Dialog外部不取消Dialog
    }


    /**
     * This uses mImgAd from initView, so it must run after the views are built. The ad is stored
     * before the check below, so the tap handler sees it even when it is null or has no image. In
     * that case nothing is loaded or saved.
     */
    public void bindData(AdBaseInfo adBaseInfo) {
        this.adBaseInfo = adBaseInfo;
        if (adBaseInfo == null || TextUtils.isEmpty(adBaseInfo.Img)) {
            return;
        }

        AdBaseInfo data_preferences = (AdBaseInfo) SharepreferenceUtils.jsonToClass(BaseApplication.getInstance(), "share_name_file", "index_center_ad_remind_dialog");

        int showNum = SharepreferenceUtils.getSharedPreferencesToInt("index_center_ad_remind_show_num", 0);
        String currenTime = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis()));
        String date_preferences = SharepreferenceUtils.getSharedPreferencesToString("index_center_ad_remind_show_date", "");
        boolean isSameDate = currenTime.equals(date_preferences);

        // The counter restarts when no ad was saved, when the image differs from the saved ad, or
        // when the saved day is not today; the new ad then becomes the saved reference. Example:
        // same image on the same day with a stored count of 2 gives 3, while a new day gives 1.
        if (null == data_preferences || !(adBaseInfo.Img.equals(data_preferences.Img)) || !isSameDate) {
            showNum = 0;
            SharepreferenceUtils.saveClass(mContext, "share_name_file", "index_center_ad_remind_dialog", adBaseInfo);
        }
        showNum++;
        // A ShowNum of -1 on the ad forces the stored count to 0, whatever the history.
        if (adBaseInfo.ShowNum==-1) {
            showNum=0;
        }
        CLog.d(IndexCenterAdDialog.class.getSimpleName(), "广告对象：" + adBaseInfo.toString() + "\r\n ------弹出次数：" + showNum);
        SharepreferenceUtils.setSharePreferencesToInt("index_center_ad_remind_show_num", showNum);

        // Written only on the first display of a day; later calls that day find the dates equal
        // and skip the write.
        if (!isSameDate) {
            //不是同一天，保存展示日期
            SharepreferenceUtils.setSharedPreferencesToString("index_center_ad_remind_show_date", currenTime);
        }

        mImgAd.setVisibility(View.VISIBLE);
        GlideManager.glide(BaseApplication.getInstance(), mImgAd, adBaseInfo.Img, R.drawable.bg_message_default_img);
    }

    @Override
    public void initView() {
        setContentView(R.layout.dialog_index_center_ad);
        mImgClose = (ImageView) findViewById(R.id.dialog_index_center_img_close);
        mImgAd = (ImageView) findViewById(R.id.dialog_index_center_img_ad);
    }

    @Override
    public void initData() {
    }

    @Override
    public void dismiss() {
        super.dismiss();
        sIndexCenterAdDialog = null;

    }

    public static void dissmissDialog() {
        if (null != sIndexCenterAdDialog) {
            sIndexCenterAdDialog.dismiss();
        }
    }


    @Override
    public void initListener() {
        mImgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dissmissDialog();
            }
        });
        mImgAd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For a logged-in user, tapping an ad with no jump target does nothing and the
                // dialog stays open.
                if (LoginManager.getInstance().isLogin()) {
                    if (adBaseInfo != null && !TextUtils.isEmpty(adBaseInfo.JumpParameter)) {
                        new AdOnclick().adonClick(mContext, adBaseInfo, 0);
                        dissmissDialog();
                    }
                } else {
                    LoginActivity.toLoginActivity(mContext);
                }
            }
        });
    }

}
