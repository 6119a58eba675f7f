// Stands in for the library's LocationRequest: how often and how precisely to get fixes.
package com.google.android.gms.location;

public final class LocationRequest {
    /** Priority that asks for the most precise fixes. */
    public static final int PRIORITY_HIGH_ACCURACY = 100;

    /**
     * Both intervals start at zero here, whereas the library's LocationRequest starts with nonzero
     * defaults.
     */
    private long interval;
    private long fastestInterval;
    private int priority = 102;

    /** Sets the interval in milliseconds. */
    public final void d(long millis) {
        interval = millis;
    }

    /** Sets the fastest interval in milliseconds. */
    public final void c(long millis) {
        fastestInterval = millis;
    }

    /** Sets the priority. */
    public final void e(int priority) {
        this.priority = priority;
    }

    public final long getInterval() {
        return interval;
    }

    public final long getFastestInterval() {
        return fastestInterval;
    }

    public final int getPriority() {
        return priority;
    }
}
