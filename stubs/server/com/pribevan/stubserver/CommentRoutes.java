// Stand-in backend: the comment pages (an article's or a thread's comments, writing a comment or a reply) from the state's "comments"; liking and deleting one are MineRoutes'.
package com.pribevan.stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A comment: {id, channel_article_id (or thread_id), parent_id (a reply's), video_rel_id (an
 * album episode's), account_id, nick_name, content, sort_number, like_count, liked_by,
 * created_at}. An article's comments are paged by sort_number, a thread's by id.
 */
final class CommentRoutes {

    private CommentRoutes() {
    }

    static void register(StubServer s) {
        // article_id or thread_id; start: the cursor of the last comment held; video_rel_id.
        s.route("comment/list", req -> {
            String threadId = req.param("thread_id");
            String field = threadId == null ? "channel_article_id" : "thread_id";
            String id = threadId == null ? req.require("article_id") : threadId;
            String videoRelId = req.param("video_rel_id");
            List<JSONObject> under = new ArrayList<>();
            for (Object o : s.list("comments")) {
                JSONObject c = (JSONObject) o;
                if (id.equals(c.getString(field)) && (videoRelId == null || videoRelId.equals(c.getString("video_rel_id")))) under.add(c);
            }
            JSONObject user = s.user(req);
            JSONArray rows = new JSONArray();
            for (Object o : Paging.page(req, under, threadId == null ? "sort_number" : "id", "start")) {
                JSONObject c = (JSONObject) o;
                JSONObject row = new JSONObject(true);
                row.putAll(c);
                row.remove("liked_by");
                JSONArray likedBy = c.getJSONArray("liked_by");
                row.put("liked", user != null && likedBy != null && likedBy.contains(user.getString("id")));
                rows.add(row);
            }
            JSONObject data = new JSONObject(true);
            data.put("comment_count", under.size());
            data.put("comment_list", rows);
            return data;
        });

        // id: the article's (type 0) or the thread's (type 1); content; parent_id: the comment
        // replied to; video_rel_id. The new comment comes first (the largest id and sort_number).
        s.route("comment/add", req -> {
            JSONObject user = s.requireUser(req);
            String id = req.require("id");
            String content = req.require("content");
            boolean thread = "1".equals(req.param("type"));
            String parentId = req.param("parent_id");
            if (!thread && find(s.list("articles"), id) == null) throw new Refusal(404, "article not found");
            if (parentId != null && !parentId.isEmpty() && find(s.list("comments"), parentId) == null) throw new Refusal(404, "comment not found");
            long maxId = 0, maxSort = 0;
            for (Object o : s.list("comments")) {
                maxId = Math.max(maxId, number(((JSONObject) o).getString("id")));
                maxSort = Math.max(maxSort, number(((JSONObject) o).getString("sort_number")));
            }
            JSONObject comment = new JSONObject(true);
            comment.put("id", String.valueOf(maxId + 1));
            comment.put(thread ? "thread_id" : "channel_article_id", id);
            if (parentId != null && !parentId.isEmpty()) comment.put("parent_id", parentId);
            if (req.param("video_rel_id") != null) comment.put("video_rel_id", req.param("video_rel_id"));
            comment.put("account_id", user.getString("id"));
            comment.put("nick_name", user.getString("nick_name"));
            comment.put("content", content);
            comment.put("sort_number", String.valueOf(maxSort + 1));
            comment.put("like_count", 0);
            comment.put("created_at", System.currentTimeMillis());
            s.list("comments").add(comment);
            return null;
        });
    }

    private static JSONObject find(JSONArray list, String id) {
        for (Object o : list) {
            if (id.equals(((JSONObject) o).getString("id"))) return (JSONObject) o;
        }
        return null;
    }

    private static long number(String s) {
        try {
            return s == null ? 0 : Long.parseLong(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
