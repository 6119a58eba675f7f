/*
 * Tests TelemetryClient and BaseGmsClient against a PlayServicesApp binder registered with the
 * shadow application for the telemetry start action. After each call the tests idle the main
 * looper so the handler messages run.
 */
package gms.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;

import com.google.android.gms.PlayServicesApp;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.connect.ConnectionCallbacks;
import client.TelemetryData;
import gms.telemetry.TelemetryClient;
import gms.telemetry.TelemetryClientImpl;
import tasks.Task;

@RunWith(RobolectricTestRunner.class)
public class TelemetryTest {
    private static final TelemetryData DATA = new TelemetryData(1, List.of("opened"));
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<Object> seen = new ArrayList<>();

    /** Installs Play services as a phone has it: bound through the telemetry start action. */
    private void install(IBinder playServices) {
        // Binding succeeds only for this exact intent. install(null) makes the bind deliver a null
        // binder.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent("com.google.android.gms.common.telemetry.service.START").setPackage("com.google.android.gms"),
                new ComponentName("com.google.android.gms", "Broker"), playServices);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Idles right after logging, so the connection and the send have finished before the task is
     * checked.
     */
    private Task<Void> log(TelemetryClient client, TelemetryData data) {
        Task<Void> task = client.log(data);
        idle();
        return task;
    }

    private BaseGmsClient connect() {
        TelemetryClientImpl client = new TelemetryClientImpl(app, Looper.getMainLooper(), null, ApiKey.DEFAULT_KEY,
                new ConnectionCallbacks() {
                    public void onConnected(Bundle bundle) {
                        seen.add("connected");
                    }

                    public void onConnectionSuspended(int i) {
                        seen.add(i);
                    }
                }, null);
        // The notifier records any reported code. No test here expects one.
        client.connect(result -> seen.add("reported " + result.getErrorCode()));
        return client;
    }

    /**
     * The proxy is added straight to the client's list, so the tests can point handler messages at
     * it.
     */
    private CallbackProxy<String> proxy(BaseGmsClient client, String name) {
        CallbackProxy<String> proxy = new CallbackProxy<String>(client, name) {
            protected void notifyListener(String listener) {
                seen.add(listener);
            }

            protected void onFailure() {
                seen.add(name + " failed");
            }
        };
        BaseGmsClient.getCallbacks(client).add(proxy);
        return proxy;
    }

    @Test
    public void logReachesTheServiceOverOneConnection() {
        PlayServicesApp playServices = new PlayServicesApp();
        install(playServices);
        TelemetryClient client = new TelemetryClient(app, ApiKey.DEFAULT_KEY);
        TelemetryData more = new TelemetryData(2, List.of("zoomed", "flipped"));
        assertTrue(log(client, DATA).isSuccessful());
        assertTrue(log(client, more).isSuccessful());
        assertEquals(List.of(DATA, more), playServices.received);
        // Both logs go through a single bound connection.
        assertEquals(1, shadowOf(app).getBoundServiceConnections().size());
    }

    @Test
    public void wrongDescriptorOrNullBinderFailsTheLog() {
        install(new PlayServicesApp("com.example.IOtherService"));
        // A binder with the wrong descriptor fails with 8, the code ResultCallbackBase uses when
        // validation is refused. A null binder fails with 16.
        assertEquals("Connection failed: 8", log(new TelemetryClient(app, ApiKey.DEFAULT_KEY), DATA).getException().getMessage());
        install(null);
        assertEquals("Connection failed: 16", log(new TelemetryClient(app, ApiKey.DEFAULT_KEY), DATA).getException().getMessage());
    }

    @Test
    public void serviceDisconnectSuspendsWithCauseOne() {
        install(new PlayServicesApp());
        BaseGmsClient client = connect();
        idle();
        assertTrue(client.isConnected());
        // Tells the client its service disconnected.
        shadowOf(app).getBoundServiceConnections().get(0).onServiceDisconnected(null);
        idle();
        // The suspension is reported with cause 1, and the client ends up neither connected nor
        // connecting.
        assertEquals(List.of("connected", 1), seen);
        assertFalse(client.isConnected() || client.isConnecting());
    }

    @Test
    public void handlerFailsStaleAndUnreadyProxiesAndDropsOtherStaleKinds() {
        install(new PlayServicesApp());
        BaseGmsClient connecting = connect();
        // Message 2 sent to a client that is still connecting makes the proxy fail.
        connecting.handler.sendMessage(connecting.handler.obtainMessage(2, 0, 0, proxy(connecting, "unready")));
        idle();
        BaseGmsClient client = connect();
        idle();
        int generation = client.connectionGeneration.get();
        // Message 1 with an older generation fails its proxy. Message 4 with an older generation
        // is dropped without output. Message 2 at the current generation delivers to its listener.
        client.handler.sendMessage(client.handler.obtainMessage(1, generation - 1, 0, proxy(client, "stale")));
        client.handler.sendMessage(client.handler.obtainMessage(4, generation - 1, 16));
        client.handler.sendMessage(client.handler.obtainMessage(2, generation, 0, proxy(client, "ready")));
        idle();
        CallbackProxy<String> once = proxy(client, "once");
        // The second dispatch adds nothing, so "once" appears a single time.
        once.dispatch();
        once.dispatch();
        assertEquals(List.of("unready failed", "connected", "connected", "stale failed", "ready", "once"), seen);
        // Every handled proxy has been removed from the list.
        assertTrue(BaseGmsClient.getCallbacks(client).isEmpty());
    }

    @Test
    public void apiKeyBundlesItsNameAndComparesByIt() {
        // The default key bundles nothing, while a named key stores its name under "api" and
        // compares equal to another key with the same name.
        assertTrue(ApiKey.DEFAULT_KEY.toBundle().isEmpty());
        ApiKey named = new ApiKey("logs");
        assertEquals("logs", named.toBundle().getString("api"));
        assertEquals(named, new ApiKey("logs"));
        assertEquals(named.hashCode(), new ApiKey("logs").hashCode());
        assertNotEquals(named, ApiKey.DEFAULT_KEY);
    }
}
