package com.zalrezo.ddy.media.oksocket;

import com.google.gson.Gson;
import com.zalrezo.ddy.media.constant.ConstantValue;

/**
 * Builds the JSON of a command sent to the device: {time, command, data, type, from, sid}.
 */
public class SocketHelper {

    private static class CommandRequest {
        long time;
        String command;
        String data;
        int type;
        int from;
        String sid;
    }

    /**
     * A command of the first user-defined request type.
     */
    public static String getCommandRequestMsgJson(String command, String data, String sid) {
        return getCommandRequestMsgJson(command, data, ConstantValue.REQUEST_TYPE_EX_USER_DEFINE, sid);
    }

    /**
     * A command of the given request type (ConstantValue.REQUEST_TYPE_*).
     */
    public static String getCommandRequestMsgJson(String command, String data, int type, String sid) {
        CommandRequest request = new CommandRequest();
        request.time = System.currentTimeMillis();
        request.command = command;
        request.data = data;
        request.type = type;
        request.from = ConstantValue.REQUEST_FROM_ANDROID;
        request.sid = sid;
        return new Gson().toJson(request);
    }
}
