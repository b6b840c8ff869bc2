/*
 * Stand-in for China Mobile 12590 billing (billing.sdk.core), an outside billing service. An order
 * is posted to the billing server named by the caller (the replacement server's BillingRoutes,
 * which answers unpaid); its answer comes back through the listener on the main thread.
 */
package billing.sdk.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

public class BillingClient {
    private static BillingClient instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private BillingListener listener;
    private String appKey;
    private String appId;
    private String channelId;

    public static synchronized BillingClient getInstance() {
        if (instance == null) {
            instance = new BillingClient();
        }
        return instance;
    }

    public void setBillingListener(BillingListener listener) {
        this.listener = listener;
    }

    public void init(Context context, String serverUrl, String appKey, String appId, String channelId) {
        this.appKey = appKey;
        this.appId = appId;
        this.channelId = channelId;
    }

    /**
     * No payment screen is shown and color is ignored: the server's paid field alone picks success
     * or fail, and cancel is never called, unlike the real billing SDK, where the user confirms or
     * cancels the payment.
     */
    public void order(final String serverUrl, Context context, final String productId, final String orderNo,
            final String extra, int color) {
        final BillingListener l = listener;
        new Thread(() -> {
            String code;
            String message;
            boolean paid = false;
            String data = null;
            try {
                String form = "appKey=" + enc(appKey) + "&appId=" + enc(appId) + "&channelId=" + enc(channelId)
                        + "&productId=" + enc(productId) + "&orderNo=" + enc(orderNo) + "&extra=" + enc(extra);
                HttpURLConnection c = (HttpURLConnection) new URL(serverUrl + "order").openConnection();
                c.setConnectTimeout(5000);
                c.setReadTimeout(5000);
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                try (OutputStream out = c.getOutputStream()) {
                    out.write(form.getBytes(StandardCharsets.UTF_8));
                }
                ByteArrayOutputStream buf = new ByteArrayOutputStream();
                try (InputStream in = c.getInputStream()) {
                    in.transferTo(buf);
                }
                JSONObject answer = new JSONObject(buf.toString("UTF-8"));
                paid = answer.optBoolean("paid");
                code = answer.optString("code");
                message = answer.optString("message");
                data = answer.toString();
            } catch (Exception e) {
                code = "-1";
                message = String.valueOf(e);
            }
            final boolean isPaid = paid;
            final String c2 = code, m2 = message, d2 = data;
            handler.post(() -> {
                if (l == null) {
                    return;
                }
                if (isPaid) {
                    l.success(d2, extra);
                } else {
                    l.fail(c2, m2);
                }
            });
        }).start();
    }

    private static String enc(String s) {
        return s == null ? "" : URLEncoder.encode(s, StandardCharsets.UTF_8);
    }
}
