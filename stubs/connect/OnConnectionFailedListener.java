// Stands in for the library's connection failure listener.
package connect;

import common.ConnectionResult;

public interface OnConnectionFailedListener {
    void onConnectionFailed(ConnectionResult result);
}
