/*
 * A lazily created, process-wide singleton that exposes an initialization flag, which starts as
 * false.
 */
package app.core2;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public class SdkState {
    private static volatile SdkState instance;
    private final AtomicBoolean initialized = new AtomicBoolean(false);
    private final List<?> listeners = new CopyOnWriteArrayList<>();
    
    public static SdkState getInstance() {
        // Double-checked locking: the volatile field shows a fully built instance to threads that
        // skip the lock. The second check stops two threads from both constructing one.
        if (instance == null) {
            synchronized (SdkState.class) {
                if (instance == null) {
                    instance = new SdkState();
                }
            }
        }
        return instance;
    }
    
    public boolean isInitialized() { return initialized.get(); }
}
