/*
 * Static gateway that drives the purchase SDK through integer states: 0 (the default), 1 while
 * initializing, 10 when ready and 30 after a failure. At 10, purchaseOrder and unsubscribe call
 * the SDK directly and store the callback. At 0, 20 or 30 they start initSdk and park the request
 * in the pending fields, which PurchaseListener.onInitFinish replays. setActivity must come first,
 * because the SDK calls, toasts and dialog all use that activity.
 */
package com.example.mm_iap;

import android.app.Activity;
import android.app.ProgressDialog;
import android.util.Log;

import com.facebook.react.bridge.Callback;

import mm.purchasesdk.Purchase_;

public final class PurchaseManager {

  private static Purchase_ purchaseSdk;
  private static PurchaseListener purchaseListener;
  private static Activity activity;
  private static ProgressDialog progressDialog;
  /**
   * 1 means a purchase is waiting, 2 an unsubscribe and 0 nothing. The listener reads this value
   * and resets it.
   */
  static int pendingAction;
  /**
   * There is a single slot, so a newer request replaces an older callback that was still waiting.
   */
  static Callback pendingCallback;
  static String pendingItemId;
  static String pendingPayload;
  static String pendingExtra;
  private static int state;


  /**
   * Returns false only if setAppInfo or init throws. The state is set to 1 before init, so
   * requests arriving while the SDK starts hit case 1.
   */
  private static boolean initSdk() {
    boolean ret = true;
    purchaseListener = new PurchaseListener(activity);
    purchaseSdk = Purchase_.getInstance();

    try {
      // initialization in progress
      setState(1);
      purchaseSdk.setAppInfo("", "");
      purchaseSdk.init(activity, purchaseListener);
    } catch (Exception ex) {
      ret = false;
      // initialization failed
      setState(30);
      ex.printStackTrace();
      Log.e("", "" + ex.getMessage() + " " + ex.toString());
    }
    return ret;
  }

  public static void purchaseOrder(String itemid, String item_pos, String item_tag, Callback callback) {
    boolean retB = true;
    switch (state) {
    case 10: // SDK ready
      try {
        purchaseSdk.order(activity, itemid, PurchaseUtils.createOrderId(), 1, item_pos, false, purchaseListener);
      } catch (Exception ex) {
        ex.printStackTrace();
        return;
      }
      // If order throws, the method returns before this line, so that request's callback never
      // receives a result.
      PurchaseManager.pendingCallback = callback;
      break;
    case 0:
    case 20:
    case 30: // (re)initialize the SDK and remember the request
      retB = initSdk();
      if (retB) {
        PurchaseManager.pendingAction = 1;
        PurchaseManager.pendingItemId = itemid;
        PurchaseManager.pendingPayload = item_pos;
        PurchaseManager.pendingExtra = item_tag;
        PurchaseManager.pendingCallback = callback;
      } else {
        PurchaseUtils.showToast(activity, "");
      }
      break;
    // A request arriving during init is ignored: its callback is not kept, and the earlier parked
    // request stays.
    case 1: // initialization in progress
      break;
    default:
      // Shows the unexpected state number, for example state 5 gives the text "5".
      PurchaseUtils.showToast(activity, "" + PurchaseManager.state);
      break;
    }
  }
  
  /**
   * Mirrors purchaseOrder, but parks action 2. In the ready state it also shows a progress dialog,
   * which onUnsubscribeFinish hides.
   */
  public static void unsubscribe(String itemid, String item_pos, String item_tag, Callback callback) {
    boolean retB = true;
    switch (state) {
    case 10: // SDK ready
      try {
        purchaseSdk.unsubscribe(activity, itemid, purchaseListener);
      } catch (Exception ex) {
        ex.printStackTrace();
        return;
      }
      PurchaseManager.pendingCallback = callback;
      showProgress();
      break;
    case 0:
    case 20:
    case 30: // (re)initialize the SDK and remember the request
      retB = initSdk();
      if (retB) {
        PurchaseManager.pendingAction = 2;
        PurchaseManager.pendingItemId = itemid;
        PurchaseManager.pendingPayload = item_pos;
        PurchaseManager.pendingExtra = item_tag;
        PurchaseManager.pendingCallback = callback;
      } else {
        PurchaseUtils.showToast(activity, "");
      }
      break;
    case 1: // initialization in progress
      break;
    default:
      PurchaseUtils.showToast(activity, "" + PurchaseManager.state);
      break;
    }
  }

  public static void setActivity(Activity currentActivity) {
    activity = currentActivity;
  }
  
  public static void setState(int s) {
    state = s;
  }

  static void hideProgress() {
    if (progressDialog != null && progressDialog.isShowing()) {
      progressDialog.dismiss();
    }
  }

  /**
   * A single dialog is reused. It is built with whatever activity is set on the first call, and
   * later calls only show it again.
   */
  private static void showProgress() {
    if (progressDialog == null) {
      progressDialog = new ProgressDialog(activity);
      progressDialog.setIndeterminate(true);
      progressDialog.setMessage("");
      progressDialog.show();
    } else if (!progressDialog.isShowing()) {
      progressDialog.show();
    }
  }
}
