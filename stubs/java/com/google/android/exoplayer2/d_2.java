// Stand-in for the player SDK's DefaultControlDispatcher: passes each request straight to the player.
package com.google.android.exoplayer2;

public class d_2 implements c_2 {
    @Override
    public boolean a(y player, boolean playWhenReady) {
        player.a(playWhenReady);
        return true;
    }

    @Override
    public boolean a(y player, int windowIndex, long positionMs) {
        player.a(windowIndex, positionMs);
        return true;
    }
}
