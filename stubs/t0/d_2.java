// Stands in for the library's location listener.
package t0;

import android.location.Location;

public interface d_2 {
    void c(Location location);
}
