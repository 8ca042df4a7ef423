package se.altenor.mod.helper;

public class AppConfig {

	public final static String APP_DEBUG = "MOD";
	public static final String FLURRY_KEY = "YOUR_FLURRY_KEY";

	// For pick activity request
	public static final int PICK_USER = 0;

	// Sending info to user via SMS
	public static final int SENT_SMS = 1;
	public static final int SENT_EMAIL = 20021;

	public static final int YES_TO_DONATION_AND_MEDICIN = 100;
	public static final int YES_TO_ONLY_DONATION = 200;
	public static final int NO_TO_DONATION = 300;

	/**
	 * Cut-off lengths for concatinateText; the result can be three characters longer, so 18
	 * becomes up to 21 with "...".
	 */
	public static final int CONCATINATE_NAME_LENGTH = 18;
	public static final int CONCATINATE_PHONE_LENGTH = 10;

	public static Boolean isStartDialogViewed = false;

	/**
	 * Truncate String and append '...' at the end if longer than the
	 * specified length
	 * 
	 * @param text
	 * @param cutOff
	 * @return String
	 */
	public static String concatinateText(String text, int cutOff) {
		// Text of exactly cutOff characters is returned unchanged; a null text throws.
		if (text.length() > cutOff) {
			return text.substring(0, cutOff) + "...";
		} else {
			return text;
		}
	}

}
