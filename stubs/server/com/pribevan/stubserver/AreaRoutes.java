// Stand-in backend: the area tabs (all areas, the area chosen and its channels, keeping the choice) from the state's "areas"; a user's choice is kept as the user's "area_id".
package com.pribevan.stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * An area lists its channels under "channels" (tabs whose nav_parameter names a channel of
 * "channels" for the articles). The area chosen is the logged-in caller's, else the one named
 * city_name (the area the app keeps for a caller not logged in).
 */
final class AreaRoutes {

    private AreaRoutes() {
    }

    static void register(StubServer s) {
        // type, userId, city_name: the area chosen and its channels; none while no area is chosen.
        s.route("area/channel/list", req -> {
            JSONObject area = chosen(s, req);
            JSONObject data = new JSONObject(true);
            data.put("own_area", area == null ? null : plain(area));
            data.put("areas", area == null || area.getJSONArray("channels") == null ? new JSONArray() : area.getJSONArray("channels"));
            return data;
        });

        // city_name: all areas, and the one chosen.
        s.route("area/list", req -> {
            JSONArray areas = new JSONArray();
            for (Object o : s.list("areas")) {
                areas.add(plain((JSONObject) o));
            }
            JSONObject area = chosen(s, req);
            JSONObject data = new JSONObject(true);
            data.put("areas", areas);
            data.put("own_area", area == null ? null : plain(area));
            return data;
        });

        // area_id: kept for the logged-in caller; a caller not logged in keeps it in the app.
        s.route("area/choose", req -> {
            JSONObject area = find(s, "id", req.require("area_id"));
            if (area == null) {
                throw new Refusal(404, "no such area");
            }
            JSONObject user = s.user(req);
            if (user != null) {
                user.put("area_id", area.getString("id"));
            }
            return null;
        });
    }

    private static JSONObject chosen(StubServer s, Request req) {
        JSONObject user = s.user(req);
        JSONObject area = user == null ? null : find(s, "id", user.getString("area_id"));
        return area != null ? area : find(s, "name", req.param("city_name"));
    }

    private static JSONObject find(StubServer s, String key, String value) {
        if (value == null) {
            return null;
        }
        for (Object o : s.list("areas")) {
            if (value.equals(((JSONObject) o).getString(key))) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    /** The area without its channels. */
    private static JSONObject plain(JSONObject area) {
        JSONObject copy = new JSONObject(true);
        copy.putAll(area);
        copy.remove("channels");
        return copy;
    }
}
