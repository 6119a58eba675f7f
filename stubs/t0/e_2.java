// Stands in for the library's LocationServices: the location API and the fused location provider,
// handed to Android's LocationManager.
package t0;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;

import com.google.android.gms.location.LocationRequest;

import java.util.HashMap;
import java.util.Map;

public final class e_2 {

    /** The location API. */
    public static final f0.a_2<f0.a_2.d_2> a = new f0.a_2<>("LocationServices.API", LocationClient::new);

    /** The fused location provider. */
    public static final FusedLocation b = new FusedLocation();

    /** The location API's client: connected as soon as asked, as the location service is local. */
    static final class LocationClient implements f0.a_2.b_2 {
        final Context context;
        final LocationManager manager;
        final f0.f_2.b_2 callbacks;
        final Map<d_2, LocationListener> listeners = new HashMap<>();
        boolean connected;

        LocationClient(Context context, f0.f_2.b_2 callbacks) {
            this.context = context;
            this.manager = context.getSystemService(LocationManager.class);
            this.callbacks = callbacks;
        }

        @Override
        public void a() {
            connected = true;
            // This reports the connection at once, inside the call and with a null hint; the
            // library's client connects to Google Play services and reports through the callbacks
            // later.
            callbacks.d(null);
        }

        @Override
        public void b() {
            connected = false;
            for (LocationListener listener : listeners.values()) {
                manager.removeUpdates(listener);
            }
            listeners.clear();
        }

        @Override
        public boolean c() {
            return connected;
        }
    }

    /** Fixes and updates of the client's location API. */
    public static final class FusedLocation {
        /** The last known fix, GPS first, or null. */
        public final Location a(f0.f_2 client) {
            LocationManager manager = client.<LocationClient>g(a).manager;
            // Only the cached fixes of the GPS and network providers are read, where the library
            // returns its own fused last location.
            Location location = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            return location != null ? location : manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        }

        /** Starts updates to the listener: priority 100 uses GPS, others the network. */
        public final void b(f0.f_2 client, LocationRequest request, d_2 listener) {
            LocationClient locationClient = client.g(a);
            String provider = request.getPriority() == LocationRequest.PRIORITY_HIGH_ACCURACY
                    ? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER;
            android.location.LocationRequest locationRequest = new android.location.LocationRequest.Builder(request.getInterval())
                    .setMinUpdateIntervalMillis(request.getFastestInterval())
                    .setQuality(request.getPriority())
                    .build();
            LocationListener locationListener = locationClient.listeners.computeIfAbsent(listener, l -> l::c);
            locationClient.manager.requestLocationUpdates(provider, locationRequest,
                    locationClient.context.getMainExecutor(), locationListener);
        }

        /** Stops updates to the listener. */
        public final void c(f0.f_2 client, d_2 listener) {
            LocationClient locationClient = client.g(a);
            LocationListener locationListener = locationClient.listeners.remove(listener);
            if (locationListener != null) {
                locationClient.manager.removeUpdates(locationListener);
            }
        }
    }
}
