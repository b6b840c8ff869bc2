// Stand-in for a piece of the task launcher that app.core.TaskLauncher and CleanupTask belong to.
package app.core;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Per store: the task entries and their records, by key. */
public final class TaskStore {
    private static final Map<String, Map<String, Object>> ENTRIES = new ConcurrentHashMap<>();
    private static final Map<String, Map<String, TaskRecord>> RECORDS = new ConcurrentHashMap<>();

    private TaskStore() {
    }

    public static Map<String, Object> getEntries(String store) {
        return ENTRIES.computeIfAbsent(store, s -> new ConcurrentHashMap<>());
    }

    public static Map<String, TaskRecord> getRecords(String store) {
        return RECORDS.computeIfAbsent(store, s -> new ConcurrentHashMap<>());
    }
}
