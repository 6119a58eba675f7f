/*
 * Runnable that passes a stored result to AuthClient.handleResult for one client, whenever the
 * task is executed.
 */
package app.connect;

final class ResultTask implements Runnable {

    final AuthClient client;
    final v0.l_2 result;

    ResultTask(AuthClient client, v0.l_2 result) {
        this.client = client;
        this.result = result;
    }

    @Override
    public final void run() {
        AuthClient.handleResult(client, result);
    }

}
