// Part of the API stand-in (see ApiServer): what the live screen asks of the server - the receipts
// it sends once a phone's stream has started or failed, and the extension services of a phone (of
// the caller's Orders). Its order switcher's list (HWYOrder/OrderList) is MyRoutes'.
package standin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * HWYOrder/OrderReceipt (kept per order) and exs/ObtainExServices (the extension services a phone
 * offers: QR scan ESYS, shake EYYY, root NROOT; unpaid until a test's own {@link #buy} call).
 * {@link #reset()} forgets receipts and purchases.
 */
public final class LiveRoutes {

    private static final String LOGGED_OUT = "登录已过期，请重新登录";
    /** The services every phone offers: code and name. */
    private static final String[][] SERVICES = {
            {"ESYS", "扫一扫"}, {"EYYY", "摇一摇"}, {"NROOT", "ROOT"}};

    private static final Map<Long, List<Map<String, String>>> RECEIPTS = new LinkedHashMap<>();
    private static final Set<String> BOUGHT = new LinkedHashSet<>();

    private LiveRoutes() {
    }

    static void install(final ApiServer s) {
        s.route("HWYOrder/OrderReceipt", new ApiServer.Handler() {
            @Override
            public Object answer(Map<String, String> form) {
                // The app sends the order alone (no UCID): the receipt is the order's.
                long orderId = Long.parseLong(form.get("OrderId"));
                synchronized (LiveRoutes.class) {
                    List<Map<String, String>> list = RECEIPTS.get(orderId);
                    if (list == null) {
                        list = new ArrayList<>();
                        RECEIPTS.put(orderId, list);
                    }
                    list.add(new LinkedHashMap<>(form));
                }
                return ApiServer.ok(null);
            }
        });
        s.route("exs/ObtainExServices", new ApiServer.Handler() {
            @Override
            public Object answer(Map<String, String> form) {
                Accounts.User user = Accounts.caller(form);
                if (user == null) {
                    return ApiServer.fail(15, LOGGED_OUT);
                }
                long orderId = Long.parseLong(form.get("DeviceOrderId"));
                if (Orders.get(user.UCID, orderId) == null) {
                    return ApiServer.fail(0, "设备不存在");
                }
                List<Map<String, Object>> list = new ArrayList<>();
                for (String[] service : SERVICES) {
                    Map<String, Object> info = new LinkedHashMap<>();
                    boolean bought = isBought(orderId, service[0]);
                    info.put("OrderId", orderId);
                    info.put("ServiceCode", service[0]);
                    info.put("ServiceName", service[1]);
                    info.put("ServiceDesc", service[1]);
                    info.put("SeveicePayType", bought ? 1 : 0);
                    info.put("BuyExServiceUrl", s.root() + "h5/BuyExService?code=" + service[0]);
                    list.add(info);
                }
                return ApiServer.ok(list);
            }
        });
    }

    /** The receipts sent for an order, oldest first: each one's form fields (ReceiptType, ErrorCode...). */
    public static synchronized List<Map<String, String>> receipts(long orderId) {
        List<Map<String, String>> list = RECEIPTS.get(orderId);
        return list == null ? new ArrayList<Map<String, String>>() : new ArrayList<>(list);
    }

    /** Marks an extension service of an order as paid for. */
    public static synchronized void buy(long orderId, String serviceCode) {
        BOUGHT.add(orderId + "/" + serviceCode);
    }

    private static synchronized boolean isBought(long orderId, String serviceCode) {
        return BOUGHT.contains(orderId + "/" + serviceCode);
    }

    public static synchronized void reset() {
        RECEIPTS.clear();
        BOUGHT.clear();
    }
}
