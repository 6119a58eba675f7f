/*
 * Runs the launcher activity as a program, outside the test suite. main hands the single test
 * method to JUnitCore, which honours the Robolectric runner, and the exit status is 0 only when
 * the test passed. Both location permissions are granted before launch so that updates can start.
 * The fixes are fed in the same way as MapTest's deliver, and the results are read through
 * MapTest's helpers.
 */
package hu.calbemex.nycbikemapoffline;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the launcher activity in Robolectric as a phone would, with location granted, delivers
 * each fix of -Dfix=lat,lng[;lat,lng...] and prints the activity, the marker and the scale.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    public static void main(String[] args) {
        Result result = new JUnitCore().run(Request.method(Start.class, "start"));
        // Failures go to standard error as full stack traces, which keeps standard output for the
        // three result lines.
        result.getFailures().forEach(failure -> System.err.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws ClassNotFoundException {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // The class comes from the manifest's launcher entry and is loaded by name, so whichever
        // activity the manifest names is started.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        // With no property, the empty default yields one blank piece, which is skipped. A piece
        // without a comma or a number throws and fails the test. For example,
        // -Dfix=40.70,-73.99;41.2,-73.99 gives two fixes.
        for (String fix : System.getProperty("fix", "").split(";")) {
            if (!fix.isBlank()) {
                Location location = new Location(LocationManager.GPS_PROVIDER);
                location.setLatitude(Double.parseDouble(fix.split(",")[0]));
                location.setLongitude(Double.parseDouble(fix.split(",")[1]));
                // Fixes come two seconds apart, past the app's fastest interval.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
                // Stamped after the clock advance, so the fix is current when it is delivered.
                location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
                shadowOf(app.getSystemService(LocationManager.class)).simulateLocation(location);
                shadowOf(Looper.getMainLooper()).idle();
            }
        }
        x0.a_2 map = MapTest.map(activity);
        // The marker is read as the map's last child.
        x0.a_2.LayoutParams marker = (x0.a_2.LayoutParams) map.getChildAt(map.getChildCount() - 1).getLayoutParams();
        System.out.println("activity: " + activity.getClass().getSimpleName());
        // The int casts truncate; -1,-1 prints when no fix has placed the marker.
        System.out.println("marker: " + (int) marker.x + "," + (int) marker.y);
        System.out.println("scale: " + map.getScale());
    }
}
