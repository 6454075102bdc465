// Part of the API stand-in (see ApiServer): the app's web server. It stands in for the H5 pages the
// app shows in its web screens (buy, renew, my devices, help, agreements, extend services) and for
// the pay backend that those pages hand to the app for the third-party payment page (lcardy).
// A page is plain HTML computed from its path and query; the pay backend registers an order,
// which stays unpaid: no payment can be made here.
package standin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/** The H5 pages and the lcardy prepay form. */
public final class WebRoutes {

    /**
     * The page path of each address of the preset's H5PageInfo (by field name); pages that take
     * parameters are given with a trailing "?" there, as the app appends them.
     */
    public static final Map<String, String> H5_PAGES;

    /** The manage tab's page: the link of the manage-top ad (StartRoutes). */
    public static final String MANAGE_PAGE = "H5/Manage";

    /** The pay backend's prepay form that a pay page hands to the app (ThirdWXPay). */
    public static final String LCARDY_ORDER = "H5/Pay/LcardyOrder";

    private static final Map<String, String> ORDERS = new ConcurrentHashMap<>();
    private static final AtomicLong NEXT_ORDER = new AtomicLong(1);

    static {
        Map<String, String> pages = new LinkedHashMap<>();
        pages.put("PayPage", "H5/MonthCardPay");
        pages.put("MyPackagesPage", "H5/MyPackages/MonthOrder");
        pages.put("HelpUrl", "H5/Help");
        pages.put("AgreeMent", "H5/Help/AgreeMent");
        pages.put("PrivacyPolicy", "H5/Help/Privacy");
        pages.put("CustomerUrl", "H5/Customer");
        pages.put("VoucherCardPage", "H5/VoucherCard");
        pages.put("CouponRedeemCode", "H5/CouponRedeemCode");
        pages.put("ExtendedCapacityPage", "H5/ExtendedCapacity");
        pages.put("VMonthCardPayPage", "H5/MonthCardPay/VIP");
        pages.put("GMonthCardPayPage", "H5/MonthCardPay/GVIP");
        pages.put("MonthCardRenewPage", "H5/MonthCardRenew");
        pages.put("ExtendServiceRetrieve", "H5/ExtendService/Retrieve");
        pages.put("ExtendServiceUseTutorial", "H5/ExtendService/Tutorial");
        H5_PAGES = Collections.unmodifiableMap(pages);
    }

    private WebRoutes() {
    }

    static void install(ApiServer s) {
        List<String> paths = new ArrayList<>(H5_PAGES.values());
        paths.add(MANAGE_PAGE);
        for (final String path : paths) {
            s.route(path, new ApiServer.Handler() {
                @Override
                public Object answer(Map<String, String> form) {
                    return page(path, form);
                }
            });
        }
        s.route(LCARDY_ORDER, new ApiServer.Handler() {
            @Override
            public Object answer(Map<String, String> form) {
                return prepay(form);
            }
        });
    }

    /** A plain page named after its path, listing the parameters it was opened with. */
    private static ApiServer.Raw page(String path, Map<String, String> form) {
        String name = path.substring(path.lastIndexOf('/') + 1);
        StringBuilder html = new StringBuilder("<html><head><title>").append(escape(name))
                .append("</title></head><body><h1>").append(escape(name)).append("</h1><ul>");
        for (Map.Entry<String, String> field : form.entrySet()) {
            html.append("<li>").append(escape(field.getKey())).append(": ")
                    .append(escape(field.getValue())).append("</li>");
        }
        return ApiServer.text("text/html", html.append("</ul></body></html>").toString());
    }

    /**
     * Registers an unpaid order and answers its pay token (returncode 1), or refuses (returncode
     * 0) an order without merchant, number or sign, with an amount that is not positive, or whose
     * number is taken.
     */
    private static ApiServer.Raw prepay(Map<String, String> form) {
        String orderNo = form.get("orderno");
        if (isEmpty(form.get("mercid")) || isEmpty(orderNo) || isEmpty(form.get("sign"))) {
            return xml("0", "缺少订单参数", null, null);
        }
        double amount;
        try {
            amount = Double.parseDouble(form.get("pamount"));
        } catch (RuntimeException e) {
            amount = 0;
        }
        if (!(amount > 0)) {
            return xml("0", "订单金额错误", null, null);
        }
        String myOrderNo = "LC" + NEXT_ORDER.getAndIncrement();
        if (ORDERS.putIfAbsent(orderNo, "unpaid") != null) {
            return xml("0", "订单已存在", null, null);
        }
        return xml("1", "", UUID.randomUUID().toString(), myOrderNo);
    }

    private static ApiServer.Raw xml(String code, String msg, String token, String myOrderNo) {
        StringBuilder xml = new StringBuilder("<xml><returncode>").append(code).append("</returncode><returnmsg>")
                .append(escape(msg)).append("</returnmsg>");
        if (token != null) {
            xml.append("<token>").append(token).append("</token><myorderno>").append(myOrderNo).append("</myorderno>");
        }
        return ApiServer.text("text/xml", xml.append("</xml>").toString());
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
