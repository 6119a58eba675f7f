/*
 * Runnable that reports a connection result built from code 4 to the client's callbacks.
 */
package app.connect;

final class ConnectionFailedTask implements Runnable {

    final AuthClient client;

    ConnectionFailedTask(AuthClient client) {
        this.client = client;
    }

    @Override
    public final void run() {
	AuthClient.getCallbacks(client).onConnectionResult(
		new e0.a_2(4));
    }
}
