/*
 * Tests for and reads text files bundled in the app's assets.
 */
package com.sdk.ad.base.util;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class AssetsUtils {

    public static boolean assetFileExist(Context context, String fileName) {
        if (context == null) {
            return false;
        }
        // Opening the file is the test. Any exception, such as a missing file, gives false, and
        // try-with-resources closes the stream.
        try (InputStream in = context.getAssets().open(fileName)) {
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static String readAssetFile(Context context, String fileName) {
        // A null context, a missing file or a read error all end in "", so a failure looks the
        // same as an empty file.
        try (InputStream in = context.getAssets().open(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            // read returns -1 at end of stream, which ends the loop. The bytes are decoded as
            // UTF-8 only after all of them are gathered, so a character split across two reads
            // stays whole.
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return out.toString(StandardCharsets.UTF_8.name());
        } catch (Exception e) {
            return "";
        }
    }
}
