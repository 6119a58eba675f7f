// Stands in for the library's executor provider.
package p0;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public final class i_2 {
    private static final i_2 INSTANCE = new i_2();

    public static i_2 a() {
        return INSTANCE;
    }

    /** An executor running on the given number of threads from the factory. */
    public final ExecutorService a(ThreadFactory factory, int threads) {
        return Executors.newFixedThreadPool(threads, factory);
    }
}
