// Stands in for the library's connection result: an error code, 0 meaning success.
package e0;

import android.app.PendingIntent;

public class a_2 {
    private final int errorCode;
    private final PendingIntent resolution;

    public a_2(int errorCode) {
        this(errorCode, null);
    }

    public a_2(int errorCode, PendingIntent resolution) {
        this.errorCode = errorCode;
        this.resolution = resolution;
    }

    /** Whether the connection succeeded. */
    public final boolean f() {
        return errorCode == 0;
    }

    public final int getErrorCode() {
        return errorCode;
    }

    public final PendingIntent getResolution() {
        return resolution;
    }
}
