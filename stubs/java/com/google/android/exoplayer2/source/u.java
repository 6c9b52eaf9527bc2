// Stand-in for the player SDK's MediaSource: where the media is and how to read it.
package com.google.android.exoplayer2.source;

import android.net.Uri;

import com.google.android.exoplayer2.j.j;

public interface u {
    Uri getUri();

    j.a getDataSourceFactory();
}
