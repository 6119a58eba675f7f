// Stands in for the library's GoogleApiClient; the app's client is app.connect.ApiClient.
package f0;

import android.content.Context;
import android.os.Bundle;

import app.connect.ApiClient;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.List;

public abstract class f_2 {

    /** Connection callbacks: connected, suspended. */
    public interface b_2 {
        void d(Bundle connectionHint);

        void a(int cause);
    }

    /** Connection failure listener. */
    public interface c_2 {
        void b(e0.a_2 connectionResult);
    }

    /** Connects. */
    public abstract void d();

    /** Disconnects. */
    public abstract void e();

    /** Dumps the client's state. */
    public abstract void f(String prefix, FileDescriptor fd, PrintWriter writer, String[] args);

    /** Whether the client is connected. */
    public abstract boolean k();

    /** Registers a failure listener. */
    public abstract void l(c_2 listener);

    /** Unregisters a failure listener. */
    public abstract void m(c_2 listener);

    /** The client this client built for an API. */
    public <C extends f0.a_2.b_2> C g(f0.a_2<?> api) {
        throw new UnsupportedOperationException();
    }

    /** Builds the app's client. */
    public static final class a_2 {
        private final Context context;
        private final List<f0.a_2<?>> apis = new ArrayList<>();
        private final List<b_2> callbacks = new ArrayList<>();
        private final List<c_2> listeners = new ArrayList<>();

        public a_2(Context context) {
            this.context = context;
        }

        public final a_2 b(b_2 callbacks) {
            this.callbacks.add(callbacks);
            return this;
        }

        public final a_2 c(c_2 listener) {
            listeners.add(listener);
            return this;
        }

        public final a_2 a(f0.a_2<?> api) {
            apis.add(api);
            return this;
        }

        public final f_2 d() {
            // Nothing here checks that an API was added, so a client with none is built; the
            // library's build throws IllegalArgumentException when addApi was never called.
            return new ApiClient(context, apis, callbacks, listeners);
        }
    }
}
