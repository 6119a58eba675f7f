// Stands in for the Google Play services app: the service broker binder, which answers a request
// for the client telemetry service (id 270) with a telemetry binder that keeps what it receives.
package com.google.android.gms;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.List;

import client.TelemetryData;

public final class PlayServicesApp extends Binder {
    private static final String BROKER = "com.google.android.gms.common.internal.IGmsServiceBroker";
    private static final String CALLBACKS = "com.google.android.gms.common.internal.IGmsCallbacks";
    public static final String TELEMETRY = "com.google.android.gms.common.internal.service.IClientTelemetryService";

    /** What the telemetry service received. */
    public final List<TelemetryData> received = new ArrayList<>();
    private final Binder telemetry = new Binder() {
        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code != FIRST_CALL_TRANSACTION) {
                return super.onTransact(code, data, reply, flags);
            }
            data.enforceInterface(TELEMETRY);
            if (data.readInt() != 0) {
                received.add(TelemetryData.CREATOR.createFromParcel(data));
            }
            return true;
        }
    };

    /** A Play services app whose telemetry binder has the given descriptor. */
    public PlayServicesApp(String telemetryDescriptor) {
        attachInterface(null, BROKER);
        telemetry.attachInterface(null, telemetryDescriptor);
    }

    public PlayServicesApp() {
        this(TELEMETRY);
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code != 1) {
            return super.onTransact(code, data, reply, flags);
        }
        data.enforceInterface(BROKER);
        IBinder callbacks = data.readStrongBinder();
        int serviceId = data.readInt();
        data.readString();
        Bundle extras = data.readBundle(getClass().getClassLoader());
        Parcel answer = Parcel.obtain();
        try {
            answer.writeInterfaceToken(CALLBACKS);
            // 16: no such API here.
            answer.writeInt(serviceId == 270 ? 0 : 16);
            // Only id 270 gets a binder, whereas the real Play services app serves many ids that
            // this stub refuses.
            answer.writeStrongBinder(serviceId == 270 ? telemetry : null);
            answer.writeBundle(extras);
            // 3: post-init complete with connection info, whose extras are the request's.
            callbacks.transact(3, answer, null, FLAG_ONEWAY);
        } finally {
            answer.recycle();
        }
        reply.writeNoException();
        return true;
    }
}
