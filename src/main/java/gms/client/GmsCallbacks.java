/*
 * Receives the broker's answers as incoming binder transactions and unpacks each one into one of
 * three abstract methods for subclasses to implement.
 */
package gms.client;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder that the broker answers through: 1 post-init complete, 2 account validation complete,
 * 3 post-init complete with connection info.
 */
public abstract class GmsCallbacks extends Binder implements IInterface {
    public static final String DESCRIPTOR = "com.google.android.gms.common.internal.IGmsCallbacks";

    protected GmsCallbacks() {
        // attachInterface makes queryLocalInterface with DESCRIPTOR return this object itself for
        // callers in the same process.
        attachInterface(this, DESCRIPTOR);
    }

    public abstract void onPostInitComplete(int statusCode, IBinder binder, Bundle bundle);

    public abstract void onAccountValidationComplete(int statusCode, Bundle bundle);

    public abstract void onPostInitCompleteWithConnectionInfo(int statusCode, IBinder binder, ConnectionInfo connectionInfo);

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Codes outside 1 to 3 fall through to Binder's default handling, such as interface and
        // dump queries.
        if (code < 1 || code > 3) {
            return super.onTransact(code, data, reply, flags);
        }
        // The token written by the sender's writeInterfaceToken must equal DESCRIPTOR, or
        // enforceInterface throws SecurityException.
        data.enforceInterface(DESCRIPTOR);
        // The reads must follow the sender's write order. That is the status, then for codes 1 and
        // 3 a binder and a bundle, or for code 2 only a bundle.
        int statusCode = data.readInt();
        if (code == 2) {
            onAccountValidationComplete(statusCode, data.readBundle(getClass().getClassLoader()));
        } else {
            IBinder binder = data.readStrongBinder();
            Bundle bundle = data.readBundle(getClass().getClassLoader());
            if (code == 1) {
                onPostInitComplete(statusCode, binder, bundle);
            } else {
                onPostInitCompleteWithConnectionInfo(statusCode, binder, new ConnectionInfo(bundle));
            }
        }
        // One-way calls arrive with no reply parcel, so nothing is written for them.
        if (reply != null) {
            reply.writeNoException();
        }
        return true;
    }
}
