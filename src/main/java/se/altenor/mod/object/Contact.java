/*
 * Serializable name and phone pair that FileSaver stores. The no-argument constructor gives "Not
 * specified" values with isMarked false; the two-argument one sets isMarked true.
 */
package se.altenor.mod.object;

import java.io.Serializable;

public class Contact implements Serializable {

	private static final long serialVersionUID = 1L;

	public String name = null;
	public String phoneNumber = null;
	public Boolean isMarked = false;

	public Contact() {
		this.name = "Not specified";
		this.phoneNumber = "Not specified";
		this.isMarked = false;
	}

	public Contact(String sName, String sPhoneNumber) {
		this.name = sName;
		this.phoneNumber = sPhoneNumber;
		this.isMarked = true;
	}

}
