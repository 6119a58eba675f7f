package app.map;

public class Projection {

	/**
	 * Bounds are exclusive and anything on or outside them returns -1. Example: min 0, max 10,
	 * pixels 0 to 100, c 2.5 gives scale 0.1 and pixel 25.
	 */
	public static int linearProjectX(double min, double max, int pixelMin, int pixelMax, double c) {
		if (min < c && c < max) {
			final double scale = (max - min) / (pixelMax - pixelMin);
			return pixelMin + (int) Math.round((c - min) / scale);
		} else return -1;
	}

	// Pixels are counted from the northern edge (maxLatitude) downwards.
	public static int mercatorProjectY(double maxLatitude, double minLatitude, int pixelMin, int pixelMax, double c) {
		if (maxLatitude > c && c > minLatitude) {
			final double min = mercatorY(minLatitude);
			final double max = mercatorY(maxLatitude);
			final double scale = (max - min) / (pixelMax - pixelMin);
			// Distance is taken from max, so pixels grow southwards.
			return pixelMin + (int) Math.round((max - mercatorY(c)) / scale);
		} else return -1;
	}

	// Mercator y coordinate of a latitude, both in degrees.
	private static double mercatorY(double lat) {
		// Example: latitude 0 gives log(tan 45°) = 0.
		return Math.log(Math.tan((lat + 90) * Math.PI / 360)) / (Math.PI / 180);
	}

}
