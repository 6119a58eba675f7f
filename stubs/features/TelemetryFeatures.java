// Stands in for the library's list of client telemetry features.
package features;

import common.Feature;

public final class TelemetryFeatures {
    public static final Feature TELEMETRY_FEATURE = new Feature("CLIENT_TELEMETRY", 1);
    public static final Feature[] TELEMETRY_FEATURES = {TELEMETRY_FEATURE};
}
