// Stands in for the library's Api: a named API, the builder of its client and the client's key.
package api;

import android.content.Context;
import android.os.Looper;

import app.connect.ConnectionCallbacks;
import client.ClientSettings;
import connect.OnConnectionFailedListener;
import gms.client.BaseGmsClient;

public final class Api<O extends Api.ApiOptions> {
    final AbstractClientBuilder<?, O> clientBuilder;

    /**
     * The name and client key are ignored in this stub, whereas the library's Api keeps both.
     */
    public <C extends Client> Api(String name, AbstractClientBuilder<C, O> clientBuilder, ClientKey<C> clientKey) {
        this.clientBuilder = clientBuilder;
    }

    /** Options handed to an API. */
    public interface ApiOptions {
    }

    /** A client of an API. */
    public interface Client {
        void connect(BaseGmsClient.FailureNotifier failureNotifier);

        void disconnect();

        boolean isConnected();

        boolean isConnecting();
    }

    /** Names the client type of an API. */
    public static final class ClientKey<C extends Client> {
    }

    /** Builds an API's client. */
    public abstract static class AbstractClientBuilder<T extends Client, O> {
        public abstract T buildClient(Context context, Looper looper, ClientSettings clientSettings, O options,
                ConnectionCallbacks connectionCallbacks, OnConnectionFailedListener onConnectionFailedListener);
    }
}
