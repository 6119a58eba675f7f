/*
 * Client for the telemetry service. It supplies the bind action, the expected descriptor, the
 * required features and the request extras that the base GmsClient uses to connect, and it wraps
 * the returned binder as a TelemetryService. Extras come from the ApiKey's bundle, so the API name
 * is sent with the service request.
 */
package gms.telemetry;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import gms.client.ApiKey;
import client.ClientSettings;
import client.GmsClient;
import common.Feature;
import app.connect.ConnectionCallbacks;
import connect.OnConnectionFailedListener;
import features.TelemetryFeatures;

public final class TelemetryClientImpl extends GmsClient {
    /**
     * Must be non-null, since getServiceRequestExtras calls toBundle on it.
     */
    private final ApiKey apiKey;

    public TelemetryClientImpl(Context context, Looper looper, ClientSettings clientSettings, ApiKey apiKey, ConnectionCallbacks connectionCallbacks, OnConnectionFailedListener onConnectionFailedListener) {
        super(context, looper, 270, clientSettings, connectionCallbacks, onConnectionFailedListener);
        this.apiKey = apiKey;
    }

    @Override
    protected final Bundle getServiceRequestExtras() {
        return this.apiKey.toBundle();
    }

    @Override
    public final int getMinApkVersion() {
        return 203400000;
    }

    @Override
    protected final String getServiceDescriptor() {
        // Must match the descriptor that DescriptorValidator compares against and the one queried
        // in createServiceInterface.
        return "com.google.android.gms.common.internal.service.IClientTelemetryService";
    }

    @Override
    protected final String getStartServiceAction() {
        return "com.google.android.gms.common.telemetry.service.START";
    }

    @Override
    protected final boolean requiresGooglePlayServices() {
        return true;
    }

    @Override
    public final Feature[] getRequiredFeatures() {
        return TelemetryFeatures.TELEMETRY_FEATURES;
    }

    @Override
    protected final IInterface createServiceInterface(IBinder iBinder) {
        TelemetryService telemetryService;
        // A null binder returns null, which DescriptorValidator treats as a failed connection.
        if (iBinder == null) {
            telemetryService = null;
        } else {
            IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.common.internal.service.IClientTelemetryService");
            // A same-process binder returns its own TelemetryService; otherwise a new
            // TelemetryService wraps the remote binder.
            telemetryService = queryLocalInterface instanceof TelemetryService ? (TelemetryService) queryLocalInterface : new TelemetryService(iBinder);
        }
        return telemetryService;
    }
}
