/*
 * Wraps a listener so a client can deliver one callback to it and then remove the proxy from the
 * client's callback collection. Subclasses supply the delivery in notifyListener and the failure
 * path in onFailure.
 */
package gms.client;

import android.util.Log;

public abstract class CallbackProxy<TListener> {
    final BaseGmsClient client;
    private TListener listener;
    private boolean notified;

    public CallbackProxy(BaseGmsClient baseGmsClient, Object obj) {
        this.client = baseGmsClient;
        this.listener = (TListener) obj;
        this.notified = false;
    }

    protected abstract void notifyListener(TListener tlistener);

    protected abstract void onFailure();

    public final void dispatch() {
        TListener tlistener;
        // The listener is read under the lock but notified outside it, so notifyListener never
        // runs while this monitor is held. A second dispatch only logs a warning and still
        // notifies.
        synchronized (this) {
            tlistener = this.listener;
            if (this.notified) {
                Log.w("GmsClient", "Callback proxy " + this + " being reused. This is not safe.");
            }
        }
        // A listener cleared by clearListener skips notification, but the proxy is still marked
        // and unregistered.
        if (tlistener != null) {
            notifyListener(tlistener);
        }
        synchronized (this) {
            this.notified = true;
        }
        unregister();
    }

    public final void clearListener() {
        synchronized (this) {
            this.listener = null;
        }
    }

    public final void unregister() {
        clearListener();
        // Locks on the client's callbacks collection itself, so this removal is serialized with
        // other code that synchronizes on the same object.
        synchronized (BaseGmsClient.getCallbacks(this.client)) {
            BaseGmsClient.getCallbacks(this.client).remove(this);
        }
    }
}
