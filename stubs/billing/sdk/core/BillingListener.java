/* Stand-in for China Mobile 12590 billing's listener (billing.sdk.core), part of an outside billing service. */
package billing.sdk.core;

public interface BillingListener {
    void success(String data, String extraMessage);

    void fail(String code, String message);

    void cancel();
}
