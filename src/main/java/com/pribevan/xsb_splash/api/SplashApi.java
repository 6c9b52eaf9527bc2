/*
 * Declares the start-page list request: a GET to app_start_page/list/new built from a
 * SplashRequest and answered with a SplashResponse wrapped in RT.
 */
package com.pribevan.xsb_splash.api;

import com.core.network.BaseTask;
import com.pribevan.xsb_core_net.annotation.GET;
import com.pribevan.xsb_core_net.basebean.RT;
import com.pribevan.xsb_splash.bean.SplashRequest;
import com.pribevan.xsb_splash.response.SplashResponse;

/**
 * function:启动页部分api
 */

public interface SplashApi {

    @GET("app_start_page/list/new")
    BaseTask<RT<SplashResponse>> requestSplash(SplashRequest req);
}
