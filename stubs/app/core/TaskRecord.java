// Stand-in for a piece of the task launcher that app.core.TaskLauncher and CleanupTask belong to.
package app.core;

/** A task kept in a named store under a key. */
public class TaskRecord {
    public final String store;
    public final String key;

    public TaskRecord(String store, String key) {
        this.store = store;
        this.key = key;
    }
}
