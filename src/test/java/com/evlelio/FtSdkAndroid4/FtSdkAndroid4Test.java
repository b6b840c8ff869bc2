/*
 * Opens the demo's list screen and types a publisher id into its field, then presses the button
 * beside the list. Next it clicks each row in turn. Each row must start its own ad-type screen, in
 * a fixed order, with the typed id passed as the "pid" extra.
 */
package com.evlelio.FtSdkAndroid4;

import static com.evlelio.sdk.Screens.find;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FtSdkAndroid4Test {

    @Test
    public void eachRowOfTheDemoOpensItsAdTypesScreenWithThePidTyped() {
        FtSdkAndroid4 demo = Robolectric.buildActivity(FtSdkAndroid4.class).setup().get();
        ListView rows = find(demo.getWindow().getDecorView(), ListView.class);
        // The field and the button are found by position among the list's siblings: child 2 is the
        // field and child 3 is the button.
        EditText pid = (EditText) ((android.view.ViewGroup) rows.getParent()).getChildAt(2);
        pid.setText("77");
        ((Button) ((android.view.ViewGroup) rows.getParent()).getChildAt(3)).performClick();

        // The array order must match the row order, with row i starting screens[i].
        Class<?>[] screens = {TestSingleBanner.class, TestSingleFullScreenStart.class, TestInsert.class, TestPush.class,
                TestPush1.class, TestPush2.class, TestPush3.class, TestWall.class};
        // A row count equal to the array length means no row is left unchecked and none is
        // missing.
        assertEquals(screens.length, rows.getAdapter().getCount());
        for (int i = 0; i < screens.length; i++) {
            // The position and id both equal i, so row i's click handler runs as if it had been
            // tapped.
            rows.performItemClick(null, i, i);
            // getNextStartedActivity removes each intent as it is read, so each loop pass sees
            // only the intent from its own click.
            Intent started = shadowOf(demo).getNextStartedActivity();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
            assertEquals("77", started.getStringExtra("pid"));
        }
    }
}
