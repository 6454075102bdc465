package talnelia.kaopu.com.lib_qq.menum;

/**
 * QQ的分享类型
 */

public enum EQQShareType {

    /** 分享给好友 */
    E_SHARE_SESSION(1),
    /** 分享到QQ空间 */
    E_SHARE_QZONE(2);

    /**
     * Compared with the raw int type in QQModel; 1 shares to a friend, any other value to Qzone.
     */
    private int value;

    EQQShareType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
