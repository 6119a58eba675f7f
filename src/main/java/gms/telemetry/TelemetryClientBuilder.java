/*
 * Factory the Api uses to create a TelemetryClientImpl for a given looper and settings.
 */
package gms.telemetry;

import android.content.Context;
import android.os.Looper;

import api.Api;
import gms.client.ApiKey;
import client.ClientSettings;
import app.connect.ConnectionCallbacks;
import connect.OnConnectionFailedListener;

final class TelemetryClientBuilder extends Api.AbstractClientBuilder {
    @Override
    public final Api.Client buildClient(Context context, Looper looper, ClientSettings clientSettings, Object obj, ConnectionCallbacks connectionCallbacks, OnConnectionFailedListener onConnectionFailedListener) {
        // The options object is cast to ApiKey, so options of any other type throw
        // ClassCastException.
        return new TelemetryClientImpl(context, looper, clientSettings, (ApiKey) obj, connectionCallbacks, onConnectionFailedListener);
    }
}
