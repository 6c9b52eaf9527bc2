package com.pribevan.xsb_local.request;

import com.pribevan.xsb_core_net.annotation.GET;
import com.pribevan.xsb_core_net.basebean.BaseRequest;

/**
 * The area chosen by the user (else the one named city_name, the area chosen on this device) and
 * that area's channels.
 */
@GET("area/channel/list")
public class GetNewsLocalTabRequest extends BaseRequest {
    /** 2: the area (subordinate) tab. */
    public int type;
    /**
     * Sent under these field names, so renaming a field changes the parameter name.
     */
    public String userId;
    public String city_name;
}
