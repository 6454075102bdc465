// Stand-in for the app's HTTP API servers (api, obs and data hosts), which can't be had here: a
// small in-memory server on 127.0.0.1 whose routes each area adds in its own standin.<Area>Routes
// class. Every route computes its answer from the request and the area's in-memory state.
package standin;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The API stand-in server. {@link #start()} runs one per class loader on an ephemeral port and
 * points the app's base URLs (system properties syvavo.api.url, syvavo.obs.url, syvavo.data.url)
 * at it. Requests are routed by path ("Login/UserNameLogin", "api/CreatCert"; case-insensitive)
 * to handlers, which get the query and body fields (form-urlencoded or multipart) as one map; an
 * unknown path answers HTTP 404. A prefix route ({@link #routePrefix}) takes every path under its
 * first segment, with any method (object storage: PUT, HEAD and GET of "/bucket/key").
 */
public final class ApiServer {

    /**
     * Answers one request from its fields. Return the JSON text of {@link #ok}, {@link #fail} or
     * {@link #reply}, or a {@link Raw} from {@link #raw}/{@link #text} for other content.
     * {@link #request()} gives the rest of the request (raw body, uploaded files, headers).
     */
    public interface Handler {
        Object answer(Map<String, String> form) throws Exception;
    }

    /**
     * A handler that may hold a request before its body is read (the sender then stalls, as on a
     * slow link).
     */
    public interface BodyGate {
        void beforeBody(String method) throws InterruptedException;
    }

    /** A reply sent as it is. */
    public static final class Raw {
        final String contentType;
        final byte[] body;
        int status = 200;
        final Map<String, String> headers = new LinkedHashMap<>();

        Raw(String contentType, byte[] body) {
            this.contentType = contentType;
            this.body = body;
        }
    }

    /** The request being answered, as the handler's thread sees it. */
    public static final class Request {
        public final String method;
        /** The path without the leading "/", e.g. "Login/UserNameLogin". */
        public final String path;
        public final Map<String, String> form;
        /** Uploaded files of a multipart body by field name (the form holds their file names). */
        public final Map<String, byte[]> files;
        public final byte[] body;
        private final HttpExchange exchange;

        Request(HttpExchange exchange, String path, Map<String, String> form, Map<String, byte[]> files, byte[] body) {
            this.exchange = exchange;
            this.method = exchange.getRequestMethod();
            this.path = path;
            this.form = form;
            this.files = files;
            this.body = body;
        }

        public String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }

        /** The decoded path as sent (case kept), e.g. "/bucket/folder/name.apk". */
        public String uriPath() {
            return exchange.getRequestURI().getPath();
        }

        /** The request headers whose lower-case name starts with prefix, by lower-case name. */
        public Map<String, String> headers(String prefix) {
            Map<String, String> found = new LinkedHashMap<>();
            for (Map.Entry<String, java.util.List<String>> e : exchange.getRequestHeaders().entrySet()) {
                String name = e.getKey().toLowerCase(Locale.ROOT);
                if (name.startsWith(prefix) && !e.getValue().isEmpty()) {
                    found.put(name, e.getValue().get(0));
                }
            }
            return found;
        }
    }

    private static final Charset UTF8 = Charset.forName("UTF-8");
    private static final Charset LATIN1 = Charset.forName("ISO-8859-1");
    private static final Gson GSON = new Gson();
    private static final ThreadLocal<Request> CURRENT = new ThreadLocal<>();
    private static ApiServer instance;

    private final HttpServer server;
    private final Map<String, Handler> routes = new ConcurrentHashMap<>();
    private final Map<String, Handler> prefixRoutes = new ConcurrentHashMap<>();

    private ApiServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        server.setExecutor(Executors.newCachedThreadPool(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, "standin-api");
                t.setDaemon(true);
                return t;
            }
        }));
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                serve(exchange);
            }
        });
    }

    /**
     * The running server of this class loader, started (with every area's routes) on first call;
     * each call points the base-URL properties at it.
     */
    public static synchronized ApiServer start() {
        if (instance == null) {
            try {
                instance = new ApiServer();
            } catch (IOException e) {
                throw new IllegalStateException("stand-in API server failed to start", e);
            }
            instance.installAreas();
            instance.server.start();
            Orders.controlPort = DeviceServer.start().port();
        }
        String root = instance.root();
        System.setProperty("syvavo.api.url", root);
        System.setProperty("syvavo.obs.url", root);
        System.setProperty("syvavo.data.url", root);
        return instance;
    }

    /** One line per area: {@code <Area>Routes.install(this);} */
    private void installAreas() {
        LoginRoutes.install(this);
        OrderRoutes.install(this);
        StartRoutes.install(this);
        WebRoutes.install(this);
        GroupRoutes.install(this);
        MessageRoutes.install(this);
        ExtendRoutes.install(this);
        LiveRoutes.install(this);
        MyRoutes.install(this);
        ObsRoutes.install(this);
        DebugRoutes.install(this);
    }

    /** "http://127.0.0.1:<port>/" */
    public String root() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** Adds or replaces the handler of a path such as "Login/UserNameLogin". */
    public void route(String path, Handler handler) {
        routes.put(key(path), handler);
    }

    /** Adds the handler of every path whose first segment is prefix (when no exact route matches). */
    public void routePrefix(String prefix, Handler handler) {
        prefixRoutes.put(key(prefix), handler);
    }

    /** The request being answered on this thread (only inside a handler). */
    public static Request request() {
        return CURRENT.get();
    }

    public static String ok(Object data) {
        return reply(1, "成功", data);
    }

    public static String fail(int code, String msg) {
        return reply(code, msg, null);
    }

    /** The JSON reply envelope {code, msg, data}. */
    public static String reply(int code, String msg, Object data) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("code", code);
        map.put("msg", msg);
        map.put("data", data);
        return GSON.toJson(map);
    }

    public static Raw raw(String contentType, byte[] body) {
        return new Raw(contentType, body);
    }

    /** A reply with its own status and extra headers (a HEAD reply sends the headers alone). */
    public static Raw raw(int status, Map<String, String> headers, String contentType, byte[] body) {
        Raw raw = new Raw(contentType, body);
        raw.status = status;
        raw.headers.putAll(headers);
        return raw;
    }

    public static Raw text(String contentType, String text) {
        return new Raw(contentType + "; charset=utf-8", text.getBytes(UTF8));
    }

    private static String key(String path) {
        String p = path;
        while (p.startsWith("/")) {
            p = p.substring(1);
        }
        while (p.endsWith("/")) {
            p = p.substring(0, p.length() - 1);
        }
        return p.toLowerCase(Locale.ROOT);
    }

    private void serve(HttpExchange exchange) throws IOException {
        try {
            String path = key(exchange.getRequestURI().getPath());
            Handler handler = routes.get(path);
            if (handler == null) {
                handler = prefixRoutes.get(path.contains("/") ? path.substring(0, path.indexOf('/')) : path);
            }
            if (handler instanceof BodyGate) {
                ((BodyGate) handler).beforeBody(exchange.getRequestMethod());
            }
            byte[] body = readAll(exchange.getRequestBody());
            if (handler == null) {
                send(exchange, 404, "text/plain; charset=utf-8", ("no route: " + path).getBytes(UTF8));
                return;
            }
            Map<String, String> form = new HashMap<>();
            Map<String, byte[]> files = new HashMap<>();
            parsePairs(exchange.getRequestURI().getRawQuery(), form);
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            String lowerType = type == null ? "" : type.toLowerCase(Locale.ROOT);
            if (lowerType.startsWith("multipart/")) {
                parseMultipart(body, boundary(type), form, files);
            } else if (lowerType.startsWith("application/x-www-form-urlencoded") && !"PUT".equals(exchange.getRequestMethod())) {
                parsePairs(new String(body, UTF8), form);
            }
            Request request = new Request(exchange, path, Collections.unmodifiableMap(form),
                    Collections.unmodifiableMap(files), body);
            CURRENT.set(request);
            Object answer;
            try {
                answer = handler.answer(form);
            } finally {
                CURRENT.remove();
            }
            if (answer instanceof Raw) {
                Raw raw = (Raw) answer;
                for (Map.Entry<String, String> h : raw.headers.entrySet()) {
                    exchange.getResponseHeaders().set(h.getKey(), h.getValue());
                }
                if ("HEAD".equals(exchange.getRequestMethod())) {
                    exchange.getResponseHeaders().set("Content-Length", String.valueOf(raw.body.length));
                    exchange.getResponseHeaders().set("Content-Type", raw.contentType);
                    exchange.sendResponseHeaders(raw.status, -1);
                    exchange.close();
                } else {
                    send(exchange, raw.status, raw.contentType, raw.body);
                }
            } else {
                String json = answer == null ? "" : answer.toString();
                send(exchange, 200, "application/json; charset=utf-8", json.getBytes(UTF8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(UTF8));
        }
    }

    private static void send(HttpExchange exchange, int status, String contentType, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        in.close();
        return out.toByteArray();
    }

    private static void parsePairs(String text, Map<String, String> form) throws UnsupportedEncodingException {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            form.put(URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
    }

    private static String boundary(String contentType) {
        Matcher m = Pattern.compile("(?i)boundary=(\"?)([^\";]+)\\1").matcher(contentType);
        return m.find() ? m.group(2) : "";
    }

    private static final Pattern NAME = Pattern.compile("(?i)(?:^|[;\\s])name=\"([^\"]*)\"");
    private static final Pattern FILENAME = Pattern.compile("(?i)filename=\"([^\"]*)\"");

    private static void parseMultipart(byte[] body, String boundary, Map<String, String> form, Map<String, byte[]> files) {
        byte[] delimiter = ("--" + boundary).getBytes(LATIN1);
        byte[] headerEnd = "\r\n\r\n".getBytes(LATIN1);
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            start += 2;
            int next = indexOf(body, delimiter, start);
            int headersEnd = indexOf(body, headerEnd, start);
            if (next < 0 || headersEnd < 0 || headersEnd > next) {
                break;
            }
            String headers = new String(body, start, headersEnd - start, UTF8);
            byte[] content = Arrays.copyOfRange(body, headersEnd + 4, next - 2);
            Matcher name = NAME.matcher(headers);
            if (name.find()) {
                Matcher filename = FILENAME.matcher(headers);
                if (filename.find()) {
                    form.put(name.group(1), filename.group(1));
                    files.put(name.group(1), content);
                } else {
                    form.put(name.group(1), new String(content, UTF8));
                }
            }
            pos = next;
        }
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
