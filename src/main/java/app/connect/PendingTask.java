/*
 * Mutable holder for a single Runnable, so a task can be set or replaced after the holder exists.
 */
package app.connect;

public final class PendingTask {
    public Runnable task;
}
