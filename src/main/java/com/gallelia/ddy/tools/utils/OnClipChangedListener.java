/*
 * Forwards local clipboard changes to a remote device. Each change opens a control socket to
 * controlUrl, sends the copied text as a setClipBoard message and closes the socket once it is
 * sent. A one-shot isReceive flag suppresses the echo of a single change made when remote text is
 * written into the clipboard.
 */
package com.gallelia.ddy.tools.utils;

import android.content.ClipboardManager;

import com.zalrezo.ddy.base.utils.ClipboardUtils;
import com.zalrezo.ddy.media.bean.CommandResponseInfo;
import com.zalrezo.ddy.media.oksocket.ControlSocket;
import com.zalrezo.ddy.media.oksocket.IControlSocketListener;
import com.xuhao.didi.socket.common.interfaces.utils.TextUtils;

public class OnClipChangedListener implements ClipboardManager.OnPrimaryClipChangedListener {

    /**
     * Set through setReceive before writing remote text to the clipboard; the next change consumes
     * and clears it.
     */
    private boolean isReceive = false;
    private String controlUrl;

    @Override
    public void onPrimaryClipChanged() {
        if (isReceive) {
            isReceive = false;
            return;
        }
        sendCopyText();
    }


    public void setReceive(boolean receive) {
        isReceive = receive;
    }

    public void setControlUrl(String controlUrl) {
        this.controlUrl = controlUrl;
    }

    public void sendCopyText() {
        // Nothing is sent until setControlUrl has given a non-empty address.
        if (!TextUtils.isEmpty(controlUrl)) {
            // The text is read before connecting, so a later clipboard change does not alter what
            // this socket sends.
            final String text = ClipboardUtils.getText().toString();
            new ControlSocket(controlUrl, "", new IControlSocketListener.OnCommandResponseInfoMessageListener() {
                @Override
                public void onMessage(CommandResponseInfo info, ControlSocket controlSocket) {
                }

                @Override
                public void onConnected(ControlSocket controlSocket) {
                    controlSocket.sendMsg("setClipBoard", text);
                }

                @Override
                public void onSended(ControlSocket controlSocket) {
                    controlSocket.close();
                }

                @Override
                public void onFailure(ControlSocket controlSocket, String s) {

                }

                @Override
                public void onClosed(String s) {
                }
            });
        }
    }
}
