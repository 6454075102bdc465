// Part of the API stand-in (see ApiServer): login and the account's own data.
package standin;

import java.util.Map;

/** Login/UserNameLogin, Login/AutoLogin and the Account/ paths over {@link Accounts}. */
final class LoginRoutes {

    private LoginRoutes() {
    }

    static void install(ApiServer s) {
        s.route("Login/UserNameLogin", new ApiServer.Handler() {
            @Override
            public Object answer(Map<String, String> form) {
                Accounts.User user = Accounts.login(form.get("PhoneNumber"), form.get("PassWord"));
                return user == null ? ApiServer.fail(0, "账号或密码错误") : ApiServer.ok(user);
            }
        });
        s.route("Login/AutoLogin", new ApiServer.Handler() {
            @Override
            public Object answer(Map<String, String> form) {
                Accounts.User user = Accounts.autoLogin(form.get("AutoLoginToken"));
                return user == null ? ApiServer.fail(15, "登录已过期，请重新登录") : ApiServer.ok(user);
            }
        });
        s.route("Account/UserInfo", new ApiServer.Handler() {
            @Override
            public Object answer(Map<String, String> form) {
                Accounts.User user = Accounts.caller(form);
                return user == null ? ApiServer.fail(15, "登录已过期，请重新登录") : ApiServer.ok(user);
            }
        });
        s.route("Account/EditNickName", new ApiServer.Handler() {
            @Override
            public Object answer(Map<String, String> form) {
                Accounts.User user = Accounts.caller(form);
                if (user == null) {
                    return ApiServer.fail(15, "登录已过期，请重新登录");
                }
                String nick = form.get("NickName");
                if (nick == null || nick.trim().isEmpty()) {
                    return ApiServer.fail(0, "昵称不能为空");
                }
                user.NickName = nick;
                return ApiServer.ok(null);
            }
        });
    }
}
