package com.pribevan.xsb_mine.response;

import com.pribevan.xsb_mine.bean.MineCommentBean;

import java.util.List;

/**
 * A page of comments: the user's own, or the replies to them.
 */
public class MineCommentResponse {
    /**
     * Own comments and replies to them both arrive under comment_list.
     */
    public List<MineCommentBean> comment_list;

    public List<MineCommentBean> getComment_list() {
        return comment_list;
    }
}
