/*
 * Form page with three checkboxes that act as a single-choice group for the donation type. Each
 * box carries an AppConfig constant in selectedID. The shared click listener unchecks the previous
 * box, checks the clicked one and copies its id into cardInfo.choosedDonationType. On view
 * creation a completed test re-checks the box matching the stored type; otherwise the activity is
 * told to show its inactive next button.
 */
package se.altenor.mod.slider;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import se.altenor.mod.DonationFormActivity;
import se.altenor.mod.R;
import se.altenor.mod.helper.AppConfig;
import se.altenor.mod.views.CheckboxWithPaddingFix;

public class OptionSliderFragment extends BaseSliderFragment {

	protected CheckboxWithPaddingFix _currentCheckBox = null;
	protected ArrayList<CheckboxWithPaddingFix> _checkBoxes = new ArrayList<CheckboxWithPaddingFix>();

	public OptionSliderFragment() {

	}

	protected View.OnClickListener _clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {

			CheckboxWithPaddingFix checkBox = (CheckboxWithPaddingFix) v;

			// A click has already toggled the box, so clicking the selected box again would clear
			// it; forcing it back to checked means a choice can be changed but never cleared.
			if ((_currentCheckBox != null)
					&& (_currentCheckBox.selectedID == checkBox.selectedID)) {
				_currentCheckBox.setChecked(true);

			} else {

				if (_currentCheckBox != null) {
					_currentCheckBox.setChecked(false);
				}

				// Runs only when the selection changes, including the first pick.
				_activity.hideInactiveNextButton();
				hasFilledFragment = true;

				_currentCheckBox = checkBox;
				_currentCheckBox.setChecked(true);
				_activity.cardInfo.choosedDonationType = _currentCheckBox.selectedID;
			}
		}
	};

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.progress_view_choice, null);
		// A recreated view brings new boxes, so the old ones are dropped.
		_checkBoxes.clear();

		// View
		// CHECK BOX --->YES TO DONATION AND MEDICIN
		CheckboxWithPaddingFix checkBox00 = (CheckboxWithPaddingFix) view
				.findViewById(R.id.checkBoxOption01);
		checkBox00.setOnClickListener(_clickListener);
		checkBox00.selectedID = AppConfig.YES_TO_DONATION_AND_MEDICIN;
		_checkBoxes.add(checkBox00);

		// View
		// CHECK BOX --->YES TO ONLY DONATION
		CheckboxWithPaddingFix checkBox01 = (CheckboxWithPaddingFix) view
				.findViewById(R.id.checkBoxOption02);
		checkBox01.setOnClickListener(_clickListener);
		checkBox01.selectedID = AppConfig.YES_TO_ONLY_DONATION;
		_checkBoxes.add(checkBox01);

		// View
		// CHECK BOX --->NO TO DONATION
		CheckboxWithPaddingFix checkBox02 = (CheckboxWithPaddingFix) view
				.findViewById(R.id.checkBoxOption03);
		checkBox02.setOnClickListener(_clickListener);
		checkBox02.selectedID = AppConfig.NO_TO_DONATION;
		_checkBoxes.add(checkBox02);

		_activity = (DonationFormActivity) getActivity();
		if (_activity.cardInfo.isTestCompleted) {
			int length = _checkBoxes.size();
			for (int i = 0; i < length; i++) {
				CheckboxWithPaddingFix checkBox = _checkBoxes.get(i);
				// Only the first box whose id equals the stored type is checked; with the default
				// -1 no box matches.
				if (checkBox.selectedID == _activity.cardInfo.choosedDonationType) {
					checkBox.setChecked(true);
					_currentCheckBox = checkBox;
					hasFilledFragment = true;
					break;
				}
			}
		} else {
			_activity.showInactiveNextButton();
		}

		return view;
	}

	@Override
	public Boolean isValidFill() {
		// Valid once any box has been chosen by a click or restored from cardInfo.
		if (_currentCheckBox != null) {
			return true;
		}
		return false;
	}

}
