/*
 * React Native module that exposes purchase and unsubscribe to JavaScript. Each method logs its
 * arguments and hands them, together with the JS callback, to PurchaseManager. The callback later
 * receives a single SDK result code from PurchaseListener, unless the request is dropped along the
 * way.
 */
package com.example.mm_iap;

import android.util.Log;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

public class RNIAPModule extends ReactContextBaseJavaModule {

  public RNIAPModule(ReactApplicationContext reactContext) {
    super(reactContext);
  }

  @Override
  public String getName() {
    // Tell React the name of the module
    return "";
  }

  @ReactMethod
  public void purchase_order(String itemid, String item_pos, String item_tag, Callback callback) {
    // Logs the request before forwarding so it can be traced, even if PurchaseManager drops it.
    Log.d("", "purchase_order(): " + itemid + " " + item_pos + " " + item_tag);
    PurchaseManager.purchaseOrder(itemid, item_pos, item_tag, callback);
  }
  @ReactMethod
  public void purchase_unsubscribe(String itemid, String item_pos, String item_tag, Callback callback) {
    Log.d("", "purchase_unsubscribe(): " + itemid + " " + item_pos + " " + item_tag);
    PurchaseManager.unsubscribe(itemid, item_pos, item_tag, callback);
  }
}
