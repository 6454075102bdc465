package talnelia.kaopu.com.lib_qq.bean;

/**
 * Result of a QQ login: the user's open id and the access token with its lifetime in seconds.
 */
public class QQLoginInfo {
    public String openid;
    public String access_token;
    public String expires_in;
}
