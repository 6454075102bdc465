// Part of the API stand-in (see ApiServer): the order paths of the home tab (list, detail, start,
// stop, reboot, reset, repair, remark, delete, lock, add, welfare) over the state in Orders.
package standin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The order routes. Ids come as OrderId or OrderID, GroupId or GroupID, as the app spells them;
 * every route answers 15 for a caller who is not logged in and 0 for an order the caller lacks.
 */
final class OrderRoutes {

    private static final String LOGGED_OUT = "登录已过期，请重新登录";
    private static final long DAY = 24L * 3600 * 1000;

    private OrderRoutes() {
    }

    /** A route of one order of the caller. */
    private abstract static class OrderHandler implements ApiServer.Handler {
        @Override
        public Object answer(Map<String, String> form) {
            Accounts.User user = Accounts.caller(form);
            if (user == null) {
                return ApiServer.fail(15, LOGGED_OUT);
            }
            Orders.Order order = Orders.get(user.UCID, number(form, "OrderId", "OrderID"));
            if (order == null) {
                return ApiServer.fail(0, "设备不存在");
            }
            synchronized (Orders.class) {
                return answer(form, order);
            }
        }

        abstract Object answer(Map<String, String> form, Orders.Order order);
    }

    /** A route of the caller. */
    private abstract static class UserHandler implements ApiServer.Handler {
        @Override
        public Object answer(Map<String, String> form) {
            Accounts.User user = Accounts.caller(form);
            if (user == null) {
                return ApiServer.fail(15, LOGGED_OUT);
            }
            synchronized (Orders.class) {
                return answer(form, user.UCID);
            }
        }

        abstract Object answer(Map<String, String> form, String ucid);
    }

    static void install(ApiServer s) {
        Accounts.welfareImage = s.root() + "Img/welfare.png";
        s.route("Img/welfare.png", new ApiServer.Handler() {
            @Override
            public Object answer(Map<String, String> form) {
                // A plain 1x1 picture.
                return ApiServer.raw("image/png", java.util.Base64.getDecoder().decode(
                        "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg=="));
            }
        });
        s.route("OrderGroup/OrderList", new UserHandler() {
            @Override
            Object answer(Map<String, String> form, String ucid) {
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("OrderList", Orders.list(ucid, number(form, "GroupID", "GroupId")));
                data.put("StaySendOrderList", new ArrayList<Object>());
                data.put("lastOrderIndex", 0);
                return ApiServer.ok(data);
            }
        });
        s.route("OrderGroup/SingleGroupList", new UserHandler() {
            @Override
            Object answer(Map<String, String> form, String ucid) {
                return ApiServer.ok(Orders.groups(ucid));
            }
        });
        s.route("HWYOrder/OrderDetail", new OrderHandler() {
            @Override
            Object answer(Map<String, String> form, Orders.Order order) {
                return ApiServer.ok(order);
            }
        });
        s.route("HWYOrder/Start", new OrderHandler() {
            @Override
            Object answer(Map<String, String> form, Orders.Order order) {
                if (Orders.expired(order)) {
                    return ApiServer.fail(10, "设备已到期，请续费");
                }
                int status = order.OrderStatus;
                if (status != 2 && status != 14 && status != 4 && status != 6 && status != 1) {
                    return ApiServer.fail(0, "设备当前状态无法启动");
                }
                if (status != 2 && status != 14) {
                    Orders.setStatus(order, 2);
                    Orders.log(order, "启动设备");
                }
                return ApiServer.ok(connection(order));
            }
        });
        s.route("HWYOrder/Replace", new OrderHandler() {
            @Override
            Object answer(Map<String, String> form, Orders.Order order) {
                if (!abnormal(order)) {
                    return ApiServer.fail(0, "设备正常，无需更换");
                }
                Orders.setStatus(order, 2);
                Orders.log(order, "更换设备");
                return ApiServer.ok(connection(order));
            }
        });
        s.route("HWYOrder/ManualReplace", new OrderHandler() {
            @Override
            Object answer(Map<String, String> form, Orders.Order order) {
                if (!abnormal(order)) {
                    return ApiServer.fail(0, "设备正常，无需更换");
                }
                Orders.pass(order, 12, 2, "人工复位");
                return ApiServer.ok(null);
            }
        });
        s.route("HWYOrder/RetryDataRecovery", new OrderHandler() {
            @Override
            Object answer(Map<String, String> form, Orders.Order order) {
                if (order.OrderStatus != -6 && order.OrderStatus != -7 && order.OrderStatus != -8) {
                    return ApiServer.fail(0, "设备数据无需恢复");
                }
                Orders.pass(order, 12, 2, "重试数据恢复");
                return ApiServer.ok(null);
            }
        });
        s.route("HWYOrder/AttemptRepair", new OrderHandler() {
            @Override
            Object answer(Map<String, String> form, Orders.Order order) {
                if (!abnormal(order)) {
                    return ApiServer.fail(0, "设备正常，无需修复");
                }
                Orders.pass(order, 13, 2, "尝试修复");
                return ApiServer.ok(null);
            }
        });
        s.route("HWYOrder/End", new OrderHandler() {
            @Override
            Object answer(Map<String, String> form, Orders.Order order) {
                if (order.OrderStatus != 1 && order.OrderStatus != 2 && order.OrderStatus != 14) {
                    return ApiServer.fail(0, "设备未运行");
                }
                Orders.pass(order, 3, 4, "停止设备");
                return ApiServer.ok(null);
            }
        });
        s.route("HWYOrder/Reboot", new OrderHandler() {
            @Override
            Object answer(Map<String, String> form, Orders.Order order) {
                if (Orders.expired(order)) {
                    return ApiServer.fail(10, "设备已到期，请续费");
                }
                if (order.OrderStatus != 2 && order.OrderStatus != 14) {
                    return ApiServer.fail(0, "设备未运行");
                }
                Orders.pass(order, 5, 2, "重启设备");
                return ApiServer.ok(null);
            }
        });
        s.route("HWYOrder/Reset", new OrderHandler() {
            @Override
            Object answer(Map<String, String> form, Orders.Order order) {
                if (Orders.expired(order)) {
                    return ApiServer.fail(10, "设备已到期，请续费");
                }
                if (order.OrderStatus != 2 && order.OrderStatus != 14) {
                    return ApiServer.fail(0, "设备未运行");
                }
                order.RoComCphNonRoot = 1;
                Orders.pass(order, 7, 2, "重置设备");
                return ApiServer.ok(null);
            }
        });
        ApiServer.Handler root = new OrderHandler() {
            @Override
            Object answer(Map<String, String> form, Orders.Order order) {
                String value = form.get("RoComCphNonRoot");
                if (value == null) {
                    return ApiServer.fail(0, "缺少参数");
                }
                order.RoComCphNonRoot = Integer.parseInt(value);
                Orders.log(order, order.RoComCphNonRoot == 0 ? "开启root" : "关闭root");
                return ApiServer.ok(null);
            }
        };
        s.route("HWYOrder/Root", root);
        s.route("App/SyncOrderRootStauts", root);
        s.route("HWYOrder/EditOrderRemark", new OrderHandler() {
            @Override
            Object answer(Map<String, String> form, Orders.Order order) {
                String remark = form.get("Remark");
                order.OrderRemark = remark == null ? "" : remark;
                Orders.log(order, "修改备注");
                return ApiServer.ok(null);
            }
        });
        s.route("HWYOrder/Delete", new UserHandler() {
            @Override
            Object answer(Map<String, String> form, String ucid) {
                return Orders.remove(ucid, number(form, "OrderId", "OrderID"))
                        ? ApiServer.ok(null) : ApiServer.fail(0, "设备不存在");
            }
        });
        s.route("HWYOrder/DeleteExpireOrder", new OrderHandler() {
            @Override
            Object answer(Map<String, String> form, Orders.Order order) {
                if (!Orders.expired(order)) {
                    return ApiServer.fail(0, "设备未到期");
                }
                Orders.remove(order.ucid, order.OrderId);
                return ApiServer.ok(null);
            }
        });
        s.route("HWYOrder/DontShowExpireRemind", new OrderHandler() {
            @Override
            Object answer(Map<String, String> form, Orders.Order order) {
                order.dontRemind = true;
                order.MonthCardRemindInfo = null;
                return ApiServer.ok(null);
            }
        });
        s.route("HWYOrder/OrderLog", new OrderHandler() {
            @Override
            Object answer(Map<String, String> form, Orders.Order order) {
                Map<String, Map<String, Object>> days = new LinkedHashMap<>();
                for (Map<String, String> item : Orders.logItems(order)) {
                    String day = item.get("CreateTime").substring(0, 10);
                    Map<String, Object> group = days.get(day);
                    if (group == null) {
                        group = new LinkedHashMap<>();
                        group.put("GroupName", day);
                        group.put("Logs", new ArrayList<Object>());
                        days.put(day, group);
                    }
                    ((List<Object>) group.get("Logs")).add(item);
                }
                return ApiServer.ok(new ArrayList<>(days.values()));
            }
        });
        s.route("HWYOrder/BatchCreateOrder", new UserHandler() {
            @Override
            Object answer(Map<String, String> form, String ucid) {
                int count = (int) number(form, "OrderNum", "CreateNum");
                long groupId = number(form, "GroupId", "GroupID");
                Orders.UserState state = Orders.state(ucid);
                if (count < 1 || count > 999) {
                    return ApiServer.fail(0, "数量须在1到999之间");
                }
                if (!state.groups.containsKey(groupId)) {
                    return ApiServer.fail(0, "分组不存在");
                }
                if (state.durationCards < count) {
                    return ApiServer.fail(5, "时长卡不足，请先购买");
                }
                state.durationCards -= count;
                for (int i = 0; i < count; i++) {
                    Orders.Order order = Orders.create(ucid, groupId, 30 * DAY, "创建设备");
                    order.IsPaidOrder = true;
                }
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("OrderNum", count);
                data.put("GroupID", groupId);
                return ApiServer.ok(data);
            }
        });
        s.route("Device/LockerEnable", new UserHandler() {
            @Override
            Object answer(Map<String, String> form, String ucid) {
                long orderId = number(form, "OrderID", "OrderId");
                if (orderId == 0) {
                    // Order 0 asks whether the user has set a lock pattern at all.
                    Map<String, Object> data = new LinkedHashMap<>();
                    data.put("IsLock", Orders.state(ucid).lockPassword != null);
                    return ApiServer.ok(data);
                }
                Orders.Order order = Orders.get(ucid, orderId);
                return order == null ? ApiServer.fail(0, "设备不存在") : ApiServer.ok(lock(order));
            }
        });
        s.route("Device/UpdateOrderLocker", new OrderHandler() {
            @Override
            Object answer(Map<String, String> form, Orders.Order order) {
                order.IsLock = Boolean.parseBoolean(form.get("IsEnable"));
                Orders.log(order, order.IsLock ? "开启设备锁" : "关闭设备锁");
                return ApiServer.ok(lock(order));
            }
        });
        s.route("App/GetOpenfxPresetAppV1", new OrderHandler() {
            @Override
            Object answer(Map<String, String> form, Orders.Order order) {
                Orders.log(order, "同步预置应用");
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("InstallApps", new ArrayList<Object>());
                data.put("UnInstallApps", new ArrayList<Object>());
                return ApiServer.ok(data);
            }
        });
        s.route("App/ReceiveWelfare", new UserHandler() {
            @Override
            Object answer(Map<String, String> form, String ucid) {
                Orders.UserState state = Orders.state(ucid);
                if (state.newWelfareTaken) {
                    return ApiServer.fail(0, "您已领取过新手福利");
                }
                state.newWelfareTaken = true;
                Accounts.caller(form).NewWelFare.Visiable = false;
                Orders.create(ucid, 0, DAY, "新手福利");
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("IsFirstPay", true);
                return ApiServer.reply(1, "领取成功", data);
            }
        });
    }

    /** What a start or replace answers: where the phone streams and is controlled. */
    private static Map<String, Object> connection(Orders.Order order) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("OrderId", order.OrderId);
        data.put("PhoneName", order.PhoneName);
        data.put("PullStreamTcpUrl", Orders.streamAddress());
        data.put("DeviceTcpHost", Orders.controlAddress());
        data.put("DeviceHost", Orders.controlAddress());
        data.put("AdbUrl", Orders.controlAddress());
        data.put("DeviceSigner", order.SessionId);
        data.put("YunDeviceType", 0);
        return data;
    }

    private static Map<String, Object> lock(Orders.Order order) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("IsLock", order.IsLock);
        return data;
    }

    private static boolean abnormal(Orders.Order order) {
        int s = order.OrderStatus;
        return s == 4 || s == 6 || s == -5 || s == -6 || s == -7 || s == -8;
    }

    private static long number(Map<String, String> form, String... names) {
        for (String name : names) {
            String value = form.get(name);
            if (value != null && !value.isEmpty()) {
                return Long.parseLong(value);
            }
        }
        return -1;
    }
}
