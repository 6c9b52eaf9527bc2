/*
 * Extends the core application with one shared ServiceApi instance, which the network task factory
 * builds on first use.
 */
package com.pribevan.xsb_service.application;

import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_core_net.factory.CreateTaskFactory;
import com.pribevan.xsb_service.api.ServiceApi;

/**
 * 服务API容器
 */
public class ServiceApplication extends XSBCoreApplication {
    private static ServiceApi serviceApi;

    public static ServiceApi getServiceApi() {
        // Created on the first call and reused after that, so later calls return the same
        // instance.
        if (serviceApi == null) {
            serviceApi = CreateTaskFactory.createService(ServiceApi.class);
        }
        return serviceApi;
    }
}
