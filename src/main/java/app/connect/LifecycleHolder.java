package app.connect;

import android.app.Activity;

/**
 * The constructor accepts only an Activity, which is stored as an Object.
 */
public class LifecycleHolder {

    private final Object host;

    public LifecycleHolder(Activity host) {
        h0.p_2.h(host, "Activity must not be null");
        this.host = host;
    }

    /**
     * Returns the host as an activity.
     */
    public final Activity getActivity() {
	return (Activity) host;
    }

    /**
     * Returns the host as a {@link y.e_2}.
     */
    public final y.e_2 getSupportFragment() {
        // Casts without checking; call this only when hasFragment is true, or a ClassCastException
        // follows.
        return (y.e_2) host;
    }

    /**
     * Returns whether or not this holder has an activity.
     */
    public final boolean hasActivity() {
        return host instanceof Activity;
    }

    /**
     * Returns whether or not this holder has a {@link y.e_2}.
     */
    public final boolean hasFragment() {
        return host instanceof y.e_2;
    }
}
