// Stand-in for a cloud phone's control service (the device side of the app's ControlSocket), which
// can't be had here: a local TCP server that reads the app's command frames, keeps the phone's
// state in memory and answers each command from what it was sent and that state. It is also the
// control port that the home tab asks for a phone's notice (GetNoticeInfo), and it reports the
// results of the install tasks it is sent to the API stand-in, as a phone reports them itself.
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.imageio.ImageIO;

/**
 * One cloud phone's control service on 127.0.0.1 (ephemeral port, one per class loader). Frames are
 * 10 ASCII digits of body length and a UTF-8 JSON body, as the app's MsgDataBean writes them. A
 * request is {time, command, data, type, from, sid} or a request object carrying "command"; a reply
 * is {time, command, data, state, version, code} with code 0 for a failure. Commands the device only
 * takes in (setClipBoard, voiceData, keyEvent, userInfo, installApk...) get no reply. Every request
 * is kept for the tests ({@link #received}); {@link #push} sends a frame of the device's own to every
 * open connection (e.g. voiceEvent start). {@link #reset()} puts the phone back as it started.
 * ApiServer.start() starts it and points Orders.controlPort at {@link #port()}, so started phones are
 * reached here.
 */
public final class DeviceServer {

    /** One request as the device read it. */
    public static final class Received {
        public final String command;
        /** The "data" field, or the whole body for a request object. */
        public final String data;

        Received(String command, String data) {
            this.command = command;
            this.data = data;
        }
    }

    private static final Charset UTF8 = Charset.forName("UTF-8");
    private static final Gson GSON = new Gson();
    private static DeviceServer instance;

    private final ServerSocket server;
    private final List<Socket> open = new CopyOnWriteArrayList<>();
    private final List<Received> received = new CopyOnWriteArrayList<>();
    private volatile long lastTraffic;

    // The phone's state.
    private String clipboard = "";
    private boolean root;
    /** haveSysEnvironment: "1" not installed, "2" installed but a reboot is due, "3" ready. */
    private String environment = "1";
    private final Set<String> installed = new LinkedHashSet<>();
    private final Map<String, Long> recordedMillis = new LinkedHashMap<>();
    private final Map<String, Long> recordingSince = new LinkedHashMap<>();
    private String notice = "";
    /** When the notice was put on the phone, in seconds. */
    private long noticeTime;
    private long voiceBytes;

    private DeviceServer() throws IOException {
        server = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        Thread accept = new Thread(new Runnable() {
            @Override
            public void run() {
                acceptLoop();
            }
        }, "standin-device");
        accept.setDaemon(true);
        accept.start();
    }

    /** The running server of this class loader, started on first call. */
    public static synchronized DeviceServer start() {
        if (instance == null) {
            try {
                instance = new DeviceServer();
            } catch (IOException e) {
                throw new IllegalStateException("device stand-in failed to start", e);
            }
        }
        return instance;
    }

    /** "127.0.0.1:port", the form of the orders' DeviceHost / DeviceTcpHost. */
    public String address() {
        return "127.0.0.1:" + server.getLocalPort();
    }

    public int port() {
        return server.getLocalPort();
    }

    /** Forgets the requests and puts the phone's state back; open connections are dropped. */
    public synchronized void reset() {
        for (Socket socket : open) {
            closeQuietly(socket);
        }
        open.clear();
        received.clear();
        clipboard = "";
        root = false;
        environment = "1";
        installed.clear();
        recordedMillis.clear();
        recordingSince.clear();
        notice = "";
        noticeTime = 0;
        voiceBytes = 0;
    }

    /** The requests of a command in the order they came. */
    public List<Received> received(String command) {
        List<Received> list = new ArrayList<>();
        for (Received r : received) {
            if (r.command.equals(command)) {
                list.add(r);
            }
        }
        return list;
    }

    /** The data of the latest request of a command; null when none came. */
    public String last(String command) {
        List<Received> list = received(command);
        return list.isEmpty() ? null : list.get(list.size() - 1).data;
    }

    /** Milliseconds since the device last read a request or wrote a reply. */
    public long quietMillis() {
        return System.currentTimeMillis() - lastTraffic;
    }

    /** The number of connections the device has open now. */
    public int openConnections() {
        int count = 0;
        for (Socket socket : open) {
            if (!socket.isClosed()) {
                count++;
            }
        }
        return count;
    }

    public synchronized String clipboard() {
        return clipboard;
    }

    public synchronized void setEnvironment(String environment) {
        this.environment = environment;
    }

    public synchronized String environment() {
        return environment;
    }

    /** The notice the device shows (GetNoticeInfo), dated now; empty: none. */
    public synchronized void setNotice(String notice) {
        this.notice = notice;
        noticeTime = System.currentTimeMillis() / 1000;
    }

    /** Bytes of microphone audio received through voiceData. */
    public synchronized long voiceBytes() {
        return voiceBytes;
    }

    /** Sends a frame of the device's own (e.g. "voiceEvent", "start") to every open connection. */
    public void push(String command, String data) {
        byte[] frame = frame(reply(command, data, 1));
        for (Socket socket : open) {
            write(socket, frame);
        }
    }

    private void acceptLoop() {
        while (true) {
            final Socket socket;
            try {
                socket = server.accept();
            } catch (IOException e) {
                return;
            }
            open.add(socket);
            Thread reader = new Thread(new Runnable() {
                @Override
                public void run() {
                    serve(socket);
                }
            }, "standin-device-conn");
            reader.setDaemon(true);
            reader.start();
        }
    }

    private void serve(Socket socket) {
        try {
            InputStream in = socket.getInputStream();
            while (true) {
                int length = Integer.parseInt(new String(readFully(in, 10), UTF8).trim());
                String body = new String(readFully(in, length), UTF8);
                lastTraffic = System.currentTimeMillis();
                Map<String, Object> answer = answer(body);
                if (answer != null) {
                    write(socket, frame(answer));
                }
                lastTraffic = System.currentTimeMillis();
            }
        } catch (IOException | NumberFormatException e) {
            // The app closed the connection, or sent something that is not a frame.
        } finally {
            open.remove(socket);
            closeQuietly(socket);
        }
    }

    /** The reply to one request; null for the commands the device only takes in. */
    private synchronized Map<String, Object> answer(String body) {
        JsonObject request;
        try {
            request = new JsonParser().parse(body).getAsJsonObject();
        } catch (RuntimeException e) {
            return reply("", "unreadable request", 0);
        }
        String command = text(request, "command");
        boolean wrapped = request.has("data") || request.has("sid");
        String data = wrapped ? text(request, "data") : body;
        received.add(new Received(command, data));
        try {
            switch (command) {
                case "setClipBoard":
                    clipboard = data;
                    return null;
                case "voiceData":
                    voiceBytes += Base64.getMimeDecoder().decode(data).length;
                    return null;
                case "keyEvent":
                case "userInfo":
                case "userLocalInstalledAppInfo":
                    return null;
                case "installApk":
                    installApk(new JsonParser().parse(data).getAsJsonObject().getAsJsonObject("extra"));
                    return null;
                case "execremotetar":
                    return reply(command, URLEncoder.encode(execRemoteTar(URLDecoder.decode(data, "utf-8")), "utf-8"), 1);
                case "screenrecord":
                    return reply(command, screenRecord(data), 1);
                case "logcat":
                    return reply(command, "http://" + address() + "/logcat/" + System.currentTimeMillis() + ".txt", 1);
                case "GetNoticeInfo":
                    return reply(command, URLEncoder.encode(noticeText(), "utf-8"), 1);
                case "screenshot":
                    return reply(command, "/sdcard/DCIM/Screenshots/Screenshot_" + System.currentTimeMillis() + ".png", 1);
                case "shake":
                case "scan":
                    return environment.equals("3") ? reply(command, command + " done", 1)
                            : reply(command, "the system environment is not ready", 0);
                case "queryRootState":
                    return reply(command, root ? "1" : "0", 1);
                case "haveSysEnvironment":
                    return reply(command, environment, 1);
                case "installSysEnvironment":
                    if (environment.equals("1")) {
                        environment = "2";
                    }
                    return reply(command, environment, 1);
                case "qrcode":
                    return data.isEmpty() ? reply(command, "no QR code content", 0) : reply(command, data, 1);
                case "photograph":
                    JsonObject file = new JsonParser().parse(data).getAsJsonObject();
                    return reply(command, text(file, "path"), 1);
                case "screencap":
                    JsonObject size = new JsonParser().parse(data).getAsJsonObject();
                    return reply(command, jpeg(size.get("width").getAsInt(), size.get("height").getAsInt()), 1);
                case "getInstallState":
                    return reply(command, installed.contains(data) ? "7" : "6", 1);
                case "installApp":
                    installed.add(text(new JsonParser().parse(data).getAsJsonObject(), "packageName"));
                    return reply(command, "1", 1);
                case "uninstallApps":
                    int removed = 0;
                    for (JsonElement name : new JsonParser().parse(data).getAsJsonArray()) {
                        if (installed.remove(name.getAsString())) {
                            removed++;
                        }
                    }
                    return reply(command, String.valueOf(removed), 1);
                default:
                    return reply(command, "unknown command " + command, 0);
            }
        } catch (Exception e) {
            return reply(command, "bad data for " + command + ": " + e.getMessage(), 0);
        }
    }

    /**
     * An install task of a batch: the phone fetches the uploaded APK at OBKey from the bucket,
     * installs its package and reports the result for its OrderID / TaskID to the server itself
     * (the app reports only the phones it could not reach).
     */
    private void installApk(JsonObject task) {
        ObsRoutes.StoredObject apk = ObsRoutes.object(text(task, "OBKey"));
        String name = apk == null ? null : apk.meta.get("x-amz-meta-package_name");
        if (name == null && apk != null) {
            name = apk.meta.get("x-obs-meta-package_name");
        }
        if (name != null) {
            installed.add(name);
        }
        ObsRoutes.phoneInstalled(text(task, "UCID"), task.get("OrderID").getAsLong(), text(task, "TaskID"),
                name != null, name != null ? "" : "安装包下载失败");
    }

    /** Fetching an archive: only .tar archives unpack; the answer tells what was run. */
    private static String execRemoteTar(String json) {
        JsonObject task = new JsonParser().parse(json).getAsJsonObject();
        String url = text(task, "remoteurl");
        if (!url.endsWith(".tar")) {
            return "error: " + url + " is not a tar archive";
        }
        return "unpacked " + text(task, "localname") + " into " + text(task, "localdir")
                + "\nran " + text(task, "shellname");
    }

    /**
     * Recording per phone, timed by the requests' "time": play starts the clock, pause stops it;
     * done once maxseconds are recorded.
     */
    private String screenRecord(String json) {
        JsonObject task = new JsonParser().parse(json).getAsJsonObject();
        String phone = text(task, "phoneid");
        long now = task.get("time").getAsLong();
        long recorded = recordedMillis.containsKey(phone) ? recordedMillis.get(phone) : 0;
        Long since = recordingSince.remove(phone);
        if (since != null) {
            recorded += now - since;
        }
        recordedMillis.put(phone, recorded);
        boolean finish = recorded >= task.get("maxseconds").getAsLong() * 1000;
        if (task.get("play").getAsBoolean() && !finish) {
            recordingSince.put(phone, now);
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("finish", finish);
        answer.put("msg", finish ? "finished" : (recordingSince.containsKey(phone) ? "recording" : "paused"));
        return GSON.toJson(answer);
    }

    private String noticeText() {
        if (notice.isEmpty()) {
            return "result: 1\nsuccessMsg: \nerrorMsg: no notice";
        }
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("time", noticeTime);
        info.put("content", notice);
        return "result: 0\nsuccessMsg: " + GSON.toJson(info) + "\nerrorMsg: ";
    }

    private static String jpeg(int width, int height) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "jpg", out);
        return Base64.getEncoder().encodeToString(out.toByteArray());
    }

    private static Map<String, Object> reply(String command, String data, int code) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("time", System.currentTimeMillis());
        reply.put("command", command);
        reply.put("data", data);
        reply.put("state", code == 0 ? "error" : "ok");
        reply.put("version", "1");
        reply.put("code", code);
        return reply;
    }

    private static String text(JsonObject object, String name) {
        JsonElement value = object.get(name);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static byte[] frame(Map<String, Object> message) {
        byte[] body = GSON.toJson(message).getBytes(UTF8);
        byte[] header = String.format("%010d", body.length).getBytes(UTF8);
        byte[] frame = new byte[header.length + body.length];
        System.arraycopy(header, 0, frame, 0, header.length);
        System.arraycopy(body, 0, frame, header.length, body.length);
        return frame;
    }

    private static void write(Socket socket, byte[] frame) {
        synchronized (socket) {
            try {
                OutputStream out = socket.getOutputStream();
                out.write(frame);
                out.flush();
            } catch (IOException e) {
                closeQuietly(socket);
            }
        }
    }

    private static byte[] readFully(InputStream in, int length) throws IOException {
        byte[] buffer = new byte[length];
        int read = 0;
        while (read < length) {
            int n = in.read(buffer, read, length - read);
            if (n < 0) {
                throw new EOFException();
            }
            read += n;
        }
        return buffer;
    }

    private static void closeQuietly(Socket socket) {
        try {
            socket.close();
        } catch (IOException ignored) {
        }
    }
}
