package com.zalrezo.ddy.media.bean.socket;

/**
 * A control reply from the device that places the video view on screen
 * (IHwyMedia.setTextureViewScreenXY). Nothing in the app reads its fields.
 */
public class ControlResponse {
}
