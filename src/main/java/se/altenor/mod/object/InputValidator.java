/*
 * Works as a TextWatcher that sets a public flag after each edit: true when the text has two or
 * more characters, for example false for "A" and true for "Bo"; the flag starts false before any
 * edit.
 */
package se.altenor.mod.object;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps whether the typed name is valid: two characters or more, as NameSliderFragment checks.
 */
public class InputValidator implements TextWatcher {

	public Boolean isValid = false;

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		isValid = s.length() >= 2;
	}

}
