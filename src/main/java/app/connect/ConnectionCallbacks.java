/*
 * Callbacks for a connection that is established with an optional hint bundle, or suspended with a
 * cause code.
 */
package app.connect;

import android.os.Bundle;

public interface ConnectionCallbacks {
    public void onConnected(Bundle bundle);
    public void onConnectionSuspended(int cause);
}
