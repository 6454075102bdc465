package com.zalrezo.ddy.media.oksocket;

import com.zalrezo.ddy.media.bean.CommandResponseInfo;

/**
 * Listeners of a {@link ControlSocket}.
 */
public interface IControlSocketListener {

    /**
     * Events of one control socket, delivered on the socket's reader or writer thread, never on the
     * main thread.
     */
    interface OnCommandResponseInfoMessageListener {
        void onConnected(ControlSocket socket);

        /**
         * A message has been written to the device.
         */
        void onSended(ControlSocket socket);

        void onMessage(CommandResponseInfo info, ControlSocket socket);

        /**
         * The connection could not be made.
         */
        void onFailure(ControlSocket socket, String err);

        /**
         * The device side closed the connection or it broke; not called after close().
         */
        void onClosed(String reason);
    }
}
