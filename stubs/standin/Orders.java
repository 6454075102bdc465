// Part of the API stand-in (see ApiServer): the cloud phones ("orders") of each user, their groups,
// their device lock and the welfare a user has taken, kept in memory. OrderRoutes serves them; the
// live screen, group and batch areas share this state.
package standin;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Orders per user (by UCID). An order's public fields are what the app reads as OrderInfoRespone;
 * the transient ones stay on the server. Running phones stream from and are controlled at
 * {@link #deviceHost} on {@link #streamPort} / {@link #controlPort}: the local device stand-in
 * sets these to its own ports. Stop, reboot, reset and repairs pass through a transient status
 * (3, 5, 7, 12, 13) that settles after {@link #settleMillis}.
 */
public final class Orders {

    /** Where started phones are reached (the local device stand-in). */
    public static volatile String deviceHost = "127.0.0.1";
    public static volatile int streamPort = 9360;
    public static volatile int controlPort = 9361;
    /** How long a stop, reboot, reset or repair takes. */
    public static volatile long settleMillis = 10000;
    /** The expiry strip shows in the last this many hours of an order's time. */
    public static final int REMIND_HOURS = 72;
    /** An expired order's data is kept this long. */
    public static final long PROTECT_MILLIS = 7L * 24 * 3600 * 1000;

    /** One cloud phone. */
    public static final class Order {
        public long OrderId;
        public int OrderStatus;
        public String OrderIdPrefix = "V-";
        public String OrderIdSuffix = "";
        public String PhoneName;
        public String OrderRemark = "";
        public int MonthCardType = 1;
        public long RemainingMonthCard;
        public int RoComCphNonRoot = 1;
        public String SessionId;
        public String ProtectTime;
        public String StayOrderName;
        public String OrderCreateTime;
        public long NewMsgTimeSpan;
        public boolean IsLock;
        public boolean IsPaidOrder;
        public String DeviceTcpHost;
        public String DeviceHost;
        public List<Object> ExServiceInfos = new ArrayList<>();
        public Remind MonthCardRemindInfo;
        transient String ucid;
        transient long groupId;
        transient long expireAt;
        transient boolean dontRemind;
        transient int settleTo;
        transient long settleAt;
        transient final List<Map<String, String>> log = new ArrayList<>();
    }

    /** The expiry reminder of an order (MonthCardRemindInfo). */
    public static final class Remind {
        public long OrderID;
        public String OrderIdPrefix;
        public String OrderIdSuffix;
        public int ResidueHours;
    }

    /** A user's group of phones; group 0 is the default group. */
    public static final class Group {
        public String GroupName;
        public long GroupID;
        public int OrderCount;
    }

    /** What a user has of the server besides phones. */
    static final class UserState {
        final Map<Long, Order> orders = new LinkedHashMap<>();
        final Map<Long, String> groups = new LinkedHashMap<>();
        int durationCards;
        boolean newWelfareTaken;
        String lockPassword;
    }

    private static final Map<String, UserState> USERS = new LinkedHashMap<>();
    private static final AtomicLong NEXT_ORDER = new AtomicLong(880001);
    private static final AtomicLong NEXT_GROUP = new AtomicLong(1);

    private Orders() {
    }

    static synchronized UserState state(String ucid) {
        UserState state = USERS.get(ucid);
        if (state == null) {
            state = new UserState();
            state.groups.put(0L, "默认分组");
            USERS.put(ucid, state);
        }
        return state;
    }

    /** Duration cards bought by the user: each lets one more phone be created. */
    public static synchronized void grantCards(String ucid, int count) {
        state(ucid).durationCards += count;
    }

    /** The user's lock pattern (null: none set), which the device lock screens check. */
    public static synchronized void setLockPassword(String ucid, String password) {
        state(ucid).lockPassword = password;
    }

    public static synchronized String lockPassword(String ucid) {
        return state(ucid).lockPassword;
    }

    /** Adds a group, as the group screens do; returns its id. */
    public static synchronized long addGroup(String ucid, String name) {
        long id = NEXT_GROUP.getAndIncrement();
        state(ucid).groups.put(id, name);
        return id;
    }

    /** A new phone of the user, running, with the given time left. */
    public static synchronized Order create(String ucid, long groupId, long validMillis, String why) {
        Order order = new Order();
        order.OrderId = NEXT_ORDER.getAndIncrement();
        order.ucid = ucid;
        order.groupId = groupId;
        order.PhoneName = "P" + order.OrderId % 1000;
        order.OrderCreateTime = format(System.currentTimeMillis());
        order.expireAt = System.currentTimeMillis() + validMillis;
        order.OrderStatus = 2;
        order.SessionId = Long.toHexString(order.OrderId * 7919L);
        log(order, why);
        state(ucid).orders.put(order.OrderId, order);
        return order;
    }

    /** The user's order, brought up to date; null when the user has no such order. */
    public static synchronized Order get(String ucid, long orderId) {
        Order order = state(ucid).orders.get(orderId);
        if (order != null) {
            refresh(order);
        }
        return order;
    }

    /** The user's orders of a group (-1: all), brought up to date. */
    public static synchronized List<Order> list(String ucid, long groupId) {
        List<Order> list = new ArrayList<>();
        for (Order order : state(ucid).orders.values()) {
            if (groupId == -1 || order.groupId == groupId) {
                refresh(order);
                list.add(order);
            }
        }
        return list;
    }

    public static synchronized List<Group> groups(String ucid) {
        UserState state = state(ucid);
        List<Group> list = new ArrayList<>();
        for (Map.Entry<Long, String> entry : state.groups.entrySet()) {
            Group group = new Group();
            group.GroupID = entry.getKey();
            group.GroupName = entry.getValue();
            for (Order order : state.orders.values()) {
                if (order.groupId == group.GroupID) {
                    group.OrderCount++;
                }
            }
            list.add(group);
        }
        return list;
    }

    public static synchronized boolean remove(String ucid, long orderId) {
        return state(ucid).orders.remove(orderId) != null;
    }

    /** Sets a status at once, as the device side does (a fault, a finished job). */
    public static synchronized void setStatus(Order order, int status) {
        order.OrderStatus = status;
        order.settleAt = 0;
        if (status == 2 || status == 14) {
            order.SessionId = Long.toHexString(order.OrderId * 7919L + System.nanoTime() % 1000);
        } else {
            order.SessionId = null;
        }
    }

    /** Puts the order into a passing status that turns into {@code to} after settleMillis. */
    static synchronized void pass(Order order, int passing, int to, String why) {
        setStatus(order, passing);
        order.settleTo = to;
        order.settleAt = System.currentTimeMillis() + settleMillis;
        log(order, why);
    }

    /** Moves the order's end of time; a past time makes it expired. */
    public static synchronized void expireIn(Order order, long millis) {
        order.expireAt = System.currentTimeMillis() + millis;
        refresh(order);
    }

    public static synchronized boolean expired(Order order) {
        return System.currentTimeMillis() >= order.expireAt;
    }

    static synchronized void log(Order order, String content) {
        Map<String, String> item = new LinkedHashMap<>();
        item.put("CreateTime", format(System.currentTimeMillis()));
        item.put("ActionTime", item.get("CreateTime"));
        item.put("LogContent", content);
        order.log.add(item);
    }

    /** The order's log entries, oldest first. */
    public static synchronized List<String> logOf(Order order) {
        List<String> list = new ArrayList<>();
        for (Map<String, String> item : order.log) {
            list.add(item.get("LogContent"));
        }
        return list;
    }

    static synchronized List<Map<String, String>> logItems(Order order) {
        return new ArrayList<>(order.log);
    }

    /** The stream and control addresses of a running phone. */
    static String controlAddress() {
        return deviceHost + ":" + controlPort;
    }

    static String streamAddress() {
        return deviceHost + ":" + streamPort;
    }

    private static void refresh(Order order) {
        long now = System.currentTimeMillis();
        if (order.settleAt != 0 && now >= order.settleAt) {
            setStatus(order, order.settleTo);
        }
        long left = order.expireAt - now;
        order.RemainingMonthCard = Math.max(0, left / 1000);
        if (left <= 0) {
            if (order.OrderStatus != -4) {
                setStatus(order, -4);
            }
            order.ProtectTime = format(order.expireAt + PROTECT_MILLIS);
            order.MonthCardRemindInfo = null;
        } else {
            if (order.OrderStatus == -4) {
                setStatus(order, 4);
            }
            order.ProtectTime = null;
            int hours = (int) ((left + 3599999) / 3600000);
            if (hours <= REMIND_HOURS && !order.dontRemind) {
                Remind remind = new Remind();
                remind.OrderID = order.OrderId;
                remind.OrderIdPrefix = order.OrderIdPrefix;
                remind.OrderIdSuffix = order.OrderIdSuffix;
                remind.ResidueHours = hours;
                order.MonthCardRemindInfo = remind;
            } else {
                order.MonthCardRemindInfo = null;
            }
        }
        boolean reachable = order.OrderStatus == 2 || order.OrderStatus == 14;
        order.DeviceTcpHost = reachable ? controlAddress() : null;
        order.DeviceHost = order.DeviceTcpHost;
    }

    static String format(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }
}
