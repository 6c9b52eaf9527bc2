// Stand-in for the player SDK's DefaultTrackSelector: the stand-in player has no tracks to select, so it holds nothing.
package com.google.android.exoplayer2.trackselection;

import com.google.android.exoplayer2.j.o;

public class DefaultTrackSelector {
    public DefaultTrackSelector(o bandwidthMeter) {
    }
}
