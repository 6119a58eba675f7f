// Stands in for the library's obfuscated TaskCompletionSource; the work is in tasks.TaskCompletionSource.
package w0;

import tasks.TaskCompletionSource;

public final class e_2<TResult> extends TaskCompletionSource<TResult> {
    /** Fails the task. */
    public final void b(Exception exception) {
        setException(exception);
    }

    /** Completes the task with a result. */
    public final void c(TResult result) {
        setResult(result);
    }
}
