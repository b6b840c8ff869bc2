package com.dordevel.ffadsdk;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubs.server.FfadRoutes;
import stubs.server.ReplacementServer;

/** Shared steps of the SDK's tests: start the server and the SDK, wait, record callbacks. */
public final class FFAdTesting {
    public static final String APP_ID = "YOUR_APP_ID";

    private FFAdTesting() {
    }

    /**
     * Runs the main looper, 20 ms of its clock at a time, while background work goes on, until
     * done or 10 s have passed.
     */
    public static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(5);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the server and the SDK, and waits for the server's platform list. */
    public static void initSdk() throws Exception {
        ReplacementServer.start();
        FFAdInitConfig.init(RuntimeEnvironment.getApplication(), APP_ID);
        await(() -> !FFAdInitConfig.isSupportPlatform("21"));
    }

    /** A listener that writes each callback's name (and String or int arguments) into events. */
    public static <T> T record(Class<T> type, List<String> events) {
        return record(type, events, new ArrayList<>());
    }

    /** The same, also keeping every argument that it gets, in order, in args. */
    @SuppressWarnings("unchecked")
    public static <T> T record(Class<T> type, List<String> events, List<Object> args) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, arguments) -> {
            if (method.getDeclaringClass() == Object.class) {
                return method.getName().equals("equals") ? proxy == arguments[0] : method.getName().equals("hashCode") ? 0 : "recorder";
            }
            StringBuilder event = new StringBuilder(method.getName());
            for (Object arg : arguments == null ? new Object[0] : arguments) {
                if (arg instanceof String || arg instanceof Integer) event.append(' ').append(arg);
                args.add(arg);
            }
            events.add(event.toString());
            return null;
        });
    }

    /** The texts of all the text views in a view, one per line. */
    public static String viewText(View view) {
        if (view instanceof TextView) return ((TextView) view).getText() + "\n";
        StringBuilder text = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) text.append(viewText(((ViewGroup) view).getChildAt(i)));
        }
        return text.toString();
    }

    /** Whether the server got a report with this path and all these query parts. */
    public static boolean reported(String path, String... parts) {
        synchronized (FfadRoutes.REPORTS) {
            for (String report : FfadRoutes.REPORTS) {
                if (report.startsWith(path + "?") && Arrays.stream(parts).allMatch(report::contains)) return true;
            }
        }
        return false;
    }
}
