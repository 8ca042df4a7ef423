/*
 * Robolectric tests for the bottom tab buttons. They send touch events to each tab and read the
 * next started activity to see which screen it opens. They also check which tab layer is enabled
 * on each screen. A release on another tab opens that screen, while a release on the current tab
 * or a press alone opens nothing.
 */
package se.altenor.mod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MenuTabsTest {

	private static void touch(Activity activity, int buttonId, int action) {
		// The event time 0 and the point (1,1) fall inside the button's bounds. Only the action
		// type changes between calls.
		activity.findViewById(buttonId).dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 1, 1, 0));
	}

	private static String opened(Activity activity) {
		Intent intent = shadowOf(activity).getNextStartedActivity();
		// Returns null when no activity was started, which the last test relies on.
		return intent == null ? null : intent.getComponent().getClassName();
	}

	@Test
	public void eachTabOpensItsScreen() {
		Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		touch(main, R.id.tabbutton_02, MotionEvent.ACTION_UP);
		assertEquals(AboutActivity.class.getName(), opened(main));
		touch(main, R.id.tabbutton_03, MotionEvent.ACTION_UP);
		assertEquals(ContactActivity.class.getName(), opened(main));

		Activity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
		assertTrue(about.findViewById(R.id.tablayer_about).isEnabled());
		// On the about screen its own tab layer is enabled and the donation layer is not.
		assertFalse(about.findViewById(R.id.tablayer_donation).isEnabled());
		touch(about, R.id.tabbutton_01, MotionEvent.ACTION_UP);
		assertEquals(MainActivity.class.getName(), opened(about));
	}

	@Test
	public void onlyAReleaseOnAnotherTabOpensAScreen() {
		Activity contact = Robolectric.buildActivity(ContactActivity.class).setup().get();
		touch(contact, R.id.tabbutton_03, MotionEvent.ACTION_UP);
		touch(contact, R.id.tabbutton_01, MotionEvent.ACTION_DOWN);
		// The release is on the current tab and the press has no release, so neither starts an
		// activity.
		assertNull(opened(contact));
	}
}
