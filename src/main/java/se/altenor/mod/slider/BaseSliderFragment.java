/*
 * Shared base for form pages: holds the host activity and a filled flag, and reports an invalid
 * fill by default.
 */
package se.altenor.mod.slider;

import android.support.v4.app.Fragment;

import se.altenor.mod.DonationFormActivity;

public class BaseSliderFragment extends Fragment {

	protected DonationFormActivity _activity;

	public Boolean hasFilledFragment = false;

	public Boolean isValidFill() {
		return false;
	}
}
