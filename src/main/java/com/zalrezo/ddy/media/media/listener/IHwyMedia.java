/*
 * Player contract: init binds a context and container with prepared and surface listeners plus a
 * mode; play takes a token, host, password, quality and cellular-network flag.
 */
package com.zalrezo.ddy.media.media.listener;

import android.content.Context;
import android.view.ViewGroup;

import com.zalrezo.ddy.media.bean.socket.ControlResponse;

public interface IHwyMedia {


    void init(Context context, ViewGroup container, OnPreparedListener preparedListener, HwySurfaceListener surfaceListener, int mode);

    void play(String access_token, String host, String pwd, int quality, boolean bandwidth_cell_net);

    void switchAudio(boolean isSwitch);

    void release();

    void stopService();

    void setTextureViewScreenXY(ControlResponse controlResponse);
}
