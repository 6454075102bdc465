// Stands in for the control port of the cloud phones for the one command the home tab sends there,
// GetNoticeInfo (the phone's latest notice, read by a card's red dot and the detail dialog's notice
// entry). Frames are 10 ASCII digits of body length and a UTF-8 JSON body, as ControlSocket writes
// and reads them. Started, it points Orders' control port at itself; the live screen's device
// stand-in, where present, answers the same command.
package standin;

import com.google.gson.Gson;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.LinkedHashMap;
import java.util.Map;

/** The phones' notice: what every phone answers to GetNoticeInfo (none until one is posted). */
public final class NoticeDevice {

    private static final Charset UTF_8 = Charset.forName("utf-8");
    private static ServerSocket server;
    private static long noticeTime;
    private static String noticeContent = "";
    private static int formerPort = -1;

    private NoticeDevice() {
    }

    /** Listens on a free local port (once) and makes running phones report it as their control port. */
    public static synchronized void start() throws IOException {
        if (server == null) {
            server = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
            Thread accept = new Thread(new Runnable() {
                @Override
                public void run() {
                    while (true) {
                        try {
                            serve(server.accept());
                        } catch (IOException e) {
                            return;
                        }
                    }
                }
            }, "notice-device");
            accept.setDaemon(true);
            accept.start();
        }
        if (formerPort < 0) {
            formerPort = Orders.controlPort;
        }
        Orders.controlPort = server.getLocalPort();
    }

    /** Gives the phones back the control port they had before start(). */
    public static synchronized void stop() {
        if (formerPort >= 0) {
            Orders.controlPort = formerPort;
            formerPort = -1;
        }
    }

    /** Puts a notice on the phones, dated now. */
    public static synchronized void post(String content) {
        noticeTime = System.currentTimeMillis() / 1000;
        noticeContent = content;
    }

    private static void serve(final Socket socket) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    DataInputStream in = new DataInputStream(socket.getInputStream());
                    OutputStream out = socket.getOutputStream();
                    byte[] header = new byte[10];
                    while (true) {
                        in.readFully(header);
                        byte[] body = new byte[Integer.parseInt(new String(header, UTF_8).trim())];
                        in.readFully(body);
                        Map<?, ?> request = new Gson().fromJson(new String(body, UTF_8), Map.class);
                        if ("GetNoticeInfo".equals(request.get("command"))) {
                            out.write(frame(answer()));
                            out.flush();
                        }
                    }
                } catch (IOException e) {
                    // the app closed the connection
                } finally {
                    try {
                        socket.close();
                    } catch (IOException ignored) {
                    }
                }
            }
        });
        thread.setDaemon(true);
        thread.start();
    }

    /** The command's reply: the notice as a shell result ("result: successMsg: errorMsg:"), URL-encoded. */
    private static synchronized String answer() throws IOException {
        Map<String, Object> notice = new LinkedHashMap<>();
        notice.put("time", noticeTime);
        notice.put("content", noticeContent);
        String result = "result: 0\nsuccessMsg: " + new Gson().toJson(notice) + "\nerrorMsg: ";
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("time", System.currentTimeMillis());
        reply.put("command", "GetNoticeInfo");
        reply.put("data", URLEncoder.encode(result, "utf-8"));
        reply.put("state", "ok");
        reply.put("version", "1");
        reply.put("code", 0);
        return new Gson().toJson(reply);
    }

    private static byte[] frame(String json) {
        byte[] body = json.getBytes(UTF_8);
        byte[] header = String.format("%010d", body.length).getBytes(UTF_8);
        byte[] frame = new byte[header.length + body.length];
        System.arraycopy(header, 0, frame, 0, header.length);
        System.arraycopy(body, 0, frame, header.length, body.length);
        return frame;
    }
}
