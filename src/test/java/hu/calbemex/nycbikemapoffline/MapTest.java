/*
 * Robolectric tests that start FrontSideActivity and BackSideActivity and drive them with a launch
 * intent, clicks, mouse-wheel scrolls, D-pad keys, touches, permission results and simulated GPS
 * fixes. Each test then checks what the activity leaves behind: the scale and scroll of the
 * content's first child (read through map), the layout params of that child's child 1 (read
 * through marker), started intents, alpha and drawn pixels. The two shadow fields share the
 * application and location manager that grants and fixes go through. A fix reaches the activity
 * only after deliver idles the main looper, so marker checks must come after it. Start also uses
 * the static helpers.
 */
package hu.calbemex.nycbikemapoffline;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.location.LocationRequest;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLocationManager;

import app.map.Projection;

/**
 * Native graphics mode makes Bitmap drawing produce real pixels, which the tint and button-colour
 * checks read.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MapTest {
    /**
     * Fine then coarse, the order the activity must request them in, since assertArrayEquals
     * compares order too.
     */
    private static final String[] BOTH = {ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION};
    /**
     * Grants made through this shadow are what the activity sees when it checks its permissions.
     */
    private final ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
    /**
     * Records the location requests and listeners the activity registers, and feeds them simulated
     * fixes.
     */
    private final ShadowLocationManager manager = shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager.class));

    /**
     * setup() takes the activity through create, start and resume and makes it visible, so its
     * views are laid out when this returns.
     */
    static Activity start(Class<? extends Activity> side) {
        return Robolectric.buildActivity(side).setup().get();
    }

    /**
     * The tests treat child 0 of the content frame as the map and child 1 as the page button.
     */
    static View content(Activity activity, int index) {
        return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(index);
    }

    static x0.a_2 map(Activity activity) {
        return (x0.a_2) content(activity, 0);
    }

    /**
     * Needs a laid-out view, because createBitmap throws on a zero width or height.
     */
    private static Bitmap draw(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * Builds a single mouse pointer at (100, 200) that carries only a vertical scroll. In these
     * tests a positive value zooms in and a negative one zooms out. The event goes through the
     * activity's onGenericMotionEvent, so the activity's own routing is exercised.
     */
    private static void wheel(Activity activity, float scroll) {
        MotionEvent.PointerCoords coords = new MotionEvent.PointerCoords();
        coords.x = 100;
        coords.y = 200;
        coords.setAxisValue(MotionEvent.AXIS_VSCROLL, scroll);
        activity.onGenericMotionEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_SCROLL, 1,
                new MotionEvent.PointerProperties[]{new MotionEvent.PointerProperties()},
                new MotionEvent.PointerCoords[]{coords}, 0, 0, 1, 1, 0, 0, InputDevice.SOURCE_MOUSE, 0));
    }

    /**
     * Sent straight to onKeyDown with the D-pad source; repeat is the event's repeat count, so a
     * test can imitate a held key.
     */
    private static void key(Activity activity, int keyCode, int repeat) {
        activity.onKeyDown(keyCode, new KeyEvent(0, 0, 0, keyCode, repeat, 0, 0, 0, 0, InputDevice.SOURCE_DPAD));
    }

    @Test
    public void launcherOpensFrontSide() {
        // Resolved from the manifest's launcher entry, so this checks which class the launcher
        // opens.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("hu.calbemex.nycbikemapoffline");
        Activity front = Robolectric.buildActivity(FrontSideActivity.class, launch).setup().get();
        assertEquals(FrontSideActivity.class.getName(), launch.getComponent().getClassName());
        x0.a_2 map = map(front);
        View overlay = map.getChildAt(0);
        assertEquals(map.getWidth(), overlay.getWidth());
        // The overlay is 14600 image pixels tall at the current scale, rounded to whole pixels.
        assertEquals(Math.round(14600 * map.getScale()), overlay.getHeight());
        // No fix has arrived yet, so the marker sits at -1,-1.
        assertArrayEquals(new double[]{-1, -1}, marker(front), 0);
        // The page button is anchored to the bottom-right corner.
        assertEquals(Gravity.RIGHT | Gravity.BOTTOM, ((FrameLayout.LayoutParams) content(front, 1).getLayoutParams()).gravity);
        // Each side's pale tile shows through its own tint.
        int frontPixel = draw(map).getPixel(2, 2);
        int backPixel = draw(map(start(BackSideActivity.class))).getPixel(2, 2);
        assertTrue(Color.blue(frontPixel) > Color.red(frontPixel) && Color.green(frontPixel) > 150);
        assertTrue(Color.red(backPixel) > Color.blue(backPixel) && Color.green(backPixel) > 150);
    }

    @Test
    public void pageButtonFlipsSides() {
        Activity front = start(FrontSideActivity.class);
        content(front, 1).performClick();
        // Robolectric only records the intent of the click, so the second side is then started by
        // hand to click back.
        assertEquals(BackSideActivity.class.getName(), shadowOf(front).getNextStartedActivity().getComponent().getClassName());
        Activity back = start(BackSideActivity.class);
        content(back, 1).performClick();
        assertEquals(FrontSideActivity.class.getName(), shadowOf(back).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void wheelZoomsAtPointerWithinLimits() {
        Activity activity = start(FrontSideActivity.class);
        x0.a_2 map = map(activity);
        float fill = map.getScale();
        // At the fill scale a zoom-out changes nothing, which makes fill the lower limit.
        wheel(activity, -1);
        assertEquals(fill, map.getScale(), 0);
        wheel(activity, 1);
        // The image x under the pointer at scale 2*fill, recorded before the next zoom.
        float imageX = (map.getScrollX() + 100) / map.getScale();
        wheel(activity, 1);
        assertEquals(4 * fill, map.getScale(), 1e-6);
        // Zooming keeps that image point under the pointer, within one image pixel.
        assertEquals(imageX, (map.getScrollX() + 100) / map.getScale(), 1);
        wheel(activity, -1);
        assertEquals(2 * fill, map.getScale(), 1e-6);
        // Twelve more doublings from 2*fill leave the scale at exactly 8, its upper limit.
        for (int i = 0; i < 12; i++) {
            wheel(activity, 1);
        }
        assertEquals(8, map.getScale(), 0);
        // The marker at -1,-1 keeps its anchors (-0.5, -1 of its size) at the new scale.
        shadowOf(Looper.getMainLooper()).idle();
        // The main-looper idle just before this lets the layout after the zoom run, so left and
        // top reflect scale 8.
        View marker = map.getChildAt(1);
        // -1 image pixel at scale 8 is -8 view pixels. For example, a 40-wide marker would have a
        // left of round(-8 - 20) = -28.
        assertEquals(Math.round(-8 - marker.getWidth() / 2f), marker.getLeft());
        assertEquals(-8 - marker.getHeight(), marker.getTop());
    }

    @Test
    public void dpadPansInsideTheMapAndCentreZooms() {
        Activity activity = start(BackSideActivity.class);
        x0.a_2 map = map(activity);
        float fill = map.getScale();
        // Centre and button A each zoom in by 1.8, which gives fill*1.8*1.8.
        key(activity, KeyEvent.KEYCODE_DPAD_CENTER, 0);
        key(activity, KeyEvent.KEYCODE_BUTTON_A, 0);
        assertEquals(1.8f * 1.8f * fill, map.getScale(), 1e-5);
        // Left and up at scroll 0 stay at 0, because panning is clamped to the image.
        key(activity, KeyEvent.KEYCODE_DPAD_LEFT, 0);
        key(activity, KeyEvent.KEYCODE_DPAD_UP, 0);
        key(activity, KeyEvent.KEYCODE_DPAD_DOWN, 0);
        // Three downs, one with repeat count 1 and one a KeyEvent without the D-pad source,
        // together take scroll y from 0 to 480.
        key(activity, KeyEvent.KEYCODE_DPAD_DOWN, 1);
        activity.onKeyDown(KeyEvent.KEYCODE_DPAD_DOWN, new KeyEvent(0, KeyEvent.KEYCODE_DPAD_DOWN));
        assertEquals(0, map.getScrollX());
        assertEquals(480, map.getScrollY());
        key(activity, KeyEvent.KEYCODE_DPAD_RIGHT, 0);
        key(activity, KeyEvent.KEYCODE_DPAD_RIGHT, 0);
        // Two rights reach the right edge. The image is 9600 pixels wide, so the largest scroll is
        // its scaled width minus the view width.
        assertEquals(Math.round(9600 * map.getScale()) - map.getWidth(), map.getScrollX());
    }

    @Test
    public void pageButtonDimsWhilePressedOverItsDisc() {
        View fab = content(start(FrontSideActivity.class), 1);
        // obtain(downTime, eventTime, action, x, y, metaState). A press at (5,5) dims the button
        // to 0.6, and the release restores full opacity.
        fab.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        assertEquals(0.6f, fab.getAlpha(), 0);
        fab.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, 5, 0));
        assertEquals(1f, fab.getAlpha(), 0);
        Bitmap drawn = draw(fab);
        int size = fab.getWidth();
        // A point size/3 below the centre is still inside the white disc. The corner pixel (1,1)
        // lies outside it and stays transparent.
        assertEquals(Color.WHITE, drawn.getPixel(size / 2, size / 2 + size / 3));
        assertEquals(0, Color.alpha(drawn.getPixel(1, 1)));
        boolean icon = false;
        // The middle row must cross black icon pixels somewhere.
        for (int x = 0; x < size; x++) {
            icon |= drawn.getPixel(x, size / 2) == Color.BLACK;
        }
        assertTrue(icon);
    }

    private static Location fix(double latitude, double longitude) {
        // Stamped with the current elapsed time, so the fix counts as current when it is
        // delivered.
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        return location;
    }

    /** Delivers a fix past the request's fastest interval. */
    private void deliver(double latitude, double longitude) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        manager.simulateLocation(fix(latitude, longitude));
        // Runs the listener callbacks that the simulated fix posted, so the marker is updated
        // before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static double[] marker(Activity activity) {
        // The params x,y are image coordinates, and they are -1,-1 when there is no fix or the fix
        // is off the map.
        x0.a_2.LayoutParams params = (x0.a_2.LayoutParams) map(activity).getChildAt(1).getLayoutParams();
        return new double[]{params.x, params.y};
    }

    /**
     * The front-side calibration as the tests expect it. Longitude from -74.0456 to -73.699118
     * maps linearly onto x 0..9600. Latitude from 40.930143 down to 40.52969 maps onto y 0..14600
     * by Mercator, with north at the top.
     */
    private static double[] front(double latitude, double longitude) {
        return new double[]{Projection.linearProjectX(-74.0456, -73.699118, 0, 9600, longitude),
                Projection.mercatorProjectY(40.930143, 40.52969, 0, 14600, latitude)};
    }

    @Test
    public void missingPermissionIsRequestedAndGrantStartsUpdates() {
        // Only fine is granted, yet the activity still asks for both, with request code 1.
        app.grantPermissions(ACCESS_FINE_LOCATION);
        Activity activity = start(FrontSideActivity.class);
        assertEquals(1, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertArrayEquals(BOTH, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        // Results 0 and -1 mean granted and denied, and a single denial means no updates are
        // requested.
        activity.onRequestPermissionsResult(1, BOTH, new int[]{0, -1});
        assertEquals(0, manager.getLocationUpdateListeners().size());
        app.grantPermissions(BOTH);
        // new int[2] is all zeros, so both are granted. Updates then start with a 1500 ms
        // interval, a 750 ms fastest interval and high accuracy.
        activity.onRequestPermissionsResult(1, BOTH, new int[2]);
        LocationRequest sent = manager.getLocationRequests(LocationManager.GPS_PROVIDER).get(0);
        assertEquals(1500, sent.getIntervalMillis());
        assertEquals(750, sent.getMinUpdateIntervalMillis());
        assertEquals(LocationRequest.QUALITY_HIGH_ACCURACY, sent.getQuality());
    }

    @Test
    public void lastFixAndUpdatesMoveTheMarker() {
        app.grantPermissions(BOTH);
        manager.setLastKnownLocation(LocationManager.GPS_PROVIDER, fix(40.758, -73.9855));
        Activity activity = start(FrontSideActivity.class);
        // The last known fix is used on start. Its x works out as (-73.9855 + 74.0456) / 0.346482
        // * 9600 ≈ 0.1735 * 9600 ≈ 1665.
        assertArrayEquals(new double[]{1665, front(40.758, -73.9855)[1]}, marker(activity), 0);
        deliver(40.70, -73.99);
        assertArrayEquals(front(40.70, -73.99), marker(activity), 0);
        // Latitude 41.2 is north of the front's 40.930143 edge, so the marker goes back to -1,-1.
        deliver(41.2, -73.99);
        assertArrayEquals(new double[]{-1, -1}, marker(activity), 0);

        // The back side uses two calibrations. A main box covers x 0..4798 and y 1632..14600. An
        // inset box covers x 4875..9600 and y 9068..13980.
        Activity back = start(BackSideActivity.class);
        deliver(40.80, -73.95);
        assertArrayEquals(new double[]{Projection.linearProjectX(-74.023025, -73.908694, 0, 4798, -73.95),
                Projection.mercatorProjectY(40.886628, 40.653586, 1632, 14600, 40.80)}, marker(back), 0);
        // -74.15, 40.58 lies inside the inset's bounds, so the inset calibration applies.
        deliver(40.58, -74.15);
        assertArrayEquals(new double[]{Projection.linearProjectX(-74.26, -74.045383, 4875, 9600, -74.15),
                Projection.mercatorProjectY(40.663317, 40.492689, 9068, 13980, 40.58)}, marker(back), 0);
    }

    @Test
    public void pauseRemovesUpdatesAndStopDisconnects() {
        app.grantPermissions(BOTH);
        // Permissions are granted before setup, so updates are already running when setup returns.
        ActivityController<FrontSideActivity> controller = Robolectric.buildActivity(FrontSideActivity.class).setup();
        deliver(40.70, -73.99);
        controller.pause();
        // This fix arrives after pause, so it must not move the marker.
        deliver(40.75, -73.98);
        assertArrayEquals(front(40.70, -73.99), marker(controller.get()), 0);
        controller.stop();
        // A permission result after stop must not restart updates.
        controller.get().onRequestPermissionsResult(1, BOTH, new int[2]);
        assertEquals(0, manager.getLocationUpdateListeners().size());
    }

    @Test
    public void projectionMapsInsideExclusiveBounds() {
        // 2.5 is a quarter of 0..10, so it maps to 25 of 0..100.
        assertEquals(25, Projection.linearProjectX(0, 10, 0, 100, 2.5));
        // Both ends give -1, because the bounds are exclusive.
        assertEquals(-1, Projection.linearProjectX(0, 10, 0, 100, 10));
        assertEquals(-1, Projection.linearProjectX(0, 10, 0, 100, 0));
        // Mercator stretches towards the pole: 40 degrees lies above the linear 25.
        assertEquals(34, Projection.mercatorProjectY(80, -80, 0, 100, 40));
        // The top edge itself is excluded, just like the linear ends.
        assertEquals(-1, Projection.mercatorProjectY(80, -80, 0, 100, 80));
    }

    @Test
    public void backInsetBoxExcludesItsEdges() {
        // Created with new, outside any lifecycle, so the projections need no started activity.
        BackSideActivity back = new BackSideActivity();
        // Points just inside the inset's west and north edges land just past its x 4875 and y
        // 9068, within one pixel.
        assertEquals(4876, back.projectX(-74.2599, 40.6), 1);
        assertEquals(9069, back.projectY(-74.1, 40.66329), 1);
        // On the top and the left edge the main calibration holds, and has no such point.
        assertEquals(-1, back.projectX(-74.1, 40.663317));
        assertEquals(-1, back.projectY(-74.26, 40.6));
    }
}
