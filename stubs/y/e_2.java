// Stands in for the support library's FragmentActivity.
package y;

import android.app.Activity;

/**
 * Unlike the support library's FragmentActivity, this offers no support fragment manager.
 */
public class e_2 extends Activity {
}
