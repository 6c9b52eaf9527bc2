package com.pribevan.xsb_news.bean;

import com.pribevan.xsb_news_common.bean.NewsBean;
import com.pribevan.xsb_news_common.bean.NewsCommentBean;

import java.util.List;

/**
 * An article as its page shows it: its body (content, HTML) or its page (url), its video or its
 * album's episodes, a topic's groups, its top comments and what is related to it, and whether the
 * reader liked and collected it.
 */
public class NewsDetailBean {
    public String id;
    public String mlf_id;
    public String doc_title;
    public String subtitle;
    public String summary;
    public String source;
    public String author;
    public String channel_id;
    public String channel_name;
    /** The body, HTML, shown in the page's web view with the scripts and styles below. */
    public String content;
    public List<String> content_js_list;
    public List<String> content_css_list;
    public String url;
    public String share_url;
    public boolean support_share;
    public List<String> list_pics;
    /** A topic's big picture. */
    public String article_pic;
    public String video_url;
    /** Bytes of the video, 0 when not known. */
    public long video_size;
    public long published_at;
    public int list_type;
    /** Set by the page: 1 topic, 2 video (see ShareUtils.getPageName). */
    public int pageType;
    /** 0: comments are closed. */
    public int comment_level;
    public long comment_count;
    public long like_count;
    public boolean liked;
    /** Collected by the reader. */
    public boolean followed;
    public List<NewsCommentBean> hot_comments;
    public List<NewsBean> related_news;
    public List<NewsBean> related_subjects;
    public List<NewsTopicGroup> subject_groups;
    /** A picture below the body that opens relation_data. */
    public IllustrationBean illustration;
    /** An album's episodes. */
    public List<NewsDetailBeanVideoAlbum> article_video_rels;
    /** An album's information lines. */
    public List<String> article_video_album;
    /** An album's summary. */
    public String type_play_conabstract;

    public static class IllustrationBean {
        public String image_url;
        /** A route or a url. */
        public String relation_data;
    }

    /** An episode of an album, with the comments under it. */
    public static class NewsDetailBeanVideoAlbum {
        public String id;
        public String video_url;
        public long video_size;
        public long comment_count;
        public List<NewsCommentBean> hot_comments;

        @Override
        public boolean equals(Object obj) {
            // Episodes are equal when their ids are equal, and two without an id are equal too. So
            // list indexOf, contains and remove match by id.
            if (this == obj) return true;
            if (!(obj instanceof NewsDetailBeanVideoAlbum)) return false;
            String otherId = ((NewsDetailBeanVideoAlbum) obj).id;
            return id == null ? otherId == null : id.equals(otherId);
        }

        @Override
        public int hashCode() {
            // Agrees with equals, so equal episodes hash alike in sets and maps.
            return id == null ? 0 : id.hashCode();
        }
    }
}
