/*
 * Checks that a purchase asked from JavaScript first starts the purchase SDK and, once the main
 * looper runs, reports PurchaseCode.BILL_FAIL exactly once through the callback. The module is
 * taken from RNIAPPackage with a fresh React context, and PurchaseManager gets the activity before
 * the call.
 */
package com.example.mm_iap;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.facebook.react.bridge.ReactApplicationContext;

import mm.purchasesdk.PurchaseCode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RNIAPModuleTest {

    @Test
    public void purchaseAskedFromJavaScriptStartsTheSdkAndEndsUnpaid() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // PurchaseManager is given the activity through a static setter before any order is
        // placed.
        PurchaseManager.setActivity(activity);
        ReactApplicationContext ctx = new ReactApplicationContext(RuntimeEnvironment.getApplication());
        // The package's first module is cast to RNIAPModule; the cast fails if another type comes
        // first.
        RNIAPModule module = (RNIAPModule) new RNIAPPackage().createNativeModules(ctx).get(0);

        List<Object> results = new ArrayList<>();
        module.purchase_order("30000000000001", "pos-1", "tag-1", args -> results.add(args[0]));
        // The first call only starts the SDK; the order goes out once it is ready.
        assertEquals(0, results.size());
        // Idling runs the work the SDK start queued on the main looper, which is where the single
        // result comes from.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, results.size());
        assertEquals(PurchaseCode.BILL_FAIL, results.get(0));
    }
}
