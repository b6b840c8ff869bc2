/*
 * Runs one activity under Robolectric and prints what it shows. start() takes the activity from a
 * system property or from the launcher, builds its intent with string extras and sets it up.
 * settle() then lets queued and background work run, and print() walks the window, the latest
 * dialog and toast, and the next started activity. startReplacementServer() is called before any
 * of this, so the server is up before the activity is built.
 */
package com.brirozo.news;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * The start: runs the app under Robolectric as Android would and prints what the screen shows.
 * Not a test (surefire leaves it out); run it with the command in README.md:
 * -Dactivity=full.class.Name starts that activity, -Dextras=key=value,key=value gives it string extras;
 * with no activity it starts the manifest's launcher.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        startReplacementServer();
        Intent intent = new Intent();
        String name = System.getProperty("activity", "");
        // With no activity named, the first activity the package manager resolves for MAIN and
        // LAUNCHER in this package is used, and that launcher intent carries the extras; if there
        // is no such activity, get(0) throws.
        if (name.isEmpty()) {
            Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(RuntimeEnvironment.getApplication().getPackageName());
            List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager()
                    .queryIntentActivities(main, 0);
            name = found.get(0).activityInfo.name;
            intent = main;
        }
        // Each pair splits at its first '=', so "a=1,b=x=y" gives a="1" and b="x=y"; an empty
        // property yields one empty pair, and a pair with no '=' or an empty key (eq <= 0) is
        // skipped.
        for (String pair : System.getProperty("extras", "").split(",")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                intent.putExtra(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(name);
        intent.setClass(RuntimeEnvironment.getApplication(), type);
        System.out.println("== application: " + RuntimeEnvironment.getApplication().getClass().getName());
        System.out.println("== starting " + name + " " + intent.getExtras());
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
        // A failure during setup is printed rather than thrown, so the screen is still printed as
        // far as it got.
        try {
            controller.setup();
        } catch (RuntimeException e) {
            System.out.println("== the start threw: " + e);
        }
        settle();
        print(controller.get());
    }

    static void startReplacementServer() {
        try {
            // Looked up by name so this class compiles and runs in builds without the server; any
            // other reflective failure, such as a missing start method or one that throws, stops
            // the run.
            Class.forName("stubs.server.ReplacementServer").getMethod("start").invoke(null);
        } catch (ClassNotFoundException e) {
            System.out.println("== no replacement server in the build");
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Lets the main looper and the app's background work run for a few seconds. */
    static void settle() throws InterruptedException {
        // Thirty rounds of idle plus a 100 ms sleep give other threads about three seconds to post
        // results; the closing idle runs what they posted during the last sleep.
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void print(Activity activity) {
        System.out.println("== screen: " + activity.getClass().getName() + " title: " + activity.getTitle());
        // peekDecorView is checked first because getDecorView would create a decor view for a
        // window that has none.
        if (activity.getWindow() != null && activity.getWindow().peekDecorView() != null) {
            printView(activity.getWindow().getDecorView(), "  ");
        }
        // Only the most recent dialog is printed, and only while it is still showing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing() && dialog.getWindow() != null) {
            System.out.println("== dialog:");
            printView(dialog.getWindow().getDecorView(), "  ");
        }
        if (ShadowToast.getLatestToast() != null) {
            System.out.println("== toast: " + ShadowToast.getTextOfLatestToast());
        }
        // The shadow hands each started intent out once, so this reports the next one not yet
        // taken.
        Intent next = shadowOf(activity).getNextStartedActivity();
        System.out.println("== started next: " + (next == null ? "none" : next.getComponent() + " " + next.getExtras()));
        System.out.println("== finishing: " + activity.isFinishing());
    }

    private static void printView(View view, String indent) {
        // An invisible or gone view is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                // Buttons extend TextView, so they print here with a [button] mark; an empty text
                // prints nothing.
                System.out.println(indent + (view instanceof Button ? "[button] " : "") + text);
            }
        }
        if (view instanceof AdapterView && ((AdapterView<?>) view).getAdapter() != null) {
            // A list reports only its adapter's row count; the rows it has attached are still
            // walked below as children.
            System.out.println(indent + "list of " + ((AdapterView<?>) view).getAdapter().getCount() + " rows");
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                // Each level of depth adds one space to the indent.
                printView(group.getChildAt(i), indent + " ");
            }
        }
    }
}
