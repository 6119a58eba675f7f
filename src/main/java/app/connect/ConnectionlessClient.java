/*
 * Client subclass whose overridden connection methods each throw UnsupportedOperationException
 * with one fixed message. An API that works without a connection therefore fails at once if it
 * calls any of them.
 */
package app.connect;

import java.io.FileDescriptor;
import java.io.PrintWriter;

/**
 * Base client class for clients without an explicit connection.
 */
public class ConnectionlessClient extends f0.f_2 {
    private final String message;

    public ConnectionlessClient(String methodName) {
        message = "Method is not supported by connectionless client. APIs supporting connectionless client must not call this method.";
    }

    /**
     * Every override is final, so subclasses cannot restore connection behaviour.
     */
    @Override
    public final void d() {
        throw new UnsupportedOperationException(message);
    }

    @Override
    public final void e() {
        throw new UnsupportedOperationException(message);
    }

    @Override
    public final void f(String prefix, FileDescriptor fd, PrintWriter writer, String[] args) {
        throw new UnsupportedOperationException(message);
    }

    @Override
    public final boolean k() {
        throw new UnsupportedOperationException(message);
    }

    @Override
    public final void l(f0.f_2.c_2 listener) {
        throw new UnsupportedOperationException(message);
    }

    @Override
    public final void m(f0.f_2.c_2 listener) {
        throw new UnsupportedOperationException(message);
    }

}
