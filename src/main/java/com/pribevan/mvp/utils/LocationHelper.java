package com.pribevan.mvp.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;

import com.amap.api.location.AMapLocation;

/**
 * The device's location for screens that ask for it (isOnCallBackLocation): the last fix that
 * Android's LocationManager holds, or an error code when there is none.
 */
public class LocationHelper {

    /** No location permission was granted. */
    public static final int ERROR_NO_PERMISSION = 12;
    /** No provider has a fix. */
    public static final int ERROR_NO_LOCATION = 4;

    public interface Callback {
        void onLocation(AMapLocation location, int errorCode);
    }

    public static void locate(Context context, Callback callback) {
        // Below API 23 permissions are granted at install, so there is nothing to check. Either
        // coarse or fine permission is enough.
        if (Build.VERSION.SDK_INT >= 23
                && context.checkSelfPermission(android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && context.checkSelfPermission(android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            callback.onLocation(null, ERROR_NO_PERMISSION);
            return;
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        // Only enabled providers are listed.
        for (String provider : manager.getProviders(true)) {
            @SuppressWarnings("MissingPermission")
            Location l = manager.getLastKnownLocation(provider);
            // The newest cached fix across providers wins, by time. A provider with no fix is
            // skipped; no new fix is requested.
            if (l != null && (best == null || l.getTime() > best.getTime())) best = l;
        }
        // Called before locate returns, on the caller's thread. errorCode 0 means a location was
        // found.
        callback.onLocation(best == null ? null : new AMapLocation(context, best), best == null ? ERROR_NO_LOCATION : 0);
    }
}
