// Stands in for the library's GmsClient: a BaseGmsClient that is an API's client.
package client;

import android.content.Context;
import android.os.Looper;

import api.Api;
import app.connect.ConnectionCallbacks;
import connect.OnConnectionFailedListener;
import gms.client.BaseGmsClient;

public abstract class GmsClient extends BaseGmsClient implements Api.Client {
    protected GmsClient(Context context, Looper looper, int serviceId, ClientSettings clientSettings,
            ConnectionCallbacks connectionCallbacks, OnConnectionFailedListener onConnectionFailedListener) {
        // Client settings are dropped here, unlike in the library's GmsClient, which keeps them.
        super(context, looper, serviceId, connectionCallbacks, onConnectionFailedListener);
    }
}
