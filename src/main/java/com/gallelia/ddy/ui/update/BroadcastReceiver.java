/*
 * Wraps the platform broadcast receiver with a flag so it is registered at most once until
 * unregistered. registerReceiver keeps the context it used, and unregisterReceiver releases the
 * receiver from that same context. Subclasses supply onReceive.
 */
package com.gallelia.ddy.ui.update;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public abstract class BroadcastReceiver extends android.content.BroadcastReceiver {
    private Context context;

    /**
     * 标识  false 广播未注册， true 广播已注册
     */
    private boolean registered;


    public void registerReceiver(Context context, IntentFilter intentFilter) {
        // A null context is ignored and leaves the flag false, so a later call can still register.
        if (context != null && !registered) {
            context.registerReceiver(this, intentFilter);
            this.context = context;
            registered = !registered;
        }
    }

    public void unregisterReceiver() {
        if (registered) {
            // Uses the context saved at registration, not any current one.
            context.unregisterReceiver(this);
            registered = !registered;
        }
    }

    /**
     * 获取广播注册状态的方法
     *
     * @return boolean registered标识 false 广播未注册，true 广播已注册
     */
    public boolean isRegistered() {
        return registered;
    }

    @Override
    public abstract void onReceive(Context context, Intent intent);
}
