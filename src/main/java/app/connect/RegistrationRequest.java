/*
 * Immutable record that pairs a listener with an integer key and the API object it registers
 * against.
 */
package app.connect;

import com.google.android.gms.common.api.internal.e1_2;

public final class RegistrationRequest {
    public final e1_2 listener;
    public final int key;
    public final f0.e_2<?> api;

    public RegistrationRequest(e1_2 listener, int key, f0.e_2<?> api) {
        this.listener = listener;
        this.key = key;
        this.api = api;
    }
}
