/*
 * Shows up to six typed digits, one per cell: a transparent number field covers the whole cell
 * row, so taps and keyboard input go to it. Its watcher copies each character into the matching
 * cell, blanks the rest and passes the full current text to the listener. The listener hears
 * partial and empty entries too, so it must check the length itself. clearText empties the field,
 * which clears the cells and notifies the listener as well.
 */
package com.pribevan.xsb.loginregister.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The six-digit code entry: a row of cells showing the digits, with the input field that takes
 * them laid over the row as the last child. The listener hears the whole entry on every change.
 */
public class PinEntryView extends FrameLayout {

    public interface OnPinEnteredListener {
        void onPinEntered(String pin);
    }

    private static final int DIGITS = 6;
    /**
     * One cell per digit, filled by index in the constructor.
     */
    private final TextView[] cells = new TextView[DIGITS];
    private final EditText input;
    private OnPinEnteredListener listener;

    public PinEntryView(Context context) {
        this(context, null);
    }

    public PinEntryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout row = new LinearLayout(context);
        for (int i = 0; i < DIGITS; i++) {
            TextView cell = new TextView(context);
            cell.setGravity(Gravity.CENTER);
            cell.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
            cell.setTextColor(Color.BLACK);
            cell.setBackgroundColor(Color.parseColor("#F2F2F2"));
            // Zero width with weight 1 splits the row evenly among the six cells; the 4dp side
            // margins leave gaps between them.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
            lp.leftMargin = lp.rightMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
            row.addView(cell, lp);
            cells[i] = cell;
        }
        addView(row, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        input = new EditText(context);
        input.setInputType(InputType.TYPE_CLASS_NUMBER);
        // The length filter caps the text at six characters, so the cell loop never meets more
        // characters than cells.
        input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(DIGITS)});
        // Transparent text and background and a hidden cursor keep the field invisible while it
        // still takes focus and input.
        input.setTextColor(Color.TRANSPARENT);
        input.setBackgroundColor(Color.TRANSPARENT);
        input.setCursorVisible(false);
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                for (int i = 0; i < DIGITS; i++) {
                    cells[i].setText(i < s.length() ? String.valueOf(s.charAt(i)) : "");
                }
                if (listener != null) listener.onPinEntered(s.toString());
            }
        });
        // Added after the row so it lies on top and receives the touches over the cells.
        addView(input, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setOnPinEnteredListener(OnPinEnteredListener listener) {
        this.listener = listener;
    }

    public void clearText() {
        input.setText("");
    }
}
