/*
 * Shows a panel and progress bars over a player. setPlayer hands playerListener to the player and
 * posts updateAction. From then on, updateProgress rereads duration and position, writes them to
 * the texts and both time bars, reports them, and reposts itself each second while isPlaying
 * holds. show and hide swap the panel with the bottom bar, restart or cancel the delayed
 * hideAction, and notify the visibility listeners. Drags on either bar set scrubbing and hold off
 * the hide; on release they seek through the control dispatcher and report to the listeners.
 */
package com.pribevan.video;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.exoplayer2.af;
import com.google.android.exoplayer2.c_2;
import com.google.android.exoplayer2.d_2;
import com.google.android.exoplayer2.x;
import com.google.android.exoplayer2.y;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Controls over the video: a panel (play/pause, position, seek bar, duration, full screen) shown
 * on a tap and hidden again after a few seconds, a thin bottom progress bar shown while the panel
 * is hidden (when enabled), and the replay and mute buttons, whose clicks VideoPlayerView handles.
 * While the player plays, the progress is refreshed every second and reported to the listener.
 */
public class PlayerControlView extends FrameLayout {
    /**
     * How long a shown panel stays before hideAction runs; the timer restarts on show and when a
     * drag ends on the visible panel.
     */
    private static final int SHOW_TIMEOUT_MS = 3000;
    private static final int PROGRESS_INTERVAL_MS = 1000;
    /**
     * Passed with p() to the dispatcher when play is pressed while d() is 4.
     */
    static final long TIME_UNSET = -9223372036854775807L;

    public interface VisibilityListener {
        void onVisibilityChange(int visibility);
    }

    public interface UpdateProgressListener {
        /**
         * Called from updateProgress only when duration is above zero, so an unknown or zero
         * length reports nothing.
         */
        void onUpdateProgress(VideoPlayerView videoPlayerView, long duration, long position);

        /** The user dragged the time bar to position. */
        void onSeek(VideoPlayerView videoPlayerView, long position);
    }

    /**
     * Hears drags on either time bar; canceled is true when the drag ended without a seek.
     */
    public interface TimeBarUpdateListener {
        void onScrubStart(VideoPlayerView videoPlayerView, long position);

        void onScrubMove(VideoPlayerView videoPlayerView, long position);

        void onScrubStop(VideoPlayerView videoPlayerView, long position, boolean canceled);
    }

    /**
     * Main-looper handler, so refreshes and hides run on the UI thread whichever thread posts
     * them.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable updateAction = new Runnable() {
        @Override
        public void run() {
            updatePlayPause();
            updateProgress();
        }
    };
    /**
     * Removed before each repost, so only the latest scheduled hide can close the panel.
     */
    private final Runnable hideAction = new Runnable() {
        @Override
        public void run() {
            hide();
        }
    };
    /**
     * Given to the player in setPlayer; each callback refreshes the button and the progress, which
     * also restarts the loop when play resumes.
     */
    private final y.a playerListener = new y.a() {
        @Override
        public void a(boolean playWhenReady, int playbackState) {
            updatePlayPause();
            updateProgress();
        }
    };
    /**
     * Added listeners accumulate, duplicates included, and are called after the single
     * visibilityListener, which its setter replaces.
     */
    private final List<VisibilityListener> addedVisibilityListeners = new ArrayList<>();
    private VisibilityListener visibilityListener;
    private final FrameLayout fl_controlView;
    private final ImageView exo_play;
    private final TextView exo_position;
    private final TextView exo_duration;
    private final VideoTimeBar exo_progress;
    private final VideoTimeBar exo_bottom_progress;
    private final ImageView exo_replay;
    private final ImageView civ_noVoice;
    private af player;
    private c_2 controlDispatcher = new d_2();
    private x playbackPreparer;
    private VideoPlayerView playView;
    private VideoPlayerView.ControlClickListener controlClickListener;
    private UpdateProgressListener updateProgressListener;
    private TimeBarUpdateListener timeBarUpdateListener;
    private boolean neverShowControl;
    private boolean bottomProgressEnable;
    /**
     * True during a drag, so updateProgress leaves the position text showing the dragged time.
     */
    private boolean scrubbing;

    public PlayerControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.video_player_control_view, this);
        fl_controlView = findViewById(R.id.fl_controlView);
        exo_play = findViewById(R.id.exo_play);
        exo_position = findViewById(R.id.exo_position);
        exo_duration = findViewById(R.id.exo_duration);
        exo_progress = findViewById(R.id.exo_progress);
        exo_bottom_progress = findViewById(R.id.exo_bottom_progress);
        exo_replay = findViewById(R.id.exo_replay);
        civ_noVoice = findViewById(R.id.civ_noVoice);
        exo_play.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onPlayPauseClick();
            }
        });
        // One listener serves both time bars, so a drag on the bottom bar seeks and reports
        // exactly as one on the panel's bar does.
        VideoTimeBar.OnScrubListener scrubListener = new VideoTimeBar.OnScrubListener() {
            @Override
            public void onScrubStart(VideoTimeBar timeBar, long position) {
                scrubbing = true;
                // Keeps the panel up for the whole drag; onScrubStop schedules the hide again.
                handler.removeCallbacks(hideAction);
                exo_position.setText(format(position));
                if (timeBarUpdateListener != null) {
                    timeBarUpdateListener.onScrubStart(playView, position);
                }
            }

            @Override
            public void onScrubMove(VideoTimeBar timeBar, long position) {
                exo_position.setText(format(position));
                if (timeBarUpdateListener != null) {
                    timeBarUpdateListener.onScrubMove(playView, position);
                }
            }

            @Override
            public void onScrubStop(VideoTimeBar timeBar, long position, boolean canceled) {
                scrubbing = false;
                // A canceled drag does not seek; updateProgress then puts the text back to the
                // player's own position.
                if (!canceled && player != null) {
                    controlDispatcher.a(player, player.p(), position);
                }
                updateProgress();
                // Only a visible panel is rescheduled to hide; a drag on the bottom bar leaves the
                // panel hidden.
                if (isVisible()) {
                    handler.postDelayed(hideAction, SHOW_TIMEOUT_MS);
                }
                if (timeBarUpdateListener != null) {
                    timeBarUpdateListener.onScrubStop(playView, position, canceled);
                }
                if (!canceled && updateProgressListener != null) {
                    updateProgressListener.onSeek(playView, position);
                }
            }
        };
        exo_progress.setListener(scrubListener);
        exo_bottom_progress.setListener(scrubListener);
    }

    void setPlayer(af player) {
        // Same player again: no second registration of playerListener and no extra refresh.
        if (this.player == player) {
            return;
        }
        this.player = player;
        // A null player is kept, and the refresh then shows 00:00 for both times.
        if (player != null) {
            player.a(playerListener);
        }
        // Posted: the player may be set from a worker thread.
        handler.post(updateAction);
    }

    /**
     * Must not be null: every seek and play/pause click calls it.
     */
    void setControlDispatcher(c_2 controlDispatcher) {
        this.controlDispatcher = controlDispatcher;
    }

    /**
     * Run by a play click when d() is 1; without one, that click only calls the dispatcher with
     * true.
     */
    void setPlaybackPreparer(x playbackPreparer) {
        this.playbackPreparer = playbackPreparer;
    }

    public void setPlayView(VideoPlayerView playView) {
        this.playView = playView;
    }

    /**
     * Gets first say on play/pause clicks; returning true there skips the default handling.
     */
    public void setControlClickListener(VideoPlayerView.ControlClickListener controlClickListener) {
        this.controlClickListener = controlClickListener;
    }

    public void setOnUpDateProgressListener(UpdateProgressListener updateProgressListener) {
        this.updateProgressListener = updateProgressListener;
    }

    public void setTimeBarUpdateListener(TimeBarUpdateListener timeBarUpdateListener) {
        this.timeBarUpdateListener = timeBarUpdateListener;
    }

    public void setVisibilityListener(VisibilityListener visibilityListener) {
        this.visibilityListener = visibilityListener;
    }

    public void addVisibilityListener(VisibilityListener listener) {
        if (listener != null) {
            addedVisibilityListeners.add(listener);
        }
    }

    public VideoTimeBar getExo_bottom_progress() {
        return exo_bottom_progress;
    }

    public FrameLayout getFl_controlView() {
        return fl_controlView;
    }

    public ImageView getExo_replay() {
        return exo_replay;
    }

    public ImageView getCiv_noVoice() {
        return civ_noVoice;
    }

    public TextView getPositionView() {
        return exo_position;
    }

    public TextView getDurationView() {
        return exo_duration;
    }

    /** Never shows the panel (taps on the video then reach the views below). */
    public void setNeverShowControl(boolean neverShowControl) {
        this.neverShowControl = neverShowControl;
        // Turning it off does not bring the panel back; the next show does.
        if (neverShowControl) {
            hide();
        }
    }

    boolean isNeverShowControl() {
        return neverShowControl;
    }

    /** Whether the bottom progress bar shows while the panel is hidden. */
    public void setBottomProgressEnable(boolean enable) {
        bottomProgressEnable = enable;
        // While the panel is up the bar stays hidden; the new setting takes effect at the next
        // hide.
        if (!isVisible()) {
            exo_bottom_progress.setVisibility(enable ? VISIBLE : GONE);
        }
    }

    public void setBottomProgressHeight(int height) {
        // Casts to FrameLayout's params, so the bar must sit directly in a FrameLayout in the
        // layout.
        LayoutParams params = (LayoutParams) exo_bottom_progress.getLayoutParams();
        params.height = height;
        exo_bottom_progress.setLayoutParams(params);
    }

    /** Shows the panel for a few seconds. */
    public void show() {
        if (neverShowControl) {
            return;
        }
        fl_controlView.setVisibility(VISIBLE);
        exo_bottom_progress.setVisibility(GONE);
        updatePlayPause();
        updateProgress();
        notifyVisibility(VISIBLE);
        // Restarts the timer, so a hide posted by an earlier show cannot cut this one short.
        handler.removeCallbacks(hideAction);
        handler.postDelayed(hideAction, SHOW_TIMEOUT_MS);
    }

    /** Keeps the shown panel until hide(). */
    void cancelHide() {
        handler.removeCallbacks(hideAction);
    }

    public void hide() {
        // Removing the pending hide first keeps the timer from telling the listeners GONE a second
        // time.
        handler.removeCallbacks(hideAction);
        fl_controlView.setVisibility(GONE);
        exo_bottom_progress.setVisibility(bottomProgressEnable ? VISIBLE : GONE);
        notifyVisibility(GONE);
    }

    public boolean isVisible() {
        return fl_controlView.getVisibility() == VISIBLE;
    }

    public void onRenderedFirstFrame() {
        updateProgress();
    }

    /** Playback ended: the progress shows the end and the panel goes. */
    public void complete() {
        // Progress first, so both bars hold the final position before hide swaps the panel for the
        // bottom bar.
        updateProgress();
        hide();
    }

    private void notifyVisibility(int visibility) {
        // The single listener is told first, then the added ones in the order they were added.
        if (visibilityListener != null) {
            visibilityListener.onVisibilityChange(visibility);
        }
        for (VisibilityListener listener : addedVisibilityListeners) {
            listener.onVisibilityChange(visibility);
        }
    }

    private boolean isPlaying() {
        return player != null && player.d() != 4 && player.d() != 1 && player.f();
    }

    private void onPlayPauseClick() {
        if (player == null) {
            return;
        }
        // The state is read before the listener runs; the listener is told CLICK_PAUSE when
        // playing and CLICK_CONTINUE otherwise.
        boolean playing = isPlaying();
        if (controlClickListener != null
                && controlClickListener.onControlClick(exo_play, playing ? VideoPlayerView.CLICK_PAUSE : VideoPlayerView.CLICK_CONTINUE)) {
            return;
        }
        if (playing) {
            controlDispatcher.a(player, false);
            return;
        }
        // Not playing: for d() 1 the preparer runs first, and for d() 4 the dispatcher gets p()
        // and TIME_UNSET; in every case it then gets true.
        if (player.d() == 1) {
            if (playbackPreparer != null) {
                playbackPreparer.a();
            }
        } else if (player.d() == 4) {
            controlDispatcher.a(player, player.p(), TIME_UNSET);
        }
        controlDispatcher.a(player, true);
    }

    private void updatePlayPause() {
        exo_play.setImageResource(isPlaying() ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
    }

    /** Shows position and duration, reports them, and comes back in a second while playing. */
    private void updateProgress() {
        // Dropping a queued refresh first keeps at most one pending, however many callers trigger
        // a refresh.
        handler.removeCallbacks(updateAction);
        // A negative duration from the player shows as zero, so the bars and the duration text
        // never get a negative length.
        long duration = player == null ? 0 : Math.max(0, player.getDuration());
        long position = player == null ? 0 : player.getCurrentPosition();
        // During a drag the text keeps the dragged time set by the scrub listener.
        if (!scrubbing) {
            exo_position.setText(format(position));
        }
        exo_duration.setText(format(duration));
        exo_progress.setDuration(duration);
        exo_progress.setPosition(position);
        exo_bottom_progress.setDuration(duration);
        exo_bottom_progress.setPosition(position);
        if (duration > 0 && updateProgressListener != null) {
            updateProgressListener.onUpdateProgress(playView, duration, position);
        }
        // Not playing: no repost, so the loop stops until the player listener, show or a setPlayer
        // call refreshes again.
        if (isPlaying()) {
            handler.postDelayed(updateAction, PROGRESS_INTERVAL_MS);
        }
    }

    private static String format(long ms) {
        // Negative times clamp to zero and milliseconds are dropped: 65000 gives 01:05, and
        // 3725000 gives 1:02:05 with the hour unpadded.
        long seconds = Math.max(0, ms) / 1000;
        if (seconds >= 3600) {
            return String.format(Locale.US, "%d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
        }
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
