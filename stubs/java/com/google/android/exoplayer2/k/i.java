// Stand-in for the player SDK's EventLogger: logs the player's state changes and errors.
package com.google.android.exoplayer2.k;

import android.util.Log;

import com.google.android.exoplayer2.h_2;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.y;

public class i extends y.a {
    private static final String TAG = "EventLogger";

    public i(DefaultTrackSelector trackSelector) {
    }

    @Override
    public void a(boolean playWhenReady, int playbackState) {
        Log.d(TAG, "state [" + playWhenReady + ", " + playbackState + "]");
    }

    @Override
    public void a(h_2 error) {
        Log.e(TAG, "playerFailed", error);
    }
}
