/*
 * Host abstraction that gives callbacks their activity, a registry where named lifecycle callbacks
 * are added and then looked up by name and type, and a way to start activities for results.
 */
package app.connect;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.api.internal.LifecycleCallback;

public interface LifecycleFragment {
    public Activity getActivity();
    public void addCallback(String name, LifecycleCallback src);
    public <T extends LifecycleCallback> T findCallback(String name, Class<T> clz);
    public void startActivityForResult(Intent intent, int requestCode);
}
