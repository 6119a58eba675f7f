// Stands in for the library's AvailabilityException: fails with the result of every API asked for.
package f0;

import androidx.collection.ArrayMap;

import app.connect.ApiKey;

public final class c_2 extends Exception {
    private final ArrayMap<ApiKey<?>, e0.a_2> results;

    public c_2(ArrayMap<ApiKey<?>, e0.a_2> results) {
        this.results = results;
    }

    public final ArrayMap<ApiKey<?>, e0.a_2> a() {
        return results;
    }
}
