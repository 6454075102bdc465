/*
 * Screen that shows the activity_live_control layout, opened from any Context through
 * startActivity. hello and playMusic take a View, the signature used for layout click handlers:
 * hello shows a short toast and playMusic does nothing.
 */
package com.zalrezo.syvavo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.blankj.utilcode.util.ToastUtils;
import com.gallelia.ddy.tools.base.activity.LocalActivity;

public class LiveControlActivity extends LocalActivity {

    public static void startActivity(Context context) {
        Intent starter = new Intent(context, LiveControlActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_control);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    public void hello(View view) {
        ToastUtils.showShort("Hello World!");
    }

    public void playMusic(View view) {

    }
}
