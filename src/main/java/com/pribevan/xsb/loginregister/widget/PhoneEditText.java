package com.pribevan.xsb.loginregister.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * A phone number field that shows the number in groups of 3-4-4 ("138 1234 5678").
 */
public class PhoneEditText extends EditText {

    public PhoneEditText(Context context) {
        this(context, null);
    }

    public PhoneEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only spaces are stripped before regrouping, so any edit, whether a paste or a
                // deleted space, is regrouped from what remains.
                String formatted = format(s.toString().replace(" ", ""));
                // The replace comes back here once more and then finds nothing to change.
                if (!formatted.equals(s.toString())) s.replace(0, s.length(), formatted);
            }
        });
    }

    /**
     * This only places spaces; it checks neither the length nor whether the characters are digits.
     */
    private static String format(String digits) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < digits.length(); i++) {
            // A space goes before the 4th and 8th characters: 13812345678 becomes 138 1234 5678. A
            // 12th character joins the last group.
            if (i == 3 || i == 7) sb.append(' ');
            sb.append(digits.charAt(i));
        }
        return sb.toString();
    }

    /** The number as typed, without the group spaces. */
    public String getNoSpaceText() {
        return getText().toString().replace(" ", "");
    }
}
