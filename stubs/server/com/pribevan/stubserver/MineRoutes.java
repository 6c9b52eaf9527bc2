// Stand-in backend: the mine tab's endpoints (MineApi): account details, feature switches, my comments, my collected activities, replies, notices, liking and deleting a comment.
package com.pribevan.stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * State it reads and keeps: "users" with "members" (grade_name, total_integral by account_id);
 * "app_feature" (the switches); "comments" (account_id, parent_id, channel_article_id,
 * sort_number, like_count, liked_by); "articles" and "activities" (the collectable items);
 * "favorites" ({account_id, article_id, sort_number}); "notices" ({id, account_id, title,
 * content, push_time, read}). Lists are paged by the cursor "start" (Paging).
 */
final class MineRoutes {

    private MineRoutes() {
    }

    static void register(StubServer s) {
        s.route("user_mumber/account_detail", req -> {
            JSONObject user = s.requireUser(req);
            JSONObject member = find(s.list("members"), "account_id", user.getString("id"));
            JSONObject rst = new JSONObject(true);
            rst.put("nick_name", user.getString("nick_name"));
            rst.put("image_url", user.getString("image_url"));
            rst.put("mobile", user.getString("mobile"));
            rst.put("grade_name", member == null ? null : member.getString("grade_name"));
            rst.put("total_integral", member == null ? 0 : member.getIntValue("total_integral"));
            int unread = 0;
            for (JSONObject notice : mine(s.list("notices"), user)) {
                if (!notice.getBooleanValue("read")) unread++;
            }
            rst.put("dynamic_new_message_flag", unread);
            JSONObject data = new JSONObject(true);
            data.put("rst", rst);
            return data;
        });

        s.route("app_feature_switch/list", req -> {
            JSONObject data = new JSONObject(true);
            JSONObject feature = s.data().getJSONObject("app_feature");
            data.put("app_feature", feature == null ? new JSONObject() : feature);
            return data;
        });

        s.route("account_comment/comment_list", req -> {
            JSONObject user = s.requireUser(req);
            return comments(s, user, Paging.page(req, mine(s.list("comments"), user), "sort_number", "start"));
        });

        s.route("account_dynamic/dynamic_list", req -> {
            JSONObject user = s.requireUser(req);
            Set<String> myIds = new HashSet<>();
            for (JSONObject c : mine(s.list("comments"), user)) myIds.add(c.getString("id"));
            List<JSONObject> replies = new ArrayList<>();
            for (Object o : s.list("comments")) {
                JSONObject c = (JSONObject) o;
                if (myIds.contains(c.getString("parent_id")) && !user.getString("id").equals(c.getString("account_id"))) replies.add(c);
            }
            return comments(s, user, Paging.page(req, replies, "sort_number", "start"));
        });

        s.route("comment/like", req -> {
            JSONObject user = s.requireUser(req);
            JSONObject comment = find(s.list("comments"), "id", req.require("id"));
            if (comment == null) throw new Refusal(404, "not found");
            JSONArray likedBy = comment.getJSONArray("liked_by");
            if (likedBy == null) {
                likedBy = new JSONArray();
                comment.put("liked_by", likedBy);
            }
            if (likedBy.contains(user.getString("id"))) throw new Refusal(409, "already liked");
            likedBy.add(user.getString("id"));
            comment.put("like_count", comment.getLongValue("like_count") + 1);
            return null;
        });

        s.route("comment/delete", req -> {
            JSONObject user = s.requireUser(req);
            JSONObject comment = find(s.list("comments"), "id", req.require("id"));
            if (comment == null) throw new Refusal(404, "not found");
            if (!user.getString("id").equals(comment.getString("account_id"))) throw new Refusal(403, "not your comment");
            s.list("comments").remove(comment);
            return null;
        });

        s.route("favorite/collect_activity_list", req -> {
            JSONObject user = s.requireUser(req);
            List<JSONObject> collected = new ArrayList<>();
            for (JSONObject favorite : mine(s.list("favorites"), user)) {
                JSONObject activity = find(s.list("activities"), "id", favorite.getString("article_id"));
                if (activity == null) continue;
                JSONObject row = new JSONObject(true);
                row.putAll(activity);
                // The list runs in the order things were collected, and pages by it.
                row.put("sort_number", favorite.getString("sort_number"));
                collected.add(row);
            }
            JSONObject data = new JSONObject(true);
            data.put("collection_list", Paging.page(req, collected, "sort_number", "start"));
            return data;
        });

        s.route("favorite/collect", req -> {
            JSONObject user = s.requireUser(req);
            String id = req.require("id");
            JSONObject favorite = null;
            for (JSONObject f : mine(s.list("favorites"), user)) {
                if (id.equals(f.getString("article_id"))) favorite = f;
            }
            if (!Boolean.parseBoolean(req.param("collect"))) {
                if (favorite == null) throw new Refusal(404, "not collected");
                s.list("favorites").remove(favorite);
                return null;
            }
            if (find(s.list("articles"), "id", id) == null && find(s.list("activities"), "id", id) == null) {
                throw new Refusal(404, "not found");
            }
            if (favorite == null) {
                long max = 0;
                for (Object o : s.list("favorites")) max = Math.max(max, ((JSONObject) o).getLongValue("sort_number"));
                favorite = new JSONObject(true);
                favorite.put("account_id", user.getString("id"));
                favorite.put("article_id", id);
                favorite.put("sort_number", String.valueOf(max + 1));
                s.list("favorites").add(favorite);
            }
            return null;
        });

        s.route("account_dynamic/dynamic_notice", req -> {
            JSONObject user = s.requireUser(req);
            JSONArray page = Paging.page(req, mine(s.list("notices"), user), "push_time", "start");
            JSONArray rows = new JSONArray();
            for (Object o : page) {
                JSONObject notice = (JSONObject) o;
                JSONObject dto = new JSONObject(true);
                dto.putAll(notice);
                dto.remove("account_id");
                dto.remove("read");
                JSONObject row = new JSONObject(true);
                row.put("account_notice_dto", dto);
                rows.add(row);
                // Shown to the user: no longer unread.
                notice.put("read", true);
            }
            JSONObject data = new JSONObject(true);
            data.put("notice_list", rows);
            return data;
        });

        s.route("account_dynamic/delete", req -> {
            JSONObject user = s.requireUser(req);
            JSONObject notice = find(s.list("notices"), "id", req.require("id"));
            if (notice == null || !user.getString("id").equals(notice.getString("account_id"))) throw new Refusal(404, "not found");
            s.list("notices").remove(notice);
            return null;
        });
    }

    /** The comment rows as the app reads them: with their article's title and channel, and whether the caller liked them. */
    private static JSONObject comments(StubServer s, JSONObject user, JSONArray page) {
        JSONArray rows = new JSONArray();
        for (Object o : page) {
            JSONObject comment = (JSONObject) o;
            JSONObject row = new JSONObject(true);
            row.putAll(comment);
            row.remove("liked_by");
            JSONArray likedBy = comment.getJSONArray("liked_by");
            row.put("liked", likedBy != null && likedBy.contains(user.getString("id")));
            JSONObject article = find(s.list("articles"), "id", comment.getString("channel_article_id"));
            if (article != null) {
                row.put("title", article.getString("list_title"));
                row.put("mlf_id", article.getString("mlf_id"));
                row.put("channel_id", article.getString("channel_id"));
                row.put("channel_name", article.getString("channel_name"));
                row.put("url", article.getString("url"));
            }
            rows.add(row);
        }
        JSONObject data = new JSONObject(true);
        data.put("comment_list", rows);
        return data;
    }

    /** The items of the list whose account_id is the user's. */
    private static List<JSONObject> mine(JSONArray list, JSONObject user) {
        List<JSONObject> mine = new ArrayList<>();
        for (Object o : list) {
            if (user.getString("id").equals(((JSONObject) o).getString("account_id"))) mine.add((JSONObject) o);
        }
        return mine;
    }

    private static JSONObject find(JSONArray list, String field, String value) {
        for (Object o : list) {
            if (value != null && value.equals(((JSONObject) o).getString(field))) return (JSONObject) o;
        }
        return null;
    }
}
