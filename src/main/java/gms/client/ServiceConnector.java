/*
 * Connection handle for binding to the service broker. On connect it stores a broker for the
 * binder under the client's service lock and starts post-init; on disconnect it clears the broker
 * and posts message 6 to the client's handler. clientId travels as arg1, which ClientHandler
 * compares with the connection generation, so messages from an old binding are dropped.
 */
package gms.client;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.IInterface;

public final class ServiceConnector implements ServiceConnection {
    final BaseGmsClient client;
    private final int clientId;

    public ServiceConnector(BaseGmsClient baseGmsClient, int clientId) {
        this.client = baseGmsClient;
        this.clientId = clientId;
    }

    @Override
    public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        // A null binder sets error state 16, and no broker is stored.
        if (iBinder == null) {
            BaseGmsClient.setErrorState(this.client, 16);
            return;
        }
        synchronized (BaseGmsClient.getServiceLock(this.client)) {
            IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.common.internal.IGmsServiceBroker");
            // Uses the in-process broker when the binder is local; otherwise wraps the binder in
            // ServiceBrokerProxy.
            GmsServiceBroker gmsServiceBroker = !(queryLocalInterface instanceof GmsServiceBroker) ? new ServiceBrokerProxy(iBinder) : (GmsServiceBroker) queryLocalInterface;
            BaseGmsClient.setServiceBroker(this.client, gmsServiceBroker);
        }
        // Called after the lock is released.
        this.client.startPostInit(0, null, this.clientId);
    }

    @Override
    public final void onServiceDisconnected(ComponentName componentName) {
        synchronized (BaseGmsClient.getServiceLock(this.client)) {
            BaseGmsClient.setServiceBroker(this.client, null);
        }
        Handler handler = this.client.handler;
        // An arg2 of 1 becomes the suspension cause in ClientHandler.
        handler.sendMessage(handler.obtainMessage(6, this.clientId, 1));
    }
}
