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
		assertTrue(FileSaver.loadContactsList(context).isEmpty());
		assertNull(FileSaver.loadContactsInfo(context));
	}

	@Test
	public void concatinateTextCutsOnlyPastItsLimit() {
		assertEquals("0701234567", AppConfig.concatinateText("0701234567", AppConfig.CONCATINATE_PHONE_LENGTH));
		assertEquals("0701234567...", AppConfig.concatinateText("07012345678", AppConfig.CONCATINATE_PHONE_LENGTH));
	}
}
