package com.pribevan.xsb_local.request;

import com.pribevan.xsb_core_net.annotation.POST;
import com.pribevan.xsb_core_net.basebean.BaseRequest;

/**
 * Keeps the area the user chose (by its id).
 */
@POST("area/choose")
public class SaveChooseCityRequest extends BaseRequest {
    /**
     * The field name is the parameter name the server receives.
     */
    public String area_id;

    public SaveChooseCityRequest(String area_id) {
        this.area_id = area_id;
    }
}
