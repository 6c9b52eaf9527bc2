package com.pribevan.xsb_mine.utils;

import android.content.Context;

import java.io.File;

/**
 * Where the app keeps its own files.
 */
public class StorageUtils {

    /** The app's external files directory when there is one, else its internal files directory. */
    public static String getStoragePath(Context context) {
        // Null when shared storage is unavailable, hence the fallback to the internal files
        // directory.
        File dir = context.getExternalFilesDir(null);
        return (dir != null ? dir : context.getFilesDir()).getAbsolutePath();
    }
}
