// Stand-in for the player SDK's ExtractorMediaSource: a uri read through a data source factory (nothing is extracted).
package com.google.android.exoplayer2.source;

import android.net.Uri;

import com.google.android.exoplayer2.j.j;

public class q implements u {
    private final Uri uri;
    private final j.a dataSourceFactory;

    q(Uri uri, j.a dataSourceFactory) {
        this.uri = uri;
        this.dataSourceFactory = dataSourceFactory;
    }

    @Override
    public Uri getUri() {
        return uri;
    }

    @Override
    public j.a getDataSourceFactory() {
        return dataSourceFactory;
    }

    /** ExtractorMediaSource.Factory. */
    public static class c {
        private final j.a dataSourceFactory;

        public c(j.a dataSourceFactory) {
            this.dataSourceFactory = dataSourceFactory;
        }

        public u a(Uri uri) {
            return new q(uri, dataSourceFactory);
        }
    }
}
