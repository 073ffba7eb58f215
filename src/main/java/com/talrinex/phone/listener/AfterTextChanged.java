/*
 * Adapts TextWatcher so a subclass implements only TextChanged. afterTextChanged forwards each
 * edited Editable to it, and the other two hooks do nothing.
 */
package com.talrinex.phone.listener;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * A TextWatcher that only needs the text after each change.
 */
public abstract class AfterTextChanged implements TextWatcher {

    public abstract void TextChanged(Editable editable);

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        TextChanged(s);
    }
}
