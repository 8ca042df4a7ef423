/*
 * Stores the contact list and the user's card choices as Java-serialized objects in app-private
 * files, and writes bitmaps as PNG to external storage. The contacts file holds an int count
 * followed by that many Contact objects, and loadContactsList reads that same layout back, so the
 * two methods must change together. Saves go through AtomicFile so a failed write restores the
 * previous file. Loads swallow every read error and return what they got: an empty or partial
 * list, or null for CardInfo.
 */
package se.altenor.mod.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.support.v4.util.AtomicFile;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

import se.altenor.mod.object.CardInfo;
import se.altenor.mod.object.Contact;

public class FileSaver {

	private final static String FILE_NAME_CONTACTS = "UsersList.dat";
	final private static String FILE_NAME_USER_CHOICE = "CardInfo_user.dat";

	/**
	 * Clear contact list and user choice data
	 * 
	 * @param context
	 */
	public final static void clearAllData(Context context) {
		clearFilesData(context, FILE_NAME_CONTACTS);
		clearFilesData(context, FILE_NAME_USER_CHOICE);
	}

	/**
	 * Opening in private mode truncates the file, and only an object stream header is written. A
	 * later load then hits end of stream on its first read and returns an empty list or null. IO
	 * errors here are ignored.
	 */
	public final static void clearFilesData(Context context, String name) {
		FileOutputStream fos;
		ObjectOutputStream os;
		try {
			fos = context.openFileOutput(name, Context.MODE_PRIVATE);
			os = new ObjectOutputStream(fos);
			os.reset();
			os.close();
		} catch (IOException e) {
		}
	}

	/**
	 * Save contact list to file
	 * 
	 * @param contactList
	 * @param context
	 */
	public final static void saveContactsList(
			ArrayList<Contact> contactList, Context context) {
		// A failed write leaves the last saved list in place.
		AtomicFile file = new AtomicFile(context.getFileStreamPath(FILE_NAME_CONTACTS));
		FileOutputStream fos = null;
		ObjectOutputStream os;
		try {
			// startWrite keeps a backup of the old file until finishWrite deletes it; failWrite
			// puts the backup back.
			fos = file.startWrite();
			os = new ObjectOutputStream(fos);
			os.reset();
			// The count written first tells loadContactsList how many objects to read; three
			// contacts give 3 followed by three Contact objects.
			os.writeInt(contactList.size());
			for (Contact contactElement : contactList) {
				os.writeObject(contactElement);
			}
			// Pushes data still buffered in the object stream into fos before finishWrite syncs
			// and closes it, so the file is not cut short.
			os.flush();
			file.finishWrite(fos);
		} catch (IOException e) {
			file.failWrite(fos);
			e.printStackTrace();
		}
	}

	/**
	 * Load contact list from file
	 * 
	 * @param context
	 * @return ArrayList<Contact>
	 */
	public final static ArrayList<Contact> loadContactsList(
			Context context) {
		ArrayList<Contact> contactList = new ArrayList<Contact>();
		FileInputStream fis = null;
		ObjectInputStream is;
		try {
			// A missing file throws FileNotFoundException, which the IOException handler catches,
			// so the first run yields an empty list.
			fis = context.openFileInput(FILE_NAME_CONTACTS);
			is = new ObjectInputStream(fis);
			int numberOfParts = is.readInt();
			for (int i = 0; i < numberOfParts; i++) {
				// A failed read stops the loop and leaves the contacts read so far in the returned
				// list.
				contactList.add((Contact) is.readObject());
			}
			is.close();
		} catch (ClassNotFoundException e) {
		} catch (IOException e) {
		} finally {
			// Closes the raw stream even when reading failed before is.close ran.
			try {
				if (fis != null)
					fis.close();
			} catch (IOException e) {
			}
		}
		return contactList;
	}

	/**
	 * Save user options to file
	 * 
	 * @param userInfo
	 * @param context
	 * 
	 */
	public final static void saveUserOptions(CardInfo userInfo, Context context) {
		// A failed write leaves the last saved choice in place.
		AtomicFile file = new AtomicFile(context.getFileStreamPath(FILE_NAME_USER_CHOICE));
		FileOutputStream fos = null;
		ObjectOutputStream os;
		try {

			fos = file.startWrite();
			os = new ObjectOutputStream(fos);
			os.reset();
			os.writeObject(userInfo);
			os.flush();
			file.finishWrite(fos);
		} catch (IOException e) {
			file.failWrite(fos);
			e.printStackTrace();
		}
	}

	/**
	 * Load user info from file
	 * 
	 * @param context
	 * @return CardInfo
	 */
	public final static CardInfo loadContactsInfo(Context context) {
		// Stays null when the file is missing, holds only a header, or cannot be read, so callers
		// must handle null.
		CardInfo userInfo = null;
		FileInputStream fis = null;
		ObjectInputStream is;
		try {
			fis = context.openFileInput(FILE_NAME_USER_CHOICE);
			is = new ObjectInputStream(fis);
			userInfo = (CardInfo) is.readObject();
			is.close();
		} catch (ClassNotFoundException e) {

		} catch (IOException e) {

		} finally {
			try {
				if (fis != null)
					fis.close();
			} catch (IOException e) {
			}
		}
		return userInfo;
	}

	/**
	 * Deletes any file of the same name first, then compresses the bitmap as PNG. PNG is lossless,
	 * so the quality value 90 has no effect. The File is returned even when writing failed.
	 */
	public static File saveImage(Bitmap finalBitmap, String fileName) {

		String root = Environment.getExternalStorageDirectory().toString();
		File myDir = new File(root + "/merorgandonationapp");
		myDir.mkdirs();
		File file = new File(myDir, fileName);
		if (file.exists())
			file.delete();
		try {
			FileOutputStream out = new FileOutputStream(file);
			finalBitmap.compress(Bitmap.CompressFormat.PNG, 90, out);
			out.flush();
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return file;

	}

}
