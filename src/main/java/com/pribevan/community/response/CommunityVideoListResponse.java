package com.pribevan.community.response;

import com.pribevan.community.bean.CommunityVideoBean;

import java.util.List;

/**
 * A page of the forum's video threads.
 */
public class CommunityVideoListResponse {
    public List<CommunityVideoBean> forum_thread_list;
}
