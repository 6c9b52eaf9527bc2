// Stand-in for the player SDK's CacheDataSourceFactory: the app's own sources (PathDataSource) already read through the preloader's cache directory, so it hands out the upstream factory's sources.
package com.google.android.exoplayer2.j.a;

import com.google.android.exoplayer2.j.j;

import java.io.File;

public class e implements j.a {
    private final j.a upstream;

    /**
     * The cache directory is not used in this stub, while the library's factory reads and writes
     * through it.
     */
    public e(File cache, j.a upstream) {
        this.upstream = upstream;
    }

    @Override
    public j a() {
        return upstream.a();
    }
}
