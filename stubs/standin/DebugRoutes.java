// Part of the API stand-in (see ApiServer): what the debug console (HuaweiListActivity) asks of the
// servers: the device table archive, the orders of devices / devices of orders, and the debug
// media server an order is bound to.
package standin;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * GET DevOps/App/mobileinfo.zip (DeviceTable as mobileinfo.txt; the app finds it through the
 * property syvavo.files.url, set here to the stand-in's root); Device/Order by DeviceCodes or
 * OrderIds ("," or "|" separated; or one OrderId) over the caller's orders seated in DeviceTable,
 * with their region, code 4 when none matches; StreamServer/SetDebugOrder binds (1) or frees (2) an order's debug media server for
 * EffectiveTimes minutes.
 */
public final class DebugRoutes {

    /** An order's debug media server. */
    public static final class DebugServer {
        public final String address;
        public final int serverType;
        final long until;

        DebugServer(String address, int serverType, long until) {
            this.address = address;
            this.serverType = serverType;
            this.until = until;
        }
    }

    private static final Map<Long, DebugServer> DEBUG_SERVERS = new LinkedHashMap<>();

    private DebugRoutes() {
    }

    /** The order's debug media server while its binding lasts, or null. */
    public static synchronized DebugServer debugServer(long orderId) {
        DebugServer server = DEBUG_SERVERS.get(orderId);
        return server == null || System.currentTimeMillis() >= server.until ? null : server;
    }

    static void install(final ApiServer s) {
        System.setProperty("syvavo.files.url", s.root());
        s.route("DevOps/App/mobileinfo.zip", new ApiServer.Handler() {
            @Override
            public Object answer(Map<String, String> form) throws Exception {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                ZipOutputStream zip = new ZipOutputStream(bytes);
                zip.putNextEntry(new ZipEntry("mobileinfo.txt"));
                zip.write(DeviceTable.text().getBytes("UTF-8"));
                zip.closeEntry();
                zip.close();
                return ApiServer.raw("application/zip", bytes.toByteArray());
            }
        });
        s.route("Device/Order", new ApiServer.Handler() {
            @Override
            public Object answer(Map<String, String> form) {
                Accounts.User user = Accounts.caller(form);
                if (user == null) {
                    return ApiServer.fail(15, "请重新登录");
                }
                return deviceOrders(user, form);
            }
        });
        s.route("StreamServer/SetDebugOrder", new ApiServer.Handler() {
            @Override
            public Object answer(Map<String, String> form) {
                Accounts.User user = Accounts.caller(form);
                if (user == null) {
                    return ApiServer.fail(15, "请重新登录");
                }
                return setDebugOrder(user, form);
            }
        });
    }

    private static String deviceOrders(Accounts.User user, Map<String, String> form) {
        String codes = form.get("DeviceCodes");
        boolean byDevice = codes != null && !codes.isEmpty();
        String wanted = byDevice ? codes : form.get("OrderIds");
        if (!byDevice && (wanted == null || wanted.isEmpty())) {
            // the object-storage helper asks for one order (DeviceOrderRequest.OrderId)
            wanted = form.get("OrderId");
        }
        if (wanted == null || wanted.isEmpty()) {
            return ApiServer.fail(0, "请输入设备编号或订单ID");
        }
        List<String> keys = new ArrayList<>();
        for (String key : wanted.split("[,|]")) {
            if (!key.trim().isEmpty()) {
                keys.add(key.trim());
            }
        }
        // The caller's running orders take their devices before any is looked up.
        Map<String, Orders.Order> byCode = new LinkedHashMap<>();
        for (Orders.Order order : Orders.list(user.UCID, -1)) {
            String code = DeviceTable.seat(order);
            if (code != null) {
                byCode.put(code, order);
            }
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map.Entry<String, Orders.Order> seat : byCode.entrySet()) {
            Orders.Order order = seat.getValue();
            if (keys.contains(byDevice ? seat.getKey() : String.valueOf(order.OrderId))) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("UCID", user.RealUCID);
                row.put("OrderId", order.OrderId);
                row.put("DeviceCode", seat.getKey());
                row.put("OrderStatus", order.OrderStatus);
                row.put("OrderCreateTime", order.OrderCreateTime);
                row.put("OrderRemark", order.OrderRemark);
                row.put("MonthCardType", order.MonthCardType);
                row.put("DeviceRegion", ObsRoutes.REGION);
                rows.add(row);
            }
        }
        return rows.isEmpty() ? ApiServer.fail(4, "没有运行中的" + (byDevice ? "订单" : "设备")) : ApiServer.ok(rows);
    }

    private static String setDebugOrder(Accounts.User user, Map<String, String> form) {
        long orderId = ObsRoutes.parseLong(form.get("OrderId"));
        if (Orders.get(user.UCID, orderId) == null) {
            return ApiServer.fail(0, "订单不存在");
        }
        synchronized (DebugRoutes.class) {
            if ("2".equals(form.get("SetOrDelete"))) {
                DEBUG_SERVERS.remove(orderId);
                return ApiServer.ok("");
            }
            String address = form.get("ESIP");
            int type = (int) ObsRoutes.parseLong(form.get("ServerType"));
            if (address == null || !address.matches("[^:]+:\\d+")) {
                return ApiServer.fail(0, "指定编码格式错误：" + address);
            }
            if (type != 1 && type != 2) {
                return ApiServer.fail(0, "服务器类型只能是1或2");
            }
            long minutes = ObsRoutes.parseLong(form.get("EffectiveTimes"));
            DEBUG_SERVERS.put(orderId, new DebugServer(address, type, System.currentTimeMillis() + minutes * 60000));
        }
        return ApiServer.ok("");
    }
}
