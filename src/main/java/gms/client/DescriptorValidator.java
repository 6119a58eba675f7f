/*
 * Checks that a bound binder speaks the client's service interface and, if so, moves the client to
 * state 4 and reports onConnected. Failures go to the client's failed listener and to
 * notifyConnectionFailed. validate returns true only when the descriptor matches, a service
 * interface is created, and the state moves to 4 from 2 or 3.
 */
package gms.client;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;
import android.util.Log;
import common.ConnectionResult;

public final class DescriptorValidator extends ResultCallbackBase {
    final BaseGmsClient client;
    public final IBinder binder;

    public DescriptorValidator(BaseGmsClient baseGmsClient, int statusCode, IBinder binder, Bundle bundle) {
        super(baseGmsClient, statusCode, bundle);
        this.client = baseGmsClient;
        this.binder = binder;
    }

    @Override
    protected final void onFailure(ConnectionResult connectionResult) {
        if (BaseGmsClient.getConnectionFailedListener(this.client) != null) {
            BaseGmsClient.getConnectionFailedListener(this.client).onConnectionFailed(connectionResult);
        }
        this.client.notifyConnectionFailed(connectionResult);
    }

    @Override
    protected final boolean validate() {
        IInterface service;
        boolean connected;
        try {
            Preconditions.checkNotNull(this.binder);
            String interfaceDescriptor = this.binder.getInterfaceDescriptor();
            // A descriptor mismatch returns false without touching client state; the binder must
            // report exactly getServiceDescriptor().
            if (!this.client.getServiceDescriptor().equals(interfaceDescriptor)) {
                Log.w("GmsClient", "service descriptor mismatch: " + this.client.getServiceDescriptor() + " vs. " + interfaceDescriptor);
                return false;
            }
            service = this.client.createServiceInterface(this.binder);
            connected = false;
            if (service != null) {
                // Tries state 2 first, then 3, so either state reaches 4 with the new service. If
                // neither transition applies, validate returns false and onConnected is not
                // called.
                if (BaseGmsClient.transitionState(this.client, 2, 4, service) || BaseGmsClient.transitionState(this.client, 3, 4, service)) {
                    // Clears any stored failure result before the connection is reported.
                    BaseGmsClient.setLastResult(this.client, null);
                    Bundle connectionHint = this.client.getConnectionHint();
                    if (BaseGmsClient.getConnectionCallbacks(this.client) != null) {
                        BaseGmsClient.getConnectionCallbacks(this.client).onConnected(connectionHint);
                    }
                    connected = true;
                }
            }
            return connected;
        } catch (RemoteException unused) {
            Log.w("GmsClient", "service probably died");
            return false;
        }
    }
}
