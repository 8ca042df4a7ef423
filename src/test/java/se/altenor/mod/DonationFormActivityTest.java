/*
 * Robolectric tests for the three-step donation form: name, donation option and card. Each step
 * advances only through the next button. The static helpers fillIn, enterName and logged are also
 * used by the other test classes. The tests check validation toasts, back navigation, that swipes
 * are ignored, and the saved CardInfo. They also check how the form refills itself when it is
 * opened again.
 */
package se.altenor.mod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

import se.altenor.mod.helper.AppConfig;
import se.altenor.mod.helper.FileSaver;
import se.altenor.mod.object.CardInfo;

@RunWith(RobolectricTestRunner.class)
public class DonationFormActivityTest {

	private DonationFormActivity _form;

	@Before
	public void open() {
		_form = Robolectric.buildActivity(DonationFormActivity.class).setup().get();
	}

	/**
	 * Fills in the three steps as the donor does and presses Save.
	 */
	static void fillIn(DonationFormActivity form, String name, int optionId, int card) {
		// The order matters: each click advances one step, and the third click on the next button
		// saves and closes the form.
		enterName(form, name);
		form.findViewById(R.id.nextProgressButton).performClick();
		form.findViewById(optionId).performClick();
		form.findViewById(R.id.nextProgressButton).performClick();
		((ViewPager) form.findViewById(R.id.viewPagerCards)).setCurrentItem(card);
		form.findViewById(R.id.nextProgressButton).performClick();
	}

	static void enterName(DonationFormActivity form, String name) {
		EditText field = (EditText) form.findViewById(R.id.enterUserNameEditText);
		field.setText(name);
		// The done action is what stores the typed name in cardInfo. Setting the text alone leaves
		// cardInfo.name unset.
		field.onEditorAction(EditorInfo.IME_ACTION_DONE);
	}

	static boolean logged(String text) {
		// Matches any message under the analytics log tag that contains the text, so a partial
		// event string is enough.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FlurryAgent"))
			if (item.msg.contains(text))
				return true;
		return false;
	}

	private int step() {
		return ((ViewPager) _form.findViewById(R.id.viewPager)).getCurrentItem();
	}

	private void click(int id) {
		_form.findViewById(id).performClick();
	}

	@Test
	public void savesTheFormAndRefillsItWhenReopened() {
		// checkBoxOption02 maps to YES_TO_ONLY_DONATION, and card 2 is the third card page.
		fillIn(_form, "Anna", R.id.checkBoxOption02, 2);

		assertTrue(_form.isFinishing());
		CardInfo saved = FileSaver.loadContactsInfo(_form);
		assertEquals("Anna", saved.name);
		assertEquals(AppConfig.YES_TO_ONLY_DONATION, saved.choosedDonationType);
		assertEquals(2, saved.choosedDisplayCard);
		// The date is today in yyyy-MM-dd form, always ten characters long.
		assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), saved.formatedTime);
		assertTrue(logged("Completed_Form {User_Donation_Status=Yes_Only_Donation}"));

		// The dot slid two places of 16dp under the cards.
		Animation dot = _form.findViewById(R.id.indicatorView).getAnimation();
		Transformation moved = new Transformation();
		// initialize is needed before sampling. The samples at 0 and 1000 ms give the end of the
		// slide, whose x translation sits at matrix[2]. For example, 2 × 16dp at density 1.0 is 32
		// px.
		dot.initialize(1, 1, 1, 1);
		dot.getTransformation(0, moved);
		dot.getTransformation(1000, moved);
		float[] matrix = new float[9];
		moved.getMatrix().getValues(matrix);
		assertEquals(32 * _form.getResources().getDisplayMetrics().density, matrix[2], 0.01);

		// A new activity reads the saved card back into every step.
		_form = Robolectric.buildActivity(DonationFormActivity.class).setup().get();
		assertEquals("Anna", ((EditText) _form.findViewById(R.id.enterUserNameEditText)).getText().toString());
		assertTrue(((CheckBox) _form.findViewById(R.id.checkBoxOption02)).isChecked());
		assertEquals(2, ((ViewPager) _form.findViewById(R.id.viewPagerCards)).getCurrentItem());
	}

	@Test
	public void aNameNeedsTwoCharactersAndDoneStoresIt() {
		// One character fails the check: a toast is shown, the form stays on step 0 and the name
		// is not stored.
		enterName(_form, "A");
		click(R.id.nextProgressButton);
		assertEquals("V\u00e4nligen fyll i ditt namn f\u00f6r att forts\u00e4tta.", ShadowToast.getTextOfLatestToast());
		assertEquals(0, step());
		assertNull(_form.cardInfo.name);

		enterName(_form, "Bo");
		assertEquals("Bo", _form.cardInfo.name);
		click(R.id.nextProgressButton);
		assertEquals(1, step());

		// A turned form starts again on the name step.
		ActivityController<DonationFormActivity> turned = Robolectric.buildActivity(DonationFormActivity.class).setup();
		enterName(turned.get(), "Bo");
		turned.get().findViewById(R.id.nextProgressButton).performClick();
		// After recreation the form starts on step 0 again, and the name must be entered again
		// before it can advance.
		_form = turned.recreate().get();
		assertEquals(0, step());
		enterName(_form, "Bo");
		click(R.id.nextProgressButton);
		assertEquals(1, step());
	}

	@Test
	public void theOptionStepNeedsOneCheckedBox() {
		enterName(_form, "Bo");
		click(R.id.nextProgressButton);
		click(R.id.nextProgressButton);
		assertEquals("V\u00e4nligen klicka i en av rutorna f\u00f6r att forts\u00e4tta.", ShadowToast.getTextOfLatestToast());
		assertEquals(1, step());

		CheckBox first = (CheckBox) _form.findViewById(R.id.checkBoxOption01);
		click(R.id.checkBoxOption01);
		// A second click on the checked box leaves it checked, so a choice can be changed only by
		// clicking another box.
		click(R.id.checkBoxOption01);
		assertTrue(first.isChecked());
		// Checking option 3 unchecks option 1 and sets NO_TO_DONATION.
		click(R.id.checkBoxOption03);
		assertFalse(first.isChecked());
		assertEquals(AppConfig.NO_TO_DONATION, _form.cardInfo.choosedDonationType);
	}

	@Test
	public void backGoesOneStepBackAndClosesOnTheFirst() {
		enterName(_form, "Bo");
		click(R.id.nextProgressButton);
		click(R.id.checkBoxOption01);
		click(R.id.nextProgressButton);
		assertEquals(_form.getString(R.string.save), ((TextView) _form.findViewById(R.id.nextProgressTextView)).getText().toString());

		click(R.id.previousProgressButton);
		assertEquals(1, step());
		assertEquals(_form.getString(R.string.next), ((TextView) _form.findViewById(R.id.nextProgressTextView)).getText().toString());
		click(R.id.previousProgressButton);
		assertEquals(0, step());
		assertFalse(_form.isFinishing());
		// Back on step 0 finishes the activity.
		click(R.id.previousProgressButton);
		assertTrue(_form.isFinishing());
	}

	@Test
	public void aSwipeDoesNotChangeTheStep() {
		ViewPager pager = (ViewPager) _form.findViewById(R.id.viewPager);
		long time = SystemClock.uptimeMillis();
		// A drag from x 300 to x 10 in steps of 20 pixels would turn the page on a normal
		// ViewPager. Here the step stays 0.
		pager.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 300, 100, 0));
		for (int x = 280; x > 0; x -= 20)
			pager.dispatchTouchEvent(MotionEvent.obtain(time, time + 300 - x, MotionEvent.ACTION_MOVE, x, 100, 0));
		pager.dispatchTouchEvent(MotionEvent.obtain(time, time + 300, MotionEvent.ACTION_UP, 10, 100, 0));
		assertEquals(0, step());
	}
}
