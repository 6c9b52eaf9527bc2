package com.pribevan.xsb_mine.bean;

/**
 * One row of the notice list as the server sends it.
 */
public class MessageWrapper {
    /**
     * If this is null, NoticeAdapter's binding fails.
     */
    public Message account_notice_dto;
}
