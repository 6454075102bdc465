/*
 * Static helpers that build Intents for the app's screens and broadcasts. They cover the main
 * screen at a chosen tab, the guide screens, an external browser, a simple web view and a
 * push-message broadcast. Every activity helper starts its screen from the given context at once.
 */
package com.gallelia.ddy.tools.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.gallelia.ddy.application.BaseApplication;
import com.gallelia.ddy.bean.JpushOrderInfo;
import com.gallelia.ddy.tools.constans.BroadConstants;
import com.gallelia.ddy.tools.constans.Constants;
import com.gallelia.ddy.ui.main.MainActivity;
import com.gallelia.ddy.ui.other.ui.SimpleWebViewActivity;
import com.gallelia.ddy.ui.welcome.activity.FirstGuideActivity;
import com.gallelia.ddy.ui.welcome.activity.NewUserGuideActivity;

import java.util.Set;

public class IntentUtils {
    public static void toMainActivity(Context context, int postion) {
        toMainActivity(context, postion, null);
    }

    /**
     * 去主页
     */
    public static void toMainActivity(Context context, int postion, Bundle bundle) {
        Intent intent = new Intent(context, MainActivity.class);
        // CLEAR_TOP finishes activities above an existing MainActivity instead of stacking another
        // instance.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The tab index travels under the "tableat" key.
        intent.putExtra("tableat", postion);
        if (bundle != null) {
            // Each bundle entry is copied as a String, and getString returns null for values of
            // other types.
            Set<String> keySet = bundle.keySet();
            for (String key : keySet) {
                intent.putExtra(key, bundle.getString(key));
            }
        }
        context.startActivity(intent);

    }

    /**
     * 去新手引导界面
     */
    public static void toNewUserGuide(Context context) {
        Intent intent = new Intent(context, NewUserGuideActivity.class);
        context.startActivity(intent);
    }

    /**
     * 去首次引导界面
     */
    public static void toFirstGui(Context context) {
        Intent intent = new Intent(context, FirstGuideActivity.class);
        context.startActivity(intent);
    }

    public static void toOutOfBrowser1(Context context, String url, int where) {
        try {
            // Only URLs starting with "http" or "HTTP" open. Others, including null or "Http",
            // skip the browser but still reach the where check.
            if (url != null && (url.startsWith("http") || url.startsWith("HTTP"))) {
                Uri uri = Uri.parse(url);
                Intent it = new Intent(Intent.ACTION_VIEW, uri);
                // NEW_TASK allows starting the browser from a non-activity context.
                it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(it);
            }
            // A where of 1 also brings up the main screen at Constants.INDEXT, after the browser
            // launch.
            if (where == 1) {
                IntentUtils.toMainActivity(context, Constants.INDEXT);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 打开网页页面
     */
    public static void toTemporary(Context context, String title, String url, int comeFrom) {
        Intent intent = new Intent(context, SimpleWebViewActivity.class);
        // The extra keys are spelled as shown, including "TO_HTML5_TITLT", so readers must use the
        // same spelling.
        intent.putExtra("TO_HTML5_WHERE", comeFrom);
        intent.putExtra("TO_HTML5_TITLT", title);
        intent.putExtra("TO_HTML5_URL", url);
        context.startActivity(intent);
    }

    /**
     * 发送推送消息广播
     */
    public static void sendPushMsg(JpushOrderInfo hookInfo) {
        Intent intent = new Intent(
                BroadConstants.BROADCAST_ACTION_PUSH_ACTION);
        // The order info must be Parcelable or Serializable for this putExtra overload to accept
        // it.
        intent.putExtra(
                "broadcast_action_push_action_msg", hookInfo);
        BaseApplication.getInstance().sendBroadcast(intent);
    }
}
