// Stand-in for the player SDK's Timeline: only passed through the listener's onTimelineChanged.
package com.google.android.exoplayer2;

public class ag {
}
