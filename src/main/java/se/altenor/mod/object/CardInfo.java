package se.altenor.mod.object;

import java.io.Serializable;

/**
 * Saved whole by FileSaver.saveUserOptions. Changing serialVersionUID or field types makes earlier
 * files fail to load, so loadContactsInfo returns null.
 */
public class CardInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Type of donation the user has chosen (-1 when none)
	 */
	public int choosedDonationType = -1;

	/**
	 * The position of the slideable card
	 */
	public int choosedDisplayCard = 0;

	/**
	 * If the user has completed the test
	 */
	public Boolean isTestCompleted = false;

	/**
	 * Boolean value that describes if user has shared with Facebook
	 */
	public Boolean isFacebookShared = false;

	/**
	 * The name that the user chose
	 */
	public String name = null;

	/**
	 * Formated time for result screen
	 */
	public String formatedTime = "";

	/**
	 * Raw time for the test
	 */
	public long rawTime = 0;

	public CardInfo() {
	}

}
