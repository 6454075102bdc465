// Part of the API stand-in (see ApiServer): the server's user accounts, kept in memory.
package standin;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Users of the stand-in server by phone number, with the ids and tokens it hands out at login.
 * Other areas find the caller of a request through {@link #caller(Map)}.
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
        transient String password;
    }

    private static final Map<String, User> USERS = new LinkedHashMap<>();
    private static final AtomicLong NEXT_ID = new AtomicLong(100001);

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
            USERS.put(phone, user);
        }
        user.password = password;
        return user;
    }

    public static synchronized User byPhone(String phone) {
        return phone == null ? null : USERS.get(phone);
    }

    /** Checks the password and hands out fresh tokens; null when the phone or password is wrong. */
    public static synchronized User login(String phone, String password) {
        User user = byPhone(phone);
        if (user == null || !user.password.equals(password)) {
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
