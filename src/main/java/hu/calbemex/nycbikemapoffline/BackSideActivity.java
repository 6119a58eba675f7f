/*
 * Back side of the map: a 9600 by 14600 image drawn from the back_optimized tiles. A rectangular
 * inset on the right has its own coordinate mapping, and everything else uses the main mapping.
 * projectX and projectY test the same bounding box, so a point's x and y always come from the same
 * mapping. The button switches to FrontSideActivity.
 */
package hu.calbemex.nycbikemapoffline;

import android.content.Intent;

import app.map.BaseMapActivity;
import app.map.Projection;

public class BackSideActivity extends BaseMapActivity {

    @Override
    protected int getOverlayResId() {
        return R.drawable.back;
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

        final int width = 4798;

        final double centerLongitude = -74.023025;
        final int centerX = 0;

        final double topLeftLongitude = -74.26;
        final double topLeftLatitude = 40.663317;
        final int topLeftX = 4875;

        final double bottomRightLongitude = -74.045383;
        final double bottomRightLatitude = 40.492689;
        final int bottomRightX = 9600;

        // The comparisons are strict. A point inside latitude 40.492689 to 40.663317 and longitude
        // -74.26 to -74.045383, but not on those edges, maps into x 4875 to 9600. Any other point
        // maps longitude -74.023025 to -73.908694 onto x 0 to 4798.
        if (topLeftLatitude > latitude && latitude > bottomRightLatitude &&
                bottomRightLongitude > longitude && longitude > topLeftLongitude) {
            return Projection.linearProjectX(topLeftLongitude, bottomRightLongitude, topLeftX, bottomRightX, longitude);
        } else {
            return Projection.linearProjectX(centerLongitude, -73.908694, centerX, width, longitude);
        }
    }

    @Override
    protected int projectY(double longitude, double latitude) {

        final double centerLatitude = 40.886628;
        final int centerY = 1632;

        final double topLeftLongitude = -74.26;
        final double topLeftLatitude = 40.663317;
        final int topLeftY = 9068;

        final double bottomRightLongitude = -74.045383;
        final double bottomRightLatitude = 40.492689;
        final int bottomRightY = 13980;

        // Uses the same box as projectX. Inside it, latitude maps to y 9068 to 13980. Outside it,
        // latitude 40.886628 to 40.653586 maps to y 1632 to 14600, the full map height.
        if(topLeftLatitude > latitude && latitude > bottomRightLatitude &&
                bottomRightLongitude > longitude && longitude > topLeftLongitude) {
            return Projection.mercatorProjectY(topLeftLatitude, bottomRightLatitude, topLeftY, bottomRightY, latitude);
        } else {
            return Projection.mercatorProjectY(centerLatitude, 40.653586, centerY, 14600, latitude);
        }
    }

    @Override
    protected String getTileFolder() {
        return "back_optimized";
    }

    @Override
    protected void onFabClicked() {
        startActivity(new Intent(this, FrontSideActivity.class));
    }
}
