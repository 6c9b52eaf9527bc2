/*
 * Declares the single GET request to web_link/info that returns the service page data wrapped in
 * RT inside a BaseTask.
 */
package com.pribevan.xsb_service.api;

import com.core.network.BaseTask;
import com.pribevan.xsb_core_net.annotation.GET;
import com.pribevan.xsb_core_net.basebean.RT;
import com.pribevan.xsb_service.response.ServiceResponse;

public interface ServiceApi {
    /**
     * 获取服务列表
     */
    @GET("web_link/info")
    BaseTask<RT<ServiceResponse>> getWebLinkInfo();
}
