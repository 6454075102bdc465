// Part of the API stand-in (see ApiServer): what the live screen alone asks of the server, the
// receipts it sends once a phone's stream has started or failed. The rest it asks is served by
// OrderRoutes (start, root, reboot, lock), MyRoutes (HWYOrder/OrderList, the order switcher) and
// ExtendRoutes (exs/ObtainExServices: scan ESYS, shake EYYY, root NROOT).
package standin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * HWYOrder/OrderReceipt, kept per order.
 */
public final class LiveRoutes {

    private static final Map<Long, List<Map<String, String>>> RECEIPTS = new LinkedHashMap<>();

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
    }

    /** The receipts sent for an order, oldest first: each one's form fields (ReceiptType, ErrorCode...). */
    public static synchronized List<Map<String, String>> receipts(long orderId) {
        List<Map<String, String>> list = RECEIPTS.get(orderId);
        return list == null ? new ArrayList<Map<String, String>>() : new ArrayList<>(list);
    }
}
