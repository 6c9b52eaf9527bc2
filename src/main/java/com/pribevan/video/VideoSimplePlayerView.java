/*
 * Hosts a PlayerControlView handed in by setControlView, passes the player, dispatcher and
 * preparer on to it, and turns taps on this frame into showing or hiding it. setControlView has to
 * come first, because the setters and showController/hideController call the control view without
 * a null check, while the touch paths do check for null.
 */
package com.pribevan.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.google.android.exoplayer2.af;
import com.google.android.exoplayer2.c_2;
import com.google.android.exoplayer2.x;

/**
 * Where the video shows (the player renders nothing, so it stays its background), with the
 * controls and an overlay frame above it as children. A tap shows or hides the controls.
 */
public class VideoSimplePlayerView extends FrameLayout {
    private PlayerControlView controlView;

    public VideoSimplePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FrameLayout getOverlayFrameLayout() {
        return findViewById(R.id.exo_overlay);
    }

    public void setControlView(PlayerControlView controlView) {
        this.controlView = controlView;
    }

    public void setControlDispatcher(c_2 controlDispatcher) {
        controlView.setControlDispatcher(controlDispatcher);
    }

    public void setPlayer(af player) {
        controlView.setPlayer(player);
    }

    public void setPlaybackPreparer(x playbackPreparer) {
        controlView.setPlaybackPreparer(playbackPreparer);
    }

    /**
     * With showIndefinitely, the control view's pending auto-hide is cancelled after showing it,
     * so the controls stay up until something hides them.
     */
    public void showController(boolean showIndefinitely) {
        controlView.show();
        if (showIndefinitely) {
            controlView.cancelHide();
        }
    }

    public void hideController() {
        controlView.hide();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false when there is no control view, or it never shows, lets the touch pass to
        // the views below. Otherwise the whole gesture is taken, and only its ACTION_UP counts as
        // a click.
        if (controlView == null || controlView.isNeverShowControl()) {
            return false;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            performClick();
        }
        return true;
    }

    @Override
    public boolean performClick() {
        super.performClick();
        if (controlView != null && !controlView.isNeverShowControl()) {
            if (controlView.isVisible()) {
                controlView.hide();
            } else {
                controlView.show();
            }
        }
        return true;
    }
}
