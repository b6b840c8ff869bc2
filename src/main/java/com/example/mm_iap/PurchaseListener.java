/*
 * Receives the purchase SDK's callbacks and turns them into results for the waiting React
 * callback. All shared state lives in PurchaseManager's static fields. When the SDK finishes
 * starting up, the listener sets the state to ready (10) or failed (30) and replays any parked
 * purchase or unsubscribe request. Billing and unsubscribe outcomes go through finish, which hands
 * the SDK code to the stored callback.
 */
package com.example.mm_iap;

import android.app.Activity;

import com.facebook.react.bridge.Callback;

import java.util.HashMap;

import mm.purchasesdk.OnPurchaseListener;
import mm.purchasesdk.PurchaseCode;

public class PurchaseListener implements OnPurchaseListener {
  private Activity activity;

  PurchaseListener(Activity activity) {
    this.activity = activity;
  }

  // The SDK is ready (state 10) or failed (30); a request kept while it started is sent now.
  @Override
  public void onInitFinish(int code) {
    // The pending action is read and cleared first, so a later init callback cannot replay the
    // same request a second time.
    int action = PurchaseManager.pendingAction;
    PurchaseManager.pendingAction = 0;
    if (code != PurchaseCode.INIT_OK) {
      PurchaseManager.setState(30);
      // On failure, the init error code goes to the parked callback, so the JS caller still gets
      // an answer.
      finish(code);
      return;
    }
    // The state must be 10 before replaying. Otherwise purchaseOrder would start another init
    // (states 0/20/30) or drop the request (state 1).
    PurchaseManager.setState(10);
    if (action == 1) {
      PurchaseManager.purchaseOrder(PurchaseManager.pendingItemId, PurchaseManager.pendingPayload,
          PurchaseManager.pendingExtra, PurchaseManager.pendingCallback);
    } else if (action == 2) {
      PurchaseManager.unsubscribe(PurchaseManager.pendingItemId, PurchaseManager.pendingPayload,
          PurchaseManager.pendingExtra, PurchaseManager.pendingCallback);
    }
  }

  // The callback gets the result code; only ORDER_OK means paid.
  @Override
  public void onBillingFinish(int code, HashMap result) {
    // The result map is not forwarded.
    finish(code);
  }

  @Override
  public void onUnsubscribeFinish(int code) {
    // Closes the dialog that unsubscribe opened in the ready state.
    PurchaseManager.hideProgress();
    finish(code);
  }

  private static void finish(int code) {
    // The callback is taken and cleared before it is invoked, so each stored React callback fires
    // at most once. If nothing is waiting, the call does nothing.
    Callback callback = PurchaseManager.pendingCallback;
    PurchaseManager.pendingCallback = null;
    if (callback != null) {
      callback.invoke(code);
    }
  }
}
