package com.gallelia.ddy.bean;

/**
 * A received push message as kept in push.db; messageTime is in seconds since the epoch (as
 * text, the three-day purge reads it so), data the message's JSON payload.
 */
public class PushInfo {
    public String pushTitle;
    public String pushContent;
    public String title;
    public String url;
    public String messageId;
    public String messageTime;
    public String ShowRedPoint;
    public String data;
}
