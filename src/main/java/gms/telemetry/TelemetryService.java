/*
 * Sends telemetry data to the client telemetry service as a one-way binder transaction, writing
 * the interface token and then the data.
 */
package gms.telemetry;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import client.TelemetryData;

/**
 * Calls the client telemetry service through its binder. Logging is one-way.
 */
public final class TelemetryService implements IInterface {
    private static final String DESCRIPTOR = "com.google.android.gms.common.internal.service.IClientTelemetryService";
    private final IBinder remote;

    public TelemetryService(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }

    public void sendRequest(TelemetryData telemetryData) {
        Parcel data = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            // The 1 marks a non-null parcelable ahead of its fields, following the usual AIDL
            // layout for parcelable arguments.
            data.writeInt(1);
            telemetryData.writeToParcel(data, 0);
            // FLAG_ONEWAY with a null reply returns without waiting, so the service's outcome is
            // never seen here.
            remote.transact(IBinder.FIRST_CALL_TRANSACTION, data, null, IBinder.FLAG_ONEWAY);
        } catch (RemoteException e) {
            // A RemoteException is rethrown unchecked, so callers of sendRequest need not declare
            // it.
            throw new IllegalStateException("Telemetry service died", e);
        } finally {
            data.recycle();
        }
    }
}
