/*
 * Form page where the user enters a name. Text changes go to an InputValidator, and a name already
 * in cardInfo is put back into the field. Pressing Enter or Done with at least two characters
 * stores the text in cardInfo.name and calls the activity's hideInactiveNextButton. isValidFill
 * applies the same two-character minimum to the field's current text.
 */
package se.altenor.mod.slider;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import se.altenor.mod.DonationFormActivity;
import se.altenor.mod.R;
import se.altenor.mod.object.InputValidator;

public class NameSliderFragment extends BaseSliderFragment {

	private EditText _nameInput;

	public InputValidator inputValidator;

	public NameSliderFragment() {
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {

		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.progress_view_name, null);

		_nameInput = (EditText) view.findViewById(R.id.enterUserNameEditText);

		this.inputValidator = new InputValidator();
		this._nameInput.addTextChangedListener(inputValidator);
		_activity = (DonationFormActivity) getActivity();

		if (_activity.cardInfo.name != null) {
			this.hasFilledFragment = true;
			_nameInput.setText(_activity.cardInfo.name);
		}

		this._nameInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				if ((event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER))
						|| (actionId == EditorInfo.IME_ACTION_DONE)) {
					// "Al" has 2 characters and is stored; "A" is ignored, and the field keeps its
					// text.
					if (v.getText().length() >= 2) {
						_activity.cardInfo.name = v.getText().toString();
						_activity.hideInactiveNextButton();
					}
				}
				// Returning false lets the default editor action still run, such as hiding the
				// keyboard on Done.
				return false;
			}
		});

		// Set whether or not a name was restored, so the page counts as filled once its view
		// exists.
		this.hasFilledFragment = true;
		return view;
	}

	@Override
	public Boolean isValidFill() {
		if (this._nameInput.getText().length() >= 2) {
			return true;
		}
		return false;
	}

}
