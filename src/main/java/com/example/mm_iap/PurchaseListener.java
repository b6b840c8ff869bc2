package com.example.mm_iap;

import android.app.Activity;

import mm.purchasesdk.OnPurchaseListener;

public class PurchaseListener implements OnPurchaseListener {
  private Activity activity;

  PurchaseListener(Activity activity) {
    this.activity = activity;
  }
}
