package gms.client;

import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;

/**
 * One-shot per getRemoteService call. The client is nulled after the first onPostInitComplete, so
 * a repeat call fails the null check with the given message.
 */
public final class PostInitCallback extends GmsCallbacks {
    private BaseGmsClient client;
    private final int clientId;

    public PostInitCallback(BaseGmsClient baseGmsClient, int i) {
        this.client = baseGmsClient;
        this.clientId = i;
    }

    @Override
    public final void onPostInitCompleteWithConnectionInfo(int i, IBinder iBinder, ConnectionInfo connectionInfo) {
        BaseGmsClient baseGmsClient = this.client;
        Preconditions.checkNotNull(baseGmsClient, "onPostInitCompleteWithConnectionInfo can be called only once per call togetRemoteService");
        Preconditions.checkNotNull(connectionInfo);
        // Connection info is stored before delegating, so it is in place when onPostInit runs; its
        // extras become the bundle.
        BaseGmsClient.setConnectionInfo(baseGmsClient, connectionInfo);
        onPostInitComplete(i, iBinder, connectionInfo.extras);
    }

    @Override
    public final void onAccountValidationComplete(int i, Bundle bundle) {
        // Deprecated callback: logged via wtf and otherwise ignored.
        Log.wtf("GmsClient", "received deprecated onAccountValidationComplete callback, ignoring", new Exception());
    }

    @Override
    public final void onPostInitComplete(int i, IBinder iBinder, Bundle bundle) {
        BaseGmsClient baseGmsClient = this.client;
        Preconditions.checkNotNull(baseGmsClient, "onPostInitComplete can be called only once per call to getRemoteService");
        baseGmsClient.onPostInit(i, iBinder, bundle, this.clientId);
        this.client = null;
    }
}
