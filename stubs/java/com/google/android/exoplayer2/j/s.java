// Stand-in for the player SDK's DefaultHttpDataSourceFactory: its sources read a url with URLConnection, sending the user agent.
package com.google.android.exoplayer2.j;

import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

public class s implements j.a {
    private final String userAgent;

    /**
     * The listener is ignored here, unlike the SDK's factory, whose sources report each transfer
     * to it.
     */
    public s(String userAgent, ae<? super j> listener) {
        this.userAgent = userAgent;
    }

    @Override
    public j a() {
        return new j() {
            private URLConnection connection;
            private InputStream input;

            @Override
            public void open(Uri uri) throws IOException {
                connection = new URL(uri.toString()).openConnection();
                if (userAgent != null) {
                    connection.setRequestProperty("User-Agent", userAgent);
                }
                input = connection.getInputStream();
            }

            @Override
            public int read(byte[] buffer, int offset, int length) throws IOException {
                return input.read(buffer, offset, length);
            }

            @Override
            public void close() throws IOException {
                if (input != null) {
                    input.close();
                }
                if (connection instanceof HttpURLConnection) {
                    ((HttpURLConnection) connection).disconnect();
                }
            }
        };
    }
}
