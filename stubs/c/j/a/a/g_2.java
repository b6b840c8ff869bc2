/* Stand-in for the APK channel reader library that mylib calls under an obfuscated name. It reads a channel that a packaging tool writes into the signed APK; no such APK exists here, so there is none (null). */
package c.j.a.a;

import android.content.Context;

public class g_2 {
    public static String b(Context context) {
        return null;
    }
}
