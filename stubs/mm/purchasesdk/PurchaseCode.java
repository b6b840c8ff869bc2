/* Stand-in for China Mobile MM billing's result codes (mm.purchasesdk), part of an outside billing service. */
package mm.purchasesdk;

public final class PurchaseCode {
    public static final int INIT_OK = 100;
    public static final int ORDER_OK = 102;
    public static final int UNSUB_OK = 103;
    /** The order was not paid. */
    public static final int BILL_FAIL = 401;

    private PurchaseCode() {
    }
}
