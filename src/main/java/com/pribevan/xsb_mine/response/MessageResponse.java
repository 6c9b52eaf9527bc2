/*
 * Carries one page's notices in notice_list, each a MessageWrapper.
 */
package com.pribevan.xsb_mine.response;

import com.pribevan.xsb_mine.bean.MessageWrapper;

import java.util.List;

/**
 * A page of notices.
 */
public class MessageResponse {
    public List<MessageWrapper> notice_list;
}
