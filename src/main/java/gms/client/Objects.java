/*
 * Thin wrappers over java.util.Objects. equal is true for two nulls, and hash hashes the varargs
 * array's elements.
 */
package gms.client;

/**
 * Null-safe equality and a hash over several values, handed to the JDK.
 */
public final class Objects {
    public static boolean equal(Object a, Object b) {
        return java.util.Objects.equals(a, b);
    }

    public static int hash(Object... values) {
        return java.util.Objects.hash(values);
    }
}
