// Stand-in for a piece of the task launcher that app.core.TaskLauncher and CleanupTask belong to.
package app.core;

public final class Tasks {
    private Tasks() {
    }

    /** A unit of work for the launcher. */
    public interface Task {
        void perform();
    }
}
