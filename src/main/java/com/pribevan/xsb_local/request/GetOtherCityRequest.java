package com.pribevan.xsb_local.request;

import com.pribevan.xsb_core_net.annotation.GET;
import com.pribevan.xsb_core_net.basebean.BaseRequest;

/**
 * All areas to choose from, and the one chosen (by the user, else the one named city_name).
 */
@GET("area/list")
public class GetOtherCityRequest extends BaseRequest {
    /**
     * Sent under this exact name, or null when no area is cached.
     */
    public String city_name;

    public GetOtherCityRequest(String city_name) {
        this.city_name = city_name;
    }
}
