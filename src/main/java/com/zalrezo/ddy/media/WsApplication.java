/*
 * Application subclass that exposes its own instance through a static field once onCreate runs.
 */
package com.zalrezo.ddy.media;

import android.app.Application;

public class WsApplication extends Application {
    public static WsApplication baseApplication;

    @Override
    public void onCreate() {
        super.onCreate();
        baseApplication = this;

    }
}
