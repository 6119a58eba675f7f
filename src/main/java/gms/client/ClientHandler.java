/*
 * Runs on the client's looper and turns messages into connection state changes and callback
 * deliveries. Each message carries a connection generation in arg1. Messages from an older
 * generation are dropped, except codes 1, 2 and 7, whose obj is a CallbackProxy that is failed and
 * unregistered. Codes 3, 4 and 5 report a ConnectionResult, and code 6 handles the disconnect that
 * ServiceConnector posts. The proxy codes are dispatched only when the client state allows.
 */
package gms.client;

import android.app.PendingIntent;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import common.ConnectionResult;
import handler.LooperHandler;

final class ClientHandler extends LooperHandler {
    final BaseGmsClient client;

    public ClientHandler(BaseGmsClient client, Looper looper) {
        super(looper);
        this.client = client;
    }

    /**
     * Fails the proxy in message.obj and removes it from the client's callbacks without notifying
     * its listener.
     */
    private static final void dispatchAndRelease(Message message) {
        CallbackProxy callbackProxy = (CallbackProxy) message.obj;
        callbackProxy.onFailure();
        callbackProxy.unregister();
    }

    private static final boolean isRetryMessage(Message message) {
        int what = message.what;
        return what == 2 || what == 1 || what == 7;
    }

    @Override
    public final void handleMessage(Message message) {
        if (this.client.connectionGeneration.get() != message.arg1) {
            if (isRetryMessage(message)) {
                dispatchAndRelease(message);
                return;
            }
            return;
        }
        int what = message.what;
        // While the client is not connecting, codes 1, 7, 4 and 5 are failed here and never reach
        // their normal handling below.
        if (what == 1 || what == 7 || ((what == 4 && !this.client.isConnecting()) || what == 5)) {
            if (!this.client.isConnecting()) {
                dispatchAndRelease(message);
                return;
            }
        }
        if (what == 4) {
            // arg2 holds the status code. When sign-in is needed but the service is not bound, the
            // client moves to state 3 and no failure is reported.
            BaseGmsClient.setLastResult(this.client, new ConnectionResult(message.arg2));
            if (BaseGmsClient.needsSignIn(this.client) && !BaseGmsClient.isServiceBound(this.client)) {
                BaseGmsClient.setState(this.client, 3, null);
                return;
            }
            // Falls back to ConnectionResult(8) when no result is stored.
            ConnectionResult lastResult = BaseGmsClient.getLastResult(this.client) != null ? BaseGmsClient.getLastResult(this.client) : new ConnectionResult(8);
            this.client.failureNotifier.reportResult(lastResult);
            this.client.notifyConnectionFailed(lastResult);
            return;
        }
        if (what == 5) {
            ConnectionResult lastResult = BaseGmsClient.getLastResult(this.client) != null ? BaseGmsClient.getLastResult(this.client) : new ConnectionResult(8);
            this.client.failureNotifier.reportResult(lastResult);
            this.client.notifyConnectionFailed(lastResult);
            return;
        }
        if (what == 3) {
            // A PendingIntent in obj is kept with the result; any other obj is ignored.
            ConnectionResult connectionResult = new ConnectionResult(message.arg2, message.obj instanceof PendingIntent ? (PendingIntent) message.obj : null);
            this.client.failureNotifier.reportResult(connectionResult);
            this.client.notifyConnectionFailed(connectionResult);
            return;
        }
        if (what == 6) {
            // Sets state 5, passes arg2 as the suspension cause to both suspension callbacks
            // (ServiceConnector sends 1), then calls transitionState from 5 to 1.
            BaseGmsClient.setState(this.client, 5, null);
            if (BaseGmsClient.getConnectionCallbacks(this.client) != null) {
                BaseGmsClient.getConnectionCallbacks(this.client).onConnectionSuspended(message.arg2);
            }
            this.client.notifyConnectionSuspended(message.arg2);
            BaseGmsClient.transitionState(this.client, 5, 1, null);
            return;
        }
        // Code 2 is failed when the client is not ready; otherwise codes 1, 2 and 7 deliver their
        // proxy.
        if (what == 2 && !this.client.isReady()) {
            dispatchAndRelease(message);
            return;
        }
        if (isRetryMessage(message)) {
            ((CallbackProxy) message.obj).dispatch();
            return;
        }
        Log.wtf("GmsClient", "Don't know how to handle message: " + what, new Exception());
    }
}
