// Part of the API stand-in (see ApiServer): the extend services (exs/ObtainExServices) of the
// extend tab and of one phone, over the services each order holds in Orders (ExServiceInfos), and
// the plain buy page each service links to.
package standin;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The service catalogue and what a user holds of it. For order 0 (the tab) a service reads as added
 * (pay type 1) when any of the user's phones holds it; for one phone, when that phone holds it,
 * with its end time. Otherwise it reads as the catalogue has it: 0 to buy, 2 free to try.
 */
public final class ExtendRoutes {

    /** Code, name, description and catalogue pay type of each service. */
    private static final String[][] CATALOGUE = {
            {"YJXJ", "一键新机", "一键更换设备信息", "0"},
            {"XNDW", "虚拟定位", "修改设备所在位置", "0"},
            {"SJBC", "数据备份", "备份与还原设备数据", "0"},
            {"SCWJ", "上传文件", "上传安装包和文件到设备", "2"},
            {"NROOT", "ROOT权限", "为设备开启ROOT", "0"},
            {"ESYS", "扫一扫", "设备扫描二维码", "0"},
            {"EYYY", "摇一摇", "摇动设备", "0"},
    };

    /** One service a phone holds (the app's DeviceExServiceInfo). */
    public static final class Held {
        public String ServeicIcon = "";
        public String ServiceCode;
        public String ServiceName;
        public String ExpireTime;
        transient long expireAt;
    }

    private static String root;

    private ExtendRoutes() {
    }

    /** Gives the phone the service for some days, as a purchase on the buy page would. */
    public static void grant(Orders.Order order, String code, int days) {
        synchronized (Orders.class) {
            Held held = new Held();
            held.ServiceCode = code;
            held.ServiceName = row(code)[1];
            held.expireAt = System.currentTimeMillis() + days * 24L * 3600 * 1000;
            held.ExpireTime = new SimpleDateFormat("yyyy-MM-dd").format(new Date(held.expireAt));
            order.ExServiceInfos.add(held);
        }
    }

    static void install(ApiServer s) {
        root = s.root();
        s.route("exs/ObtainExServices", new ApiServer.Handler() {
            @Override
            public Object answer(Map<String, String> form) {
                Accounts.User user = Accounts.caller(form);
                if (user == null) {
                    return ApiServer.fail(15, "登录已过期，请重新登录");
                }
                String value = form.get("DeviceOrderId");
                long orderId = value == null ? 0 : Long.parseLong(value);
                synchronized (Orders.class) {
                    List<Orders.Order> orders;
                    if (orderId == 0) {
                        orders = Orders.list(user.UCID, -1);
                    } else {
                        Orders.Order order = Orders.get(user.UCID, orderId);
                        if (order == null) {
                            return ApiServer.fail(0, "设备不存在");
                        }
                        orders = new ArrayList<>();
                        orders.add(order);
                    }
                    List<Map<String, Object>> list = new ArrayList<>();
                    for (String[] row : CATALOGUE) {
                        list.add(info(row, held(orders, row[0]), orderId));
                    }
                    return ApiServer.ok(list);
                }
            }
        });
        s.route("H5/ExtendService/Buy", new ApiServer.Handler() {
            @Override
            public Object answer(Map<String, String> form) {
                return ApiServer.text("text/html", "<html><head><title>" + row(form.get("ServiceCode"))[1]
                        + "</title></head><body></body></html>");
            }
        });
    }

    private static Map<String, Object> info(String[] row, Held held, long orderId) {
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("ServiceCode", row[0]);
        info.put("ServiceName", row[1]);
        info.put("ServiceDesc", row[2]);
        info.put("ServeicIcon", "");
        info.put("SeveicePayType", held != null ? 1 : Integer.parseInt(row[3]));
        info.put("ExpireTime", held != null && orderId != 0 ? held.ExpireTime : "");
        info.put("BuyExServiceUrl", root + "H5/ExtendService/Buy?ServiceCode=" + row[0]);
        return info;
    }

    /** The unexpired service of the code that one of the orders holds, or null. */
    private static Held held(List<Orders.Order> orders, String code) {
        for (Orders.Order order : orders) {
            for (Object item : order.ExServiceInfos) {
                Held held = (Held) item;
                if (held.ServiceCode.equals(code) && held.expireAt > System.currentTimeMillis()) {
                    return held;
                }
            }
        }
        return null;
    }

    private static String[] row(String code) {
        for (String[] row : CATALOGUE) {
            if (row[0].equals(code)) {
                return row;
            }
        }
        throw new IllegalArgumentException("no service " + code);
    }
}
