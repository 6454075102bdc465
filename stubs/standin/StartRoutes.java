// Part of the API stand-in (see ApiServer): what the app's start asks for - the preset, the ads,
// the version check and the device information upload.
package standin;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * App/Preset, App/Ads, App/AppUpdate and App/SyncDeviceInfo over the server's start state: the
 * bulletin, the open-screen ad limit, the ads per slot, the latest version and the uploaded device
 * information. It starts with one open-screen ad (slot 1001) and the manage tab's page (4001); tests change the state through the
 * public methods and put it back with {@link #reset()}.
 */
public final class StartRoutes {

    /** One ad as the app's AdBaseInfo reads it. */
    public static final class Ad {
        public int ID;
        public int Position;
        public int AdSort;
        public int ShowNum;
        public String Img;
        public String Title;
        public String AdDesc;
        public String JumpCommand = "";
        public String JumpParameter = "";
        public String From = "";
    }

    /** The H5 pages the app opens with parameters appended (their addresses end in "?"). */
    private static final List<String> WITH_QUERY = Arrays.asList("PayPage", "MyPackagesPage",
            "VoucherCardPage", "CouponRedeemCode", "ExtendedCapacityPage", "VMonthCardPayPage",
            "GMonthCardPayPage", "MonthCardRenewPage");

    private static ApiServer server;
    private static final List<Ad> ADS = new ArrayList<>();
    private static final Map<String, Map<String, String>> DEVICE_INFO = new LinkedHashMap<>();
    private static long adsVersion;
    private static int nextAdId;
    private static int bulletinId;
    private static String bulletinContent;
    private static int openScreenAdLimit;
    private static int latestVersionCode;
    private static int updateType;
    private static String updateContent;

    private StartRoutes() {
    }

    static void install(ApiServer s) {
        server = s;
        reset();
        s.route("App/Preset", new ApiServer.Handler() {
            @Override
            public Object answer(Map<String, String> form) {
                return ApiServer.ok(preset(parseInt(form.get("BulletinId"))));
            }
        });
        s.route("App/Ads", new ApiServer.Handler() {
            @Override
            public Object answer(Map<String, String> form) {
                return ApiServer.ok(ads(parseInt(form.get("DataVersion"))));
            }
        });
        s.route("App/AppUpdate", new ApiServer.Handler() {
            @Override
            public Object answer(Map<String, String> form) {
                return ApiServer.ok(update());
            }
        });
        s.route("App/SyncDeviceInfo", new ApiServer.Handler() {
            @Override
            public Object answer(Map<String, String> form) {
                synchronized (StartRoutes.class) {
                    DEVICE_INFO.put(form.get("UCID") == null ? "" : form.get("UCID"), form);
                }
                return ApiServer.ok(null);
            }
        });
    }

    /** Back to the start state: one open-screen ad and the manage tab's page (4001), limit 1 a day, no bulletin, version 1406 normal. */
    public static synchronized void reset() {
        ADS.clear();
        DEVICE_INFO.clear();
        adsVersion = 1;
        bulletinId = 0;
        bulletinContent = null;
        openScreenAdLimit = 1;
        latestVersionCode = 1406;
        updateType = 1;
        updateContent = "";
        addAd(1001, -1, "开屏广告");
        ad(addAd(4001, -1, "上传管理")).JumpParameter = server.root() + WebRoutes.MANAGE_PAGE + "?";
    }

    /** Adds an ad to a slot (1001 open screen, 2001 index centre, ...) and gives its id. */
    public static synchronized int addAd(int position, int showNum, String title) {
        Ad ad = new Ad();
        ad.ID = ++nextAdId;
        ad.Position = position;
        ad.ShowNum = showNum;
        ad.Title = title;
        ad.AdDesc = title;
        ad.AdSort = ad.ID;
        final String path = "Img/ad" + ad.ID + ".png";
        ad.Img = server.root() + path;
        server.route(path, new ApiServer.Handler() {
            @Override
            public Object answer(Map<String, String> form) throws Exception {
                return ApiServer.raw("image/png", image());
            }
        });
        ADS.add(ad);
        adsVersion++;
        return ad.ID;
    }

    /** The ad with this id, for a test to set its jump; null when there is none. */
    public static synchronized Ad ad(int id) {
        for (Ad ad : ADS) {
            if (ad.ID == id) {
                return ad;
            }
        }
        return null;
    }

    /** A new bulletin; the preset hands it to clients that have not read it. */
    public static synchronized int postBulletin(String content) {
        bulletinContent = content;
        return ++bulletinId;
    }

    /** The version the version check reports; update type 2 is a forced update. */
    public static synchronized void setLatestVersion(int versionCode, int type, String content) {
        latestVersionCode = versionCode;
        updateType = type;
        updateContent = content;
    }

    /** The device information last uploaded for a UCID ("" when sent without a user). */
    public static synchronized Map<String, String> deviceInfo(String ucid) {
        return DEVICE_INFO.get(ucid);
    }

    private static synchronized Map<String, Object> preset(int readBulletinId) {
        String root = server.root();
        Map<String, Object> preset = new LinkedHashMap<>();
        if (bulletinContent != null && bulletinId != readBulletinId) {
            Map<String, Object> bulletin = new LinkedHashMap<>();
            bulletin.put("BulletinId", bulletinId);
            bulletin.put("BulletinContent", bulletinContent);
            preset.put("Bulletin", bulletin);
        }
        Map<String, String> h5 = new LinkedHashMap<>();
        for (Map.Entry<String, String> page : WebRoutes.H5_PAGES.entrySet()) {
            h5.put(page.getKey(), root + page.getValue() + (WITH_QUERY.contains(page.getKey()) ? "?" : ""));
        }
        preset.put("H5Page", h5);
        Map<String, Object> single = new LinkedHashMap<>();
        single.put("LoadAdsForOpenScreen", openScreenAdLimit);
        single.put("MaxStartDevices", 10);
        single.put("MaxCreateOrders", 20);
        single.put("Resolution", false);
        single.put("ProblemFeedBack", "云手机操作,游戏登陆与运行,充值与计费,软件添加,其他");
        single.put("UserMsgRedDotTime", System.currentTimeMillis() / 1000);
        preset.put("SingleConfig", single);
        List<Map<String, Object>> cards = new ArrayList<>();
        cards.add(card(1, "VIP"));
        cards.add(card(2, "GVIP"));
        preset.put("DeviceCardTypes", cards);
        Map<String, Object> welfare = new LinkedHashMap<>();
        welfare.put("Visiable", false);
        preset.put("NewWelFare", welfare);
        Map<String, Object> dayWelfare = new LinkedHashMap<>();
        dayWelfare.put("IsShowDayWelFareEntrance", false);
        preset.put("NewAndDayWelFareConfig", dayWelfare);
        return preset;
    }

    private static Map<String, Object> card(int type, String name) {
        Map<String, Object> card = new LinkedHashMap<>();
        card.put("CardType", type);
        card.put("CardName", name);
        card.put("CardIcon", "");
        return card;
    }

    /** The ads when the client's data version is older than the server's; none otherwise. */
    private static synchronized Map<String, Object> ads(long clientVersion) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("DataVersion", adsVersion);
        data.put("Ads", clientVersion < adsVersion ? new ArrayList<>(ADS) : null);
        return data;
    }

    private static synchronized Map<String, Object> update() {
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("VersionCode", latestVersionCode);
        info.put("UpdateType", updateType);
        info.put("UpdateContent", updateContent);
        info.put("Url", server.root() + "App/Download/" + latestVersionCode + ".apk");
        return info;
    }

    private static int parseInt(String value) {
        try {
            return value == null ? 0 : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** A plain banner picture for the ads. */
    private static byte[] image() throws Exception {
        BufferedImage image = new BufferedImage(320, 480, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(0x3F7FE0));
        g.fillRect(0, 0, 320, 480);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
