/*
 * Keeps one lazily created shared instance that holds dialog-sequencing state. It also decides
 * whether the duration-card reminder should appear, using a stored reminder date and the login
 * manager's two remind lists; BulletinDialog asks it which dialog should follow the bulletin.
 */
package com.gallelia.ddy.ui.dialog.utils;

import com.zalrezo.ddy.base.utils.SharepreferenceUtils;
import com.zalrezo.ddy.base.utils.Utils;
import com.gallelia.ddy.ui.login.manager.LoginManager;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DialogLogicUtils {

    public static DialogLogicUtils sDialogLogicUtils;
    /** 是否显示了CenterAdDialog */
    public boolean bShow_IndexCenterAdDialog = false;

    public static DialogLogicUtils getInstance() {
        if (sDialogLogicUtils == null) {
            sDialogLogicUtils = new DialogLogicUtils();
        }
        return sDialogLogicUtils;
    }

    /**
     * Returns true only when the stored reminder date differs from today's yyyy-MM-dd string and
     * at least one remind list has entries. A date that matches today gives false even when data
     * exists.
     */
    public boolean needShowDurationCard() {
        //获取当前日期
        String curTime = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis()));
        boolean bShowedToDay = curTime.equals(SharepreferenceUtils.getSharedPreferencesToString("Duration_CART_REMIND_TIME", ""));

        boolean bHasData = !Utils.isCollectionEmpty(LoginManager.getInstance().getVMonthRemindInfo()) || !Utils.isCollectionEmpty(LoginManager.getInstance().getGMonthRemindInfo());
        if (bShowedToDay || !bHasData) {
            return false;
        }
        return true;
    }


}
