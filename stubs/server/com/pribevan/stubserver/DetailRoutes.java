// Stand-in backend: the article pages (article detail, a topic group's articles, an album episode's play, liking an article, a local account's articles) from the state's "articles" (and "activities"), "comments", "favorites" and "local_numbers".
package com.pribevan.stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * An article's page is built from its record: its body (content) as HTML, its top comments (the
 * "comments" under it without a parent, most liked first), related news (the newest others of its
 * channel) and topics (doc_type 5), and for the caller whether they liked it (its "liked_by") and
 * collected it ("favorites": {account_id, article_id, sort_number}). A topic's groups are its
 * "subject_groups" ({group_id, group_name, article_ids}); an album's episodes its
 * "article_video_rels".
 */
final class DetailRoutes {

    private static final int HOT_COMMENTS = 3, RELATED = 3;

    private DetailRoutes() {
    }

    static void register(StubServer s) {
        // id; from_channel (the channel it was listed in) is not needed to find it.
        s.route("article/detail", req -> {
            JSONObject record = article(s, req.require("id"));
            JSONObject user = s.user(req);
            JSONObject article = new JSONObject(true);
            article.putAll(record);
            article.remove("liked_by");
            article.put("doc_title", title(record));
            article.put("content", "<p>" + escape(record.getString("content")) + "</p>");
            if (!record.containsKey("share_url")) article.put("share_url", record.getString("url"));
            if (!record.containsKey("support_share")) article.put("support_share", true);
            if (!record.containsKey("comment_level")) article.put("comment_level", 1);
            JSONArray likedBy = record.getJSONArray("liked_by");
            article.put("liked", user != null && likedBy != null && likedBy.contains(user.getString("id")));
            article.put("followed", user != null && favorite(s, user, record.getString("id")) != null);
            List<JSONObject> comments = new ArrayList<>();
            for (Object o : s.list("comments")) {
                JSONObject c = (JSONObject) o;
                if (record.getString("id").equals(c.getString("channel_article_id"))) comments.add(c);
            }
            article.put("comment_count", comments.size());
            comments.removeIf(c -> c.getString("parent_id") != null);
            comments.sort((a, b) -> Long.compare(b.getLongValue("like_count"), a.getLongValue("like_count")));
            JSONArray hot = new JSONArray();
            for (JSONObject c : comments.subList(0, Math.min(HOT_COMMENTS, comments.size()))) {
                JSONObject row = new JSONObject(true);
                row.putAll(c);
                JSONArray commentLikedBy = c.getJSONArray("liked_by");
                row.remove("liked_by");
                row.put("liked", user != null && commentLikedBy != null && commentLikedBy.contains(user.getString("id")));
                hot.add(row);
            }
            article.put("hot_comments", hot);
            List<JSONObject> sameChannel = new ArrayList<>();
            List<JSONObject> topics = new ArrayList<>();
            for (Object o : s.list("articles")) {
                JSONObject a = (JSONObject) o;
                if (a == record) continue;
                if (a.getIntValue("doc_type") == 5) topics.add(a);
                else if (a.getString("channel_id") != null && a.getString("channel_id").equals(record.getString("channel_id"))) sameChannel.add(a);
            }
            article.put("related_news", Paging.page(sameChannel, "sort_number", null, String.valueOf(RELATED)));
            article.put("related_subjects", Paging.page(topics, "sort_number", null, String.valueOf(RELATED)));
            JSONArray groups = record.getJSONArray("subject_groups");
            if (groups != null) {
                JSONArray shown = new JSONArray();
                for (Object o : groups) {
                    JSONObject g = new JSONObject(true);
                    g.putAll((JSONObject) o);
                    g.remove("article_ids");
                    shown.add(g);
                }
                article.put("subject_groups", shown);
            }
            JSONObject data = new JSONObject(true);
            data.put("article", article);
            return data;
        });

        // group_id; start: the last sort_number the app holds, none for the first page.
        s.route("article/topic_group_list", req -> {
            String groupId = req.require("group_id");
            JSONObject group = null;
            for (Object o : s.list("articles")) {
                JSONArray groups = ((JSONObject) o).getJSONArray("subject_groups");
                if (groups == null) continue;
                for (Object g : groups) {
                    if (groupId.equals(((JSONObject) g).getString("group_id"))) group = (JSONObject) g;
                }
            }
            if (group == null) throw new Refusal(404, "no such group");
            List<JSONObject> articles = new ArrayList<>();
            for (Object id : group.getJSONArray("article_ids")) {
                articles.add(article(s, (String) id));
            }
            JSONObject data = new JSONObject(true);
            data.put("article_list", Paging.page(req, articles, "sort_number", "start"));
            return data;
        });

        // An album episode is played: video_rel_id of article_id; answers the episode, its plays counted.
        s.route("article/video_play", req -> {
            JSONArray episodes = article(s, req.require("article_id")).getJSONArray("article_video_rels");
            String id = req.require("video_rel_id");
            for (Object o : episodes == null ? new JSONArray() : episodes) {
                JSONObject episode = (JSONObject) o;
                if (id.equals(episode.getString("id"))) {
                    episode.put("play_count", episode.getLongValue("play_count") + 1);
                    return episode;
                }
            }
            throw new Refusal(404, "no such episode");
        });

        // id; liked: whether the page already shows it liked (then nothing is counted). A
        // logged-in caller likes it once.
        s.route("article/like", req -> {
            JSONObject article = article(s, req.require("id"));
            if (Boolean.parseBoolean(req.param("liked"))) throw new Refusal(409, "already liked");
            JSONObject user = s.user(req);
            if (user != null) {
                JSONArray likedBy = article.getJSONArray("liked_by");
                if (likedBy == null) {
                    likedBy = new JSONArray();
                    article.put("liked_by", likedBy);
                }
                if (likedBy.contains(user.getString("id"))) throw new Refusal(409, "already liked");
                likedBy.add(user.getString("id"));
            }
            article.put("like_count", article.getLongValue("like_count") + 1);
            JSONObject data = new JSONObject(true);
            data.put("like_count", article.getLongValue("like_count"));
            return data;
        });
    }

    /**
     * The page of a local account's own channel (channel_id its related_channel_id): its articles
     * (tenant_id its id), paged by start, and the account itself as the channel's only child; null
     * when channel_id is no local account's.
     */
    static JSONObject localAccountArticles(StubServer s, Request req) {
        JSONObject account = null;
        for (Object o : s.list("local_numbers")) {
            JSONObject n = (JSONObject) o;
            if (n.getString("related_channel_id") != null && n.getString("related_channel_id").equals(req.param("channel_id"))) account = n;
        }
        if (account == null) return null;
        List<JSONObject> articles = new ArrayList<>();
        for (Object o : s.list("articles")) {
            if (account.getString("id").equals(((JSONObject) o).getString("tenant_id"))) articles.add((JSONObject) o);
        }
        JSONArray children = new JSONArray();
        children.add(account);
        JSONObject data = new JSONObject(true);
        data.put("channel_children", children);
        data.put("article_list", Paging.page(req, articles, "sort_number", "start"));
        return data;
    }

    /** An article, or an activity (they open on the article page too). */
    private static JSONObject article(StubServer s, String id) {
        for (String list : new String[]{"articles", "activities"}) {
            for (Object o : s.list(list)) {
                if (id.equals(((JSONObject) o).getString("id"))) return (JSONObject) o;
            }
        }
        throw new Refusal(404, "article not found");
    }

    private static JSONObject favorite(StubServer s, JSONObject user, String articleId) {
        for (Object o : s.list("favorites")) {
            JSONObject f = (JSONObject) o;
            if (user.getString("id").equals(f.getString("account_id")) && articleId.equals(f.getString("article_id"))) return f;
        }
        return null;
    }

    private static String title(JSONObject article) {
        return article.getString("doc_title") != null ? article.getString("doc_title") : article.getString("list_title");
    }

    private static String escape(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
