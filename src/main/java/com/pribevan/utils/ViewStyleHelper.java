/*
 * One shared instance, built on the application context of the first caller, sets a text view's
 * colour to the app's colour state list; views of any other kind are left as they are.
 */
package com.pribevan.utils;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.pribevan.main.R;

/**
 * Gives views the app's look: a tab's text takes the theme colour when checked.
 */
public class ViewStyleHelper {

    private static ViewStyleHelper instance;
    private final Context context;

    private ViewStyleHelper(Context context) {
        this.context = context.getApplicationContext();
    }

    public static ViewStyleHelper getInstance(Context context) {
        // Not synchronized; once the instance exists, the context of later callers is ignored.
        if (instance == null) instance = new ViewStyleHelper(context);
        return instance;
    }

    public void apply(View view) {
        if (view instanceof TextView) {
            ((TextView) view).setTextColor(context.getResources().getColorStateList(R.color.xsb_view_style_text));
        }
    }
}
