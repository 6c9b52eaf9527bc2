// Stand-in for the player SDK's ExoPlaybackException: the error a player reports; the player raises it as h_2.
package com.google.android.exoplayer2;

public class ExoPlaybackException extends Exception {
    public ExoPlaybackException(Throwable cause) {
        super(cause);
    }
}
