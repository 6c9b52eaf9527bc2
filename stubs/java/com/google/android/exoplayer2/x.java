// Stand-in for the player SDK's PlaybackPreparer: asked to prepare the player again when play is pressed while idle.
package com.google.android.exoplayer2;

public interface x {
    void a();
}
