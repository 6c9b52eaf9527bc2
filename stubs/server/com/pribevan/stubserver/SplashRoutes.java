// Stand-in backend: the start page (SplashApi) from the state's "splash" list.
package com.pribevan.stubserver;

import com.alibaba.fastjson.JSONObject;

final class SplashRoutes {

    private SplashRoutes() {
    }

    static void register(StubServer s) {
        s.route("app_start_page/list/new", req -> {
            JSONObject data = new JSONObject(true);
            data.put("app_start_page_list", s.list("splash"));
            return data;
        });
    }
}
