/*
 * Combines several API clients into one client. The constructor asks each API to build its client,
 * passing a ClientCallbacks whose helper is this object. After that, d, e, f and k each loop over
 * those clients in the order the APIs were given. Each client reports back through the helper
 * methods here. A connection is passed on only when k finds every client connected, while
 * suspensions and results are passed to every callback or listener each time.
 */
package app.connect;

import android.content.Context;
import android.os.Bundle;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The app's client. Each API's client reports through a {@link ClientCallbacks} whose helper is
 * this client, which forwards to the registered callbacks and listeners; connected is reported once
 * every API's client is connected.
 */
public final class ApiClient extends f0.f_2 implements ClientConnectionHelper {
    /**
     * LinkedHashMap keeps the APIs in the order given, so connecting, disconnecting and the dump
     * visit them in that order. If the same API appears twice in the list, only one entry remains,
     * holding the client built last.
     */
    private final Map<f0.a_2<?>, f0.a_2.b_2> clients = new LinkedHashMap<>();
    private final List<f0.f_2.b_2> callbacks;
    private final List<f0.f_2.c_2> listeners;

    public ApiClient(Context context, List<f0.a_2<?>> apis, List<f0.f_2.b_2> callbacks,
            List<f0.f_2.c_2> listeners) {
        // Copying the lists means later changes to the caller's lists do not reach this client,
        // and l and m change only these copies.
        this.callbacks = new ArrayList<>(callbacks);
        this.listeners = new ArrayList<>(listeners);
        for (f0.a_2<?> api : apis) {
            ClientCallbacks clientCallbacks = new ClientCallbacks(api, false);
            // The helper is set before the client is built. The test shows a ClientCallbacks
            // throws NullPointerException if it is called before it has a helper.
            clientCallbacks.setHelper(this);
            clients.put(api, api.a(context, clientCallbacks));
        }
    }

    @Override
    public final void d() {
        for (f0.a_2.b_2 client : clients.values()) {
            client.a();
        }
    }

    @Override
    public final void e() {
        for (f0.a_2.b_2 client : clients.values()) {
            client.b();
        }
    }

    @Override
    public final void f(String prefix, FileDescriptor fd, PrintWriter writer, String[] args) {
        for (Map.Entry<f0.a_2<?>, f0.a_2.b_2> entry : clients.entrySet()) {
            writer.append(prefix).append(entry.getKey().d()).append(": ")
                    .println(entry.getValue().c() ? "connected" : "disconnected");
        }
    }

    @Override
    public final boolean k() {
        // An empty map passes the loop untouched, so a client with no APIs counts as connected.
        for (f0.a_2.b_2 client : clients.values()) {
            if (!client.c()) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final void l(f0.f_2.c_2 listener) {
        listeners.add(listener);
    }

    @Override
    public final void m(f0.f_2.c_2 listener) {
        listeners.remove(listener);
    }

    @Override
    @SuppressWarnings("unchecked")
    public final <C extends f0.a_2.b_2> C g(f0.a_2<?> api) {
        // The unchecked cast lets the caller pick C. A wrong C fails with ClassCastException at
        // the caller's assignment, and an unknown API returns null.
        return (C) clients.get(api);
    }

    @Override
    public final void d(Bundle connectionHint) {
        // Example with two APIs: when the first client reports, the second is not yet connected,
        // so nothing is forwarded. When the second reports, k is true and every callback is called
        // once with that client's hint.
        if (k()) {
            for (f0.f_2.b_2 callback : callbacks) {
                callback.d(connectionHint);
            }
        }
    }

    @Override
    public final void a(int cause) {
        for (f0.f_2.b_2 callback : callbacks) {
            callback.a(cause);
        }
    }

    @Override
    public final void onResultAvailable(e0.a_2 result, f0.a_2<?> api, boolean autoManage) {
        // Iterating a copy lets a listener call m on itself inside b without a
        // ConcurrentModificationException. The api and autoManage arguments are not passed on.
        for (f0.f_2.c_2 listener : new ArrayList<>(listeners)) {
            listener.b(result);
        }
    }
}
