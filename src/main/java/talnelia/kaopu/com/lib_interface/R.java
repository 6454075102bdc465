package talnelia.kaopu.com.lib_interface;

public final class R {
    public static final class string {
        public static final int app_name = 2131296396;
    }
}
