// Stand-in backend: the forum's video threads (the short-video feed) and likes, from the state's "community" object.
package com.pribevan.stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * "community": {"threads": [{id, forum_id, video_url, ..., sort_rank, like_count, liked_by}]}.
 * Threads are paged by sort_rank after the cursor "start"; is_like tells whether the caller liked
 * one. A like (type 1 a thread, type 2 a comment of "comments") counts once per caller; a caller
 * not logged in is counted without being remembered.
 */
final class CommunityRoutes {

    private CommunityRoutes() {
    }

    static void register(StubServer s) {
        s.route("forum/thread/video_list", req -> {
            String forumId = req.require("forum_id");
            JSONArray threads = new JSONArray();
            for (Object o : threads(s)) {
                if (forumId.equals(((JSONObject) o).getString("forum_id"))) {
                    threads.add(o);
                }
            }
            JSONObject user = s.user(req);
            JSONArray page = new JSONArray();
            for (Object o : Paging.page(req, threads, "sort_rank", "start")) {
                JSONObject row = (JSONObject) ((JSONObject) o).clone();
                row.remove("liked_by");
                JSONArray likedBy = ((JSONObject) o).getJSONArray("liked_by");
                row.put("is_like", user != null && likedBy != null && likedBy.contains(user.getString("id")));
                page.add(row);
            }
            JSONObject data = new JSONObject(true);
            data.put("forum_thread_list", page);
            return data;
        });
        s.route("forum/like", req -> {
            String id = req.require("id");
            String type = req.require("type");
            JSONArray items = "1".equals(type) ? threads(s) : "2".equals(type) ? s.list("comments") : null;
            if (items == null) {
                throw new Refusal(400, "bad type");
            }
            JSONObject item = null;
            for (Object o : items) {
                if (id.equals(((JSONObject) o).getString("id"))) {
                    item = (JSONObject) o;
                }
            }
            if (item == null) {
                throw new Refusal(404, "not found");
            }
            JSONObject user = s.user(req);
            if (user != null) {
                JSONArray likedBy = item.getJSONArray("liked_by");
                if (likedBy == null) {
                    likedBy = new JSONArray();
                    item.put("liked_by", likedBy);
                }
                if (likedBy.contains(user.getString("id"))) {
                    throw new Refusal(409, "already liked");
                }
                likedBy.add(user.getString("id"));
            }
            item.put("like_count", item.getLongValue("like_count") + 1);
            JSONObject data = new JSONObject(true);
            data.put("like_count", item.getLongValue("like_count"));
            return data;
        });
    }

    private static JSONArray threads(StubServer s) {
        JSONObject community = s.data().getJSONObject("community");
        if (community == null) {
            community = new JSONObject(true);
            s.data().put("community", community);
        }
        JSONArray threads = community.getJSONArray("threads");
        if (threads == null) {
            threads = new JSONArray();
            community.put("threads", threads);
        }
        return threads;
    }
}
