package com.pribevan.xsb_splash.bean;

import com.pribevan.xsb_core_net.basebean.BaseRequest;

/**
 * The start page request: it has no parameters.
 */
public class SplashRequest extends BaseRequest {
}
