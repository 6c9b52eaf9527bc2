package com.pribevan.community.bean;

/**
 * A video thread of the forum: one page of the video feed.
 */
public class CommunityVideoBean {
    public String id;
    public String video_url;
    /** The share image; the feed sets it to the video's first frame. */
    public String pic;
    public String portrait;
    public String account_name;
    /** Posting time, in ms. */
    public long created_at;
    public String location_name;
    public String thread_title;
    public String thread_content;
    public boolean is_like;
    public long like_count;
    public long comment_count;
    public String share_url;
    /** The paging cursor: the next page starts after the last item's sort_rank. */
    public String sort_rank;
}
