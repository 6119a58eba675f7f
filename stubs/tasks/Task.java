// Stands in for the library's Task: the result or the failure of an operation, once complete.
package tasks;

public final class Task<TResult> {
    private boolean complete;
    private TResult result;
    private Exception exception;

    Task() {
    }

    public synchronized boolean isComplete() {
        return complete;
    }

    public synchronized boolean isSuccessful() {
        return complete && exception == null;
    }

    public synchronized TResult getResult() {
        // This gives null before completion or on failure; the library's getResult throws instead.
        return result;
    }

    public synchronized Exception getException() {
        return exception;
    }

    synchronized void complete(TResult result, Exception exception) {
        this.result = result;
        this.exception = exception;
        this.complete = true;
    }
}
