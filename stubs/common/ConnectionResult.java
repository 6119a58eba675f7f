// Stands in for the library's ConnectionResult; the code lives in e0.a_2.
package common;

import android.app.PendingIntent;

public final class ConnectionResult extends e0.a_2 {
    public ConnectionResult(int errorCode) {
        super(errorCode);
    }

    public ConnectionResult(int errorCode, PendingIntent resolution) {
        super(errorCode, resolution);
    }
}
