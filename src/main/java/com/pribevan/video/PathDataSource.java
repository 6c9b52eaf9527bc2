package com.pribevan.video;

import android.net.Uri;

import com.google.android.exoplayer2.j.j;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

/**
 * Reads one video: the preloader's cached file when it is whole, else the url itself.
 */
public class PathDataSource implements j {
    private final String path;
    private URLConnection connection;
    private InputStream input;

    public PathDataSource(String path) {
        this.path = path;
    }

    @Override
    public void open(Uri uri) throws IOException {
        // A factory made without a path leaves it null; then the uri the player opens with is read.
        String url = path != null ? path : uri.toString();
        // Only a whole file is found, since a preload still in progress is a ".part" file; until
        // then the url is streamed. Nothing is found before the cache directory is set.
        File cached = VideoPreloader.getInstance().getCachedFile(url);
        if (cached != null) {
            input = new FileInputStream(cached);
        } else {
            connection = new URL(url).openConnection();
            input = connection.getInputStream();
        }
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        // End of data comes back as -1 from the stream.
        return input.read(buffer, offset, length);
    }

    @Override
    public void close() throws IOException {
        // Both fields are nulled, so a second close does nothing.
        if (input != null) {
            input.close();
            input = null;
        }
        if (connection instanceof HttpURLConnection) {
            ((HttpURLConnection) connection).disconnect();
        }
        connection = null;
    }
}
