// Stands in for the tiled image view library: a large image drawn from 256 px tiles in assets,
// zoomed and scrolled, with markers placed at image pixels.
package x0;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

/**
 * Dragging and pinching do nothing in this stub, as it has no touch handling, unlike the library;
 * only the calls below move or zoom the image.
 */
public class a_2 extends ViewGroup {

    private static final int TILE_SIZE = 256;

    private final TreeMap<Float, String> levels = new TreeMap<>();
    private final Map<String, Bitmap> tiles = new HashMap<>();
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private int imageWidth;
    private int imageHeight;
    private float scale = 1f;
    private float minScale = 0f;
    private float maxScale = 1f;

    /** Where a marker stands: image pixels, and offsets as fractions of its own size. */
    public static class LayoutParams extends ViewGroup.LayoutParams {
        public double x;
        public double y;
        public float anchorX;
        public float anchorY;

        LayoutParams(double x, double y, float anchorX, float anchorY) {
            super(WRAP_CONTENT, WRAP_CONTENT);
            this.x = x;
            this.y = y;
            this.anchorX = anchorX;
            this.anchorY = anchorY;
        }
    }

    public a_2(Context context) {
        super(context);
        setWillNotDraw(false);
    }

    /** Sets the image size in pixels at scale 1. */
    public void X(int width, int height) {
        imageWidth = width;
        imageHeight = height;
        requestLayout();
    }

    /** Adds a detail level: the tiles drawn near this scale, a pattern taking column and row. */
    public void b0(float levelScale, String pattern) {
        levels.put(levelScale, pattern);
    }

    /** Tiles are drawn on every frame here, panning or not. */
    public void setShouldRenderWhilePanning(boolean render) {
    }

    /** Sets the scale limits; the image is never made smaller than the view. */
    public void W(float min, float max) {
        minScale = min;
        maxScale = max;
        setScale(scale);
    }

    public float getScale() {
        return scale;
    }

    public void setScale(float newScale) {
        Z(0, 0, newScale);
    }

    /** Zooms about the centre of the view. */
    public void Y(float newScale) {
        Z(getWidth() / 2, getHeight() / 2, newScale);
    }

    /** Zooms so that the image point under x, y of the view stays there. */
    public void Z(int x, int y, float newScale) {
        float fill = imageWidth == 0 ? 0f : Math.max((float) getWidth() / imageWidth, (float) getHeight() / imageHeight);
        float clamped = Math.max(Math.max(minScale, fill), Math.min(maxScale, newScale));
        float imageX = (getScrollX() + x) / scale;
        float imageY = (getScrollY() + y) / scale;
        scale = clamped;
        scrollTo(Math.round(imageX * scale) - x, Math.round(imageY * scale) - y);
        requestLayout();
        invalidate();
    }

    /** Scrolls, kept inside the scaled image. */
    @Override
    public void scrollTo(int x, int y) {
        int maxX = Math.max(0, Math.round(imageWidth * scale) - getWidth());
        int maxY = Math.max(0, Math.round(imageHeight * scale) - getHeight());
        super.scrollTo(Math.max(0, Math.min(maxX, x)), Math.max(0, Math.min(maxY, y)));
    }

    /** Adds a marker at image pixels x, y, offset by the anchors times its size. */
    public void d0(View view, double x, double y, float anchorX, float anchorY) {
        addView(view, new LayoutParams(x, y, anchorX, anchorY));
    }

    /** Moves a marker to image pixels x, y. */
    public void e0(View view, double x, double y) {
        LayoutParams params = (LayoutParams) view.getLayoutParams();
        params.x = x;
        params.y = y;
        requestLayout();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        setScale(scale);
    }

    /** Children are measured at layout, once the scale for the view's size is known. */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = MeasureSpec.makeMeasureSpec(Math.round(imageWidth * scale), MeasureSpec.EXACTLY);
        int height = MeasureSpec.makeMeasureSpec(Math.round(imageHeight * scale), MeasureSpec.EXACTLY);
        int wrap = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int left = 0;
            int top = 0;
            if (child.getLayoutParams() instanceof LayoutParams) {
                LayoutParams params = (LayoutParams) child.getLayoutParams();
                child.measure(wrap, wrap);
                left = (int) Math.round(params.x * scale + params.anchorX * child.getMeasuredWidth());
                top = (int) Math.round(params.y * scale + params.anchorY * child.getMeasuredHeight());
            } else {
                child.measure(width, height);
            }
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (levels.isEmpty()) {
            return;
        }
        Float below = levels.floorKey(scale);
        Float above = levels.ceilingKey(scale);
        float level = below == null ? above : above == null ? below
                : scale - below < above - scale ? below : above;
        float tileSize = TILE_SIZE * scale / level;
        int columns = (int) Math.ceil(imageWidth * level / TILE_SIZE);
        int rows = (int) Math.ceil(imageHeight * level / TILE_SIZE);
        int lastColumn = Math.min(columns - 1, (int) ((getScrollX() + getWidth()) / tileSize));
        int lastRow = Math.min(rows - 1, (int) ((getScrollY() + getHeight()) / tileSize));
        for (int row = (int) (getScrollY() / tileSize); row <= lastRow; row++) {
            for (int column = (int) (getScrollX() / tileSize); column <= lastColumn; column++) {
                Bitmap tile = tile(String.format(Locale.US, levels.get(level), column, row));
                if (tile != null) {
                    float left = column * tileSize;
                    float top = row * tileSize;
                    canvas.drawBitmap(tile, null, new RectF(left, top,
                            left + tile.getWidth() * scale / level, top + tile.getHeight() * scale / level), paint);
                }
            }
        }
    }

    /** The tile at the asset path, or null when there is none. */
    private Bitmap tile(String path) {
        // Tiles are decoded on the drawing thread and kept for the view's lifetime, absent ones
        // cached as null; the library decodes tiles off the main thread.
        if (!tiles.containsKey(path)) {
            Bitmap bitmap = null;
            try (InputStream in = getContext().getAssets().open(path)) {
                bitmap = BitmapFactory.decodeStream(in);
            } catch (IOException e) {
                // No tile at this place: nothing is drawn there.
            }
            tiles.put(path, bitmap);
        }
        return tiles.get(path);
    }
}
