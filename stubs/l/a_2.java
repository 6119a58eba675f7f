// Stands in for the support library's ContextCompat: the permission check, handed to the framework.
package l;

import android.content.Context;

public final class a_2 {
    public static int a(Context context, String permission) {
        return context.checkSelfPermission(permission);
    }
}
