/*
 * Sets or animates a view's opacity by starting an AlphaAnimation with fill-after, so the view
 * keeps the final alpha after it ends; a zero duration applies it at once.
 */
package se.altenor.mod.helper;

import android.view.View;
import android.view.animation.AlphaAnimation;

public class AnimationHelper {

	public static void setDirectAlpha(View view, float alpha) {
		AlphaAnimation alphaAnim = new AlphaAnimation(alpha, alpha);
		alphaAnim.setDuration(0);
		alphaAnim.setFillAfter(true);
		view.startAnimation(alphaAnim);
	}

	public static void animateAlphaWithDuration(View view, float start,
			float end, int duration) {

		AlphaAnimation alphaAnim = new AlphaAnimation(start, end);
		alphaAnim.setDuration(duration);
		alphaAnim.setFillAfter(true);
		view.startAnimation(alphaAnim);
	}
}
