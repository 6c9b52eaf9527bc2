// Stand-in for the player SDK's VideoListener: the stand-in player calls b() (first frame rendered) when the media is ready.
package com.google.android.exoplayer2.video;

public interface e {
    /** Video size changed; the stand-in player has no video size, so it never calls this. */
    void a(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio);

    /** First frame rendered. */
    void b();
}
