// Stands in for the library's obfuscated Preconditions; the work is in gms.client.Preconditions.
package h0;

import gms.client.Preconditions;

public final class p_2 {
    public static <T> T h(T reference, Object message) {
        return Preconditions.checkNotNull(reference, message);
    }
}
