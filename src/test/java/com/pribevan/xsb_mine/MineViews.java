package com.pribevan.xsb_mine;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.shadows.ShadowDialog;

/**
 * Finding what the mine screens show: list rows by their text, and the buttons of the dialog that
 * shows.
 */
public final class MineViews {

    /**
     * Holds static helpers only, so it has no instances.
     */
    private MineViews() {
    }

    /** The row now on screen that shows this text somewhere, or null. */
    public static View rowWithText(RecyclerView list, String text) {
        // Only rows laid out now are children, so a row scrolled off screen is not found; callers
        // scroll to it first.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (findText(row, text) != null) return row;
        }
        return null;
    }

    /** The text view under root showing exactly this text, or null. */
    public static TextView findText(View root, String text) {
        // contentEquals takes any CharSequence, so styled text still matches; the match is on the
        // whole text, not a part of it.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return (TextView) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Taps the button of the showing dialog that reads this text. */
    public static void clickDialogButton(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // getLatestDialog can return a dialog already dismissed, so it must also be showing.
        if (dialog == null || !dialog.isShowing()) throw new AssertionError("no dialog showing");
        // The search is depth first and the first view with this text wins.
        TextView button = findText(dialog.getWindow().getDecorView(), text);
        if (button == null) throw new AssertionError("no button " + text);
        button.performClick();
    }
}
