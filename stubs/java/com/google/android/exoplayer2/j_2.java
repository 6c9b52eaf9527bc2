// Stand-in for the player SDK's ExoPlayerFactory: makes a stand-in player.
package com.google.android.exoplayer2;

import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;

public final class j_2 {
    private j_2() {
    }

    public static af a(g_2 renderersFactory, DefaultTrackSelector trackSelector, e_2 loadControl) {
        // All three arguments are ignored in this stub, while the library's factory builds the
        // player from them.
        return new af();
    }
}
