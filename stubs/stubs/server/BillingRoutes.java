/*
 * Replacement (stand-in) for the 12590 billing server at billing.example:9027, which can't be had
 * here. An order is checked and answered unpaid: this machine takes no payment. Orders are kept in
 * memory; a repeated order number is refused.
 */
package stubs.server;

import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public final class BillingRoutes implements ReplacementServer.Routes {
    /** Order number to product id, for every order asked for. */
    static final Map<String, String> ORDERS = Collections.synchronizedMap(new LinkedHashMap<>());

    @Override
    public Map<String, Integer> hosts() {
        return Map.of("billing.example", 9027);
    }

    @Override
    public void handle(ReplacementServer.Request request) throws IOException {
        if (!request.path().equals("/avs/s12590/order")) {
            return;
        }
        String orderNo = request.param("orderNo", "");
        String productId = request.param("productId", "");
        String code;
        String message;
        if (orderNo.isEmpty() || productId.isEmpty()) {
            code = "400";
            message = "order number and product are required";
        } else if (ORDERS.putIfAbsent(orderNo, productId) != null) {
            code = "409";
            message = "order " + orderNo + " was already asked for";
        } else {
            code = "402";
            message = "order " + orderNo + " for " + productId + " is not paid";
        }
        request.json("{\"paid\":false,\"code\":\"" + code + "\",\"message\":\"" + message.replace("\"", "'")
                + "\",\"orderNo\":\"" + orderNo.replace("\"", "'") + "\"}");
    }
}
