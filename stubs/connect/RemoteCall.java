// Stands in for the library's remote call: runs on a connected client and completes a task source.
package connect;

public interface RemoteCall {
    /**
     * Untyped and without RemoteException, unlike the library's RemoteCall.
     */
    void call(Object client, Object taskCompletionSource);
}
