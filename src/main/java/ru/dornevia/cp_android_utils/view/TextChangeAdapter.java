package ru.dornevia.cp_android_utils.view;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * A TextWatcher whose methods do nothing, to override only the needed one.
 */
public class TextChangeAdapter implements TextWatcher {

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
