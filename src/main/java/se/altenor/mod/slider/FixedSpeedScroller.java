/*
 * Makes every scroll started on this Scroller last DURATION milliseconds, whichever startScroll
 * form is called and whatever duration it passes.
 */
package se.altenor.mod.slider;

import android.content.Context;
import android.widget.Scroller;

/**
 * Gives every scroll the same duration, whatever duration the caller asks for.
 */
public class FixedSpeedScroller extends Scroller {

	/**
	 * Milliseconds per scroll, longer than the pager's own durations.
	 */
	public static final int DURATION = 800;

	public FixedSpeedScroller(Context context) {
		super(context);
	}

	@Override
	public void startScroll(int startX, int startY, int dx, int dy) {
		super.startScroll(startX, startY, dx, dy, DURATION);
	}

	@Override
	public void startScroll(int startX, int startY, int dx, int dy, int duration) {
		// The duration argument is ignored, so a request for 0 ms still animates for 800 ms.
		super.startScroll(startX, startY, dx, dy, DURATION);
	}

}
