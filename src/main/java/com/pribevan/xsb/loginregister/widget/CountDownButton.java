package com.pribevan.xsb.loginregister.widget;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.TextView;

import com.pribevan.xsb.loginregister.R;

/**
 * The "send code" button: after a send it stays disabled and counts the seconds down (60 by
 * default) before it may send again.
 */
public class CountDownButton extends TextView {

    private static final long DEFAULT_MILLIS = 60 * 1000;
    private CountDownTimer timer;
    private long millisUntilFinished;
    private CharSequence idleText;
    private boolean enableCountDown = true;
    private boolean delayDisenable;

    public CountDownButton(Context context) {
        super(context);
    }

    public CountDownButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startCountDown() {
        startCountDown(DEFAULT_MILLIS, 1000);
    }

    public void startCountDown(long millis, long interval) {
        if (timer != null) timer.cancel();
        // The idle label is taken only at the first start, so a restart during a countdown doesn't
        // keep the seconds text as the label.
        if (idleText == null) idleText = getText();
        setEnabled(false);
        millisUntilFinished = millis;
        showSeconds(millis);
        timer = new CountDownTimer(millis, interval) {
            @Override
            public void onTick(long left) {
                millisUntilFinished = left;
                showSeconds(left);
            }

            @Override
            public void onFinish() {
                timer = null;
                millisUntilFinished = 0;
                setText(idleText);
                // At the end the button is enabled only if sending is allowed and no delay flag is
                // set.
                setEnabled(enableCountDown && !delayDisenable);
            }
        }.start();
    }

    private void showSeconds(long millis) {
        // Rounds up: 59001 ms left shows 60 and 1 ms shows 1, so 0 never shows while the countdown
        // runs.
        setText(getContext().getString(R.string.loginregister_count_down, (millis + 999) / 1000));
    }

    /** Whether the button may send (e.g. the number field has text); a running countdown keeps it off. */
    public void setEnableCountDown(boolean enable) {
        enableCountDown = enable;
        // While a countdown runs only the flag changes; onFinish applies it.
        if (timer == null) setEnabled(enable);
    }

    /** True: when the running countdown ends the button stays disabled. */
    public void setDelayDisenable(boolean delayDisenable) {
        this.delayDisenable = delayDisenable;
    }

    /** What is left of the running countdown; 0 when none runs. */
    public long getMillisUntilFinished() {
        return timer == null ? 0 : millisUntilFinished;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // A running timer would keep setting text on a detached view.
        if (timer != null) timer.cancel();
        timer = null;
    }
}
