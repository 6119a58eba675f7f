package gms.telemetry;

import client.TelemetryData;
import connect.RemoteCall;
import tasks.TaskCompletionSource;

public final class TelemetryRequestRunner implements RemoteCall {
    public final TelemetryData service;

    public TelemetryRequestRunner(TelemetryData telemetryData) {
        this.service = telemetryData;
    }

    @Override
    public final void call(Object obj, Object obj2) {
        TelemetryData telemetryData = this.service;
        TelemetryClientImpl telemetryClientImpl = (TelemetryClientImpl) obj;
        TaskCompletionSource taskCompletionSource = (TaskCompletionSource) obj2;
        int i = TelemetryClient.DEFAULT_FLAGS;
        ((TelemetryService) telemetryClientImpl.getService()).sendRequest(telemetryData);
        taskCompletionSource.setResult(null);
    }
}
