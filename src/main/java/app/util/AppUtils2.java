/*
 * Static helpers shared across the app: a main-thread Handler, a built config, a thread pool, and
 * stream closing. It also covers AES decryption, deflate-then-AES encryption with Base64, cached
 * package-name lookup, MD5 hex hashing, URL opening, lenient int parsing and recursive folder
 * zipping. Many helpers catch their own exceptions and fall back to a value (the input, null, an
 * empty string or a default) instead of throwing. md5 and addToZip throw instead. All static
 * fields are built when the class first loads, so the first use from any thread creates the
 * Handler and the pool.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.zip.Deflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import app.config.AppConfig;
import app.config.ConfigBuilder;

/**
 * app utils
 */
public class AppUtils2 {

    public static final Handler      mainHandler       = new Handler(Looper.getMainLooper());
    public static final AppConfig config            = new ConfigBuilder().applyBaseSettings().applyExtraSettings().build();
    /**
     * Ten threads per available processor: for example, 4 processors give 40 core and 80 maximum
     * threads.
     */
    private static final int                  corePoolSize = Runtime.getRuntime().availableProcessors() * 10;
    private static final int                  maxPoolSize  = corePoolSize * 2;
    /**
     * The LinkedBlockingQueue has no bound, so once all core threads are busy, new tasks wait in
     * the queue and the pool does not grow past corePoolSize. The rejection handler is reached
     * only after shutdown.
     */
    public static final ThreadPoolExecutor   executor     = new ThreadPoolExecutor(
            corePoolSize, maxPoolSize, 30L, TimeUnit.SECONDS,
            new LinkedBlockingQueue<Runnable>(), new NamedThreadFactory(
            "util"), new NamedRejectedHandler("util"));

    /**
     * Filled on the first successful getPackageName call and returned from then on. A null or
     * empty value means the name is looked up again.
     */
    private static String cachedPackageName;

    private static String currentValue;

    private static final Map<Integer, String> stringCache = new ConcurrentHashMap<>();

    /**
     * A null array and null entries are skipped. An IOException from one closeable is printed, and
     * the rest are still closed.
     */
    public static void closeQuietly(Closeable... closeables) {
        if (closeables == null) return;
        for (Closeable c : closeables) {
            if (c != null) {
                try {
                    c.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    /**
     * Expects Base64 text of an AES/ECB/PKCS5 ciphertext. The key's UTF-8 bytes must be 16, 24 or
     * 32 long for init to succeed.
     */
    public static String decryptAes(String encrypted, String key) {
        try {
            byte[] bytes = Base64.decode(encrypted, Base64.DEFAULT);
            SecretKeySpec spec = new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES");
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, spec);
            byte[] result = cipher.doFinal(bytes);
            return new String(result, StandardCharsets.UTF_8);
        } catch (Exception e) {
            // 在catch块中记录异常日志
            e.printStackTrace();
            // Any failure, such as a bad key, bad padding or bad Base64, returns the input
            // unchanged. Callers therefore cannot tell a failure from a plaintext equal to the
            // input.
            return encrypted;
        }
    }

    /**
     * The UTF-8 bytes are zlib-deflated, then AES/ECB/PKCS5 encrypted, then Base64-encoded without
     * line breaks. Reversing this needs decryption followed by inflating, and decryptAes does not
     * inflate. Any failure, including a null input or key, returns null.
     */
    public static String compressEncrypt(String input, String key) {
        try {
            byte[] sourceBytes = input.getBytes(StandardCharsets.UTF_8); // 明确编码
            Deflater deflater = new Deflater();
            deflater.setInput(sourceBytes);
            // finish() marks the input as complete, so the loop below drains all compressed
            // output, including the trailer.
            deflater.finish();

            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            // Each deflate call fills at most 1024 bytes, so looping until finished() collects
            // output longer than one buffer.
            while (!deflater.finished()) {
                int count = deflater.deflate(buffer);
                outputStream.write(buffer, 0, count);
            }
            byte[] compressed = outputStream.toByteArray();
            deflater.end();
            outputStream.close();
            SecretKeySpec spec = new SecretKeySpec(key.getBytes("UTF-8"), "AES");
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, spec);
            byte[] encrypted = cipher.doFinal(compressed);
            return Base64.encodeToString(encrypted, Base64.NO_WRAP);
        } catch (Exception e) {
            // 在catch块中记录异常日志
            e.printStackTrace();
            return null;
        }
    }

    public static synchronized String getCurrentValue() {
        return currentValue;
    }

    public static String getPackageName(Context context) {
        // A cached name is returned without touching the Context, so a null context works once the
        // cache is filled.
        if (!TextUtils.isEmpty(cachedPackageName)) {
            return cachedPackageName;
        }

        try {
            PackageInfo packageInfo = context.getPackageManager().
                    getPackageInfo(context.getPackageName(), 0);

            cachedPackageName = packageInfo.packageName;

            return cachedPackageName;
        } catch (Exception e) {
            // 在catch块中记录异常日志
            e.printStackTrace();
            // A failed lookup returns an empty string and leaves the cache empty, so the next call
            // tries again.
            return "";
        }
    }

    public static String getFileNameWithoutExtension(File file) {
        String name = file.getName();
        int dot = name.lastIndexOf(".");
        // Only the last dot counts: "a.tar.gz" gives "a.tar", "readme" stays "readme", and
        // ".hidden" gives an empty string.
        return dot < 0 ? name : name.substring(0, dot);
    }

    public static boolean isActivityDestroyed(Activity activity) {
        if (activity == null) {
            return true;
        } else {
            boolean isDestroy = false;

            try {
                // A finishing activity also counts as destroyed. If this check throws an
                // Exception, the activity is reported as not destroyed.
                isDestroy = activity.isDestroyed() || activity.isFinishing();

            } catch (Exception e) {
                // 在catch块中记录异常日志
                e.printStackTrace();
            }

            return isDestroy;
        }
    }

    /**
     * Returns the 32-character lowercase hex MD5 of the UTF-8 bytes. A null input throws
     * NullPointerException. The two checked exceptions are rethrown unchecked, since every Java
     * platform must support MD5 and UTF-8.
     */
    public static String md5(String strSrc) {
        byte[] byteDigest = null;
        try {
            byteDigest = MessageDigest.getInstance("MD5").digest(
                    strSrc.getBytes("UTF-8"));
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException("Huh, MD5 should be supported?", e);
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException("Huh, UTF-8 should be supported?", e);
        }

        StringBuilder md5StrBuff = new StringBuilder(byteDigest.length * 2);
        for (byte b : byteDigest) {
            // Masking turns the signed byte into 0..255, and the zero pads one-digit values. For
            // example, byte 0x0A gives v=10, which is appended as "0a".
            int v = b & 0xFF;
            if (v < 16) {
                md5StrBuff.append("0");
            }
            md5StrBuff.append(Integer.toHexString(v));
        }
        return md5StrBuff.toString();
    }

    public static void openUrl(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        try {
            Uri uri = Uri.parse(url);
            Intent it = new Intent(Intent.ACTION_VIEW, uri);
            // NEW_TASK lets this start from a non-Activity context, such as the application.
            // Failures, such as no app handling the URI, are silently ignored.
            it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(it);
        } catch (Exception ignore) {
        }
    }

    public static int parseIntOrDefault(String value, int defaultValue) {
        // Null or empty input returns the default without logging. Other unparsable input, such as
        // "12a" or a number outside int range, is printed and also yields the default.
        if (value == null || value.equals("")) {
            return defaultValue;
        }

        int parsedValue;
        try {
            parsedValue = Integer.parseInt(value);
        } catch (Exception e) {
            // 在catch块中记录异常日志
            e.printStackTrace();
            parsedValue = defaultValue;
        }

        return parsedValue;
    }

    /**
     * Each file becomes one entry named by srcFile as passed in. Directories recurse with their
     * own name and a slash appended to path. An IOException ends the walk and reaches the caller.
     */
    private static void addToZip(String path, String srcFile, ZipOutputStream zip) throws IOException {
        if (zip == null) {
            return;
        }

        File folder = new File(path + srcFile);
        if (folder.isFile()) {
            ZipEntry zipEntry = new ZipEntry(srcFile);
            FileInputStream inputStream = new FileInputStream(folder);
            try {
                zip.putNextEntry(zipEntry);
                byte[] buf = new byte[2048];

                int len;
                while ((len = inputStream.read(buf)) != -1) {
                    zip.write(buf, 0, len);
                }

                zip.closeEntry();
            } finally {
                closeQuietly(inputStream);
            }
        } else {
            String[] children = folder.list();
            // list() returns null when the path cannot be listed as a directory, for example when
            // it does not exist, and that aborts the whole zip.
            if (children == null) {
                throw new IOException("Unable to list " + folder);
            }
            // An empty directory still gets an entry, its name followed by a separator, so it
            // appears in the archive.
            if (children.length <= 0) {
                zip.putNextEntry(new ZipEntry(srcFile + File.separator));
                zip.closeEntry();
            }

            for (String child : children) {
                addToZip(path + srcFile + "/", child, zip);
            }
        }
    }

    public static void zipFolder(String srcFilePath, String zipFilePath) {
        ZipOutputStream zip = null;
        try {
            // On API 26 and up, the stream comes from java.nio Files. Both branches create the
            // target file or truncate an existing one.
            zip = (Build.VERSION.SDK_INT >= 26 ?
                    new ZipOutputStream(Files.newOutputStream(new File(zipFilePath).toPath())) :
                    new ZipOutputStream(new FileOutputStream(zipFilePath)));
            File srcFile = new File(srcFilePath);
            // Splitting the source into parent and name makes the top-level entry the source's own
            // name.
            addToZip(srcFile.getParent() + File.separator, srcFile.getName(), zip);
            zip.finish();
        } catch (Exception ex) {
            // 在catch块中记录异常日志
            ex.printStackTrace();
            // On failure, the stream is closed and set to null so finally has nothing left to
            // close, and the partial archive is deleted.
            closeQuietly(zip);
            zip = null;
            new File(zipFilePath).delete();
        } finally {
            closeQuietly(zip);
        }
    }
}
