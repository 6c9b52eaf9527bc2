// Stand-in backend: the news tab (channels and their order, a channel's articles with its banner and local accounts, the weather) from the state's "channels", "articles", "local_numbers" and "weather".
package com.pribevan.stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A channel is subscribed unless its "subscribed" is false; the list's order is the channel
 * order. Articles belong to a channel by channel_id; those with "focus" true are its banner.
 * Local accounts belong to a channel by channel_id.
 */
final class NewsRoutes {

    private NewsRoutes() {
    }

    static void register(StubServer s) {
        s.route("channel/list", req -> channels(s));

        // focus and unFocus: channel ids, comma separated, in their new order.
        s.route("channel/sort", req -> {
            List<JSONObject> focus = find(s, req.param("focus"));
            List<JSONObject> unFocus = find(s, req.param("unFocus"));
            if (focus.isEmpty()) {
                throw new Refusal(400, "no subscribed channel");
            }
            JSONArray channels = s.list("channels");
            List<Object> rest = new ArrayList<>(channels);
            rest.removeAll(focus);
            rest.removeAll(unFocus);
            channels.clear();
            for (JSONObject c : focus) {
                c.put("subscribed", true);
                channels.add(c);
            }
            for (JSONObject c : unFocus) {
                c.put("subscribed", false);
                channels.add(c);
            }
            channels.addAll(rest);
            return channels(s);
        });

        // channel_id (a channel's id) or channel_code (its nav_parameter); start: the last
        // sort_number the app holds, none for the first page, which also has the banner and the
        // local accounts.
        s.route("article/list", req -> {
            JSONObject localAccount = DetailRoutes.localAccountArticles(s, req);
            if (localAccount != null) return localAccount;
            JSONObject channel = channel(s, req.param("channel_id"), req.param("channel_code"));
            String id = channel.getString("id");
            JSONArray articles = new JSONArray();
            JSONArray focus = new JSONArray();
            for (Object o : s.list("articles")) {
                JSONObject a = (JSONObject) o;
                if (id.equals(a.getString("channel_id"))) {
                    articles.add(a);
                    if (a.getBooleanValue("focus")) {
                        focus.add(a);
                    }
                }
            }
            JSONObject data = new JSONObject(true);
            data.put("channel", channel);
            String start = req.param("start");
            if (start == null || start.isEmpty()) {
                JSONArray children = new JSONArray();
                for (Object o : s.list("local_numbers")) {
                    if (id.equals(((JSONObject) o).getString("channel_id"))) {
                        children.add(o);
                    }
                }
                data.put("focus_list", focus);
                data.put("channel_children", children);
            }
            data.put("article_list", Paging.page(req, articles, "sort_number", "start"));
            return data;
        });

        // The weather of the first place named by district, city or province, else of the first
        // place listed.
        s.route("weather/info", req -> {
            JSONObject weather = s.data().getJSONObject("weather");
            JSONObject data = new JSONObject(true);
            JSONArray places = weather == null ? null : weather.getJSONArray("places");
            data.put("enabled", weather != null && weather.getBooleanValue("enabled") && places != null && !places.isEmpty());
            if (!data.getBooleanValue("enabled")) {
                return data;
            }
            JSONObject place = null;
            for (String name : new String[]{req.param("district"), req.param("city"), req.param("province")}) {
                for (Object o : places) {
                    if (place == null && name != null && name.equals(((JSONObject) o).getString("place"))) {
                        place = (JSONObject) o;
                    }
                }
            }
            if (place == null) {
                place = (JSONObject) places.get(0);
            }
            data.put("weather", place);
            return data;
        });
    }

    private static JSONObject channels(StubServer s) {
        JSONArray focus = new JSONArray();
        JSONArray unFocus = new JSONArray();
        for (Object o : s.list("channels")) {
            JSONObject c = (JSONObject) o;
            (c.getBooleanValue("subscribed") || !c.containsKey("subscribed") ? focus : unFocus).add(c);
        }
        JSONObject data = new JSONObject(true);
        data.put("focus", focus);
        data.put("unFocus", unFocus);
        return data;
    }

    private static List<JSONObject> find(StubServer s, String ids) {
        List<JSONObject> found = new ArrayList<>();
        if (ids == null || ids.isEmpty()) {
            return found;
        }
        for (String id : ids.split(",")) {
            JSONObject channel = null;
            for (Object o : s.list("channels")) {
                if (id.equals(((JSONObject) o).getString("id"))) {
                    channel = (JSONObject) o;
                }
            }
            if (channel == null || found.contains(channel)) {
                throw new Refusal(400, "bad channel " + id);
            }
            found.add(channel);
        }
        return found;
    }

    private static JSONObject channel(StubServer s, String id, String code) {
        for (Object o : s.list("channels")) {
            JSONObject c = (JSONObject) o;
            if (id != null && !id.isEmpty() ? id.equals(c.getString("id")) : code != null && code.equals(c.getString("nav_parameter"))) {
                return c;
            }
        }
        throw new Refusal(404, "no such channel");
    }
}
