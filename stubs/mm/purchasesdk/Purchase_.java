/*
 * Stand-in for China Mobile MM billing (mm.purchasesdk), an outside billing service. It answers
 * through the listener on the main thread, as the service would: init succeeds, and every order
 * and unsubscription ends unpaid.
 */
package mm.purchasesdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public class Purchase_ {
    private static Purchase_ instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private String appId;

    public static synchronized Purchase_ getInstance() {
        if (instance == null) {
            instance = new Purchase_();
        }
        return instance;
    }

    public void setAppInfo(String appId, String appKey) {
        this.appId = appId;
    }

    public void init(Activity activity, final OnPurchaseListener listener) {
        handler.post(() -> listener.onInitFinish(PurchaseCode.INIT_OK));
    }

    public void order(Activity activity, String payCode, String tradeId, int count, String userData,
            boolean nextCycle, final OnPurchaseListener listener) {
        final HashMap<String, String> result = new HashMap<>();
        result.put("Paycode", payCode);
        result.put("TradeID", tradeId);
        result.put("OrderCount", String.valueOf(count));
        result.put("UserData", userData);
        final int code = PurchaseCode.BILL_FAIL;
        handler.post(() -> listener.onBillingFinish(code, result));
    }

    public void unsubscribe(Activity activity, String payCode, final OnPurchaseListener listener) {
        final int code = PurchaseCode.BILL_FAIL;
        handler.post(() -> listener.onUnsubscribeFinish(code));
    }
}
