// Stand-in for the player SDK's obfuscated name of ExoPlaybackException, the type the player reports errors with.
package com.google.android.exoplayer2;

public class h_2 extends ExoPlaybackException {
    public h_2(Throwable cause) {
        super(cause);
    }
}
