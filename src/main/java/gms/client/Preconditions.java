/*
 * Both methods return the reference unchanged so they can guard an assignment inline.
 * String.valueOf turns any message, even null, into text for the exception.
 */
package gms.client;

/**
 * Argument checks that throw on a null reference, handed to the JDK.
 */
public final class Preconditions {
    public static <T> T checkNotNull(T reference) {
        return java.util.Objects.requireNonNull(reference, "null reference");
    }

    public static <T> T checkNotNull(T reference, Object message) {
        return java.util.Objects.requireNonNull(reference, String.valueOf(message));
    }
}
