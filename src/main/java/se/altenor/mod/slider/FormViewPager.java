/*
 * Extends ViewPager with a flag that turns off both touch handling and touch interception, so that
 * swipes do nothing while it is off.
 */
package se.altenor.mod.slider;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager whose swiping can be turned off, so that pages then change only through
 * setCurrentItem.
 */
public class FormViewPager extends ViewPager {

	protected boolean _isPagingEnabled = true;

	public FormViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setPagingEnabled(boolean enabled) {
		_isPagingEnabled = enabled;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The && short-circuits, so with paging off the parent's handler is never reached and the
		// touch is reported as not consumed.
		return _isPagingEnabled && super.onTouchEvent(event);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// Returning false here leaves touches with the child views, so fields inside a page still
		// get them.
		return _isPagingEnabled && super.onInterceptTouchEvent(event);
	}

}
