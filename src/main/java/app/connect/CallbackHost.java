/*
 * Keeps one headless fragment per activity, found by a fixed tag, and relays the fragment's
 * lifecycle to named callbacks in the order they were added. Each lifecycle override first records
 * the new state number, then calls the matching method on every callback. addCallback compares the
 * state with 0 to decide whether a callback joining late needs the steps it missed replayed later
 * on the main looper. The saved bundle from onCreate is kept so that replay can read it through
 * getSavedState.
 */
package app.connect;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.api.internal.LifecycleCallback;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Headless fragment that hands its activity's lifecycle to the callbacks stored in it. State: 0
 * new, 1 created, 2 started, 3 resumed, 4 stopped, 5 destroyed. A callback added late is brought
 * up to the current state by a {@link CallbackRunnable}.
 */
public final class CallbackHost extends Fragment implements LifecycleFragment {
    private static final String TAG = "CallbackHost";

    /**
     * Callbacks are notified in the order they were added. Adding an existing name replaces the
     * callback but keeps its place.
     */
    private final Map<String, LifecycleCallback> callbacks = new LinkedHashMap<>();
    /**
     * Starts at 0 and is changed only by the lifecycle overrides below.
     */
    private int state;
    private Bundle savedState;

    /**
     * Returns the host of the holder's activity, adding one if it has none.
     */
    public static CallbackHost of(LifecycleHolder holder) {
        FragmentManager manager = holder.getActivity().getFragmentManager();
        CallbackHost host = (CallbackHost) manager.findFragmentByTag(TAG);
        if (host == null) {
            host = new CallbackHost();
            // commitAllowingStateLoss lets the add go through even after the activity has saved
            // its state. executePendingTransactions makes the fragment findable by tag at once, so
            // a second call returns this host instead of adding another.
            manager.beginTransaction().add(host, TAG).commitAllowingStateLoss();
            manager.executePendingTransactions();
        }
        return host;
    }

    static int getState(CallbackHost host) {
        return host.state;
    }

    static Bundle getSavedState(CallbackHost host) {
        return host.savedState;
    }

    @Override
    public void addCallback(String name, LifecycleCallback callback) {
        callbacks.put(name, callback);
        // At state 0, onCreate will still reach the callback, so no replay is needed. Once
        // created, the posted runnable replays what was missed. In the test, a callback added
        // after resume gets f(null), j and h once the looper runs.
        if (state > 0) {
            new Handler(Looper.getMainLooper()).post(new CallbackRunnable(this, callback, name));
        }
    }

    @Override
    public <T extends LifecycleCallback> T findCallback(String name, Class<T> clz) {
        // Returns null for an unknown name. A callback of another type makes clz.cast throw
        // ClassCastException.
        return clz.cast(callbacks.get(name));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        state = 1;
        savedState = savedInstanceState;
        for (Map.Entry<String, LifecycleCallback> entry : callbacks.entrySet()) {
            // Each callback gets only the sub-bundle stored under its own name. On a first
            // creation, with no saved state, it gets null.
            entry.getValue().f(savedInstanceState != null ? savedInstanceState.getBundle(entry.getKey()) : null);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        state = 2;
        for (LifecycleCallback callback : callbacks.values()) {
            callback.j();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        state = 3;
        for (LifecycleCallback callback : callbacks.values()) {
            callback.h();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        state = 4;
        for (LifecycleCallback callback : callbacks.values()) {
            callback.k();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        state = 5;
        for (LifecycleCallback callback : callbacks.values()) {
            callback.g();
        }
    }
}
