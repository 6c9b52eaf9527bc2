// Stand-in for the player SDK's SimpleExoPlayer: a player that decodes and renders nothing.
package com.google.android.exoplayer2;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.google.android.exoplayer2.j.j;
import com.google.android.exoplayer2.k.i;
import com.google.android.exoplayer2.source.u;
import com.google.android.exoplayer2.video.e;

import java.io.EOFException;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Preparing reads the whole media, on a loader thread, through a data source from the factory the
 * media source was made with. The duration is taken from what was read: one second of playback
 * per {@link #BYTES_PER_SECOND} bytes (64 KiB), so a 640 KiB file plays for 10 s. Empty media or
 * a read error is a playback error (h_2), and the player goes idle.
 * <p>
 * State (1 idle, 2 buffering, 3 ready, 4 ended), play-when-ready, repeat mode, volume and
 * position live on the main looper: the position advances with SystemClock.uptimeMillis while
 * ready and playing, and the end is a message posted for the moment the position reaches the
 * duration; with a repeat mode other than 0 the position goes back to 0 there instead. Listeners
 * are told on the main thread; calls made on other threads are posted to it.
 */
public class af implements y {
    /** Bytes of media that make one second of playback. */
    public static final long BYTES_PER_SECOND = 64 * 1024;
    private static final long TIME_UNSET = -9223372036854775807L;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<y.a> listeners = new CopyOnWriteArrayList<>();
    private final List<e> videoListeners = new CopyOnWriteArrayList<>();
    private final Runnable endAction = new Runnable() {
        @Override
        public void run() {
            onEnd();
        }
    };
    private volatile int state = 1;
    private volatile boolean playWhenReady;
    private volatile int repeatMode;
    private volatile float volume = 1f;
    private volatile long durationMs = TIME_UNSET;
    /** Position when the clock last stopped, or when it started. */
    private volatile long positionMs;
    /** Uptime at which the clock started, -1 while it stands. */
    private volatile long clockStartMs = -1;
    private volatile int loadGeneration;
    private volatile boolean released;

    af() {
    }

    /** Playback state: 1 idle, 2 buffering, 3 ready, 4 ended. */
    public int d() {
        return state;
    }

    /** Play-when-ready. */
    public boolean f() {
        return playWhenReady;
    }

    /** Current window index: there is one window. */
    public int p() {
        return 0;
    }

    /** Volume, 0 to 1. */
    public float M() {
        return volume;
    }

    /** Sets the volume; nothing is heard, it is only kept. */
    public void a(float volume) {
        this.volume = volume;
    }

    /** Sets the repeat mode: 0 off, 1 one, 2 all (one item, so 1 and 2 both loop it). */
    public void a(int repeatMode) {
        this.repeatMode = repeatMode;
    }

    /** Duration in ms, or -9223372036854775807 while unknown. */
    public long getDuration() {
        return durationMs;
    }

    /** Position in ms. */
    public long getCurrentPosition() {
        long start = clockStartMs;
        if (start < 0) {
            return positionMs;
        }
        return Math.min(positionMs + SystemClock.uptimeMillis() - start, durationMs);
    }

    public void a(i eventLogger) {
        listeners.add(eventLogger);
    }

    public void a(e videoListener) {
        videoListeners.add(videoListener);
    }

    public void a(y.a listener) {
        listeners.add(listener);
    }

    @Override
    public void a(final boolean playWhenReady) {
        if (postToMain(new Runnable() {
            @Override
            public void run() {
                a(playWhenReady);
            }
        })) {
            return;
        }
        if (released || this.playWhenReady == playWhenReady) {
            return;
        }
        this.playWhenReady = playWhenReady;
        updateClock();
        notifyState();
    }

    /** Seeks to positionMs. */
    public void a(long positionMs) {
        a(0, positionMs);
    }

    @Override
    public void a(final int windowIndex, final long positionMs) {
        if (postToMain(new Runnable() {
            @Override
            public void run() {
                a(windowIndex, positionMs);
            }
        })) {
            return;
        }
        if (released) {
            return;
        }
        stopClock();
        long position = positionMs == TIME_UNSET ? 0 : Math.max(0, positionMs);
        this.positionMs = durationMs == TIME_UNSET ? position : Math.min(position, durationMs);
        if (state == 4 && this.positionMs < durationMs) {
            setState(3);
        } else {
            updateClock();
        }
    }

    /** Prepares: reads the media source to its end, then is ready (or idle with an error). */
    public void a(final u mediaSource, final boolean resetPosition, final boolean resetState) {
        if (postToMain(new Runnable() {
            @Override
            public void run() {
                a(mediaSource, resetPosition, resetState);
            }
        })) {
            return;
        }
        if (released) {
            return;
        }
        final int generation = ++loadGeneration;
        stopClock();
        if (resetPosition) {
            positionMs = 0;
        }
        durationMs = TIME_UNSET;
        setState(2);
        new Thread(new Runnable() {
            @Override
            public void run() {
                long bytes = 0;
                IOException error = null;
                try {
                    bytes = read(mediaSource, generation);
                } catch (IOException | RuntimeException e) {
                    error = e instanceof IOException ? (IOException) e : new IOException(e);
                }
                final long read = bytes;
                final IOException failure = error;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        onLoaded(generation, read, failure);
                    }
                });
            }
        }, "player-loader").start();
    }

    /** Stops: idle, the media must be prepared again; the position is kept. */
    public void m() {
        if (postToMain(new Runnable() {
            @Override
            public void run() {
                m();
            }
        })) {
            return;
        }
        if (released) {
            return;
        }
        loadGeneration++;
        stopClock();
        setState(1);
    }

    /** Releases: the player does nothing and tells nobody from now on. */
    public void n() {
        if (postToMain(new Runnable() {
            @Override
            public void run() {
                n();
            }
        })) {
            return;
        }
        released = true;
        loadGeneration++;
        stopClock();
        state = 1;
        listeners.clear();
        videoListeners.clear();
    }

    /** Reads the media to its end (or until a newer prepare or a stop); returns the bytes read. */
    private long read(u mediaSource, int generation) throws IOException {
        j dataSource = mediaSource.getDataSourceFactory().a();
        dataSource.open(mediaSource.getUri());
        try {
            byte[] buffer = new byte[16 * 1024];
            long total = 0;
            int n;
            while (generation == loadGeneration && (n = dataSource.read(buffer, 0, buffer.length)) != -1) {
                total += n;
            }
            return total;
        } finally {
            dataSource.close();
        }
    }

    private void onLoaded(int generation, long bytes, IOException error) {
        if (released || generation != loadGeneration) {
            return;
        }
        if (error == null && bytes <= 0) {
            error = new EOFException("no media data");
        }
        if (error != null) {
            setState(1);
            h_2 playbackError = new h_2(error);
            for (y.a listener : listeners) {
                listener.a(playbackError);
            }
            return;
        }
        // Duration follows the byte count, not the media's own timing as in ExoPlayer: 200 KiB
        // gives 3125 ms, and division drops any remainder.
        durationMs = bytes * 1000 / BYTES_PER_SECOND;
        positionMs = Math.min(positionMs, durationMs);
        // Ready only after the whole media is read, where ExoPlayer turns ready once enough is
        // buffered.
        setState(3);
        for (e listener : videoListeners) {
            if (!released) {
                listener.b();
            }
        }
    }

    private void onEnd() {
        stopClock();
        if (repeatMode != 0) {
            positionMs = 0;
            updateClock();
        } else {
            setState(4);
        }
    }

    private void setState(int newState) {
        if (state == newState) {
            return;
        }
        state = newState;
        updateClock();
        notifyState();
    }

    /** Runs the clock while ready and playing, stops it otherwise. */
    private void updateClock() {
        if (state == 3 && playWhenReady) {
            if (clockStartMs < 0) {
                clockStartMs = SystemClock.uptimeMillis();
                handler.postAtTime(endAction, clockStartMs + durationMs - positionMs);
            }
        } else {
            stopClock();
        }
    }

    private void stopClock() {
        if (clockStartMs < 0) {
            return;
        }
        positionMs = getCurrentPosition();
        clockStartMs = -1;
        handler.removeCallbacks(endAction);
    }

    private void notifyState() {
        for (y.a listener : listeners) {
            listener.a(playWhenReady, state);
        }
    }

    /** Posts call to the main looper when on another thread; returns whether it did. */
    private boolean postToMain(Runnable call) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            return false;
        }
        handler.post(call);
        return true;
    }
}
