package com.pribevan.xsb_service.response;

import com.pribevan.xsb_service.bean.BannerBean;
import com.pribevan.xsb_service.bean.ServiceCategoryBean;

import java.util.List;

/**
 * The service page: banners and categories of links.
 */
public class ServiceResponse {
    /**
     * top_list holds the banners, and category_list holds each category with its links.
     */
    public List<BannerBean> top_list;
    public List<ServiceCategoryBean> category_list;
}
