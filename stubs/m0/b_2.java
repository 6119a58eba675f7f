// Stands in for the library's named thread factory.
package m0;

import java.util.concurrent.ThreadFactory;

public final class b_2 implements ThreadFactory {
    private final String name;

    public b_2(String name) {
        this.name = name;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        return new Thread(runnable, name);
    }
}
