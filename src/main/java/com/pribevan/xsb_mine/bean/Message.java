package com.pribevan.xsb_mine.bean;

/**
 * A notice of the message centre. push_time is also the paging cursor.
 */
public class Message {
    public String id;
    public String title;
    public String content;
    /**
     * Epoch milliseconds, shown as yyyy-MM-dd HH:mm in the notice list.
     */
    public long push_time;
}
