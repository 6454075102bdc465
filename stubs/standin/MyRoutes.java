// Part of the API stand-in (see ApiServer): the "my" tab's paths - the update download, the
// profile avatar and phone, the device lock, exchange cards and reports.
package standin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.atomic.AtomicLong;

/**
 * The my-tab paths over in-memory state: the APKs put up with {@link #apk}, each user's avatar,
 * credited cards and reports, and the card codes made with {@link #addCard}. Orders, their
 * locks and the user's lock pattern are {@link Orders}' (whose OrderRoutes answers whether a lock
 * is set and switches an order's lock).
 */
public final class MyRoutes {

    /** An exchange code: CardType 0 is credited to the account, others go to a month order. */
    public static final class Card {
        public final String code;
        public final int cardType;
        public final int useType;
        public final int days;
        public String usedBy;
        public long usedOn;

        Card(String code, int cardType, int useType, int days) {
            this.code = code;
            this.cardType = cardType;
            this.useType = useType;
            this.days = days;
        }
    }

    /** What the server keeps of one user here. */
    public static final class Mine {
        public byte[] avatar;
        public final List<Card> credited = new ArrayList<>();
        public final List<Map<String, String>> reports = new ArrayList<>();
    }

    private static final Random RANDOM = new Random();
    private static final AtomicLong NEXT_ID = new AtomicLong(5001);
    private static final Map<String, Mine> MINE = new HashMap<>();
    private static final Map<String, Card> CARDS = new LinkedHashMap<>();
    private static ApiServer server;

    private MyRoutes() {
    }

    /**
     * Puts the APK of a version where the version check (StartRoutes' App/AppUpdate) says it is,
     * "App/Download/<versionCode>.apk"; returns that address.
     */
    public static synchronized String apk(int versionCode, final byte[] apk) {
        String path = "App/Download/" + versionCode + ".apk";
        server.route(path, new ApiServer.Handler() {
            @Override
            public Object answer(Map<String, String> form) {
                return ApiServer.raw("application/vnd.android.package-archive", apk);
            }
        });
        return server.root() + path;
    }

    /** A new unused exchange code. */
    public static synchronized String addCard(int cardType, int useType, int days) {
        String code = "EX" + NEXT_ID.getAndIncrement() + Integer.toString(RANDOM.nextInt(36 * 36 * 36), 36).toUpperCase();
        CARDS.put(code, new Card(code, cardType, useType, days));
        return code;
    }

    public static synchronized Card card(String code) {
        return CARDS.get(code);
    }

    public static synchronized Mine mine(Accounts.User user) {
        Mine mine = MINE.get(user.UCID);
        if (mine == null) {
            mine = new Mine();
            MINE.put(user.UCID, mine);
        }
        return mine;
    }

    private static Orders.Order order(Accounts.User user, String id) {
        try {
            return Orders.get(user.UCID, Long.parseLong(id.trim()));
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** A pattern the app may set: four to nine distinct nodes 1-9. */
    private static boolean validPattern(String pattern) {
        if (pattern == null || !pattern.matches("[1-9]{4,9}")) {
            return false;
        }
        Set<Character> nodes = new LinkedHashSet<>();
        for (char c : pattern.toCharArray()) {
            nodes.add(c);
        }
        return nodes.size() == pattern.length();
    }

    /** Answers for a logged-in caller. */
    private abstract static class UserHandler implements ApiServer.Handler {
        @Override
        public Object answer(Map<String, String> form) throws Exception {
            Accounts.User user = Accounts.caller(form);
            if (user == null) {
                return ApiServer.fail(15, "登录已过期，请重新登录");
            }
            synchronized (MyRoutes.class) {
                return answer(user, mine(user), form);
            }
        }

        abstract Object answer(Accounts.User user, Mine mine, Map<String, String> form) throws Exception;
    }

    static void install(ApiServer s) {
        server = s;
        installProfile(s);
        installLock(s);
        installCards(s);
        installOrderList(s);
        installReports(s);
    }

    private static void installProfile(ApiServer s) {
        s.route("Account/EditAvatar", new UserHandler() {
            @Override
            Object answer(Accounts.User user, Mine mine, Map<String, String> form) {
                byte[] img = ApiServer.request().files.get("img");
                if (img == null || img.length == 0) {
                    return ApiServer.fail(0, "请选择头像图片");
                }
                mine.avatar = img;
                user.Avatar = server.root() + "Account/Avatar?UCID=" + user.UCID + "&v=" + NEXT_ID.getAndIncrement();
                return ApiServer.reply(1, "头像修改成功", null);
            }
        });
        s.route("Account/SendSMSVerifyCode", new UserHandler() {
            @Override
            Object answer(Accounts.User user, Mine mine, Map<String, String> form) {
                String refused = phoneRefused(user, form.get("PhoneNumber"));
                if (refused != null) {
                    return refused;
                }
                Accounts.sendCode("Account", form.get("PhoneNumber"));
                return ApiServer.reply(1, "验证码已发送", null);
            }
        });
        s.route("Account/BindPhone", new UserHandler() {
            @Override
            Object answer(Accounts.User user, Mine mine, Map<String, String> form) {
                String phone = form.get("PhoneNumber");
                String refused = phoneRefused(user, phone);
                if (refused != null) {
                    return refused;
                }
                if (!Accounts.useCode("Account", phone, form.get("SMSVerifyCode"))) {
                    return ApiServer.fail(0, "验证码错误");
                }
                Accounts.changePhone(user, phone);
                return ApiServer.reply(1, "手机号绑定成功", null);
            }
        });
        s.route("Account/Avatar", new ApiServer.Handler() {
            @Override
            public Object answer(Map<String, String> form) {
                synchronized (MyRoutes.class) {
                    Mine mine = MINE.get(form.get("UCID"));
                    return mine == null || mine.avatar == null ? ApiServer.text("text/plain", "no avatar")
                            : ApiServer.raw("image/png", mine.avatar);
                }
            }
        });
    }

    /** Null when the phone may be bound to the user, else the refusal. */
    private static String phoneRefused(Accounts.User user, String phone) {
        if (phone == null || !phone.matches("1[0-9]{10}")) {
            return ApiServer.fail(0, "手机号格式不正确");
        }
        Accounts.User owner = Accounts.byPhone(phone);
        return owner != null && owner != user ? ApiServer.fail(0, "该手机号已绑定其他账号") : null;
    }

    private static void installLock(ApiServer s) {
        s.route("Device/LockerCheck", new UserHandler() {
            @Override
            Object answer(Accounts.User user, Mine mine, Map<String, String> form) {
                String pattern = Orders.lockPassword(user.UCID);
                if (pattern == null) {
                    return ApiServer.fail(0, "未设置设备锁");
                }
                if (!pattern.equals(form.get("GraphicalPwd"))) {
                    return ApiServer.fail(0, "手势密码错误，请重新绘制");
                }
                return ApiServer.reply(1, "验证成功", null);
            }
        });
        s.route("Device/LockerCreate", new UserHandler() {
            @Override
            Object answer(Accounts.User user, Mine mine, Map<String, String> form) {
                if (Orders.lockPassword(user.UCID) != null) {
                    return ApiServer.fail(0, "设备锁已设置");
                }
                return setPattern(user, mine, form.get("GraphicalPwd"), "设备锁设置成功");
            }
        });
        s.route("Device/LockerUpdate", new UserHandler() {
            @Override
            Object answer(Accounts.User user, Mine mine, Map<String, String> form) {
                if (Orders.lockPassword(user.UCID) == null) {
                    return ApiServer.fail(0, "未设置设备锁");
                }
                return setPattern(user, mine, form.get("GraphicalPwd"), "设备锁修改成功");
            }
        });
        s.route("Device/LockerClear", new UserHandler() {
            @Override
            Object answer(Accounts.User user, Mine mine, Map<String, String> form) {
                if (Orders.lockPassword(user.UCID) == null) {
                    return ApiServer.fail(0, "未设置设备锁");
                }
                clearLock(user, mine);
                return ApiServer.reply(1, "设备锁已关闭", null);
            }
        });
        s.route("Device/OrderLockerClear", new UserHandler() {
            @Override
            Object answer(Accounts.User user, Mine mine, Map<String, String> form) {
                String ids = form.get("OrderID");
                List<Orders.Order> orders = new ArrayList<>();
                for (String id : (ids == null ? "" : ids).split(",")) {
                    Orders.Order order = order(user, id);
                    if (order == null) {
                        return ApiServer.fail(0, "订单不存在：" + id);
                    }
                    orders.add(order);
                }
                for (Orders.Order order : orders) {
                    order.IsLock = false;
                }
                return ApiServer.reply(1, "已解除" + orders.size() + "台设备的设备锁", null);
            }
        });
        s.route("Device/SendLockerResetMsg", new UserHandler() {
            @Override
            Object answer(Accounts.User user, Mine mine, Map<String, String> form) {
                if (user.PhoneNumber == null || !user.PhoneNumber.equals(form.get("PhoneNumber"))) {
                    return ApiServer.fail(0, "手机号与账号绑定的不一致");
                }
                Accounts.sendCode("Device", user.PhoneNumber);
                return ApiServer.reply(1, "验证码已发送", null);
            }
        });
        s.route("Device/LockerReset", new UserHandler() {
            @Override
            Object answer(Accounts.User user, Mine mine, Map<String, String> form) {
                if (!user.PhoneNumber.equals(form.get("PhoneNumber"))
                        || !Accounts.useCode("Device", user.PhoneNumber, form.get("SMSVerifyCode"))) {
                    return ApiServer.fail(0, "验证码错误");
                }
                clearLock(user, mine);
                return ApiServer.reply(1, "设备锁已重置", null);
            }
        });
    }

    private static String setPattern(Accounts.User user, Mine mine, String pattern, String msg) {
        if (!validPattern(pattern)) {
            return ApiServer.fail(0, "至少连接4个点");
        }
        Orders.setLockPassword(user.UCID, pattern);
        user.IsLock = true;
        return ApiServer.reply(1, msg, null);
    }

    private static void clearLock(Accounts.User user, Mine mine) {
        Orders.setLockPassword(user.UCID, null);
        user.IsLock = false;
        for (Orders.Order order : Orders.list(user.UCID, -1)) {
            order.IsLock = false;
        }
    }

    private static void installCards(ApiServer s) {
        s.route("App/ExchangeCard", new UserHandler() {
            @Override
            Object answer(Accounts.User user, Mine mine, Map<String, String> form) {
                Card card = CARDS.get(form.get("ExchangeCode"));
                if (card == null) {
                    return ApiServer.fail(0, "兑换码不存在");
                }
                if (card.usedBy != null) {
                    return ApiServer.fail(0, "兑换码已被使用");
                }
                Map<String, Object> data = new HashMap<>();
                data.put("CardType", card.cardType);
                data.put("UseType", card.useType);
                if (card.cardType == 0) {
                    data.put("IsFirstPay", mine.credited.isEmpty());
                    card.usedBy = user.UCID;
                    mine.credited.add(card);
                    return ApiServer.reply(1, "兑换成功，已到账" + card.days + "天", data);
                }
                // Other cards are spent on a month order the user picks next.
                return ApiServer.ok(data);
            }
        });
        s.route("HWYOrder/MonthOrderList", new UserHandler() {
            @Override
            Object answer(Accounts.User user, Mine mine, Map<String, String> form) {
                int cardType = Integer.parseInt(form.get("CardType"));
                // The orders of the card's type (0: every order), expired ones too: a month card
                // adds time to them.
                List<Orders.Order> list = new ArrayList<>();
                for (Orders.Order order : Orders.list(user.UCID, -1)) {
                    if (cardType == 0 || order.MonthCardType == cardType) {
                        list.add(order);
                    }
                }
                return ApiServer.ok(orderList(list));
            }
        });
        s.route("App/ExchangeMonthCard", new UserHandler() {
            @Override
            Object answer(Accounts.User user, Mine mine, Map<String, String> form) {
                Card card = CARDS.get(form.get("ExchangeCode"));
                if (card == null || card.cardType == 0) {
                    return ApiServer.fail(0, "兑换码不存在");
                }
                if (card.usedBy != null) {
                    return ApiServer.fail(0, "兑换码已被使用");
                }
                Orders.Order order = order(user, form.get("OrderID"));
                if (order == null || order.MonthCardType != card.cardType) {
                    return ApiServer.fail(0, "该设备不能使用此兑换码");
                }
                card.usedBy = user.UCID;
                card.usedOn = order.OrderId;
                Orders.expireIn(order, order.RemainingMonthCard * 1000 + card.days * 24L * 3600 * 1000);
                Orders.log(order, "兑换月卡" + card.days + "天");
                Map<String, Object> data = new HashMap<>();
                data.put("CardType", card.cardType);
                data.put("IsFirstPay", false);
                return ApiServer.reply(1, "兑换成功，设备时长增加" + card.days + "天", data);
            }
        });
    }

    private static Map<String, Object> orderList(List<Orders.Order> list) {
        Map<String, Object> data = new HashMap<>();
        data.put("OrderList", list);
        data.put("lastOrderIndex", list.size());
        return data;
    }

    private static void installOrderList(ApiServer s) {
        s.route("HWYOrder/OrderList", new UserHandler() {
            @Override
            Object answer(Accounts.User user, Mine mine, Map<String, String> form) {
                return ApiServer.ok(orderList(Orders.list(user.UCID, -1)));
            }
        });
    }

    private static void installReports(ApiServer s) {
        s.route("App/FillDemolitionLog", new UserHandler() {
            @Override
            Object answer(Accounts.User user, Mine mine, Map<String, String> form) {
                String name = form.get("AppName");
                String url = form.get("DemoUrl");
                if (name == null || name.isEmpty() || url == null || url.isEmpty()) {
                    return ApiServer.fail(0, "举报信息不完整");
                }
                Map<String, String> item = new LinkedHashMap<>();
                item.put("AppName", name);
                item.put("DemoReason", form.get("DemoReason"));
                item.put("DemoUrl", url);
                mine.reports.add(item);
                return ApiServer.reply(1, "举报已提交", null);
            }
        });
    }
}
