package gms.client;

import java.util.Arrays;

/**
 * Null-safe equality and a hash over several values.
 */
public final class Objects {
    public static boolean equal(Object a, Object b) {
        return a == b || (a != null && a.equals(b));
    }

    public static int hash(Object... values) {
        return Arrays.hashCode(values);
    }
}
