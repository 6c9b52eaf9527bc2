/*
 * Enables the button only while every bound field holds text: bindInputs attaches one shared
 * watcher to each field and recomputes at once, each later edit recomputes from afterTextChanged,
 * and release detaches that watcher from the fields last bound.
 */
package com.pribevan.xsb.loginregister.utils;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.TextView;

/**
 * Keeps a button enabled only while all of its input fields hold text.
 */
public class InputButtonHelper {

    private final TextView button;
    /**
     * Starts empty, so release before any bindInputs does nothing.
     */
    private TextView[] inputs = new TextView[0];
    private final TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            update();
        }
    };

    public InputButtonHelper(TextView button) {
        this.button = button;
    }

    public void bindInputs(TextView[] inputs) {
        this.inputs = inputs;
        for (TextView input : inputs) input.addTextChangedListener(watcher);
        update();
    }

    private void update() {
        boolean filled = true;
        // With no inputs, filled stays true and the button is enabled; a single empty field is
        // enough to disable it.
        for (TextView input : inputs) filled &= !TextUtils.isEmpty(input.getText());
        button.setEnabled(filled);
    }

    public void release() {
        for (TextView input : inputs) input.removeTextChangedListener(watcher);
    }
}
