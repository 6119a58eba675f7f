// Stands in for the library's Api: a named API and the builder of its client.
package f0;

import android.content.Context;

public final class a_2<O extends a_2.d_2> {

    /** Options handed to an API. */
    public interface d_2 {
    }

    /** A client of an API: connect, disconnect, isConnected. */
    public interface b_2 {
        void a();

        void b();

        boolean c();
    }

    /** Builds an API's client, which reports its connection to the callbacks. */
    public interface c_2 {
        b_2 a(Context context, f_2.b_2 callbacks);
    }

    private final String name;
    private final c_2 builder;

    public a_2(String name, c_2 builder) {
        this.name = name;
        this.builder = builder;
    }

    public final String d() {
        return name;
    }

    /** Builds this API's client. */
    public final b_2 a(Context context, f_2.b_2 callbacks) {
        return builder.a(context, callbacks);
    }
}
