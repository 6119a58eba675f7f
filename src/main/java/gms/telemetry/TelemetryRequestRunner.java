/*
 * Remote call that sends one TelemetryData to the connected telemetry service and completes the
 * task with null.
 */
package gms.telemetry;

import client.TelemetryData;
import connect.RemoteCall;
import tasks.TaskCompletionSource;

public final class TelemetryRequestRunner implements RemoteCall {
    public final TelemetryData telemetryData;

    public TelemetryRequestRunner(TelemetryData telemetryData) {
        this.telemetryData = telemetryData;
    }

    @Override
    public final void call(Object client, Object taskCompletionSource) {
        // The task result is set only after sendRequest returns, so if sendRequest throws, this
        // code leaves the task unset.
        TelemetryClientImpl telemetryClientImpl = (TelemetryClientImpl) client;
        ((TelemetryService) telemetryClientImpl.getService()).sendRequest(this.telemetryData);
        ((TaskCompletionSource) taskCompletionSource).setResult(null);
    }
}
