// Stands in for the library's GoogleApi: builds its client on first use, connects it, runs queued
// calls once connected and fails them if the connection fails.
package api;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;

import com.google.android.gms.common.api.internal.f_2;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import app.connect.ConnectionCallbacks;
import client.ClientSettings;
import common.ConnectionResult;
import connect.OnConnectionFailedListener;
import gms.client.BaseGmsClient;
import tasks.Task;
import tasks.TaskCompletionSource;

public abstract class GoogleApi<O extends Api.ApiOptions>
        implements ConnectionCallbacks, OnConnectionFailedListener, BaseGmsClient.FailureNotifier {
    private final Context context;
    private final Api<O> api;
    private final O options;
    private final Map<TaskCompletionSource<?>, f_2> queued = new LinkedHashMap<>();
    private Api.Client client;

    /** Client settings. */
    public static final class Settings {
        public static final Settings DEFAULT_SETTINGS = new Settings();
    }

    /**
     * Settings is ignored here and clients run on the main looper, whereas the library's GoogleApi
     * takes its looper and exception mapper from Settings.
     */
    protected GoogleApi(Context context, Api<O> api, O options, Settings settings) {
        this.context = context;
        this.api = api;
        this.options = options;
    }

    /** Runs the call once the client is connected. */
    protected <TResult> Task<TResult> execute(f_2 call) {
        TaskCompletionSource<TResult> source = new TaskCompletionSource<>();
        queued.put(source, call);
        if (client == null) {
            client = api.clientBuilder.buildClient(context, Looper.getMainLooper(), new ClientSettings(), options, this, this);
        }
        if (client.isConnected()) {
            runQueued();
        } else if (!client.isConnecting()) {
            client.connect(this);
        }
        return source.getTask();
    }

    private void runQueued() {
        for (Map.Entry<TaskCompletionSource<?>, f_2> entry : new ArrayList<>(queued.entrySet())) {
            queued.remove(entry.getKey());
            try {
                entry.getValue().remoteCall.call(client, entry.getKey());
            } catch (RuntimeException e) {
                entry.getKey().setException(e);
            }
        }
    }

    @Override
    public void onConnected(Bundle connectionHint) {
        runQueued();
    }

    /** Queued calls wait for the next connection. */
    @Override
    public void onConnectionSuspended(int cause) {
    }

    @Override
    public void onConnectionFailed(ConnectionResult result) {
        reportResult(result);
    }

    @Override
    public void reportResult(ConnectionResult result) {
        client.disconnect();
        for (TaskCompletionSource<?> source : queued.keySet()) {
            source.setException(new IllegalStateException("Connection failed: " + result.getErrorCode()));
        }
        queued.clear();
    }
}
