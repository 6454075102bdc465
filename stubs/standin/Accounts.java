// Part of the API stand-in (see ApiServer): the server's user accounts, kept in memory.
package standin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Users of the stand-in server by phone number, with the ids and tokens it hands out at login, the
 * SMS codes it "sends" and the third-party sign-ins bound to users. Other areas find the caller of
 * a request through {@link #caller(Map)}.
 */
public final class Accounts {

    /** One user; the public fields are sent as the app's UserInfo. */
    public static final class User {
        public long RealUCID;
        public String UCID;
        public String PhoneNumber;
        public String NickName;
        public String Avatar = "";
        public String UserToken;
        public String AutoLoginToken;
        public String RegTime;
        public String SystemTime;
        public boolean IsLock;
        public long OrderNum;
        public int MsgNum;
        public int SysMsgNum;
        /** The new-user welfare: offered from registration until it is received. */
        public Welfare NewWelFare;
        /** The expiry reminders of the user's orders by their month card (1 V, 2 G); see {@link #answer}. */
        public List<Orders.Remind> VMonthCardRemindInfo;
        public List<Orders.Remind> GMonthCardRemindInfo;
        /** Null for a user made by binding a third-party sign-in: no password login then. */
        transient String password;
    }

    /** The new-user welfare as the app reads it (NewWelFare). */
    public static final class Welfare {
        public boolean Visiable = true;
        public String WelFareDesc = "新用户专享：免费领取一台云手机";
        public String BigImg = welfareImage;
        public String MinImg = welfareImage;
    }

    /** The picture of the welfare page and row; OrderRoutes serves it. */
    static volatile String welfareImage = "";

    private static final Map<String, User> USERS = new LinkedHashMap<>();
    private static final AtomicLong NEXT_ID = new AtomicLong(100001);
    /** The last SMS code sent, by purpose and phone ("Register/13800000001"). */
    private static final Map<String, String> CODES = new HashMap<>();
    /** Users by third-party sign-in ("2/<unionid>": ConnectType and UID). */
    private static final Map<String, User> THIRD = new HashMap<>();
    private static final Random RANDOM = new Random();

    private Accounts() {
    }

    /** Adds a user (or replaces its password), as registration does. */
    public static synchronized User register(String phone, String password) {
        User user = USERS.get(phone);
        if (user == null) {
            user = new User();
            user.RealUCID = NEXT_ID.getAndIncrement();
            user.UCID = "U" + user.RealUCID;
            user.PhoneNumber = phone;
            user.NickName = phone;
            user.RegTime = now();
            user.NewWelFare = new Welfare();
            USERS.put(phone, user);
        }
        user.password = password;
        return user;
    }

    public static synchronized User byPhone(String phone) {
        return phone == null ? null : USERS.get(phone);
    }

    /** The user as a login or user-info answer sends it: with its orders' reminders brought up to date. */
    public static User answer(User user) {
        user.VMonthCardRemindInfo = new ArrayList<>();
        user.GMonthCardRemindInfo = new ArrayList<>();
        for (Orders.Order order : Orders.list(user.UCID, -1)) {
            if (order.MonthCardRemindInfo != null) {
                (order.MonthCardType == 2 ? user.GMonthCardRemindInfo : user.VMonthCardRemindInfo).add(order.MonthCardRemindInfo);
            }
        }
        return user;
    }

    /** Checks the password and hands out fresh tokens; null when the phone or password is wrong. */
    public static synchronized User login(String phone, String password) {
        User user = byPhone(phone);
        if (user == null || user.password == null || !user.password.equals(password)) {
            return null;
        }
        return issueTokens(user);
    }

    /** A new session for the user of an auto-login token; null for an unknown token. */
    public static synchronized User autoLogin(String token) {
        for (User user : USERS.values()) {
            if (token != null && token.equals(user.AutoLoginToken)) {
                return issueTokens(user);
            }
        }
        return null;
    }

    /**
     * Makes a new SMS code for the purpose (the path's first part, e.g. "Register") and phone, and
     * logs it as the SMS would carry it.
     */
    public static synchronized String sendCode(String purpose, String phone) {
        String code = String.format(Locale.ROOT, "%04d", RANDOM.nextInt(10000));
        CODES.put(purpose + "/" + phone, code);
        System.out.println("[stand-in SMS] " + purpose + " code for " + phone + ": " + code);
        return code;
    }

    /** Moves the user to another phone number, as binding a new phone does. */
    public static synchronized void changePhone(User user, String phone) {
        USERS.remove(user.PhoneNumber);
        user.PhoneNumber = phone;
        USERS.put(phone, user);
    }

    /** The code last sent for the purpose to the phone, or null: what the user reads in the SMS. */
    public static synchronized String sentCode(String purpose, String phone) {
        return CODES.get(purpose + "/" + phone);
    }

    /** True when the code is the one last sent for the purpose to the phone; it is then used up. */
    public static synchronized boolean useCode(String purpose, String phone, String code) {
        String key = purpose + "/" + phone;
        if (code == null || !code.equals(CODES.get(key))) {
            return false;
        }
        CODES.remove(key);
        return true;
    }

    /** The user a third-party sign-in (ConnectType, UID) is bound to, or null. */
    public static synchronized User third(String connectType, String uid) {
        return uid == null || uid.isEmpty() ? null : THIRD.get(connectType + "/" + uid);
    }

    /**
     * Binds a third-party sign-in to the user of the phone, who is made (without a password) when
     * the phone is new; returns that user with fresh tokens.
     */
    public static synchronized User bindThird(String connectType, String uid, String phone) {
        User user = byPhone(phone);
        if (user == null) {
            user = register(phone, null);
        }
        THIRD.put(connectType + "/" + uid, user);
        return issueTokens(user);
    }

    /** A new session for the user a third-party sign-in is bound to; null when unbound. */
    public static synchronized User thirdLogin(String connectType, String uid) {
        User user = third(connectType, uid);
        return user == null ? null : issueTokens(user);
    }

    /** The user a request comes from (its UCID, and its UserToken when sent), or null. */
    public static synchronized User caller(Map<String, String> form) {
        String ucid = form.get("UCID");
        String token = form.get("UserToken");
        for (User user : USERS.values()) {
            if (user.UCID.equals(ucid) && user.UserToken != null
                    && (token == null || token.isEmpty() || token.equals(user.UserToken))) {
                return user;
            }
        }
        return null;
    }

    private static User issueTokens(User user) {
        user.UserToken = UUID.randomUUID().toString();
        user.AutoLoginToken = UUID.randomUUID().toString();
        user.SystemTime = now();
        return user;
    }

    private static String now() {
        return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date());
    }
}
