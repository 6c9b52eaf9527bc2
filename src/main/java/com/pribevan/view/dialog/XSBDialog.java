/*
 * Builds dialogs only through the static createDialog factories. The plain one leaves the content
 * to setContentLayout; the other assembles a white vertical box with an optional title and message
 * above a right-aligned row of up to two text buttons. Button taps go to the OnDialogClickListener
 * if one is set, with true for confirm and false for cancel, and otherwise dismiss the dialog.
 * show(boolean) sets cancelability right before showing.
 */
package com.pribevan.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pribevan.main.R;

/**
 * The app's dialog: either a layout of the caller's (createDialog + setContentLayout), or a
 * question with a cancel and a confirm button.
 */
public class XSBDialog extends Dialog {

    public interface OnDialogClickListener {
        void onClick(XSBDialog dialog, boolean confirm);
    }

    private OnDialogClickListener listener;

    /**
     * The title feature has to be requested before any content is set, which holds because both
     * factories construct through here first. The transparent window background leaves only the
     * content's own background visible.
     */
    private XSBDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public static XSBDialog createDialog(Context context) {
        return new XSBDialog(context);
    }

    /** A question: title and message (either may be null) over a cancel and a confirm button. */
    public static XSBDialog createDialog(Context context, String title, String msg, String cancel, String confirm) {
        final XSBDialog dialog = new XSBDialog(context);
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setBackgroundColor(Color.WHITE);
        // dp converts through the dialog's context, so at density 3, 20 dp is 60 px. The bottom
        // padding is smaller because the buttons carry their own 12 dp padding.
        int pad = dialog.dp(20);
        box.setPadding(pad, pad, pad, dialog.dp(8));
        addText(box, title, 17, context.getResources().getColor(R.color.xsb_view_text_dark));
        addText(box, msg, 14, context.getResources().getColor(R.color.xsb_view_text_gray));
        LinearLayout buttons = new LinearLayout(context);
        buttons.setGravity(Gravity.END);
        box.addView(buttons);
        addButton(buttons, cancel, false, dialog);
        addButton(buttons, confirm, true, dialog);
        // The box is four fifths of the screen width, for example 864 px on a 1080 px wide
        // display, and as tall as its content.
        dialog.setContentView(box, new ViewGroup.LayoutParams(context.getResources().getDisplayMetrics().widthPixels * 4 / 5, ViewGroup.LayoutParams.WRAP_CONTENT));
        return dialog;
    }

    private static void addText(LinearLayout box, String text, int sp, int color) {
        // A null or empty text adds no view, so a dialog can go without a title, a message or
        // either button.
        if (TextUtils.isEmpty(text)) return;
        TextView tv = new TextView(box.getContext());
        tv.setText(text);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        tv.setTextColor(color);
        tv.setPadding(0, 0, 0, Math.round(12 * box.getResources().getDisplayMetrics().density));
        box.addView(tv);
    }

    private static void addButton(LinearLayout buttons, String text, final boolean confirm, final XSBDialog dialog) {
        if (TextUtils.isEmpty(text)) return;
        TextView button = new TextView(buttons.getContext());
        button.setText(text);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        button.setTextColor(buttons.getResources().getColor(confirm ? R.color.xsb_view_theme : R.color.xsb_view_text_gray));
        button.setPadding(dialog.dp(16), dialog.dp(12), dialog.dp(16), dialog.dp(12));
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A set listener replaces the default dismiss, so it has to dismiss the dialog
                // itself when it wants the dialog closed.
                if (dialog.listener != null) dialog.listener.onClick(dialog, confirm);
                else dialog.dismiss();
            }
        });
        buttons.addView(button);
    }

    public XSBDialog setContentLayout(int layoutRes) {
        setContentView(layoutRes);
        return this;
    }

    public XSBDialog setOnDialogClickListener(OnDialogClickListener listener) {
        this.listener = listener;
        return this;
    }

    /** Shows the dialog; cancelable: whether back and a tap outside close it. */
    public XSBDialog show(boolean cancelable) {
        setCancelable(cancelable);
        show();
        return this;
    }

    private int dp(int dp) {
        return Math.round(dp * getContext().getResources().getDisplayMetrics().density);
    }
}
