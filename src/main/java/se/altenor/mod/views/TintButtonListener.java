/*
 * Tints a view's background with a colour filter on ACTION_DOWN and clears that filter on any
 * later touch event.
 */
package se.altenor.mod.views;

import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;

import se.altenor.mod.R;

public class TintButtonListener implements View.OnTouchListener {
	
	public int tintColor = R.color.black;
	
	private View _buttonPressed;
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		
		if (event.getAction()==MotionEvent.ACTION_DOWN)
        {
			_buttonPressed = v;
			
			// mutate gives this drawable its own state, so the filter does not show on other views
			// sharing the background.
			Drawable btnImage = v.getBackground().getCurrent().mutate();
			ColorFilter filter = new PorterDuffColorFilter(v.getResources().getColor(tintColor) , PorterDuff.Mode.SRC_ATOP);

			btnImage.setColorFilter(filter);
			
        }
        else
        {  	
        	Drawable btnImage = _buttonPressed.getBackground().getCurrent();
        	btnImage.clearColorFilter();
        }
		
		// Returning false leaves the event to the view's own handling, so clicks still fire.
		return false;
	}

}
