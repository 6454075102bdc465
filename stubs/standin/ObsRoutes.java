// Part of the API stand-in (see ApiServer): the upload area's backend, the object storage (OBS)
// that its temporary credentials open, and the batch installs of uploaded apps on the user's phones
// (Orders). The storage answers the OBS client's path-style requests "/<bucket>/<key>" on the same
// local server.
package standin;

import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

/**
 * OBS/UserPermission, OBS/UploadTask, OBS/UploadReceipt, OBS/UnfinishedTask and api/CreatCert,
 * Files, FileSync, FileSyncInfo, DelFile over each user's quota, upload tasks and synced files;
 * and the bucket itself: PUT stores an object with its metadata headers, HEAD and GET read it,
 * GET of the bucket lists keys by prefix. Object requests must carry a security token that
 * CreatCert issued (public-read objects are readable without). A synced file's state moves from
 * 1 (syncing) to 2 (synced) when it is next asked about and its object is in the bucket.
 * OrderGroup/GroupList, App/BatchInstall, App/BatchInstallReceipt and App/AppInstallLog: a batch
 * install hands out one task per phone with the phone's control address; it is finished (status
 * 1) once every phone's result has come back (from the app for the phones it could not reach, from
 * the phone itself otherwise: {@link #phoneInstalled}).
 */
public final class ObsRoutes {

    public static final String BUCKET = "ddy-upload";
    /**
     * The region of every phone here (one machine; Device/Order tells it): CreatCert hands out
     * this bucket for any region.
     */
    public static final int REGION = 1;

    /** A user's upload limits as the app's UploadUserResponeInfo reads them (sizes in MB). */
    public static final class Quota {
        public String PostFolderName;
        public long PostFileSize = 1024;
        public int PostFiles = 5;
        public float PostPerFileSize = 200;
        public List<Black> BlackList = new ArrayList<>();
    }

    /** One black-listed app (AppBlack): 1 bans its upload / install. */
    public static final class Black {
        public String AppPackageName;
        public int BanUpload;
        public int BanInstall;
    }

    /** An upload task (UploadTask's fields, the status as the app's state ordinal). */
    public static final class Task {
        public long TaskID;
        public String AppName;
        public String FileName;
        public String LocalFilePath;
        public String FileMD5;
        public long FileSize;
        public String AppPackageName;
        public String AppIcon;
        public int Status;
        public long UploadTime;
        public int Vercode;
    }

    /** A file of the user's folder as api/Files answers it. */
    public static final class FileInfo {
        public String FileId;
        public String FileName;
        public long FileSize;
        public int SyncState;
        public String FileMd5;
        public String FilePath;
    }

    /** One stored object. */
    public static final class StoredObject {
        public final byte[] body;
        public final Map<String, String> meta;
        public final String contentType;
        public final boolean publicRead;
        public final String md5;
        public final long time = System.currentTimeMillis();

        StoredObject(byte[] body, Map<String, String> meta, String contentType, boolean publicRead) {
            this.body = body;
            this.meta = meta;
            this.contentType = contentType;
            this.publicRead = publicRead;
            this.md5 = md5Hex(body);
        }
    }

    /** One batch install as App/AppInstallLog answers it (BatchInstallLogResponeInfo). */
    public static final class Batch {
        public String AppName;
        public String AppPackage;
        public String AppIco;
        public int SuccessCount;
        public int FailCount;
        public List<LogEntry> InstallLogSuccess = new ArrayList<>();
        public List<LogEntry> InstallLogFail = new ArrayList<>();
        public int InstallStatus;
        public String InstallTime;
        /** The phones still to report, by order id: their task id. */
        transient final Map<Long, String> pending = new LinkedHashMap<>();
    }

    /** One phone's result in a batch. */
    public static final class LogEntry {
        public long OrderID;
        public String OrderIdPrefix;
        public String OrderIdSuffix;
        public String ErrorLog;
    }

    private static final class UserState {
        final Quota quota = new Quota();
        final List<Batch> batches = new ArrayList<>();
        final Map<Long, Task> tasks = new LinkedHashMap<>();
        final Map<String, FileInfo> files = new LinkedHashMap<>();
    }

    /** Task states by the app's UploadApkInfo.EState ordinal. */
    private static final int UPLOADING = 2;
    private static final int UPLOAD_FAILED = 4;

    private static ApiServer server;
    private static final Map<String, UserState> USERS = new HashMap<>();
    private static final Map<String, StoredObject> OBJECTS = new TreeMap<>();
    /** Security tokens issued by CreatCert, by token: the user's UCID. */
    private static final Map<String, String> TOKENS = new HashMap<>();
    private static final Object HOLD = new Object();
    private static final AtomicLong NEXT_ID = new AtomicLong(5001);
    private static final Gson GSON = new Gson();
    /** While true, object PUTs wait before their body is read. */
    private static boolean holdPuts;
    private static int heldPuts;

    private ObsRoutes() {
    }

    /** Forgets every user's uploads and the stored objects. */
    public static synchronized void reset() {
        holdPuts(false);
        USERS.clear();
        OBJECTS.clear();
        TOKENS.clear();
    }

    /** The caller's limits, changeable by tests. */
    public static synchronized Quota quota(Accounts.User user) {
        return state(user.UCID).quota;
    }

    public static synchronized List<Task> tasks(Accounts.User user) {
        return new ArrayList<>(state(user.UCID).tasks.values());
    }

    public static synchronized List<FileInfo> files(Accounts.User user) {
        return new ArrayList<>(state(user.UCID).files.values());
    }

    /** Adds an upload task as an earlier session of the app left it; returns its TaskID. */
    public static synchronized long addTask(Accounts.User user, Task task) {
        task.TaskID = NEXT_ID.getAndIncrement();
        task.UploadTime = System.currentTimeMillis();
        state(user.UCID).tasks.put(task.TaskID, task);
        return task.TaskID;
    }

    /**
     * Holds object PUTs until called with false: their bodies are not read meanwhile, so the
     * sender stalls part way once the connection's buffers are full.
     */
    public static void holdPuts(boolean hold) {
        synchronized (HOLD) {
            holdPuts = hold;
            HOLD.notifyAll();
        }
    }

    /** How many PUTs are waiting on {@link #holdPuts}. */
    public static int heldPuts() {
        synchronized (HOLD) {
            return heldPuts;
        }
    }

    /** The user's batch installs, newest first. */
    public static synchronized List<Batch> batches(Accounts.User user) {
        return new ArrayList<>(state(user.UCID).batches);
    }

    /** The stored object at key, or null. */
    public static synchronized StoredObject object(String key) {
        return OBJECTS.get(key);
    }

    /** An object the servers' own tools leave in the bucket (deployment packages, uploaded logs). */
    public static synchronized void putObject(String key, byte[] body, boolean publicRead) {
        OBJECTS.put(key, new StoredObject(body, new LinkedHashMap<String, String>(), "text/plain", publicRead));
    }

    /**
     * A synced file in the user's folder at "folder/name" (e.g. "apk/Old.apk"), as an earlier
     * upload leaves it; meta names its x-amz-meta- headers without the prefix.
     */
    public static synchronized FileInfo addFile(Accounts.User user, String name, byte[] body, Map<String, String> meta) {
        UserState state = state(user.UCID);
        Map<String, String> headers = new LinkedHashMap<>();
        for (Map.Entry<String, String> e : meta.entrySet()) {
            headers.put("x-amz-meta-" + e.getKey(), e.getValue());
        }
        FileInfo file = new FileInfo();
        file.FileId = String.valueOf(NEXT_ID.getAndIncrement());
        file.FilePath = state.quota.PostFolderName + "/" + name;
        file.FileName = name.substring(name.lastIndexOf('/') + 1);
        file.FileSize = body.length;
        file.SyncState = 2;
        OBJECTS.put(file.FilePath, new StoredObject(body, headers, "application/octet-stream", false));
        file.FileMd5 = OBJECTS.get(file.FilePath).md5;
        state.files.put(file.FilePath, file);
        return file;
    }

    private static UserState state(String ucid) {
        UserState state = USERS.get(ucid);
        if (state == null) {
            state = new UserState();
            state.quota.PostFolderName = "upload/" + md5Hex(ucid.getBytes()).substring(0, 16);
            USERS.put(ucid, state);
        }
        return state;
    }

    static void install(ApiServer s) {
        server = s;
        s.route("OBS/UserPermission", new UserHandler() {
            @Override
            Object answer(UserState user, Map<String, String> form) {
                return ApiServer.ok(user.quota);
            }
        });
        s.route("OBS/UploadTask", new UserHandler() {
            @Override
            Object answer(UserState user, Map<String, String> form) {
                return createTask(user, form);
            }
        });
        s.route("OBS/UploadReceipt", new UserHandler() {
            @Override
            Object answer(UserState user, Map<String, String> form) {
                Task task = user.tasks.get(parseLong(form.get("TaskID")));
                if (task == null) {
                    return ApiServer.fail(0, "任务不存在");
                }
                task.Status = (int) parseLong(form.get("Status"));
                return ApiServer.ok(null);
            }
        });
        s.route("OBS/UnfinishedTask", new UserHandler() {
            @Override
            Object answer(UserState user, Map<String, String> form) {
                List<Task> open = new ArrayList<>();
                for (Task task : user.tasks.values()) {
                    if (task.Status == UPLOADING || task.Status == UPLOAD_FAILED) {
                        open.add(task);
                    }
                }
                return ApiServer.ok(open);
            }
        });
        s.route("api/CreatCert", new UserHandler() {
            @Override
            Object answer(UserState user, Map<String, String> form) {
                String token = UUID.randomUUID().toString();
                TOKENS.put(token, form.get("UCID"));
                Map<String, Object> cert = new LinkedHashMap<>();
                String root = server.root();
                cert.put("EndPoint", root.substring(0, root.length() - 1));
                cert.put("BucketName", BUCKET);
                Map<String, String> keys = new LinkedHashMap<>();
                keys.put("Access", "AK" + token.substring(0, 8).toUpperCase(Locale.ROOT));
                keys.put("Secret", UUID.randomUUID().toString());
                keys.put("Securitytoken", token);
                cert.put("Token", keys);
                return ApiServer.ok(cert);
            }
        });
        s.route("api/Files", new UserHandler() {
            @Override
            Object answer(UserState user, Map<String, String> form) {
                String dir = form.get("DirPath") == null ? "" : form.get("DirPath");
                List<FileInfo> found = new ArrayList<>();
                for (FileInfo file : user.files.values()) {
                    if (file.FilePath.startsWith(user.quota.PostFolderName + "/" + dir)) {
                        found.add(file);
                    }
                }
                return ApiServer.ok(found);
            }
        });
        s.route("api/FileSync", new UserHandler() {
            @Override
            Object answer(UserState user, Map<String, String> form) {
                String key = form.get("FileName");
                if (key == null || !key.startsWith(user.quota.PostFolderName + "/")) {
                    return ApiServer.fail(0, "无权操作该文件");
                }
                StoredObject object = OBJECTS.get(key);
                if (object == null) {
                    return ApiServer.fail(0, "文件不存在");
                }
                FileInfo file = user.files.get(key);
                if (file == null) {
                    file = new FileInfo();
                    file.FileId = String.valueOf(NEXT_ID.getAndIncrement());
                    file.FilePath = key;
                    file.FileName = key.substring(key.lastIndexOf('/') + 1);
                    user.files.put(key, file);
                }
                file.FileSize = object.body.length;
                file.FileMd5 = object.md5;
                file.SyncState = 1;
                return ApiServer.ok(syncState(file));
            }
        });
        s.route("api/FileSyncInfo", new UserHandler() {
            @Override
            Object answer(UserState user, Map<String, String> form) {
                List<String> ids = GSON.fromJson(form.get("FileId"), new TypeToken<List<String>>() {
                }.getType());
                List<Map<String, Object>> states = new ArrayList<>();
                for (FileInfo file : user.files.values()) {
                    if (ids != null && ids.contains(file.FileId)) {
                        if (file.SyncState == 1 && OBJECTS.containsKey(file.FilePath)) {
                            file.SyncState = 2;
                        }
                        states.add(syncState(file));
                    }
                }
                return ApiServer.ok(states);
            }
        });
        s.route("api/DelFile", new UserHandler() {
            @Override
            Object answer(UserState user, Map<String, String> form) {
                FileInfo file = user.files.remove(form.get("FileName"));
                if (file == null) {
                    return ApiServer.fail(0, "文件不存在");
                }
                OBJECTS.remove(file.FilePath);
                return ApiServer.ok(null);
            }
        });
        s.route("OrderGroup/GroupList", new UserHandler() {
            @Override
            Object answer(UserState user, Map<String, String> form) {
                String ucid = form.get("UCID");
                List<Map<String, Object>> groups = new ArrayList<>();
                for (Orders.Group group : Orders.groups(ucid)) {
                    Map<String, Object> item = new LinkedHashMap<>();
                    item.put("GroupID", group.GroupID);
                    item.put("GroupName", group.GroupName);
                    item.put("OrderList", Orders.list(ucid, group.GroupID));
                    groups.add(item);
                }
                return ApiServer.ok(groups);
            }
        });
        s.route("App/BatchInstall", new UserHandler() {
            @Override
            Object answer(UserState user, Map<String, String> form) {
                return batchInstall(user, form);
            }
        });
        s.route("App/BatchInstallReceipt", new UserHandler() {
            @Override
            Object answer(UserState user, Map<String, String> form) {
                return receipt(user, form.get("UCID"), parseLong(form.get("OrderID")), form.get("TaskID"),
                        "1".equals(form.get("InstallStatus")), form.get("InstallRemark"))
                        ? ApiServer.ok(null) : ApiServer.fail(0, "任务不存在");
            }
        });
        s.route("App/AppInstallLog", new UserHandler() {
            @Override
            Object answer(UserState user, Map<String, String> form) {
                return ApiServer.ok(user.batches);
            }
        });
        s.routePrefix(BUCKET, new Storage());
    }

    /** The bucket: object requests, PUTs held before their body while {@link #holdPuts}. */
    private static final class Storage implements ApiServer.Handler, ApiServer.BodyGate {
        @Override
        public void beforeBody(String method) throws InterruptedException {
            if ("PUT".equals(method)) {
                synchronized (HOLD) {
                    heldPuts++;
                    while (holdPuts) {
                        HOLD.wait();
                    }
                    heldPuts--;
                }
            }
        }

        @Override
        public Object answer(Map<String, String> form) {
            synchronized (ObsRoutes.class) {
                return storage(ApiServer.request(), form);
            }
        }
    }

    private static Object createTask(UserState user, Map<String, String> form) {
        long size = parseLong(form.get("FileSize"));
        for (Black black : user.quota.BlackList) {
            if (black.BanUpload == 1 && black.AppPackageName.equals(form.get("AppPackageName"))) {
                return ApiServer.fail(0, "该应用禁止上传");
            }
        }
        long used = size;
        for (FileInfo file : user.files.values()) {
            used += file.FileSize;
        }
        if (used / 1024 / 1024 > user.quota.PostFileSize) {
            return ApiServer.fail(0, "上传空间不足");
        }
        Task task = new Task();
        task.TaskID = NEXT_ID.getAndIncrement();
        task.AppName = form.get("AppName");
        task.FileName = form.get("FileName");
        task.LocalFilePath = form.get("FilePath");
        task.FileMD5 = form.get("FileMD5");
        task.FileSize = size;
        task.AppPackageName = form.get("AppPackageName");
        task.AppIcon = form.get("AppIcon");
        task.Status = (int) parseLong(form.get("Status"));
        task.UploadTime = System.currentTimeMillis();
        user.tasks.put(task.TaskID, task);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("TaskID", task.TaskID);
        data.put("TaskMsg", "");
        data.put("UploadTime", task.UploadTime);
        return ApiServer.ok(data);
    }

    private static Object batchInstall(UserState user, Map<String, String> form) {
        for (Black black : user.quota.BlackList) {
            if (black.BanInstall == 1 && black.AppPackageName.equals(form.get("AppPackage"))) {
                return ApiServer.fail(0, "该应用禁止安装");
            }
        }
        List<Orders.Order> orders = new ArrayList<>();
        for (String id : (form.get("OrderIDs") == null ? "" : form.get("OrderIDs")).split(",")) {
            Orders.Order order = Orders.get(form.get("UCID"), parseLong(id));
            if (order == null) {
                return ApiServer.fail(0, "云手机不存在");
            }
            orders.add(order);
        }
        Batch batch = new Batch();
        batch.AppName = form.get("AppName");
        batch.AppPackage = form.get("AppPackage");
        batch.AppIco = form.get("AppIco");
        batch.InstallTime = Orders.format(System.currentTimeMillis());
        List<Map<String, Object>> tasks = new ArrayList<>();
        for (Orders.Order order : orders) {
            String taskId = "I" + NEXT_ID.getAndIncrement();
            batch.pending.put(order.OrderId, taskId);
            Map<String, Object> task = new LinkedHashMap<>();
            task.put("OrderID", order.OrderId);
            task.put("TaskID", taskId);
            task.put("DeviceHost", order.DeviceHost);
            task.put("DeviceTcpHost", order.DeviceTcpHost);
            tasks.add(task);
        }
        user.batches.add(0, batch);
        return ApiServer.ok(tasks);
    }

    /** An install result as the phone itself reports it (the device stand-in); false: no such task. */
    static synchronized boolean phoneInstalled(String ucid, long orderId, String taskId, boolean success, String remark) {
        return receipt(state(ucid), ucid, orderId, taskId, success, remark);
    }

    private static boolean receipt(UserState user, String ucid, long orderId, String taskId, boolean success, String remark) {
        Orders.Order order = Orders.get(ucid, orderId);
        for (Batch batch : user.batches) {
            if (order != null && taskId != null && taskId.equals(batch.pending.get(order.OrderId))) {
                installed(batch, order, success, remark);
                return true;
            }
        }
        return false;
    }

    /** One phone's result; the batch is finished once no phone is left. */
    private static void installed(Batch batch, Orders.Order order, boolean success, String remark) {
        batch.pending.remove(order.OrderId);
        LogEntry entry = new LogEntry();
        entry.OrderID = order.OrderId;
        entry.OrderIdPrefix = order.OrderIdPrefix;
        entry.OrderIdSuffix = order.OrderIdSuffix;
        entry.ErrorLog = success ? "" : remark;
        (success ? batch.InstallLogSuccess : batch.InstallLogFail).add(entry);
        batch.SuccessCount = batch.InstallLogSuccess.size();
        batch.FailCount = batch.InstallLogFail.size();
        batch.InstallStatus = batch.pending.isEmpty() ? 1 : 0;
    }

    private static Map<String, Object> syncState(FileInfo file) {
        Map<String, Object> state = new LinkedHashMap<>();
        state.put("FileId", file.FileId);
        state.put("SyncState", file.SyncState);
        return state;
    }

    /** PUT, HEAD and GET of "/bucket/key"; GET of "/bucket" lists keys. */
    private static Object storage(ApiServer.Request request, Map<String, String> form) {
        String path = request.uriPath().substring(1);
        String key = path.length() > BUCKET.length() ? path.substring(BUCKET.length() + 1) : "";
        String token = request.header("x-amz-security-token");
        if (token == null) {
            token = request.header("x-obs-security-token");
        }
        boolean signed = token != null && TOKENS.containsKey(token);
        StoredObject object = OBJECTS.get(key);
        if ("PUT".equals(request.method) && signed && !key.isEmpty()) {
            Map<String, String> meta = new LinkedHashMap<>(request.headers("x-amz-meta-"));
            meta.putAll(request.headers("x-obs-meta-"));
            String acl = request.header("x-amz-acl") != null ? request.header("x-amz-acl") : request.header("x-obs-acl");
            String type = request.header("Content-Type") == null ? "application/octet-stream" : request.header("Content-Type");
            object = new StoredObject(request.body, meta, type, "public-read".equals(acl));
            OBJECTS.put(key, object);
            return ApiServer.raw(200, etag(object), "text/plain", new byte[0]);
        }
        if ("GET".equals(request.method) && key.isEmpty() && signed) {
            return ApiServer.raw(200, new HashMap<String, String>(), "application/xml", list(form).getBytes());
        }
        if (("GET".equals(request.method) || "HEAD".equals(request.method)) && !key.isEmpty()) {
            if (object == null) {
                return ApiServer.raw(404, new HashMap<String, String>(), "application/xml",
                        "<Error><Code>NoSuchKey</Code></Error>".getBytes());
            }
            if (signed || object.publicRead) {
                Map<String, String> headers = etag(object);
                headers.putAll(object.meta);
                return ApiServer.raw(200, headers, object.contentType, object.body);
            }
        }
        return ApiServer.raw(403, new HashMap<String, String>(), "application/xml",
                "<Error><Code>AccessDenied</Code></Error>".getBytes());
    }

    private static String list(Map<String, String> form) {
        String prefix = form.get("prefix") == null ? "" : form.get("prefix");
        SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ROOT);
        iso.setTimeZone(TimeZone.getTimeZone("UTC"));
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><ListBucketResult>");
        xml.append("<Name>").append(BUCKET).append("</Name><Prefix>").append(escape(prefix))
                .append("</Prefix><MaxKeys>1000</MaxKeys><IsTruncated>false</IsTruncated>");
        for (Map.Entry<String, StoredObject> e : OBJECTS.entrySet()) {
            if (e.getKey().startsWith(prefix)) {
                xml.append("<Contents><Key>").append(escape(e.getKey())).append("</Key><LastModified>")
                        .append(iso.format(new Date(e.getValue().time))).append("</LastModified><ETag>\"")
                        .append(e.getValue().md5).append("\"</ETag><Size>").append(e.getValue().body.length)
                        .append("</Size><StorageClass>STANDARD</StorageClass></Contents>");
            }
        }
        return xml.append("</ListBucketResult>").toString();
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static Map<String, String> etag(StoredObject object) {
        Map<String, String> headers = new LinkedHashMap<>();
        headers.put("ETag", "\"" + object.md5 + "\"");
        return headers;
    }

    static String md5Hex(byte[] data) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static long parseLong(String text) {
        try {
            return Long.parseLong(text);
        } catch (NumberFormatException | NullPointerException e) {
            return 0;
        }
    }

    /** A route for a logged-in caller; code 15 otherwise. */
    private abstract static class UserHandler implements ApiServer.Handler {
        @Override
        public Object answer(Map<String, String> form) {
            Accounts.User user = Accounts.caller(form);
            if (user == null) {
                return ApiServer.fail(15, "请重新登录");
            }
            synchronized (ObsRoutes.class) {
                return answer(state(user.UCID), form);
            }
        }

        abstract Object answer(UserState user, Map<String, String> form);
    }
}
