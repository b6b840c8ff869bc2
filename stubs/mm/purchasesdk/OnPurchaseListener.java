/* Stand-in for China Mobile MM billing's listener (mm.purchasesdk), part of an outside billing service. */
package mm.purchasesdk;

import java.util.HashMap;

public interface OnPurchaseListener {
    void onInitFinish(int code);

    void onBillingFinish(int code, HashMap result);

    void onUnsubscribeFinish(int code);
}
