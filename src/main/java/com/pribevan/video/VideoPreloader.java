package com.pribevan.video;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.exoplayer2.j.j;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Downloads videos into the app's cache directory ahead of playback, one at a time in the
 * background, and tells how much of each is cached. A video is stored under the md5 of its url;
 * while it downloads it is "name.part", renamed when whole, so a file under the plain name is
 * always complete. Playback reads through this cache (PathDataSource).
 */
public class VideoPreloader {
    private static final String TAG = "VideoPreloader";
    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance.
     */
    private static volatile VideoPreloader instance;

    /**
     * One thread, so preloads run one after another in the order asked.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    /** Downloads asked for and not yet finished, by url. */
    private final Map<String, Download> downloads = new ConcurrentHashMap<>();
    /**
     * Set by getCache; until then getCachedFile finds nothing.
     */
    private volatile File cacheDir;

    private static class Download {
        volatile long read;
        /**
         * Stays -1 until the server answers, and stays -1 when the server gives no length.
         */
        volatile long total = -1;
    }

    public static VideoPreloader getInstance() {
        if (instance == null) {
            synchronized (VideoPreloader.class) {
                if (instance == null) {
                    instance = new VideoPreloader();
                }
            }
        }
        return instance;
    }

    /** The cache directory, "video" in the app's cache dir. */
    public File getCache(Context context) {
        if (cacheDir == null) {
            File dir = new File(context.getApplicationContext().getCacheDir(), "video");
            dir.mkdirs();
            cacheDir = dir;
        }
        return cacheDir;
    }

    /** Data sources for path, read from the cache when it holds the whole file. */
    public j.a createDataSourceFactory(Context context, String path) {
        // Sets cacheDir, which PathDataSource needs to find cached files.
        getCache(context);
        return new PathDataSourceFactory(context, path);
    }

    /** Starts caching url in the background unless it is cached or on its way; returns at once. */
    public void preload(Context context, final String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        final File dir = getCache(context);
        // putIfAbsent lets only the first of several concurrent callers queue a download of url.
        if (getCachedFile(url) != null || downloads.putIfAbsent(url, new Download()) != null) {
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                download(dir, url);
            }
        });
    }

    /** Percent of url cached: 100 when the file is whole, 0 when nothing is. */
    public int getProgress(Context context, String url) {
        getCache(context);
        if (getCachedFile(url) != null) {
            return 100;
        }
        Download download = url == null ? null : downloads.get(url);
        // No answer yet, or no known length, reads as 0 percent.
        if (download == null || download.total <= 0) {
            return 0;
        }
        // Capped at 99 until the rename, so 100 always means the file is whole. 5 MB read of 10 MB
        // gives 50.
        return (int) Math.min(99, download.read * 100 / download.total);
    }

    /** The whole cached file of url, or null. */
    File getCachedFile(String url) {
        File dir = cacheDir;
        if (dir == null || url == null) {
            return null;
        }
        File file = new File(dir, fileName(url));
        return file.isFile() ? file : null;
    }

    private void download(File dir, String url) {
        // Present, because preload put it in before queuing and only this method removes it.
        Download download = downloads.get(url);
        File part = new File(dir, fileName(url) + ".part");
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            try {
                int code = connection.getResponseCode();
                if (code != HttpURLConnection.HTTP_OK) {
                    throw new IOException("HTTP " + code);
                }
                download.total = connection.getContentLength();
                // Written to ".part", so getCachedFile never sees a half-written file.
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                    byte[] buffer = new byte[16 * 1024];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                        download.read += n;
                    }
                }
            } finally {
                connection.disconnect();
            }
            // A body longer or shorter than the stated length fails. With no stated length any
            // body is accepted.
            if (download.total >= 0 && download.read != download.total) {
                throw new IOException("got " + download.read + " of " + download.total + " bytes");
            }
            // The rename is what makes the file count as cached.
            if (!part.renameTo(new File(dir, fileName(url)))) {
                throw new IOException("cannot rename " + part);
            }
        } catch (IOException e) {
            Log.w(TAG, "preload failed: " + url, e);
            // A failed download leaves no ".part" behind, so the url can be preloaded again.
            part.delete();
        } finally {
            // Removed on every outcome, so a failure does not block later preloads of url.
            downloads.remove(url);
        }
    }

    private static String fileName(String url) {
        try {
            byte[] md5 = MessageDigest.getInstance("MD5").digest(url.getBytes(StandardCharsets.UTF_8));
            // Zero-padded to 32 hex digits, so a digest with leading zeros still gives a
            // fixed-length name.
            return String.format("%032x", new BigInteger(1, md5));
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this is not expected to happen.
            throw new IllegalStateException(e);
        }
    }
}
