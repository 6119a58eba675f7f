// Stands in for the library's AvailabilityException: fails with the result of every API asked for.
package f0;

import app.connect.ApiKey;

public final class c_2 extends Exception {
    private final i.a_2<ApiKey<?>, e0.a_2> results;

    public c_2(i.a_2<ApiKey<?>, e0.a_2> results) {
        this.results = results;
    }

    public final i.a_2<ApiKey<?>, e0.a_2> a() {
        return results;
    }
}
