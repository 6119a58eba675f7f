// Stands in for the library's TelemetryLogger.
package client;

import tasks.Task;

public interface TelemetryLogger {
    Task<Void> log(TelemetryData telemetryData);
}
