// Stand-in for the player SDK's DefaultLoadControl: the stand-in player always loads the whole media, so it holds nothing.
package com.google.android.exoplayer2;

public class e_2 {
}
