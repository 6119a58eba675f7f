// Stands in for the library's LifecycleCallback: hooks for an activity's lifecycle steps.
package com.google.android.gms.common.api.internal;

import android.os.Bundle;

/**
 * Takes no lifecycle fragment, unlike the library's constructor.
 */
public abstract class LifecycleCallback {
    /** Created, with the callback's saved state or null. */
    public void f(Bundle savedInstanceState) {
    }

    /** Started. */
    public void j() {
    }

    /** Resumed. */
    public void h() {
    }

    /** Stopped. */
    public void k() {
    }

    /** Destroyed. */
    public void g() {
    }
}
