package com.pribevan.xsb.loginregister.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * A plain input field of the login screens (password entry).
 */
public class EasyEditText extends EditText {

    /**
     * Both constructors only pass through; the two-argument one is used when a layout inflates the
     * view.
     */
    public EasyEditText(Context context) {
        super(context);
    }

    public EasyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
