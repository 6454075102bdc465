package com.zalrezo.ddy.media.oksocket;

import com.xuhao.didi.core.iocore.interfaces.ISendable;
import com.xuhao.didi.core.protocol.IReaderProtocol;

import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.util.Locale;

/**
 * One frame of the device protocol: a header of 10 ASCII digits holding the body length in bytes,
 * then the UTF-8 body. As a reader protocol it parses that header.
 */
public class MsgDataBean implements ISendable, IReaderProtocol {
    private static final int HEADER_LENGTH = 10;
    private static final Charset UTF_8 = Charset.forName("utf-8");

    private final String content;

    public MsgDataBean(String content) {
        this.content = content;
    }

    @Override
    public int getHeaderLength() {
        return HEADER_LENGTH;
    }

    @Override
    public int getBodyLength(byte[] header, ByteOrder byteOrder) {
        try {
            return Integer.parseInt(new String(header, UTF_8).trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    @Override
    public byte[] parse() {
        byte[] body = content.getBytes(UTF_8);
        byte[] header = String.format(Locale.US, "%010d", body.length).getBytes(UTF_8);
        byte[] frame = new byte[header.length + body.length];
        System.arraycopy(header, 0, frame, 0, header.length);
        System.arraycopy(body, 0, frame, header.length, body.length);
        return frame;
    }
}
