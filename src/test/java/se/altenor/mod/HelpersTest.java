/*
 * Robolectric tests for the FileSaver and AppConfig helpers. They cover the PNG output of
 * saveImage and how clearAllData empties both stores. They also check that a failed save leaves
 * both saved files as they were, and where concatinateText cuts text.
 */
package se.altenor.mod;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;

import se.altenor.mod.helper.AppConfig;
import se.altenor.mod.helper.FileSaver;
import se.altenor.mod.object.CardInfo;
import se.altenor.mod.object.Contact;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest {

	@Test
	public void saveImageWritesAPngFile() throws Exception {
		File file = FileSaver.saveImage(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888), "card.png");
		byte[] signature = new byte[4];
		new FileInputStream(file).read(signature);
		// The first four bytes of any PNG file are this signature.
		assertArrayEquals(new byte[] { (byte) 0x89, 'P', 'N', 'G' }, signature);
	}

	@Test
	public void clearAllDataEmptiesBothLoads() {
		Context context = RuntimeEnvironment.getApplication();
		ArrayList<Contact> contacts = new ArrayList<Contact>();
		contacts.add(new Contact("Anna", "0701234567"));
		FileSaver.saveContactsList(contacts, context);
		FileSaver.saveUserOptions(new CardInfo(), context);

		FileSaver.clearAllData(context);
		// After clearing, the contacts load returns an empty list rather than null, while the card
		// load returns null.
		assertTrue(FileSaver.loadContactsList(context).isEmpty());
		assertNull(FileSaver.loadContactsInfo(context));
	}

	@Test
	public void aFailedSaveKeepsTheLastSavedData() {
		Context context = RuntimeEnvironment.getApplication();
		ArrayList<Contact> contacts = new ArrayList<Contact>();
		contacts.add(new Contact("Anna", "0701234567"));
		contacts.add(new Contact("Bo", "0707654321"));
		FileSaver.saveContactsList(contacts, context);
		CardInfo card = new CardInfo();
		card.name = "Anna";
		FileSaver.saveUserOptions(card, context);

		// Each second write fails on a field that cannot be serialized.
		contacts.set(0, new Contact("Cecilia", "0700000000"));
		// The anonymous subclass adds a field of plain Object type, which makes the second
		// contact's serialization fail partway through the list.
		contacts.set(1, new Contact("Dan", "0701111111") {
			Object field = new Object();
		});
		FileSaver.saveContactsList(contacts, context);
		FileSaver.saveUserOptions(new CardInfo() {
			Object field = new Object();
		}, context);

		// The second contact and the card name are still the values saved before, so the failed
		// writes replaced neither file.
		assertEquals("Bo", FileSaver.loadContactsList(context).get(1).name);
		assertEquals("Anna", FileSaver.loadContactsInfo(context).name);
	}

	@Test
	public void concatinateTextCutsOnlyPastItsLimit() {
		assertEquals("0701234567", AppConfig.concatinateText("0701234567", AppConfig.CONCATINATE_PHONE_LENGTH));
		// Ten characters are kept as they are, while eleven are cut to the first ten plus "...",
		// which fixes the limit at ten.
		assertEquals("0701234567...", AppConfig.concatinateText("07012345678", AppConfig.CONCATINATE_PHONE_LENGTH));
	}
}
