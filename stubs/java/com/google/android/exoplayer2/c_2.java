// Stand-in for the player SDK's ControlDispatcher: how controls ask a player to play, pause and seek.
package com.google.android.exoplayer2;

public interface c_2 {
    boolean a(y player, boolean playWhenReady);

    boolean a(y player, int windowIndex, long positionMs);
}
