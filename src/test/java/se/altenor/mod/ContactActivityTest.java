/*
 * Robolectric tests for the contacts screen, whose list has a header row at position 0, one row
 * per contact, and a footer with the add and send buttons. The helpers open the activity, then act
 * through that footer and through the latest dialog. Each test checks the list rows against what
 * FileSaver stored. PhoneContacts stands in for the phone's contacts provider so that the picker
 * flow can be run. The tests cover adding, editing, deleting, picking, marking and sending an SMS.
 */
package se.altenor.mod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import se.altenor.mod.helper.FileSaver;

@RunWith(RobolectricTestRunner.class)
public class ContactActivityTest {

	/**
	 * The phone's contacts: contact 1, Anna, has a number; contact 2, Bo, has none.
	 */
	public static class PhoneContacts extends ContentProvider {
		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
			// A query with no selection args is a lookup by contact URI, with the id at the end of
			// the path. Other queries pass the id as their last selection argument.
			String id = args == null ? uri.getLastPathSegment() : args[args.length - 1];
			MatrixCursor cursor;
			// Only contact 1 reports a phone number, and only its phone query returns a row, so
			// contact 2 gets an empty cursor. Any other query returns the display name.
			if (args == null) {
				cursor = new MatrixCursor(new String[] { ContactsContract.Contacts._ID, ContactsContract.Contacts.HAS_PHONE_NUMBER });
				cursor.addRow(new Object[] { id, id.equals("1") ? "1" : "0" });
			} else if (uri.equals(Phone.CONTENT_URI)) {
				cursor = new MatrixCursor(new String[] { Phone.NUMBER });
				if (id.equals("1"))
					cursor.addRow(new Object[] { "0701234567" });
			} else {
				cursor = new MatrixCursor(new String[] { ContactsContract.Data.DATA1 });
				cursor.addRow(new Object[] { id.equals("1") ? "Anna" : "Bo" });
			}
			return cursor;
		}

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	private ContactActivity _contacts;
	private ListView _list;

	@Before
	public void open() {
		open(new Intent());
	}

	private void open(Intent intent) {
		_contacts = Robolectric.buildActivity(ContactActivity.class, intent).setup().get();
		_list = (ListView) _contacts.findViewById(R.id.listViewContacts);
	}

	private View row(int position) {
		// Runs pending main-thread work, such as adapter updates, so the list's children match its
		// data before they are read.
		shadowOf(Looper.getMainLooper()).idle();
		return _list.getChildAt(position);
	}

	private String name(int position) {
		return ((TextView) row(position).findViewById(R.id.nameViewLabel)).getText().toString();
	}

	private View footerButton(int id) {
		// The footer is always the list's last position. With no contacts the list holds only the
		// header and footer, so the count is 2.
		return row(_list.getCount() - 1).findViewById(id);
	}

	/**
	 * The check image's alpha once its animation has run, 1 with none.
	 */
	private float checkAlpha(int position) {
		Animation check = row(position).findViewById(R.id.checkImageView).getAnimation();
		Transformation shown = new Transformation();
		if (check != null) {
			// The animation is sampled now to start it and again a second later, so the returned
			// alpha is its end value.
			check.getTransformation(SystemClock.uptimeMillis(), shown);
			check.getTransformation(SystemClock.uptimeMillis() + 1000, shown);
		}
		return shown.getAlpha();
	}

	private static Dialog dialog() {
		return ShadowDialog.getLatestDialog();
	}

	private static void fill(String name, String number) {
		((EditText) dialog().findViewById(R.id.nameInputField)).setText(name);
		((EditText) dialog().findViewById(R.id.phoneNumberInputField)).setText(number);
	}

	/**
	 * Saving through the dialog stores the contact and adds a row, as the later assertions on the
	 * list and on FileSaver show.
	 */
	private void add(String name, String number) {
		footerButton(R.id.addContactButton).performClick();
		fill(name, number);
		dialog().findViewById(R.id.saveButton).performClick();
	}

	@Test
	public void theListIsKeptWithItsHeaderAndFooter() {
		add("Anna", "0701234567");
		open(new Intent());

		// 3 means header, one contact and footer. The stored list also holds three entries, as the
		// assertion on FileSaver shows.
		assertEquals(3, _list.getCount());
		assertNotNull(row(0));
		assertEquals("Anna", name(1));
		assertNotNull(footerButton(R.id.addContactButton));
		assertEquals(3, FileSaver.loadContactsList(_contacts).size());
	}

	@Test
	public void anEmptyNameOrNumberSavesNothing() {
		footerButton(R.id.addContactButton).performClick();
		fill("Anna", "");
		dialog().findViewById(R.id.saveButton).performClick();
		fill("", "0701234567");
		dialog().findViewById(R.id.saveButton).performClick();

		// Either empty field keeps the dialog open, and the count stays 2 with no contact row.
		assertTrue(dialog().isShowing());
		assertEquals(2, _list.getCount());
	}

	private void pick(long contactId) {
		footerButton(R.id.addContactButton).performClick();
		dialog().findViewById(R.id.getContactListButton).performClick();
		Intent picker = shadowOf(_contacts).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, picker.getAction());
		// Simulates the picker returning the content URI of the chosen contact.
		shadowOf(_contacts).receiveResult(picker, Activity.RESULT_OK,
				new Intent().setData(ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, contactId)));
	}

	@Test
	public void aPickedPhoneContactFillsTheDialog() {
		// Registers the fake provider under the contacts authority, so the activity's contact
		// queries reach it.
		Robolectric.setupContentProvider(PhoneContacts.class, ContactsContract.AUTHORITY);
		pick(1);
		assertEquals("Anna", ((EditText) dialog().findViewById(R.id.nameInputField)).getText().toString());
		assertEquals("0701234567", ((EditText) dialog().findViewById(R.id.phoneNumberInputField)).getText().toString());

		// A recreated screen has no dialog when the picked contact comes back.
		open(new Intent());
		// The result is delivered straight to a new activity that has no dialog open. The activity
		// opens one and fills in the name.
		_contacts.onActivityResult(0, Activity.RESULT_OK,
				new Intent().setData(ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, 1)));
		assertEquals("Anna", ((EditText) dialog().findViewById(R.id.nameInputField)).getText().toString());

		pick(2);
		// Contact 2 has no number, so a toast is shown, the name is filled in and the number field
		// stays empty.
		assertEquals("Kunde inte h\u00e4mta kontaktens nummer. V\u00e4nligen skriv in manuellt i formul\u00e4ret.",
				ShadowToast.getTextOfLatestToast());
		assertEquals("Bo", ((EditText) dialog().findViewById(R.id.nameInputField)).getText().toString());
		assertEquals("", ((EditText) dialog().findViewById(R.id.phoneNumberInputField)).getText().toString());
	}

	@Test
	public void aRowsDialogEditsAndDeletes() {
		add("Anna", "0701234567");
		add("Bo", "0707654321");
		// The contact added second sits in row 1. Editing row 1 therefore renames that contact,
		// and row 2, the one added first, is the one deleted.
		row(1).findViewById(R.id.editButton).performClick();
		assertEquals(_contacts.getString(R.string.editContact), ((TextView) dialog().findViewById(R.id.popupViewHeader)).getText());
		fill("Bosse", "0707654321");
		dialog().findViewById(R.id.saveButton).performClick();
		assertEquals("Bosse", name(1));

		row(2).findViewById(R.id.editButton).performClick();
		dialog().findViewById(R.id.deletePostButton).performClick();
		// Header, one contact and footer remain, and the stored list still has the renamed contact
		// at index 1.
		assertEquals(3, _list.getCount());
		assertEquals("Bosse", FileSaver.loadContactsList(_contacts).get(1).name);
		assertEquals(3, FileSaver.loadContactsList(_contacts).size());
	}

	@Test
	public void thePositionExtraOpensThatRowsDialog() {
		add("Anna", "0701234567");
		open(new Intent().putExtra("position", 1));
		// The row's dialog opens after a delay, so the looper is advanced 500 ms before the check.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

		assertTrue(dialog().isShowing());
		assertEquals("Anna", ((EditText) dialog().findViewById(R.id.nameInputField)).getText().toString());
	}

	@Test
	public void markingTogglesTheSendButton() {
		add("Anna", "0701234567");
		// A new contact starts marked, and the send button is enabled only while a contact is
		// marked.
		assertTrue(footerButton(R.id.sendMessageButton).isEnabled());

		row(1).findViewById(R.id.markButton).performClick();
		assertFalse(footerButton(R.id.sendMessageButton).isEnabled());
		assertFalse(FileSaver.loadContactsList(_contacts).get(1).isMarked);

		row(1).findViewById(R.id.markButton).performClick();
		assertTrue(footerButton(R.id.sendMessageButton).isEnabled());
		// Bo, marked, takes the row above Anna, unmarked.
		row(1).findViewById(R.id.markButton).performClick();
		add("Bo", "0707654321");
		// The marked contact's check ends fully shown (alpha 1). The unmarked one's check fades to
		// alpha 0.
		assertEquals(1, checkAlpha(1), 0);
		assertEquals(0, checkAlpha(2), 0);
	}

	@Test
	public void aPressTintsTheButtonBlack() {
		View button = footerButton(R.id.addContactButton);
		// A press at (1,1) inside the button tints the background's current drawable black with
		// SRC_ATOP.
		button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		assertEquals(new PorterDuffColorFilter(Color.BLACK, PorterDuff.Mode.SRC_ATOP), button.getBackground().getCurrent().getColorFilter());
	}

	@Test
	public void theSmsGoesToTheMarkedContacts() {
		add("Anna", "0701234567");
		add("Bo", "0707654321");
		// Row 1 holds the contact added second, so clicking it unmarks that contact and only the
		// first contact is left marked.
		row(1).findViewById(R.id.markButton).performClick();
		footerButton(R.id.sendMessageButton).performClick();

		Intent sms = shadowOf(_contacts).getNextStartedActivityForResult().intent;
		// Each marked number is followed by a comma, so a single number leaves a trailing comma.
		assertEquals("sms:0701234567,", sms.getDataString());
		assertEquals(_contacts.getString(R.string.sms_text), sms.getStringExtra("sms_body"));

		// The share event is logged even when the SMS app returns RESULT_CANCELED.
		shadowOf(_contacts).receiveResult(sms, Activity.RESULT_CANCELED, null);
		assertTrue(DonationFormActivityTest.logged("event Share_SMS"));
	}
}
