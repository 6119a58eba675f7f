/*
 * Sends getService requests across processes by writing the arguments into a parcel and calling
 * transact on the broker's binder.
 */
package gms.client;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Calls a broker in another process through its binder.
 */
final class ServiceBrokerProxy implements GmsServiceBroker {
    private final IBinder remote;

    ServiceBrokerProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }

    @Override
    public void getService(GmsCallbacks callbacks, int serviceId, String packageName, Bundle extras) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            // The write order must match the broker's reads: interface token, callbacks binder,
            // service id, package name, extras.
            data.writeInterfaceToken(DESCRIPTOR);
            data.writeStrongBinder(callbacks);
            data.writeInt(serviceId);
            data.writeString(packageName);
            data.writeBundle(extras);
            // Flags 0 makes the call wait for the remote side. readException rethrows an exception
            // the broker wrote into the reply.
            remote.transact(GET_SERVICE, data, reply, 0);
            reply.readException();
        } finally {
            // Both parcels are recycled even when transact throws. The RemoteException still
            // reaches the caller, and startPostInit turns it into message 6.
            reply.recycle();
            data.recycle();
        }
    }
}
