/*
 * Helpers for the purchase code: an order-id generator and toasts posted to the main thread. That
 * lets SDK callbacks on other threads show messages.
 */
package com.example.mm_iap;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Random;

public class PurchaseUtils {

  private static Handler mainHandler = new Handler(Looper.getMainLooper());
  private static DateFormat dateFormat = new SimpleDateFormat("");

  /**
   * The id joins "HQTIME", the formatted current time and three random digits. For example,
   * nextInt returning 42 gives 1042, then substring(1) gives "042". The 1000 offset keeps leading
   * zeros.
   */
  public static final String createOrderId() {
    return "HQTIME" + dateFormat.format(Long.valueOf(System.currentTimeMillis()))
        + "" + String.valueOf(new Random().nextInt(1000) + 1000).substring(1);
  }

  public static void showToast(final Context context, final String message) {
    showToastWithDuration(context, message, Toast.LENGTH_SHORT);
  }

  private static void showToastWithDuration(final Context context,
      final String message, final int duration) {
    // Empty messages show nothing.
    if (TextUtils.isEmpty(message)) {
      return;
    }
    mainHandler.post(new Runnable() {
      @Override
      public void run() {
        Toast.makeText(context, message, duration).show();
      }
    });
  }

}
