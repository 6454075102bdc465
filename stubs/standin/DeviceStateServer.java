// Stand-in for the device-state server that the test tools reach through RemoteDevicesStateSocket
// (a fixed outside address in the app, pointed here by the properties syvavo.devstate.host and
// syvavo.devstate.port): a local TCP server answering its signed requests from DeviceTable.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Frames are 10 ASCII digits of body length and a body written as a Python dict ('quoted' text,
 * True/False), both ways. A request carries "protocol", its fields, "timestamp" and "sign" (the
 * md5 of SIGN_KEY + timestamp + SIGN_KEY); a wrong sign is refused. Answers: req_qurey_device_by_phoneid
 * (the devices whose name holds one of "phoneids"), req_adb_connect_test ("conn": the table has a
 * device at "devicename"), req_adb_logcat (the device's log put in the bucket, its address as "url").
 */
public final class DeviceStateServer {

    private static final Charset UTF8 = Charset.forName("UTF-8");
    private static DeviceStateServer instance;

    private final ServerSocket server;

    private DeviceStateServer() throws IOException {
        server = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        Thread accept = new Thread(new Runnable() {
            @Override
            public void run() {
                while (!server.isClosed()) {
                    try {
                        final Socket socket = server.accept();
                        Thread reader = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                serve(socket);
                            }
                        }, "standin-devstate-conn");
                        reader.setDaemon(true);
                        reader.start();
                    } catch (IOException e) {
                        return;
                    }
                }
            }
        }, "standin-devstate");
        accept.setDaemon(true);
        accept.start();
    }

    /** The running server of this class loader, started on first call; points the app at it. */
    public static synchronized DeviceStateServer start() {
        if (instance == null) {
            try {
                instance = new DeviceStateServer();
            } catch (IOException e) {
                throw new IllegalStateException("device-state stand-in failed to start", e);
            }
        }
        System.setProperty("syvavo.devstate.host", "127.0.0.1");
        System.setProperty("syvavo.devstate.port", String.valueOf(instance.server.getLocalPort()));
        return instance;
    }

    private void serve(Socket socket) {
        try {
            InputStream in = socket.getInputStream();
            OutputStream out = socket.getOutputStream();
            while (true) {
                int length = Integer.parseInt(new String(readFully(in, 10), UTF8).trim());
                String answer = py(answer(new String(readFully(in, length), UTF8)));
                byte[] body = answer.getBytes(UTF8);
                out.write(String.format("%010d", body.length).getBytes(UTF8));
                out.write(body);
                out.flush();
            }
        } catch (IOException | RuntimeException e) {
            // The client closed the connection, or sent what is no frame.
        } finally {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }

    private static Map<String, Object> answer(String body) {
        JsonObject request;
        try {
            String json = body.replace('\'', '"').replaceAll("\\bTrue\\b", "true").replaceAll("\\bFalse\\b", "false")
                    .replaceAll(",\\s*]", "]").replaceAll(",\\s*}", "}");
            request = new JsonParser().parse(json).getAsJsonObject();
        } catch (RuntimeException e) {
            return error("unreadable request");
        }
        String protocol = text(request, "protocol");
        long timestamp = request.has("timestamp") ? request.get("timestamp").getAsLong() : 0;
        if (!sign(timestamp).equals(text(request, "sign"))) {
            return error("bad sign");
        }
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("protocol", protocol.replaceFirst("^req_", "ans_"));
        String device = text(request, "devicename");
        DeviceTable.Device known = DeviceTable.byAdb(device);
        switch (protocol) {
            case "req_qurey_device_by_phoneid":
                List<Object> rows = new ArrayList<>();
                List<String> ids = new ArrayList<>();
                JsonArray phoneids = request.has("phoneids") ? request.getAsJsonArray("phoneids") : new JsonArray();
                for (JsonElement id : phoneids) {
                    ids.add(id.getAsString());
                }
                for (DeviceTable.Device d : DeviceTable.devices()) {
                    for (String id : ids) {
                        if (d.phone.contains(id)) {
                            rows.add(row(d));
                            break;
                        }
                    }
                }
                reply.put("success", !rows.isEmpty());
                reply.put("data", rows.isEmpty() ? "没有设备匹配" + ids : "");
                reply.put("rows", rows);
                break;
            case "req_adb_connect_test":
                reply.put("devicename", device);
                reply.put("conn", known != null);
                reply.put("data", known != null ? "connected to " + device : "unable to connect to " + device);
                break;
            case "req_adb_logcat":
                if (known == null) {
                    reply.put("success", false);
                    reply.put("data", "unable to connect to " + device);
                    break;
                }
                String log = known.phone + " (" + device + ") logcat, " + text(request, "time") + " s\n";
                String key = "DevOps/Logcat/" + device.replace(':', '_') + "_" + timestamp + ".txt";
                ObsRoutes.putObject(key, log.getBytes(UTF8), true);
                reply.put("success", true);
                reply.put("url", System.getProperty("syvavo.obs.url") + ObsRoutes.BUCKET + "/" + key);
                break;
            default:
                return error("unknown protocol " + protocol);
        }
        long now = System.currentTimeMillis();
        reply.put("timestamp", now);
        reply.put("sign", sign(now));
        return reply;
    }

    private static Map<String, Object> row(DeviceTable.Device d) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("phone", d.phone);
        row.put("stream", d.stream());
        row.put("c3stream", d.type == 2 ? Orders.deviceHost + ":" + (d.streamPort() + 20000) : "");
        row.put("ctrl", d.ctrl());
        row.put("adb", d.adb());
        row.put("adbpublic", Orders.deviceHost + ":" + (d.devicePort + 10000));
        row.put("param", d.param());
        row.put("c3param", d.type == 2 ? d.localIp + ":" + (d.devicePort + 1) : "");
        row.put("type", d.type);
        row.put("nodeid", "node-" + d.localIp.replace('.', '-'));
        row.put("imei", d.imei);
        return row;
    }

    private static Map<String, Object> error(String why) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("protocol", "ans_error");
        reply.put("success", false);
        reply.put("data", why);
        return reply;
    }

    private static String sign(long timestamp) {
        return DeviceTable.md5("SIGN_KEY" + timestamp + "SIGN_KEY");
    }

    /** The value as Python prints it: {'k': 'v', 'n': 1, 'b': True, 'l': [...]}. */
    private static String py(Object value) {
        if (value instanceof Map) {
            StringBuilder text = new StringBuilder("{");
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                text.append(text.length() > 1 ? ", " : "").append(py(e.getKey())).append(": ").append(py(e.getValue()));
            }
            return text.append("}").toString();
        }
        if (value instanceof List) {
            StringBuilder text = new StringBuilder("[");
            for (Object item : (List<?>) value) {
                text.append(text.length() > 1 ? ", " : "").append(py(item));
            }
            return text.append("]").toString();
        }
        if (value instanceof Boolean) {
            return (Boolean) value ? "True" : "False";
        }
        if (value instanceof Number) {
            return value.toString();
        }
        return "'" + value + "'";
    }

    private static String text(JsonObject object, String name) {
        JsonElement value = object.get(name);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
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
}
