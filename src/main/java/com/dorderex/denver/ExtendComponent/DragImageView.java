/*
 * Handles its own touches. A second finger sets a pinch baseline, then moving fingers rescale the
 * view against it. One finger drags only while zoomed, and a tap at 1x counts as a click. Drags
 * and zooms both pass through moveBy, which clamps translation to the extra size the zoom adds.
 * The screen size setters give that clamp its bounds; at 0 the view's own size is used.
 */
package com.dorderex.denver.ExtendComponent;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * A photo that two fingers zoom (1x to 4x) and one finger drags while zoomed, kept within the screen.
 */
public class DragImageView extends ImageView {

	private Activity activity;
	private int screenWidth;
	private int screenHeight;
	/**
	 * Always kept within 1 to 4.
	 */
	private float scale = 1;
	private float startDistance;
	private float startScale;
	private float lastX;
	private float lastY;

	public DragImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setActivity(Activity activity) {
		this.activity = activity;
	}

	public void setScreenWidth(int width) {
		screenWidth = width;
	}

	public void setScreenHeight(int height) {
		screenHeight = height;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			// Raw screen coordinates, so the view's own translation does not distort the next drag
			// delta.
			lastX = event.getRawX();
			lastY = event.getRawY();
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			// Baseline for the pinch: later scales are relative to this spread and the scale at
			// that moment.
			startDistance = distance(event);
			startScale = scale;
			break;
		case MotionEvent.ACTION_MOVE:
			if (event.getPointerCount() >= 2 && startDistance > 0) {
				// startScale 1 and startDistance 100: a spread of 250 gives 2.5, 500 is capped at
				// 4, and 50 is raised to 1.
				scale = Math.max(1, Math.min(4, startScale * distance(event) / startDistance));
				setScaleX(scale);
				setScaleY(scale);
				// A zero move re-clamps the current translation to the new, smaller bounds after
				// zooming out.
				moveBy(0, 0);
			} else if (scale > 1) {
				moveBy(event.getRawX() - lastX, event.getRawY() - lastY);
			}
			lastX = event.getRawX();
			lastY = event.getRawY();
			break;
		case MotionEvent.ACTION_UP:
			// Cleared so that a later single-finger move cannot pinch against a stale baseline.
			startDistance = 0;
			if (scale == 1) {
				performClick();
			}
			break;
		}
		// Returning true keeps the view receiving the rest of each gesture.
		return true;
	}

	@Override
	public boolean performClick() {
		return super.performClick();
	}

	/** Moves the zoomed photo, no further than its edges allow on the screen. */
	private void moveBy(float dx, float dy) {
		// Half of the overflow. A width of 1000 at scale 2 on a 1080 screen gives (2000 - 1080) /
		// 2 = 460. With no overflow the result is 0, which centres the view.
		float maxX = Math.max(0, (getWidth() * scale - (screenWidth > 0 ? screenWidth : getWidth())) / 2);
		float maxY = Math.max(0, (getHeight() * scale - (screenHeight > 0 ? screenHeight : getHeight())) / 2);
		setTranslationX(Math.max(-maxX, Math.min(maxX, getTranslationX() + dx)));
		setTranslationY(Math.max(-maxY, Math.min(maxY, getTranslationY() + dy)));
	}

	private static float distance(MotionEvent event) {
		// Spread between the first two pointers.
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return (float) Math.sqrt(x * x + y * y);
	}
}
