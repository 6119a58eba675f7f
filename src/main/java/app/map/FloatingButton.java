/*
 * Clickable image button that draws a filled, shadowed circle behind its image and dims itself
 * while it is pressed.
 */
package app.map;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import hu.calbemex.nycbikemapoffline.R;

public class FloatingButton extends ImageView {

	private Paint paint;

	public FloatingButton(Context context) {
		super(context);
		initPaint();
	}

	private void initPaint() {
		setClickable(true);
		setWillNotDraw(false);
		// A software layer makes the paint's shadow layer render on the drawn circle, not just on
		// text.
		setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setStyle(Paint.Style.FILL);
		paint.setShadowLayer(10f, 0f, 3.5f, Color.argb(100, 0, 0, 0));
		paint.setColor(getResources().getColor(R.color.fab));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// getWidth()/2 is integer division done before the float conversion, so a width of 101
		// gives a centre of 50.
		float cx = getWidth() / 2;
		float cy = getHeight() / 2;
		// The radius is width divided by 2.6, less than half the width; a 100-pixel view gets a
		// circle of radius about 38.5.
		canvas.drawCircle(cx, cy, (float) (getWidth()/2.6), paint);
		super.onDraw(canvas);
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Alpha returns to full on release or cancel and drops to 0.6 on press; every event still
		// reaches the superclass, so clicks keep firing.
		if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
			setAlpha(1f);
		} else if (event.getAction() == MotionEvent.ACTION_DOWN) {
			setAlpha(.6f);
		}

		return super.onTouchEvent(event);
	}

}
