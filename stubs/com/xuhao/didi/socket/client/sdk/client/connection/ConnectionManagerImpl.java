// Stand-in for the OkSocket library (com.xuhao.didi), which is not served: a small TCP client with
// only the members this app calls.
package com.xuhao.didi.socket.client.sdk.client.connection;

import com.xuhao.didi.core.iocore.interfaces.ISendable;
import com.xuhao.didi.core.pojo.OriginalData;
import com.xuhao.didi.core.protocol.IReaderProtocol;
import com.xuhao.didi.core.utils.SLog;
import com.xuhao.didi.socket.client.sdk.client.ConnectionInfo;
import com.xuhao.didi.socket.client.sdk.client.OkSocketOptions;
import com.xuhao.didi.socket.client.sdk.client.action.SocketActionAdapter;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.ByteOrder;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * The TCP connection behind {@link IConnectionManager}. Each connect() opens a session: one thread
 * connects and then reads frames with the options' reader protocol, one thread writes queued
 * frames. Callbacks go through the options' thread-mode token, or run on those threads.
 */
public class ConnectionManagerImpl implements IConnectionManager {
    private final ConnectionInfo info;
    private final List<SocketActionAdapter> receivers = new CopyOnWriteArrayList<>();
    private volatile OkSocketOptions options = new OkSocketOptions.Builder().build();
    private Session session;

    public ConnectionManagerImpl(ConnectionInfo info) {
        this.info = info;
    }

    @Override
    public IConnectionManager option(OkSocketOptions newOptions) {
        AbsReconnectionManager old = options.getReconnectionManager();
        AbsReconnectionManager now = newOptions.getReconnectionManager();
        options = newOptions;
        if (old != null && old != now) {
            old.detach();
        }
        if (now != null && old != now) {
            now.attach(this);
        }
        return this;
    }

    @Override
    public OkSocketOptions getOption() {
        return options;
    }

    @Override
    public IConnectionManager registerReceiver(SocketActionAdapter receiver) {
        if (!receivers.contains(receiver)) {
            receivers.add(receiver);
        }
        return this;
    }

    @Override
    public IConnectionManager unRegisterReceiver(SocketActionAdapter receiver) {
        receivers.remove(receiver);
        return this;
    }

    @Override
    public synchronized boolean isConnect() {
        return session != null && session.connected;
    }

    @Override
    public synchronized void connect() {
        if (session != null) {
            return;
        }
        session = new Session();
        Thread thread = new Thread(session, "OkSocket-" + info.getIp() + ":" + info.getPort());
        thread.setDaemon(true);
        thread.start();
    }

    @Override
    public void disconnect() {
        disconnect(null);
    }

    @Override
    public void disconnect(final Exception e) {
        final Session closed;
        synchronized (this) {
            closed = session;
            // A disconnect for an error concerns a live connection; one still being made goes on.
            if (closed == null || (e != null && !closed.connected)) {
                return;
            }
            session = null;
        }
        closed.close();
        if (closed.connected) {
            dispatch(new Runnable() {
                @Override
                public void run() {
                    for (SocketActionAdapter r : receivers) {
                        r.onSocketDisconnection(info, "action_disconnection", e);
                    }
                }
            });
        }
    }

    @Override
    public IConnectionManager send(final ISendable sendable) {
        final Session current;
        synchronized (this) {
            current = session;
        }
        if (current == null || !current.connected) {
            SLog.e("send ignored: " + info.getIp() + ":" + info.getPort() + " is not connected");
            return this;
        }
        current.writer.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    byte[] bytes = sendable.parse();
                    int chunk = Math.max(1, options.getWritePackageBytes());
                    OutputStream out = current.socket.getOutputStream();
                    for (int offset = 0; offset < bytes.length; offset += chunk) {
                        out.write(bytes, offset, Math.min(chunk, bytes.length - offset));
                    }
                    out.flush();
                } catch (IOException e) {
                    failed(current, e);
                    return;
                }
                dispatch(new Runnable() {
                    @Override
                    public void run() {
                        for (SocketActionAdapter r : receivers) {
                            r.onSocketWriteResponse(info, "action_write_complete", sendable);
                        }
                    }
                });
            }
        });
        return this;
    }

    @Override
    public ConnectionInfo getRemoteConnectionInfo() {
        return info;
    }

    private void dispatch(Runnable callback) {
        OkSocketOptions.ThreadModeToken token = options.getCallbackThreadModeToken();
        if (token != null) {
            token.handleCallbackEvent(callback);
        } else {
            callback.run();
        }
    }

    private synchronized boolean isCurrent(Session s) {
        return session == s;
    }

    /**
     * An I/O error on the live session drops it; errors of a session already closed are expected.
     */
    private void failed(Session s, Exception e) {
        if (isCurrent(s)) {
            disconnect(e);
        }
    }

    private static byte[] readFully(InputStream in, int length) throws IOException {
        byte[] buffer = new byte[length];
        int read = 0;
        while (read < length) {
            int n = in.read(buffer, read, length - read);
            if (n < 0) {
                throw new EOFException("the remote side closed the connection");
            }
            read += n;
        }
        return buffer;
    }

    private class Session implements Runnable {
        final Socket socket = new Socket();
        final ExecutorService writer = Executors.newSingleThreadExecutor(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread thread = new Thread(r, "OkSocket-writer");
                thread.setDaemon(true);
                return thread;
            }
        });
        volatile boolean connected;

        void close() {
            writer.shutdownNow();
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }

        @Override
        public void run() {
            try {
                socket.connect(new InetSocketAddress(info.getIp(), info.getPort()),
                        options.getConnectTimeoutSecond() * 1000);
            } catch (final Exception e) {
                synchronized (ConnectionManagerImpl.this) {
                    if (session != this) {
                        return;
                    }
                    session = null;
                }
                close();
                dispatch(new Runnable() {
                    @Override
                    public void run() {
                        for (SocketActionAdapter r : receivers) {
                            r.onSocketConnectionFailed(info, "action_connection_failed", e);
                        }
                    }
                });
                return;
            }
            synchronized (ConnectionManagerImpl.this) {
                if (session != this) {
                    close();
                    return;
                }
                connected = true;
            }
            dispatch(new Runnable() {
                @Override
                public void run() {
                    for (SocketActionAdapter r : receivers) {
                        r.onSocketConnectionSuccess(info, "action_connection_success");
                    }
                    for (SocketActionAdapter r : receivers) {
                        r.onSocketIOThreadStart("action_read_thread_start");
                    }
                }
            });
            Exception end = null;
            try {
                readLoop();
            } catch (Exception e) {
                end = e;
                failed(this, e);
            }
            final Exception shutdownCause = end;
            dispatch(new Runnable() {
                @Override
                public void run() {
                    for (SocketActionAdapter r : receivers) {
                        r.onSocketIOThreadShutdown("action_read_thread_shutdown", shutdownCause);
                    }
                }
            });
        }

        private void readLoop() throws IOException {
            InputStream in = socket.getInputStream();
            while (isCurrent(this)) {
                IReaderProtocol protocol = options.getReaderProtocol();
                if (protocol == null) {
                    // Nothing can be framed without a protocol: wait for the end of the stream.
                    if (in.read(new byte[Math.max(1, options.getReadPackageBytes())]) < 0) {
                        throw new EOFException("the remote side closed the connection");
                    }
                    continue;
                }
                byte[] head = readFully(in, protocol.getHeaderLength());
                int bodyLength = protocol.getBodyLength(head, ByteOrder.BIG_ENDIAN);
                long max = options.getMaxReadDataMB() * 1024L * 1024L;
                if (bodyLength < 0 || bodyLength > max) {
                    throw new IOException("frame body length " + bodyLength + " is out of range");
                }
                final OriginalData data = new OriginalData(readFully(in, bodyLength));
                dispatch(new Runnable() {
                    @Override
                    public void run() {
                        for (SocketActionAdapter r : receivers) {
                            r.onSocketReadResponse(info, "action_read_response", data);
                        }
                    }
                });
            }
        }
    }
}
