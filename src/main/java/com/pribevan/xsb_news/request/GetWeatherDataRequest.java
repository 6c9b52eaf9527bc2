package com.pribevan.xsb_news.request;

import com.pribevan.xsb_core_net.annotation.GET;
import com.pribevan.xsb_core_net.basebean.BaseRequest;

/**
 * The weather for the place the device is in; all null when it is not known.
 */
@GET("weather/info")
public class GetWeatherDataRequest extends BaseRequest {
    public String district;
    public String city;
    public String province;

    /**
     * Any part may be null; all three are null when the place is not known.
     */
    public GetWeatherDataRequest(String district, String city, String province) {
        this.district = district;
        this.city = city;
        this.province = province;
    }
}
