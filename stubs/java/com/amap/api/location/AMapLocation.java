// Stand-in for the AMap location SDK's location type: an Android Location with the place names the platform geocoder gives for it.
package com.amap.api.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;

import java.io.IOException;
import java.util.List;

public class AMapLocation extends Location {
    private String province;
    private String city;
    private String district;

    /**
     * Place names come from the platform geocoder when it has one; otherwise they stay null.
     */
    public AMapLocation(Context context, Location location) {
        super(location);
        // Names come from the platform geocoder here, not from the AMap location service.
        if (!Geocoder.isPresent()) {
            return;
        }
        try {
            List<Address> addresses = new Geocoder(context).getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            if (addresses != null && !addresses.isEmpty()) {
                province = addresses.get(0).getAdminArea();
                city = addresses.get(0).getLocality();
                district = addresses.get(0).getSubLocality();
            }
        } catch (IOException e) {
            // The position is still reported, without place names.
        }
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
