/*
 * A broker with one call, sent as transaction GET_SERVICE. It returns nothing, and the answer
 * arrives later through the passed GmsCallbacks binder.
 */
package gms.client;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * The Play services broker: answers a request for a service through the given callbacks.
 */
public interface GmsServiceBroker extends IInterface {
    String DESCRIPTOR = "com.google.android.gms.common.internal.IGmsServiceBroker";

    int GET_SERVICE = 1;

    void getService(GmsCallbacks callbacks, int serviceId, String packageName, Bundle extras) throws RemoteException;
}
