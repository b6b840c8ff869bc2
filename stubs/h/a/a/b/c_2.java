/* Stand-in for the IO helper library that mylib calls under an obfuscated name: quiet close and stream copy. */
package h.a.a.b;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class c_2 {
    public static void g(Closeable closeable) {
        h(closeable);
    }

    public static void h(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException ignored) {
        }
    }

    public static long i(InputStream in, OutputStream out) throws IOException {
        return in.transferTo(out);
    }
}
