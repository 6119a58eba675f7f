/*
 * Wraps the bundle read after the broker's binder. That bundle is null when the sender wrote none.
 */
package gms.client;

import android.os.Bundle;

/**
 * What the broker sends along with the service; its extras are the connection hint.
 */
public final class ConnectionInfo {
    public final Bundle extras;

    public ConnectionInfo(Bundle extras) {
        this.extras = extras;
    }
}
