/*
 * Carries the start page list in one public field, app_start_page_list.
 */
package com.pribevan.xsb_splash.response;

import com.pribevan.xsb_splash.bean.SplashBean;

import java.util.List;

public class SplashResponse {
    public List<SplashBean> app_start_page_list;
}
