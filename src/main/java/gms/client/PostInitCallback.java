/*
 * Single-use receiver of the service's post-init reply for one getRemoteService call. It forwards
 * the result to the client's onPostInit with its clientId, then drops the client reference so any
 * second reply fails the null check. The connection-info variant stores the ConnectionInfo first
 * and then takes the same path with its extras.
 */
package gms.client;

import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;

public final class PostInitCallback extends GmsCallbacks {
    /**
     * Not final because it is set to null after the first completion.
     */
    private BaseGmsClient client;
    private final int clientId;

    public PostInitCallback(BaseGmsClient baseGmsClient, int clientId) {
        this.client = baseGmsClient;
        this.clientId = clientId;
    }

    @Override
    public final void onPostInitCompleteWithConnectionInfo(int statusCode, IBinder binder, ConnectionInfo connectionInfo) {
        BaseGmsClient baseGmsClient = this.client;
        Preconditions.checkNotNull(baseGmsClient, "onPostInitCompleteWithConnectionInfo can be called only once per call togetRemoteService");
        Preconditions.checkNotNull(connectionInfo);
        BaseGmsClient.setConnectionInfo(baseGmsClient, connectionInfo);
        // Delegating here means this path also clears client, so the once-only rule covers both
        // completion methods.
        onPostInitComplete(statusCode, binder, connectionInfo.extras);
    }

    @Override
    public final void onAccountValidationComplete(int statusCode, Bundle bundle) {
        // Logged and ignored; nothing is forwarded to the client.
        Log.wtf("GmsClient", "received deprecated onAccountValidationComplete callback, ignoring", new Exception());
    }

    @Override
    public final void onPostInitComplete(int statusCode, IBinder binder, Bundle bundle) {
        BaseGmsClient baseGmsClient = this.client;
        Preconditions.checkNotNull(baseGmsClient, "onPostInitComplete can be called only once per call to getRemoteService");
        baseGmsClient.onPostInit(statusCode, binder, bundle, this.clientId);
        this.client = null;
    }
}
