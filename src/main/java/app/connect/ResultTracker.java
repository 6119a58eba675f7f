/*
 * Collects one connection result and one name per API key until the expected count is reached,
 * then completes the source. If every result succeeded, the source gets the name map; if any
 * failed, it gets an exception that wraps all the results.
 */
package app.connect;

import androidx.collection.ArrayMap;

import java.util.Map;
import java.util.Set;

public final class ResultTracker {

    private ArrayMap<ApiKey<?>, String> names;
    private w0.e_2<Map<ApiKey<?>, String>> resultSource;
    private ArrayMap<ApiKey<?>, e0.a_2> results;
    private boolean hasFailure;
    private int remaining;

    /**
     * Expects the given number of results, then completes the source.
     */
    public ResultTracker(int expected, w0.e_2<Map<ApiKey<?>, String>> resultSource) {
        this.names = new ArrayMap<>();
        this.results = new ArrayMap<>();
        this.resultSource = resultSource;
        this.remaining = expected;
    }

    public final Set<ApiKey<?>> getRecordedKeys() {
        return results.keySet();
    }

    public final void recordResult(ApiKey<?> key, e0.a_2 result,
	    String name) {
        results.put(key, result);
        names.put(key, name);

        // With expected 2, the first result leaves remaining at 1 and the second brings it to 0
        // and completes the source. A repeated key still decrements the count, although the maps
        // keep only one entry for it.
        remaining--;

	if (!result.f()) {
            hasFailure = true;
	}

        if (remaining == 0) {
            if (hasFailure) {

                f0.c_2 exception = new f0.c_2(
			results);
                resultSource.b(exception);
            } else {
                resultSource.c(names);
            }
        }
    }
}
