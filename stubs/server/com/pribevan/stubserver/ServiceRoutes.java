// Stand-in backend: the service tab's banners and link categories (ServiceApi) from the state's "service" object.
package com.pribevan.stubserver;

import com.alibaba.fastjson.JSONObject;

final class ServiceRoutes {

    private ServiceRoutes() {
    }

    static void register(StubServer s) {
        s.route("web_link/info", req -> {
            JSONObject service = s.data().getJSONObject("service");
            return service == null ? new JSONObject() : service;
        });
    }
}
