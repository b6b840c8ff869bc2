// Stand-in for a piece of the task launcher that app.core.TaskLauncher and CleanupTask belong to.
package app.core;

/** The launcher's startup work: nothing is queued at start here. */
public class StartupTask implements Runnable {
    @Override
    public void run() {
    }
}
