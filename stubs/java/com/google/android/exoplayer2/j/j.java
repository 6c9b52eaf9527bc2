// Stand-in for the player SDK's DataSource: a media stream opened by uri and read to its end.
package com.google.android.exoplayer2.j;

import android.net.Uri;

import java.io.IOException;

public interface j {
    void open(Uri uri) throws IOException;

    /** Reads up to length bytes; -1 at the end. */
    int read(byte[] buffer, int offset, int length) throws IOException;

    void close() throws IOException;

    /** DataSource.Factory. */
    interface a {
        j a();
    }
}
