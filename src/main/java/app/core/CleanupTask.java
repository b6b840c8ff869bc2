/*
 * When run, removes this record's key from both the store's entries and its records.
 */
package app.core;

public class CleanupTask implements Runnable {
    public final TaskRecord info;

    public CleanupTask(TaskRecord info) {
        this.info = info;
    }

    @Override
    public void run() {
        TaskStore.getEntries(info.store).remove(info.key);
        TaskStore.getRecords(info.store).remove(info.key);
    }
}
