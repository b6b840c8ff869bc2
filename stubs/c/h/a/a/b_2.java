/* Stand-in for the callback of the OAID reader library that mylib calls under an obfuscated name; an outside device-id SDK. */
package c.h.a.a;

public interface b_2 {
    void onOAIDGetComplete(String oaid);

    void a(Exception ex);
}
