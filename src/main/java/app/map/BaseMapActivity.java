/*
 * Offline map screen that shows tiled map images in a zoomable view, marks the device's location
 * and adds a floating button. Subclasses supply the map size, the tile folder, the overlay image,
 * the longitude/latitude-to-pixel projection and the button action. The location client is built
 * in onCreate, connected in onStart and disconnected in onStop. Location updates are requested
 * when the client connects (d), and on resume while it is connected, but only if both location
 * permissions are granted. Each fix then moves the marker through updateMarker.
 */
package app.map;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.Bundle;
import android.view.Gravity;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.location.LocationRequest;

import f0.f_2;

import hu.calbemex.nycbikemapoffline.R;

import t0.d_2;
import t0.e_2;

public abstract class BaseMapActivity extends Activity implements f_2.b_2, f_2.c_2, d_2 {

	private ImageView markerView;
	private x0.a_2 mapView;
	private f_2 apiClient;
	private FloatingButton fab;

	/**
	 * Builds a button whose size, padding and margins come from dimension resources, adds it to
	 * the activity's content frame anchored bottom-end, and returns it so the caller can adjust
	 * it.
	 */
	private FloatingButton addFab(Drawable drawable) {
		FloatingButton imageView = new FloatingButton(this);
		imageView.setImageDrawable(drawable);
		int padding = Math.round(getResources().getDimension(R.dimen.floating_elements_padding));
		int margin = Math.round(getResources().getDimension(R.dimen.margin_inner));
		int size = Math.round(getResources().getDimension(R.dimen.floating_action_button_size));
		imageView.setPadding(padding, padding, padding, padding);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size, size);
		params.gravity = Gravity.END | Gravity.BOTTOM;
		params.setMargins(margin, margin, margin, margin);
		((ViewGroup) findViewById(android.R.id.content)).addView(imageView, params);
		return imageView;
	}

	protected abstract int getMapWidth();

	protected abstract int getMapHeight();

	protected abstract int projectX(double lng, double lat);

	protected abstract int projectY(double lng, double lat);

	protected abstract String getTileFolder();

	protected abstract int getOverlayResId();

	protected abstract void onFabClicked();

	/**
	 * D-pad centre and gamepad A both act as the zoom-in key in onKeyDown.
	 */
	private static boolean isZoomKey(int keyCode) {
		return keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_BUTTON_A;
	}

	/**
	 * Tints the drawable in place with SRC_IN, so it keeps its shape's alpha but takes the given
	 * color; a null drawable passes through.
	 */
	private static Drawable tintDrawable(Drawable drawable, int color) {
		if (drawable != null) {
			drawable.setColorFilter(color, PorterDuff.Mode.SRC_IN);
		}
		return drawable;
	}

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		if (apiClient == null) {
			// This activity serves as both the connection listener and the failure listener, and
			// e_2.a is the API added to the client.
			apiClient = new f_2.a_2(this)
					.b(this)
					.c(this)
					.a(e_2.a)
					.d();
		}
		mapView = new x0.a_2(this);
		mapView.setShouldRenderWhilePanning(true);
		mapView.X(getMapWidth(), getMapHeight());
		// Tile sets are registered for scales 1, .5, .25 and .125, each read from files in the
		// subclass's tile folder with a matching size prefix.
		mapView.b0(1f, getTileFolder() + "/1000_%d_%d.png");
		mapView.b0(.5f, getTileFolder() + "/500_%d_%d.png");
		mapView.b0(.25f, getTileFolder() + "/250_%d_%d.png");
		mapView.b0(.125f, getTileFolder() + "/125_%d_%d.png");
		mapView.setScale(.00001f);
		mapView.W(0, 8);
		setContentView(mapView);
		ImageView overlayView = new ImageView(this);
		overlayView.setImageResource(getOverlayResId());
		mapView.addView(overlayView, 0);
		markerView = new ImageView(this);
		markerView.setImageResource(R.drawable.marker);
		// The marker starts at -1,-1, the same position updateMarker uses for a fix that falls
		// outside the map.
		mapView.d0(markerView, -1d, -1d, -.5f, -1);
		fab = addFab(tintDrawable(getResources().getDrawable(R.drawable.icon_page), getResources().getColor(R.color.black)));
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) fab.getLayoutParams();
		// Replaces addFab's END gravity with RIGHT; the two differ only in right-to-left layouts.
		params.gravity = Gravity.RIGHT | Gravity.BOTTOM;
		fab.setLayoutParams(params);
		fab.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				onFabClicked();
			}
		});
		// Both permissions must be granted; if either is missing, both are requested with request
		// code 1, which onRequestPermissionsResult checks.
		if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
				|| ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
			ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 1);
		}
	}

	@Override
	public boolean onGenericMotionEvent(MotionEvent event) {
		// Wheel down (a negative vertical axis) halves the scale and wheel up doubles it, zooming
		// around the pointer. At scale 0.5, one notch down asks for 0.25.
		if ((event.getSource() & InputDevice.SOURCE_CLASS_POINTER) != 0 && event.getAction() == MotionEvent.ACTION_SCROLL) {
			if (event.getAxisValue(MotionEvent.AXIS_VSCROLL) < 0.0f) {
				mapView.Z((int) event.getX(), (int) event.getY(), 0.5f * mapView.getScale());
			} else {
				mapView.Z((int) event.getX(), (int) event.getY(), 2.0f * mapView.getScale());
			}
			return true;
		}
		return super.onGenericMotionEvent(event);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first press from a D-pad source is handled; held-key repeats and other sources
		// go to the superclass.
		if ((event.getSource() & InputDevice.SOURCE_DPAD) == InputDevice.SOURCE_DPAD) {
			if (event.getRepeatCount() == 0) {
				switch (keyCode) {
					case KeyEvent.KEYCODE_DPAD_UP:
						// Each arrow press scrolls a twentieth of the smaller map dimension; for a
						// 4000 by 3000 map that is 150 pixels.
						mapView.scrollBy(0, -Math.min(getMapWidth(), getMapHeight()) / 20);
						return true;
					case KeyEvent.KEYCODE_DPAD_RIGHT:
						mapView.scrollBy(Math.min(getMapWidth(), getMapHeight()) / 20, 0);
						return true;
					case KeyEvent.KEYCODE_DPAD_DOWN:
						mapView.scrollBy(0, Math.min(getMapWidth(), getMapHeight()) / 20);
						return true;
					case KeyEvent.KEYCODE_DPAD_LEFT:
						mapView.scrollBy(-Math.min(getMapWidth(), getMapHeight()) / 20, 0);
						return true;
					default:
						if (isZoomKey(keyCode)) {
							// The zoom key multiplies the scale by 1.8, so repeated presses keep
							// zooming in; no key zooms out.
							mapView.Y(1.8f*mapView.getScale());
							return true;
						}
				}
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Updates are removed only while the client is connected, the same condition onResume uses
		// to request them.
		if (apiClient.k()) {
			e_2.b.c(apiClient, this);
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Updates start here only if the client is already connected; otherwise d starts them once
		// the connection arrives.
		if (1 == requestCode) {
			if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
					&& ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
				if (apiClient.k()) {
					requestLocationUpdates();
				}
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (apiClient.k()) {
			requestLocationUpdates();
		}
	}

	@Override
	protected void onStart() {
		// The connection is opened before super.onStart and closed in onStop, so it follows the
		// visible lifetime of the activity.
		apiClient.d();
		super.onStart();
	}

	@Override
	protected void onStop() {
		apiClient.e();
		super.onStop();
	}

	/**
	 * Suspension and connection failure are ignored, and the marker simply stays where it was.
	 */
	@Override
	public void a(int cause) {
	}

	@Override
	public void b(e0.a_2 connectionResult) {
	}

	@Override
	public void c(Location location) {
		updateMarker(location);
	}

	@Override
	public void d(Bundle bundle) {
		// requestLocationUpdates checks the permissions again itself, so the connected callback
		// needs no guard of its own.
		requestLocationUpdates();
	}

	private void requestLocationUpdates() {
		if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
				&& ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
			// Shows the last known location right away, before the first update arrives;
			// updateMarker ignores a null location.
			updateMarker(e_2.b.a(apiClient));
			LocationRequest locationRequest = new LocationRequest();
			locationRequest.d(1500);
			locationRequest.c(750);
			locationRequest.e(LocationRequest.PRIORITY_HIGH_ACCURACY);
			e_2.b.b(apiClient, locationRequest, this);

		}
	}

	private void updateMarker(Location location) {
		if (location != null) {
			double longitude = location.getLongitude();
			double latitude = location.getLatitude();
			int x = projectX(longitude, latitude);
			int y = projectY(longitude, latitude);
			// Pixels on the map's edge or outside it, including the -1 that the projections
			// return, move the marker off-map to -1,-1. For a map 4000 pixels wide, x must be
			// between 1 and 3999 to be shown.
			if (x > 0 && x < getMapWidth() && y > 0 && y < getMapHeight()) {
				mapView.e0(markerView, x, y);
			} else {
				mapView.e0(markerView, -1, -1);
			}
		}
	}

}
