/*
 * Front side of the map: the whole 9600 by 14600 image uses one mapping. Longitude -74.0456 to
 * -73.699118 maps onto x 0 to 9600, and latitude 40.930143 to 40.52969 maps onto y 0 to 14600
 * through the Mercator helper. Unlike the back side there is no inset, and the button opens
 * BackSideActivity.
 */
package hu.calbemex.nycbikemapoffline;

import android.content.Intent;

import app.map.BaseMapActivity;
import app.map.Projection;

public class FrontSideActivity extends BaseMapActivity {

    @Override
    protected int getOverlayResId() {
        return R.drawable.front;
    }

    @Override
    protected int getMapHeight() {
        return 14600;
    }

    @Override
    protected int getMapWidth() {
        return 9600;
    }

    @Override
    protected int projectX(double longitude, double latitude) {

        // The x range matches getMapWidth, so this longitude range spans the full image width.
        final double topLeftLongitude = -74.0456;
        final double bottomRightLongitude = -73.699118;
        final int topLeftX = 0;
        final int bottomRightX = 9600;

        return Projection.linearProjectX(topLeftLongitude, bottomRightLongitude, topLeftX, bottomRightX, longitude);
    }

    @Override
    protected int projectY(double longitude, double latitude) {

        // The top latitude is the larger one, so the northern edge sits at y 0 and y grows
        // southward.
        final double topLeftLatitude = 40.930143;
        final double bottomRightLatitude = 40.52969;
        final int topLeftY = 0;
        final int bottomRightY = 14600;

        return Projection.mercatorProjectY(topLeftLatitude, bottomRightLatitude, topLeftY, bottomRightY, latitude);
    }

    @Override
    protected String getTileFolder() {
        return "front_optimized";
    }

    @Override
    protected void onFabClicked() {
        startActivity(new Intent(this, BackSideActivity.class));
    }
}
