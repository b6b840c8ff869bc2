/*
 * Drives one purchase at a time through BillingClient and settles a React Native promise with the
 * outcome. init2 must run first: it sets the channel code, registers the listener, initializes the
 * client and loads or creates a persisted instance ID. order2 stores the promise, product type and
 * order ID in static fields, which the listener reads on success and clears after success, failure
 * or cancel.
 */
package com.example.cm_12590;

import android.content.Context;
import android.util.Log;

import billing.sdk.core.BillingClient;
import billing.sdk.core.BillingListener;

import com.facebook.react.bridge.Promise;
import com.brirozo.mylib.util.RandomUtils;
import com.brirozo.mylib.util.SharedPrefsUtil;

import java.lang.ref.WeakReference;
import java.util.Locale;

public class OrderManager {
    private static BillingClient billingClient;

    private static boolean initialized = false;
    private static String channelId;

    private static WeakReference<Context> contextRef;
    /**
     * Promise of the order in flight; replaced by each accepted order2 call and nulled by
     * clearState.
     */
    private static Promise pendingPromise;

    private static long lastOrderTime = 0;
    private static String instanceId;
    private static String orderId;
    private static int productType;

    // 初始化
    public static void init2(final Context context) {
        initialized = true;

        // 渠道号
        channelId = ChannelCodes.getChannelCode(context);
        Log.d("CM12590", "init(): sChannelId = " + channelId);

        // channelId must already be set at this point because initBilling passes it to
        // billingClient.init.
        initBilling(context);

        String instanceId = (String) SharedPrefsUtil.get(context, "CM12590_SPKEY_InstanceId", "");
        // The ID is created once from 8 random characters and persisted, so later launches reuse
        // the same value inside order IDs.
        if ("".equals(instanceId)) {
            instanceId = RandomUtils.randomString(8);
            SharedPrefsUtil.put(context, "CM12590_SPKEY_InstanceId", instanceId);
        }
        OrderManager.instanceId = instanceId;
    }

    private static void initBilling(Context context) {
        OrderManager.billingClient = BillingClient.getInstance();
        OrderManager.billingClient.setBillingListener(new BillingListener() {
            @Override
            public void success(String data, String extraMessage) {
                Log.d("CM12590", "BillingListener.success(): " + data + " " + extraMessage);
                Context context = OrderManager.contextRef.get();
                if (context != null) {
                    // Advancing the stored ordinal only on success keeps it in step with
                    // buildOrderId: stored 4 gives an order ID ordinal of 5, success stores 5, and
                    // the next order uses 6; after a failure the next order reuses 5.
                    int ordinal = (int) SharedPrefsUtil.get(context, "CM12590_SPKEY_OrdinalNumber", 0) + 1;
                    SharedPrefsUtil.put(context, "CM12590_SPKEY_OrdinalNumber", ordinal);
                }

                // The resolved value is extraMessage, product type and order ID joined by "|",
                // such as "<extra>|200|<orderId>", read from the fields order2 set, before
                // clearState nulls them.
                String ret = String.format("%s|%s|%s", extraMessage, productType, orderId);
                pendingPromise.resolve(ret);

                clearState();
            }

            @Override
            public void fail(String code, String message) {
                Log.d("CM12590", "BillingListener.faile(): " + code + " " + message);
                pendingPromise.reject(code, message);
                clearState();
            }

            @Override
            public void cancel() {
                Log.d("CM12590", "BillingListener.cancel()");
                clearState();
            }

            private void clearState() {
                contextRef = null;
                pendingPromise = null;
                orderId = null;
            }
        });

        OrderManager.billingClient.init(
                context,
                "http://billing.example:9027/avs/s12590/",
                "YOUR_APP_KEY",
                "YOUR_APP_ID",
                channelId);
    }

    // 下单
    public static void order2(Context context, final int _productType, Promise promise) {
        if (!initialized) {
            return;
        }

        if (context == null) {
            return;
        }

        long now = System.currentTimeMillis();
        // Calls made less than 3000 ms after the last accepted one are dropped: with one accepted
        // at 10000, a call at 12500 returns and one at 13000 proceeds.
        if (now - lastOrderTime < 3000) {
            // 防抖
            return;
        }
        lastOrderTime = now;

        contextRef = new WeakReference<>(context);

        OrderManager.pendingPromise = promise;

        String productCode = getProductCode(_productType);
        // For type 200 this gives "200-<instanceId>-<seconds>-<ordinal>"; this local shadows the
        // field, which is assigned from it below.
        String orderId = buildOrderId(context, _productType); // 指令+装置码+秒时戳+流水号
        Log.d("CM12590", "order(): " + productCode + " " + orderId);
        OrderManager.productType = _productType;
        OrderManager.orderId = orderId;
        OrderManager.billingClient.order(
                "http://billing.example:9027/avs/s12590/",
                context,    // activity context
                productCode,   // productId
                orderId,   // orderNo
                "hq-" + _productType,
                0xFF919293);
    }

    private static String buildOrderId(Context context, int _productType) {
        long now = System.currentTimeMillis() / 1000;
        int ordinal = (int) SharedPrefsUtil.get(context, "CM12590_SPKEY_OrdinalNumber", 0) + 1;
        return String.format(Locale.US, "%d-%s-%d-%d", _productType, instanceId, now, ordinal);
    }

    /**
     * Only types 200, 300 and 500 map to a product code; any other type returns null, which order2
     * still passes to the client.
     */
    private static String getProductCode(int _productType) {
        switch (_productType) {
            case 200:
                return "16341123114944034";
            case 300:
                return "16341122923347821";
            case 500:
                return "16341122694065715";
        }
        return null;
    }
}
