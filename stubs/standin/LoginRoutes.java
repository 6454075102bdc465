// Part of the API stand-in (see ApiServer): login, registration, password reset, third-party
// sign-in and the account's own data; also WeChat's token exchange and QQ's unionid query, which
// the app sends to addresses of their own (the system properties set here point them at this
// server).
package standin;

import com.google.gson.Gson;

import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

/**
 * Login/, Register/, FindPassword/ and the Account/ paths over {@link Accounts}. SMS codes go by
 * the path's first part: Register/SendSMSVerifyCode also serves the phone binding of a third-party
 * sign-in (the app asks for that code there). The WeChat and QQ answers are worked out from what
 * they are sent: the WeChat code and the QQ access token stand for the user who signed in there.
 */
final class LoginRoutes {

    private static final Gson GSON = new Gson();

    private LoginRoutes() {
    }

    static void install(ApiServer s) {
        System.setProperty("syvavo.wx.token.url", s.root() + "sns/oauth2/access_token?");
        System.setProperty("syvavo.qq.unionid.url", s.root() + "oauth2.0/me?");
        s.route("Register/SendSMSVerifyCode", new ApiServer.Handler() {
            @Override
            public Object answer(Map<String, String> form) {
                return sendCode("Register", form.get("PhoneNumber"));
            }
        });
        s.route("FindPassword/SendSMSVerifyCode", new ApiServer.Handler() {
            @Override
            public Object answer(Map<String, String> form) {
                if (Accounts.byPhone(form.get("PhoneNumber")) == null) {
                    return ApiServer.fail(0, "该手机号未注册");
                }
                return sendCode("FindPassword", form.get("PhoneNumber"));
            }
        });
        s.route("Register/RegByMobilePhone", new ApiServer.Handler() {
            @Override
            public Object answer(Map<String, String> form) {
                String phone = form.get("PhoneNumber");
                String password = form.get("PassWord");
                if (Accounts.byPhone(phone) != null) {
                    return ApiServer.fail(0, "该手机号已注册");
                }
                if (!Accounts.useCode("Register", phone, form.get("SMSVerifyCode"))) {
                    return ApiServer.fail(0, "验证码错误");
                }
                if (password == null || password.isEmpty()) {
                    return ApiServer.fail(0, "密码不能为空");
                }
                return ApiServer.reply(1, "注册成功", Accounts.register(phone, password));
            }
        });
        s.route("FindPassword/ChangePwd", new ApiServer.Handler() {
            @Override
            public Object answer(Map<String, String> form) {
                String phone = form.get("PhoneNumber");
                String password = form.get("PassWord");
                if (Accounts.byPhone(phone) == null) {
                    return ApiServer.fail(0, "该手机号未注册");
                }
                if (!Accounts.useCode("FindPassword", phone, form.get("SMSVerifyCode"))) {
                    return ApiServer.fail(0, "验证码错误");
                }
                if (password == null || password.isEmpty()) {
                    return ApiServer.fail(0, "密码不能为空");
                }
                Accounts.register(phone, password);
                return ApiServer.reply(1, "密码修改成功", null);
            }
        });
        s.route("Login/ThirdExists", new ApiServer.Handler() {
            @Override
            public Object answer(Map<String, String> form) {
                return ApiServer.ok(Accounts.third(form.get("ConnectType"), form.get("UID")) == null ? 0 : 1);
            }
        });
        s.route("Login/ThirdLogin", new ApiServer.Handler() {
            @Override
            public Object answer(Map<String, String> form) {
                Accounts.User user = Accounts.thirdLogin(form.get("ConnectType"), form.get("UID"));
                return user == null ? ApiServer.fail(0, "该账号未绑定手机号") : ApiServer.ok(Accounts.answer(user));
            }
        });
        s.route("Login/ThirdLoginAndBindTel", new ApiServer.Handler() {
            @Override
            public Object answer(Map<String, String> form) {
                String phone = form.get("MobilePhone");
                String uid = form.get("UID");
                if (uid == null || uid.isEmpty()) {
                    return ApiServer.fail(0, "授权信息有误");
                }
                if (!Accounts.useCode("Register", phone, form.get("SMSVerifyCode"))) {
                    return ApiServer.fail(0, "验证码错误");
                }
                return ApiServer.reply(1, "绑定成功", Accounts.bindThird(form.get("ConnectType"), uid, phone));
            }
        });
        // WeChat's code-for-token exchange (a GET; WeChat's own JSON, no envelope).
        s.route("sns/oauth2/access_token", new ApiServer.Handler() {
            @Override
            public Object answer(Map<String, String> form) {
                String appId = form.get("appid");
                String code = form.get("code");
                Map<String, Object> json = new LinkedHashMap<>();
                if (isEmpty(appId) || isEmpty(form.get("secret"))) {
                    json.put("errcode", 40013);
                    json.put("errmsg", "invalid appid");
                } else if (isEmpty(code) || !"authorization_code".equals(form.get("grant_type"))) {
                    json.put("errcode", 40029);
                    json.put("errmsg", "invalid code");
                } else {
                    json.put("access_token", UUID.randomUUID().toString());
                    json.put("expires_in", 7200);
                    json.put("refresh_token", UUID.randomUUID().toString());
                    json.put("openid", "o" + digest(appId + "/" + code));
                    json.put("scope", "snsapi_userinfo");
                    json.put("unionid", "u" + digest(code));
                }
                return ApiServer.text("application/json", GSON.toJson(json));
            }
        });
        // QQ's oauth2.0/me: the ids of an access token, as JSONP.
        s.route("oauth2.0/me", new ApiServer.Handler() {
            @Override
            public Object answer(Map<String, String> form) {
                String token = form.get("access_token");
                Map<String, Object> json = new LinkedHashMap<>();
                if (isEmpty(token)) {
                    json.put("error", 100016);
                    json.put("error_description", "access token check failed");
                } else {
                    json.put("openid", digest("openid/" + token));
                    if ("1".equals(form.get("unionid"))) {
                        json.put("unionid", "UID_" + digest("unionid/" + token));
                    }
                }
                return ApiServer.text("application/javascript", "callback( " + GSON.toJson(json) + " );\n");
            }
        });
        s.route("Login/UserNameLogin", new ApiServer.Handler() {
            @Override
            public Object answer(Map<String, String> form) {
                Accounts.User user = Accounts.login(form.get("PhoneNumber"), form.get("PassWord"));
                return user == null ? ApiServer.fail(0, "账号或密码错误") : ApiServer.ok(Accounts.answer(user));
            }
        });
        s.route("Login/AutoLogin", new ApiServer.Handler() {
            @Override
            public Object answer(Map<String, String> form) {
                Accounts.User user = Accounts.autoLogin(form.get("AutoLoginToken"));
                return user == null ? ApiServer.fail(15, "登录已过期，请重新登录") : ApiServer.ok(Accounts.answer(user));
            }
        });
        s.route("Account/UserInfo", new ApiServer.Handler() {
            @Override
            public Object answer(Map<String, String> form) {
                Accounts.User user = Accounts.caller(form);
                return user == null ? ApiServer.fail(15, "登录已过期，请重新登录") : ApiServer.ok(Accounts.answer(user));
            }
        });
        s.route("Account/EditNickName", new ApiServer.Handler() {
            @Override
            public Object answer(Map<String, String> form) throws Exception {
                Accounts.User user = Accounts.caller(form);
                if (user == null) {
                    return ApiServer.fail(15, "登录已过期，请重新登录");
                }
                // The nickname dialog URL-encodes the name before it is sent.
                String nick = form.get("NickName") == null ? null : URLDecoder.decode(form.get("NickName"), "UTF-8");
                if (nick == null || nick.trim().isEmpty()) {
                    return ApiServer.fail(0, "昵称不能为空");
                }
                user.NickName = nick;
                return ApiServer.ok(null);
            }
        });
    }

    private static String sendCode(String purpose, String phone) {
        if (phone == null || phone.length() != 11) {
            return ApiServer.fail(0, "手机号格式不正确");
        }
        Accounts.sendCode(purpose, phone);
        return ApiServer.reply(1, "验证码已发送", null);
    }

    private static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }

    /** 32 upper-case hex digits worked out from the text. */
    private static String digest(String text) {
        try {
            byte[] hash = MessageDigest.getInstance("SHA-1").digest(text.getBytes(Charset.forName("UTF-8")));
            StringBuilder hex = new StringBuilder();
            for (int i = 0; i < 16; i++) {
                hex.append(String.format(Locale.ROOT, "%02X", hash[i]));
            }
            return hex.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
