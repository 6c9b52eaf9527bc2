/*
 * Builds data sources for one fixed path: the overridden a() defers to createDataSource(), which
 * makes a new PathDataSource from the path field on each call. The two path constructors chain to
 * the three-argument one and set path only after it has stored the context, listener and upstream
 * factory.
 */
package com.pribevan.video;

import android.content.Context;

import com.google.android.exoplayer2.j.ae;
import com.google.android.exoplayer2.j.j;
import com.google.android.exoplayer2.j.s;

public class PathDataSourceFactory implements j.a {
    private final Context appContext;
    private final ae<? super j> listener;

    private final j.a upstreamFactory;
    String path;
    public PathDataSourceFactory(Context context,  String path) {
        this(context, path, null);
    }

    public PathDataSourceFactory(Context context, String path, ae<? super j> listener) {
   this(context, listener, new s(path, listener));
        this.path = path;
    }

    /**
     * @param context A context.
     * @param listener An optional listener.
     * @param baseDataSourceFactory An upstream {@link j.a}.
     */
    public PathDataSourceFactory(
            Context context,
            ae<? super j> listener,
            j.a baseDataSourceFactory) {
        this.appContext = context.getApplicationContext();
        this.listener = listener;
        this.upstreamFactory = baseDataSourceFactory;
    }

    @Override
    public j a() {
        return createDataSource();
    }

    public PathDataSource createDataSource() {
        // A new instance per call, reading the path field at call time.
        return new PathDataSource(path);
    }
}
