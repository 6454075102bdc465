package com.gallelia.ddy.ui.dialog.view;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.base.weixin.WXModel;
import com.base.weixin.menum.EWXShareType;
import com.zalrezo.syvavo.R;

/**
 * Bottom sheet for sharing a web page to a WeChat chat or to the WeChat timeline.
 */
public class ShareDialog extends CommonDialog implements View.OnClickListener {

    private String title;
    private String description;
    private String url;
    private String imgurl;

    private TextView mWxFriend;
    private TextView mWxZone;
    private TextView mCancel;

    public static ShareDialog shareDialog;

    /**
     * An open instance is reused with the new page details.
     */
    public static ShareDialog showDialog(Activity activity, String title, String description, String url, String imgurl) {
        if (shareDialog == null) {
            shareDialog = new ShareDialog(activity);
        }
        shareDialog.title = title;
        shareDialog.description = description;
        shareDialog.url = url;
        shareDialog.imgurl = imgurl;
        shareDialog.show();
        return shareDialog;
    }

    public ShareDialog(Activity activity) {
        super(activity, R.style.NoTitleDialog);
    }

    @Override
    public void initView() {
        setContentView(R.layout.dialog_share);

        mWxFriend = (TextView) findViewById(R.id.share_wx_friend);
        mWxZone = (TextView) findViewById(R.id.share_wx_zone);
        mCancel = (TextView) findViewById(R.id.share_cancel);

        // Shown across the bottom of the screen.
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {
        mWxFriend.setOnClickListener(this);
        mWxZone.setOnClickListener(this);
        mCancel.setOnClickListener(this);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        shareDialog = null;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (shareDialog == this) {
            shareDialog = null;
        }
    }

    public static void dissmissDialog() {
        if (shareDialog != null) {
            shareDialog.dismiss();
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == mWxFriend.getId()) {
            WXModel.getInstance().shareWebPage(title, description, url, imgurl, EWXShareType.E_SHARE_SESSION.getValue());
        } else if (id == mWxZone.getId()) {
            WXModel.getInstance().shareWebPage(title, description, url, imgurl, EWXShareType.E_SHARE_WX_ZONE.getValue());
        }
        dissmissDialog();
    }
}
