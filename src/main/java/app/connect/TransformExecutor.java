package app.connect;

import java.util.concurrent.ExecutorService;

/**
 * Shared executor to run operation result transform tasks in.
 */
public final class TransformExecutor {

    /**
     * Gets the singleton executor to run transform tasks in.
     */
    public static ExecutorService getExecutor() {
        return executor;
    }

    /**
     * Created once when the class loads and shared by all callers; getExecutor always returns this
     * same instance.
     */
    private static final ExecutorService executor;

    static {
        executor = p0.i_2.a().a(new m0.b_2("GAC_Transform"), 1);
    }

}
