// Stand-in for the player SDK's Player interface: what a control dispatcher drives, and its event listener.
package com.google.android.exoplayer2;

public interface y {
    /** Sets play-when-ready. */
    void a(boolean playWhenReady);

    /** Seeks; -9223372036854775807 (time unset) means the start. */
    void a(int windowIndex, long positionMs);

    /** Event listener with every callback a no-op. */
    abstract class a {
        /** Timeline changed. */
        public void a(ag timeline, Object manifest, int reason) {
        }

        /** Play-when-ready or the playback state (1 idle, 2 buffering, 3 ready, 4 ended) changed. */
        public void a(boolean playWhenReady, int playbackState) {
        }

        /** Playback failed; the player is idle now. */
        public void a(h_2 error) {
        }
    }
}
