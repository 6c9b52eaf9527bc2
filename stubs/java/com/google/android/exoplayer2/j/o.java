// Stand-in for the player SDK's DefaultBandwidthMeter: the stand-in player measures nothing, so it holds nothing.
package com.google.android.exoplayer2.j;

public class o {
}
