// Stands in for the library's obfuscated Objects helper; the work is in gms.client.Objects.
package h0;

import gms.client.Objects;

public final class o_2 {
    public static boolean a(Object a, Object b) {
        return Objects.equal(a, b);
    }

    public static int b(Object... values) {
        return Objects.hash(values);
    }
}
