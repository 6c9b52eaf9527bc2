// Stand-in for the player SDK's DefaultDataSourceFactory: hands out the url-reading sources of s with the user agent.
package com.google.android.exoplayer2.j;

import android.content.Context;

public class q implements j.a {
    private final s upstream;

    public q(Context context, String userAgent) {
        // Every uri goes to the URL reader in this stub, while the library's DefaultDataSource
        // also opens asset and content uris itself.
        upstream = new s(userAgent, null);
    }

    @Override
    public j a() {
        return upstream.a();
    }
}
