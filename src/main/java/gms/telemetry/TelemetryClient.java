/*
 * Public entry point for logging telemetry. It registers one static Api built from
 * TelemetryClientBuilder and a client key. Each log call packages the data as a
 * TelemetryRequestRunner, executes it on the connected TelemetryClientImpl and returns the
 * resulting Task.
 */
package gms.telemetry;

import android.content.Context;

import com.google.android.gms.common.api.internal.f_2;
import api.Api;
import api.GoogleApi;
import gms.client.ApiKey;
import client.TelemetryData;
import client.TelemetryLogger;
import features.TelemetryFeatures;
import tasks.Task;

public final class TelemetryClient extends GoogleApi<ApiKey> implements TelemetryLogger {
    private static final Api.ClientKey<TelemetryClientImpl> CLIENT_KEY;
    private static final Api.AbstractClientBuilder<TelemetryClientImpl, ApiKey> CLIENT_BUILDER;
    private static final Api<ApiKey> API;
    public static final int DEFAULT_FLAGS = 0;

    static {
        // Built once when the class loads and shared by every instance, so all TelemetryClient
        // objects use the same Api and client key.
        CLIENT_KEY = new Api.ClientKey<>();
        CLIENT_BUILDER = new TelemetryClientBuilder();
        API = new Api<>("ClientTelemetry.API", CLIENT_BUILDER, CLIENT_KEY);
    }

    public TelemetryClient(Context context, ApiKey apiKey) {
        super(context, API, apiKey, GoogleApi.Settings.DEFAULT_SETTINGS);
    }

    @Override
    public final Task<Void> log(TelemetryData telemetryData) {
        // The call is given the telemetry feature, a false flag and the runner before it is built;
        // execute returns the Task that the runner completes.
        f_2.a_2 builder = f_2.a();
        builder.d(TelemetryFeatures.TELEMETRY_FEATURE);
        builder.c(false);
        builder.b(new TelemetryRequestRunner(telemetryData));
        return execute(builder.a());
    }
}
