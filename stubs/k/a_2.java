// Stands in for the support library's ActivityCompat: the permission request, handed to the framework.
package k;

import android.app.Activity;

public final class a_2 {
    public static void e(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }
}
