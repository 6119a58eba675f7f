// Stands in for the library's TaskCompletionSource: the producer side of a Task.
package tasks;

public class TaskCompletionSource<TResult> {
    private final Task<TResult> task = new Task<>();

    public final Task<TResult> getTask() {
        return task;
    }

    public final void setResult(TResult result) {
        // A second completion overwrites the first here; the library throws IllegalStateException.
        task.complete(result, null);
    }

    public final void setException(Exception exception) {
        task.complete(null, exception);
    }
}
