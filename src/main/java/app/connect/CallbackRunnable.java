/*
 * Replays lifecycle steps to a callback so that it catches up with a host that is already further
 * along. The host's numeric state decides how many steps run, and the stored key picks the
 * callback's own saved bundle.
 */
package app.connect;

import android.os.Bundle;

import com.google.android.gms.common.api.internal.LifecycleCallback;

final class CallbackRunnable implements Runnable {

    final LifecycleCallback callback;
    final String key;
    final CallbackHost host;

    CallbackRunnable(CallbackHost host,
	    LifecycleCallback callback, String key) {
	this.host = host;
        this.callback = callback;
        this.key = key;
    }

    // Brings the callback up to the host's current state.
    @Override
    public final void run() {
        // The checks are cumulative and run in order. For a host at state 3, f gets the bundle
        // stored under this key (or null when there is no saved state), then j runs, then h; k and
        // g are skipped.
        if (CallbackHost.getState(this.host) > 0) {
            Bundle activityInstanceState = CallbackHost.getSavedState(this.host) != null ? CallbackHost.getSavedState(this.host).getBundle(this.key) : null;

            this.callback.f(activityInstanceState);
        }
        if (CallbackHost.getState(this.host) >= 2) {
            this.callback.j();
        }
        if (CallbackHost.getState(this.host) >= 3) {
            this.callback.h();
        }
        if (CallbackHost.getState(this.host) >= 4) {
            this.callback.k();
        }
        if (CallbackHost.getState(this.host) >= 5) {
            this.callback.g();
        }
    }

}
