// Part of the API stand-in (see ApiServer): the group and batch paths of the group manager and the
// batch manager (create, rename, delete a group; move, start, stop, delete many phones) over the
// orders and groups kept in Orders.
package standin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Group and batch routes. Group 0 is the user's default group: it can be neither renamed nor
 * deleted; a deleted group's phones go back to it. Batch paths take OrderIDs as "12,15,20" and
 * change nothing when one id is not the caller's.
 */
final class GroupRoutes {

    private GroupRoutes() {
    }

    /** A route of the caller with the state of Orders held. */
    private abstract static class UserHandler implements ApiServer.Handler {
        @Override
        public Object answer(Map<String, String> form) {
            Accounts.User user = Accounts.caller(form);
            if (user == null) {
                return ApiServer.fail(15, "登录已过期，请重新登录");
            }
            synchronized (Orders.class) {
                return answer(form, user.UCID, Orders.state(user.UCID));
            }
        }

        abstract Object answer(Map<String, String> form, String ucid, Orders.UserState state);
    }

    /** A batch route: the listed orders, all the caller's, or a refusal. */
    private abstract static class BatchHandler extends UserHandler {
        @Override
        Object answer(Map<String, String> form, String ucid, Orders.UserState state) {
            List<Orders.Order> orders = new ArrayList<>();
            String ids = form.get("OrderIDs");
            for (String id : ids == null ? new String[0] : ids.split(",")) {
                if (id.trim().isEmpty()) {
                    continue;
                }
                Orders.Order order = state.orders.get(Long.parseLong(id.trim()));
                if (order == null) {
                    return ApiServer.fail(0, "设备不存在");
                }
                orders.add(Orders.get(ucid, order.OrderId));
            }
            if (orders.isEmpty()) {
                return ApiServer.fail(0, "请选择设备");
            }
            return answer(form, state, orders);
        }

        abstract Object answer(Map<String, String> form, Orders.UserState state, List<Orders.Order> orders);
    }

    static void install(ApiServer s) {
        s.route("OrderGroup/CreateGroup", new UserHandler() {
            @Override
            Object answer(Map<String, String> form, String ucid, Orders.UserState state) {
                String name = form.get("GroupName");
                String refused = checkName(state, name, -1);
                if (refused != null) {
                    return ApiServer.fail(0, refused);
                }
                List<Orders.Order> orders = new ArrayList<>();
                String ids = form.get("OrderIDs");
                for (String id : ids == null ? new String[0] : ids.split(",")) {
                    if (!id.trim().isEmpty()) {
                        Orders.Order order = state.orders.get(Long.parseLong(id.trim()));
                        if (order == null) {
                            return ApiServer.fail(0, "设备不存在");
                        }
                        orders.add(order);
                    }
                }
                long groupId = Orders.addGroup(ucid, name);
                for (Orders.Order order : orders) {
                    order.groupId = groupId;
                }
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("GroupID", groupId);
                return ApiServer.reply(1, "创建分组成功", data);
            }
        });
        s.route("OrderGroup/RenameGroup", new UserHandler() {
            @Override
            Object answer(Map<String, String> form, String ucid, Orders.UserState state) {
                long groupId = Long.parseLong(form.get("GroupID"));
                if (groupId == 0) {
                    return ApiServer.fail(0, "默认分组不能修改");
                }
                if (!state.groups.containsKey(groupId)) {
                    return ApiServer.fail(0, "分组不存在");
                }
                String name = form.get("GroupName");
                String refused = checkName(state, name, groupId);
                if (refused != null) {
                    return ApiServer.fail(0, refused);
                }
                state.groups.put(groupId, name);
                return ApiServer.reply(1, "修改分组成功", null);
            }
        });
        s.route("OrderGroup/DeleteGroup", new UserHandler() {
            @Override
            Object answer(Map<String, String> form, String ucid, Orders.UserState state) {
                long groupId = Long.parseLong(form.get("GroupID"));
                if (groupId == 0) {
                    return ApiServer.fail(0, "默认分组不能删除");
                }
                if (state.groups.remove(groupId) == null) {
                    return ApiServer.fail(0, "分组不存在");
                }
                for (Orders.Order order : state.orders.values()) {
                    if (order.groupId == groupId) {
                        order.groupId = 0;
                    }
                }
                return ApiServer.reply(1, "删除分组成功", null);
            }
        });
        s.route("OrderGroup/BatchAttachGroup", new BatchHandler() {
            @Override
            Object answer(Map<String, String> form, Orders.UserState state, List<Orders.Order> orders) {
                String value = form.get("GroupID");
                long groupId = value == null ? -1 : Long.parseLong(value);
                if (!state.groups.containsKey(groupId)) {
                    return ApiServer.fail(0, "分组不存在");
                }
                for (Orders.Order order : orders) {
                    order.groupId = groupId;
                }
                return ApiServer.ok(null);
            }
        });
        s.route("HWYOrder/BatchStart", new BatchHandler() {
            @Override
            Object answer(Map<String, String> form, Orders.UserState state, List<Orders.Order> orders) {
                for (Orders.Order order : orders) {
                    if (Orders.expired(order)) {
                        return ApiServer.fail(10, "设备已到期，请续费");
                    }
                    if (order.OrderStatus != 4 && order.OrderStatus != 6) {
                        return ApiServer.fail(0, "设备当前状态无法启动");
                    }
                }
                for (Orders.Order order : orders) {
                    Orders.setStatus(order, 2);
                    Orders.log(order, "批量启动设备");
                }
                return ApiServer.ok(null);
            }
        });
        s.route("HWYOrder/BatchEnd", new BatchHandler() {
            @Override
            Object answer(Map<String, String> form, Orders.UserState state, List<Orders.Order> orders) {
                for (Orders.Order order : orders) {
                    if (order.OrderStatus != 1 && order.OrderStatus != 2 && order.OrderStatus != 14) {
                        return ApiServer.fail(0, "设备未运行");
                    }
                }
                for (Orders.Order order : orders) {
                    Orders.pass(order, 3, 4, "批量停止设备");
                }
                return ApiServer.ok(null);
            }
        });
        s.route("HWYOrder/BatchDelete", new BatchHandler() {
            @Override
            Object answer(Map<String, String> form, Orders.UserState state, List<Orders.Order> orders) {
                for (Orders.Order order : orders) {
                    if (order.OrderStatus == 1 || order.OrderStatus == 2 || order.OrderStatus == 14) {
                        return ApiServer.fail(0, "运行中的设备不能删除");
                    }
                }
                for (Orders.Order order : orders) {
                    state.orders.remove(order.OrderId);
                }
                return ApiServer.ok(null);
            }
        });
    }

    /** Why a group name is refused (empty, or another group of the user has it), or null. */
    private static String checkName(Orders.UserState state, String name, long ownId) {
        if (name == null || name.trim().isEmpty()) {
            return "分组名称不能为空";
        }
        for (Map.Entry<Long, String> group : state.groups.entrySet()) {
            if (group.getKey() != ownId && group.getValue().equals(name)) {
                return "分组名称已存在";
            }
        }
        return null;
    }
}
