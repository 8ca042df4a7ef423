/*
 * Robolectric tests for the main screen. One test starts the app through the manifest's launcher
 * and checks that it opens on the donation tab with no card shown. The other opens the form from
 * the button, completes it in a separate activity and resumes the main screen. The saved card's
 * name, date, option label and image must then appear.
 */
package se.altenor.mod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void theLauncherOpensTheDonationTab() throws Exception {
		// The cast only succeeds if the manifest's launcher activity is MainActivity.
		MainActivity main = (MainActivity) StartApp.launch();

		assertTrue(main.findViewById(R.id.tablayer_donation).isEnabled());
		assertEquals(View.VISIBLE, main.findViewById(R.id.menuBorder01).getVisibility());
		assertEquals(View.GONE, main.findViewById(R.id.menuBorder02).getVisibility());
		// The card layer is hidden because nothing has been saved yet.
		assertEquals(View.GONE, main.findViewById(R.id.cardLayer).getVisibility());
	}

	@Test
	public void opensTheFormAndShowsTheSavedCard() {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity main = controller.get();
		main.findViewById(R.id.openFormButton).performClick();
		Intent opened = shadowOf(main).getNextStartedActivity();
		assertEquals(DonationFormActivity.class.getName(), opened.getComponent().getClassName());

		// Pausing and stopping first matches leaving the screen, so the later restart runs
		// onResume again and reloads the card.
		controller.pause().stop();
		DonationFormActivityTest.fillIn(Robolectric.buildActivity(DonationFormActivity.class, opened).setup().get(),
				"Anna", R.id.checkBoxOption01, 1);
		controller.restart().start().resume();

		assertEquals(View.VISIBLE, main.findViewById(R.id.cardLayer).getVisibility());
		assertEquals("Anna", ((TextView) main.findViewById(R.id.cardNameView)).getText().toString());
		// The date is yyyy-MM-dd, ten characters long.
		assertEquals(10, ((TextView) main.findViewById(R.id.cardDateView)).getText().length());
		assertEquals(main.getString(R.string.option_01), ((TextView) main.findViewById(R.id.cardOptionView)).getText().toString());
		ImageView card = (ImageView) main.findViewById(R.id.cardImageView);
		// Card index 1 selects card_02 because CARDS is zero-based, and checkBoxOption01 gives the
		// option_01 label.
		assertEquals(R.drawable.card_02, shadowOf(card.getDrawable()).getCreatedFromResId());
	}
}
