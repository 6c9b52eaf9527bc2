// Stand-in for the AMap location SDK: one location result, a device fix with its place names, or an error code.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
    public static final int LOCATION_SUCCESS = 0;
    /** The device has no last known position from any enabled provider. */
    public static final int ERROR_CODE_NO_FIX = 4;
    /** The app holds neither location permission. */
    public static final int ERROR_CODE_NO_PERMISSION = 12;

    int errorCode = LOCATION_SUCCESS;
    String province;
    String city;
    String district;

    AMapLocation(String provider) {
        super(provider);
    }

    AMapLocation(Location fix) {
        super(fix);
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }
}
