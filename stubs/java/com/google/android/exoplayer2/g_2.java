// Stand-in for the player SDK's DefaultRenderersFactory: the stand-in player renders nothing, so it holds nothing.
package com.google.android.exoplayer2;

import android.content.Context;

public class g_2 {
    public g_2(Context context) {
    }
}
